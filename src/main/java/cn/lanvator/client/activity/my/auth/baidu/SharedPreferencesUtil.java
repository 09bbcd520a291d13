package cn.lanvator.client.activity.my.auth.baidu;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Settings of the face capture (for example the quality level "quality_save").
 */
public class SharedPreferencesUtil {
    private static final String FILE_NAME = "face_settings";

    private final SharedPreferences preferences;

    public SharedPreferencesUtil(Context context) {
        // A private file of its own, apart from the app's other preferences.
        preferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Reads the value with the type of the default: Integer, Long, Float, Boolean or String.
     */
    public Object getSharedPreference(String key, Object defaultObject) {
        // The default's type picks the getter. A stored value of a different type makes
        // SharedPreferences throw ClassCastException.
        if (defaultObject instanceof Integer) {
            return preferences.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Long) {
            return preferences.getLong(key, (Long) defaultObject);
        } else if (defaultObject instanceof Float) {
            return preferences.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return preferences.getBoolean(key, (Boolean) defaultObject);
        } else {
            // Any other default type, and null, reads as a String. With a null default, a missing
            // key gives null.
            return preferences.getString(key, defaultObject == null ? null : defaultObject.toString());
        }
    }
}
