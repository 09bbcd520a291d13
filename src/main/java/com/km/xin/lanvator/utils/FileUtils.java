/*
 * Decides whether a file name is a video from its extension, ignoring case.
 */
package com.km.xin.lanvator.utils;

import java.util.ArrayList;
import java.util.List;

public class FileUtils {

    public static boolean isVideo(String originName) {
        if (originName != null) {
            if (originName.length() < 1) {
                return false;
            }
            List<String> videoSuffixs = new ArrayList<>();
            videoSuffixs.add("mp4");
            videoSuffixs.add("avi");
            videoSuffixs.add("rmv");
            videoSuffixs.add("rmvb");
            videoSuffixs.add("3gp");
            videoSuffixs.add("mpeg");
            videoSuffixs.add("mpg");

            originName = originName.toLowerCase();

            for (String item : videoSuffixs) {
                // Only the suffix is tested and no dot is required, so "clip.MP4" and "xmp4" both
                // return true. Null or empty names return false.
                if (originName.endsWith(item)) {
                    return true;
                }
            }
        }
        return false;
    }

}
