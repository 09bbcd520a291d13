/*
 * Picks a folder for long-lived files named dirName and returns its absolute path, creating it if
 * needed. The choice depends on whether external storage is usable and on the share of free space
 * reported by PhoneInfo.
 */
package cn.selvovel.common.keep.local;

import android.content.Context;
import android.os.Environment;

import cn.selvovel.common.utils.PhoneInfo;

import java.io.File;

public class XUtils {

    /**
     * 在可用磁盘上获取长期存放的文件夹
     * @param context
     * @param dirName
     * @return
     */
    public static String getDir(Context context, String dirName) {
        File dir = null;
        if (context != null) {
            // Counts as external when media is mounted or the primary external storage is not
            // removable.
            boolean externalStorage = (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable())? true: false;
            if (externalStorage) {
                long total = PhoneInfo.getExternalMemorySizeTotal();
                long available = PhoneInfo.getExternalMemorySizeAvailable();
                // Below 10 percent free, e.g. 5 of 64 units gives 500 / 64 = 7, a fixed folder
                // under the external storage root is used instead of the app's external cache dir.
                if (available * 100 / total < 10) {
                    dir = new File(Environment.getExternalStorageDirectory(), "cn.lanvator.client");
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                    dir = new File(dir, dirName);
                } else {
                    dir = new File(context.getExternalCacheDir(), dirName);
                }
            } else if (!externalStorage) {
                long total = PhoneInfo.getInternalMemorySizeTotal();
                long available = PhoneInfo.getInternalMemorySizeAvailable();
                // The same 10 percent rule on internal memory; otherwise the app's internal cache
                // dir is used.
                if (available * 100 / total < 10) {
                    dir = new File(Environment.getExternalStorageDirectory(), "cn.lanvator.client");
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                    dir = new File(dir, dirName);
                } else {
                    dir = new File(context.getCacheDir(), dirName);
                }
            }
        } else {
            // Without a context there is no app cache dir, so the fixed external folder is the
            // only choice.
            dir = new File(Environment.getExternalStorageDirectory(), "cn.lanvator.client");
            if (!dir.exists()) {
                dir.mkdirs();
            }
            dir = new File(dir, dirName);
        }

        // Creates the final folder and any missing parents before the path is returned.
        if(!dir.exists()){
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

}
