/*
 * Formats Unix timestamps given in seconds as text, using the default time zone.
 */
package cn.lanvator.client.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {
    public static String timestamp2time(int timestamp) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        // Casting to long before multiplying stops values above about 2,147,483 seconds from
        // overflowing int.
        return sdf.format(new Date((long)timestamp * 1000));
    }

    public static String timestamp2time(int timestamp, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(new Date((long)timestamp * 1000));
    }
}
