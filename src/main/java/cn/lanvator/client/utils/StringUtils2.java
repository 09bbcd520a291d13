/*
 * Helpers for masking phone numbers, checking for null or empty strings and shortening nicknames
 * to a display width.
 */
package cn.lanvator.client.utils;

public class StringUtils2 {
    public static String getFormatMobile(String mobile){
        // Masks the middle four digits of each run of 11 digits, so 13812345678 becomes
        // 138****5678; a string without such a run comes back unchanged.
        return mobile.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
    }

    public static Boolean isEmpty(String value) {
        if (value==null){
            return true;
        }
        return value.isEmpty();
    }

    public static Boolean isChineseCharater(String mString) {
        return mString.matches("[\u4e00-\u9fcc]+");
    }

    public static String formateNickName(String nickName) {
        if (nickName!=null) {
            // Characters matching the CJK range count 2 and all others count 1. Once the total
            // reaches 8, the character just added is kept and "..." is appended. So "abcdefgh"
            // still gets "...", and the total can reach 9 when a CJK character lands on 7.
            int num = 0;
            String name = "";
            for (int i = 0; i < nickName.length(); i++) {
                String temp = nickName.substring(i, i + 1);
                if (isChineseCharater(temp)) {
                    name += temp;
                    num += 2;
                } else {
                    name += temp;
                    num += 1;
                }
                if (num >= 8) {
                    name += "...";
                    return name;
                }
            }
            return name;
        }else{
            return "";
        }
    }
}
