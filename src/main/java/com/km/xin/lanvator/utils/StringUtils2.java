/*
 * Masks phone numbers and limits nicknames by display width, counting characters from U+4E00 to
 * U+9FCC as two.
 */
package com.km.xin.lanvator.utils;

public class StringUtils2 {
    public static String getFormatMobile(String phoneNumber) {
        // In each run of eleven consecutive digits, the first three and last four stay and the
        // middle four are masked, e.g. 12345678901 becomes 123****8901.
        return phoneNumber.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");

    }

    public static Boolean isEmpty(String val) {
        if (val == null) {
            return true;
        }
        return val.isEmpty();
    }

    /**
     * 是否是中文
     */
    public static Boolean isChineseCharater(String str){
        String reg = "[\\u4E00-\\u9FCC]+";
        return str.matches(reg);
    }

    /**
     * 用户名处理
     * 中文字符计为2，其他字符计为1，累计长度达到8时截断并加上"..."
     * str: 用户名
     */
    public static String formateNickName(String str){
        if(str == null){
            return "";
        }
        String result = "";

        int len = 0;
        for(int i=0; i<str.length(); i++) {
            String temp = str.substring(i, i+1);
            if(isChineseCharater(temp)){
                result += temp;
                len += 2;
            }else{
                result += temp;
                len++;
            }
            // The check follows each append, so a name that reaches width 8 on its last character
            // still gets "...": "ab中文cd" becomes "ab中文cd...".
            if (len >= 8) {
                return result + "...";
            }
        }
        return result;
    }
}
