/*
 * Formats Unix timestamps given in seconds as text in the device's default time zone and locale.
 */
package com.km.xin.lanvator.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {

    public static String timestamp2time(int timestamp) {
        // Multiplying by 1000L makes the product a long, so large second counts do not overflow
        // int on the way to milliseconds.
        Date date = new Date(timestamp * 1000L);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        return sdf.format(date);
    }

    /**
     * pattern is any SimpleDateFormat pattern; an invalid pattern throws IllegalArgumentException.
     */
    public static String timestamp2time(int timestamp, String pattern) {
        Date date = new Date(timestamp * 1000L);
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        return sdf.format(date);
    }
}
