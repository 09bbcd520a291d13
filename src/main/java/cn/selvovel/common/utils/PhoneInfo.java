/*
 * Reads screen metrics from the context's resources. Also gives the total and usable bytes of the
 * external storage root and the data directory. Both sizes go through helpers that return 0 for a
 * null directory.
 */
package cn.selvovel.common.utils;

import android.content.Context;
import android.os.Environment;
import android.util.DisplayMetrics;

import java.io.File;

/**
 * Device facts: screen metrics and storage sizes in bytes.
 */
public class PhoneInfo {

    public static DisplayMetrics getScreenMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static long getExternalMemorySizeTotal() {
        return totalOf(Environment.getExternalStorageDirectory());
    }

    public static long getExternalMemorySizeAvailable() {
        return availableOf(Environment.getExternalStorageDirectory());
    }

    public static long getInternalMemorySizeTotal() {
        return totalOf(Environment.getDataDirectory());
    }

    public static long getInternalMemorySizeAvailable() {
        return availableOf(Environment.getDataDirectory());
    }

    private static long totalOf(File dir) {
        // File.getTotalSpace also returns 0 when the path names no partition.
        return dir == null ? 0 : dir.getTotalSpace();
    }

    private static long availableOf(File dir) {
        // getUsableSpace counts only the bytes this app may write, so it can be lower than the
        // free space.
        return dir == null ? 0 : dir.getUsableSpace();
    }
}
