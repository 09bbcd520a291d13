/*
 * Shortens counts, distances and second counts into compact display strings.
 */
package com.km.xin.lanvator.utils;

import java.text.DecimalFormat;

public class StringHumanUtils {

    public static String getHumanNumber(int number) {
        // Only values above 1000 switch to k with one decimal: 1000 stays "1000" and 2345 gives
        // "2.3k". The default locale may print a comma as the decimal mark.
        if (number > 1000) {
            DecimalFormat df = new DecimalFormat("0.0");
            float f = number / 1000f;
            String format = df.format(f);
            return format+"k";
        }else{
            return String.valueOf(number);
        }
    }

    /**
     * A string in metres. Above 1000 it becomes km to one decimal, so "2500" gives "2.5km".
     * Non-numeric input is returned unchanged.
     */
    public static String getHumanDistance(String str) {
        if(str == null){
            return "";
        }
        try {
            long l = Long.parseLong(str);
            // The test is strictly greater, so "1000" gives "1000m" and "1001" gives "1.0km".
            if(l>1000){
                DecimalFormat df = new DecimalFormat("0.0");
                float f = l / 1000f;
                String format = df.format(f);
                return format+"km";
            }else{
                return str+"m";
            }
        } catch (NumberFormatException e) {
            return str;
        }
    }

    public static String getHumanTime(int time) {
        // Seconds above 60 are split into minutes and remaining seconds: 61 gives 1'1" and 125
        // gives 2'5", while 60 stays 60".
        if(time > 60){
            int min = time / 60;
            int sec = time - min*60;
            return min+"'"+sec+"\"";
        }else{
            return time+"\"";
        }
    }
}
