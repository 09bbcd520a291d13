package cn.selvovel.common.utils;

import android.content.Context;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

/**
 * The app's cache folders (internal and external cache dirs, where the image cache also lives).
 */
public class CacheUtils {

    /**
     * Shows the size of both cache folders in the given TextView, e.g. "1.25MB".
     */
    public static void getAppCacheSize(Context context, TextView textView) {
        // getExternalCacheDir can be null when external storage is unavailable; sizeOf counts that
        // as 0.
        long size = sizeOf(context.getCacheDir()) + sizeOf(context.getExternalCacheDir());
        textView.setText(formatSize(size));
    }

    /**
     * Deletes everything inside both cache folders; the folders themselves stay.
     */
    public static void clearAppCache(Context context) {
        clearDir(context.getCacheDir());
        clearDir(context.getExternalCacheDir());
    }

    /**
     * Reads a text file written to the cache (a relative path is taken inside the cache folder).
     * Returns null when it can't be read.
     */
    public static String getCacheTextFile(Context context, String path) {
        if (path == null) {
            return null;
        }
        File file = new File(path);
        // A relative path is resolved inside the internal cache folder.
        if (!file.isAbsolute()) {
            file = new File(context.getCacheDir(), path);
        }
        try (InputStream in = new FileInputStream(file)) {
            byte[] bytes = new byte[(int) file.length()];
            int read = 0;
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                // -1 means the file ended before its recorded length.
                if (n < 0) break;
                read += n;
            }
            // Only the bytes actually read are decoded, in case the file shrank after its length
            // was taken.
            return new String(bytes, 0, read, StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    static String formatSize(long size) {
        double kb = size / 1024d;
        // Under 1024 bytes shows as "0KB". Example: 1,310,720 bytes is 1280 KB, shown as "1.25MB".
        if (kb < 1) {
            return "0KB";
        }
        if (kb < 1024) {
            // Locale.US keeps "." as the decimal separator whatever the device language.
            return String.format(Locale.US, "%.2fKB", kb);
        }
        double mb = kb / 1024d;
        if (mb < 1024) {
            return String.format(Locale.US, "%.2fMB", mb);
        }
        return String.format(Locale.US, "%.2fGB", mb / 1024d);
    }

    private static long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        // A folder counts only its contents; one that can't be listed counts 0.
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    private static void clearDir(File dir) {
        if (dir == null) {
            return;
        }
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // Subfolders are emptied first because File.delete fails on a non-empty folder; a
            // failed delete is ignored.
            if (child.isDirectory()) {
                clearDir(child);
            }
            child.delete();
        }
    }
}
