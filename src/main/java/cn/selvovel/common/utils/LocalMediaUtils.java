package cn.selvovel.common.utils;

import android.text.TextUtils;

import com.luck.picture.lib.entity.LocalMedia;

/**
 * The file to use for a picked media item.
 */
public class LocalMediaUtils {

    /**
     * The compressed file if there is one, else the cropped file, else the copy made for Android
     * Q, else the real path, else the path as given (which may be an http url). Null for an empty
     * placeholder item.
     */
    public static String getPath(LocalMedia media) {
        if (media == null) {
            return null;
        }
        // Both the flag and a non-empty path are needed; a flag with an empty path falls through
        // to the next choice.
        if (media.isCompressed() && !TextUtils.isEmpty(media.getCompressPath())) {
            return media.getCompressPath();
        }
        if (media.isCut() && !TextUtils.isEmpty(media.getCutPath())) {
            return media.getCutPath();
        }
        // Checked before the real path, so the copy wins when both exist.
        if (!TextUtils.isEmpty(media.getAndroidQToPath())) {
            return media.getAndroidQToPath();
        }
        if (!TextUtils.isEmpty(media.getRealPath())) {
            return media.getRealPath();
        }
        return media.getPath();
    }
}
