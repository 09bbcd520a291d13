/*
 * Turns counts, metre distances and durations in seconds into short display strings.
 */
package cn.lanvator.client.utils;

import java.text.DecimalFormat;

public class StringHumanUtils {
    /**
     * Human number
     * Amounts above 1000 are displayed in k, e.g. 1.5k
     */
    public static String getHumanNumber(int amount){
        String number;
        // Only values strictly above 1000 switch to k: 1000 stays "1000", while 1500 becomes
        // "1.5k".
        if (amount > 1000) {
            DecimalFormat df = new DecimalFormat("0.0");
            number = df.format((float) amount / 1000) + "k";
        } else {
            number = String.valueOf(amount);
        }
        return number;
    }

    /**
     * dispay human distance
     */
    public static String getHumanDistance(String distance){
        if (distance==null) return "";
        long meters;
        try {
            meters = Long.parseLong(distance);
        }catch (NumberFormatException e){
            // A non-numeric distance is returned exactly as given, with no unit added.
            return distance;
        }
        // 2300 becomes "2.3km"; 1000 or less keeps the original text plus "m", so "800" gives
        // "800m".
        if (meters > 1000) {
            DecimalFormat df = new DecimalFormat("0.0");
            return df.format((float) meters / 1000) + "km";
        } else {
            return distance+"m";
        }
    }

    /**
     * display human time
     */
    public static String getHumanTime(int time){
        String strTime;
        // Values above 60 split into minutes and seconds without zero padding, so 125 gives 2'5";
        // 60 stays 60".
        if (time > 60) {
            int min = time / 60;
            int second = time - min * 60;
            strTime = min +"'"+second+"\"";
        } else {
            strTime = time+"\"";
        }
        return strTime;
    }
}
