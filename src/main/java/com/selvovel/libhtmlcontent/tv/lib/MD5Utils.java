/*
 * Turns a string into the 32-character lowercase hex form of its MD5 hash, which HtmlImageGetter
 * uses as a cache file name.
 */
package com.selvovel.libhtmlcontent.tv.lib;

import java.security.MessageDigest;

public class MD5Utils {

    //MD5加密，32位
    public static String digest(String content) {
        MessageDigest md5 = null;
        try {
            md5 = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset. A null content throws inside the try,
            // and the method returns an empty string.
            byte[] bs = md5.digest(content.getBytes());

            StringBuilder stringBuilder = new StringBuilder();
            for (byte b : bs) {
                // Masking makes the byte unsigned, e.g. -1 becomes 255, giving ff. Values below
                // 16, e.g. 10 giving a, get a leading 0, so each of the 16 bytes gives two chars.
                int i = b & 0xff;
                String s = Integer.toHexString(i);
                if (s.length() < 2) {
                    stringBuilder.append(0);
                }
                stringBuilder.append(s);
            }

            return stringBuilder.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

}
