/*
 * File helpers for the image cache: checking external storage, creating directories, copying a
 * stream into a file, and loading a file as a Drawable at natural size or scaled to a width. Most
 * failures are printed or logged and reported as false or null.
 */
package com.selvovel.libhtmlcontent.tv.lib;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtil {
    private static String TAG = "FileUtil";
    /**
     * Copy buffer size in bytes, 4 KB.
     */
    private static int FILE_SIZE = 1024 * 4;

    /**
     * True only for MEDIA_MOUNTED; a read-only mount returns false.
     */
    public static boolean hasSdcard() {
        String status = Environment.getExternalStorageState();
        if (status.equals(Environment.MEDIA_MOUNTED))
            return true;
        return false;
    }

    /**
     * Returns true when anything already exists at dir, without checking that it is a directory;
     * otherwise returns the result of mkdirs.
     */
    public static boolean createPath(String dir) {
        File f = new File(dir);
        if (!f.exists()) {
            Boolean create = f.mkdirs();
            Log.i(TAG, "create dir:" + dir + ":" + create.toString());
            return create;
        }
        return true;
    }

    public static boolean exists(String path) {
        File file = new File(path);
        return file.exists();
    }

    /**
     * Copies is into the file at path, creating parent directories, and returns the file, or null
     * on failure. The input stream is not closed here, so the caller must close it. An existing
     * file is truncated and overwritten by the FileOutputStream.
     */
    public static File saveFile(String path, InputStream is) {
        int size;
        byte[] buf = new byte[FILE_SIZE];
        OutputStream os = null;
        File file = null;
        try {
            file = new File(path); // 创建文件
            String parentDir = file.getParent();

            // 没有文件夹就创建
            if (!createPath(parentDir)) {
                Log.e(TAG, "can't create dir:" + parentDir);
                return null;
            }

            // 没有文件新建一个
            if (!file.exists()) {
                file.createNewFile();
            }

            os = new FileOutputStream(file);
            // read returns -1 at end of stream, which ends the loop.
            while ((size = is.read(buf)) > 0) {
                os.write(buf, 0, size);
            }
            os.flush();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (os != null) { // 最终都会关闭文件流
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return file;
    }

    /*
     * 按指定宽度等比缩放加载图片
     * 
     * @param path 文件路径
     * 
     * @param ic_width 图片宽度
     */
    public static Drawable getImageDrawable(final String path, int ic_width) {
        if (!FileUtil.exists(path)) {
            return null;
        }
        // A file that does not decode gives a null drawable; using it throws, the exception is
        // caught, and the method returns null.
        try {
            Drawable drawable = BitmapDrawable.createFromStream(new FileInputStream(new File(path)), "img");
            int iw = drawable.getIntrinsicWidth();
            // Both sides scale by the same rate to keep aspect ratio, e.g. width 300, height 200
            // and ic_width 600 give rate 2.0 and bounds 600 by 400.
            float rate = ic_width * 1.0f / iw;
            drawable.setBounds(0, 0, (int) (iw * rate), (int) (drawable.getIntrinsicHeight() * rate));
            return drawable;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Same loading as above, but bounds are set to the image's natural size.
     */
    public static Drawable getImageDrawable(final String path) {
        if (!FileUtil.exists(path)) {
            return null;
        }
        try {
            Drawable drawable = BitmapDrawable.createFromStream(new FileInputStream(new File(path)), "img");
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            return drawable;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

}
