package cn.selvovel.common.utils;

import android.util.Log;

/**
 * Debug log: the tag is the given string, or the simple name of the given class or object.
 */
public class LogUtils {
    /**
     * Set by BaseApplication from its isDebug(); nothing is written while false.
     */
    public static boolean isDebug = true;

    public static void log(String tag, String msg) {
        if (isDebug) {
            // String.valueOf turns a null message into "null", since Log.d rejects a null message.
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void log(Object source, String msg) {
        if (!isDebug) {
            return;
        }
        if (source == null) {
            log("LogUtils", msg);
            return;
        }
        // A Class passed as source logs under that class, so static code can pass its class.
        Class<?> cls = source instanceof Class ? (Class<?>) source : source.getClass();
        // Anonymous classes have an empty simple name, so they are logged under their full name.
        String tag = cls.getSimpleName();
        log(tag.isEmpty() ? cls.getName() : tag, msg);
    }
}
