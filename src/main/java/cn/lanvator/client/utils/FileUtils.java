package cn.lanvator.client.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;

public class FileUtils {
    public static boolean isVideo(Context context, String path) {
        // A null or empty path returns false, and so does a content URI whose query finds no row.
        if (path == null || path.length() < 1) {
            return false;
        }
        String filepath = getContentUrlFilePath(context, path);
        List<String> videos = new ArrayList<>();
        videos.add("mp4");
        videos.add("avi");
        videos.add("rmv");
        videos.add("rmvb");
        videos.add("3gp");
        videos.add("mpeg");
        videos.add("mpg");
        if (filepath == null) {
            return false;
        }
        filepath = filepath.toLowerCase();
        for (String ext : videos) {
            // The test is a case-insensitive match on the ending letters alone, so "clip.MP4"
            // matches "mp4".
            if (filepath.endsWith(ext)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 获取content数据的真实文件路径
     */
    public static String getContentUrlFilePath(Context context, String file) {
        if (file.startsWith("content://")) {
            Uri uri = Uri.parse(file);
            Cursor cursor = null;
            try {
                String[] proj = { MediaStore.Images.Media.DATA };
                cursor = context.getContentResolver().query(uri, proj, null,
                        null, null);
                // getColumnIndexOrThrow throws IllegalArgumentException when the provider lacks
                // the DATA column; the finally block closes the cursor on every exit, returns
                // included.
                int column_index = cursor
                        .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                if (!cursor.moveToFirst()) {
                    return null;
                }
                return cursor.getString(column_index);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return file;
    }
}
