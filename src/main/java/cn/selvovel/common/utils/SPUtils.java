package cn.selvovel.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

/**
 * The app's settings file: values are stored by their own type.
 */
public class SPUtils {
    /**
     * Renaming this starts a new, empty settings file; old values stay behind in the old one.
     */
    private static final String FileName = "SPUtils";

    public static SharedPreferences getSharedPreferences(Context context) {
        return context.getSharedPreferences(FileName, Context.MODE_PRIVATE);
    }

    /**
     * Stores String, Integer, Boolean, Float and Long as themselves; any other value as its
     * toString(). A null value removes the key.
     */
    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        // Removing rather than storing null means a later get returns its default.
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            // Such values come back from get only as text: a Double 1.5 is stored as "1.5".
            editor.putString(key, value.toString());
        }
        // apply writes to disk in the background; reads in this process see the new value at once.
        editor.apply();
    }

    /**
     * Reads the key with the type of the default value, which is returned when the key is absent.
     */
    public static Object get(Context context, String key, Object defaultValue) {
        SharedPreferences sp = getSharedPreferences(context);
        // An absent key returns the default object itself, even a null one.
        if (!sp.contains(key)) {
            return defaultValue;
        }
        // A value stored with another type than the default's makes the typed getter throw
        // ClassCastException.
        if (defaultValue instanceof String) {
            return sp.getString(key, (String) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        }
        // A null or other-typed default returns the raw stored value, of the type it was saved
        // with.
        return sp.getAll().get(key);
    }

    /**
     * Returns "" when the key is absent; a value stored with another type is returned as text.
     */
    public static String getString(Context context, String key) {
        // getAll avoids the ClassCastException getString throws for a non-String value: a stored 5
        // comes back as "5".
        Object value = getSharedPreferences(context).getAll().get(key);
        return value == null ? "" : String.valueOf(value);
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return getSharedPreferences(context).getBoolean(key, defaultValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        getSharedPreferences(context).edit().putBoolean(key, value).apply();
    }

    public static float getFloat(Context context, String key, float defaultValue) {
        return getSharedPreferences(context).getFloat(key, defaultValue);
    }

    public static void putFloat(Context context, String key, float value) {
        getSharedPreferences(context).edit().putFloat(key, value).apply();
    }

    public static long getLong(Context context, String key, long defaultValue) {
        return getSharedPreferences(context).getLong(key, defaultValue);
    }

    public static void putLong(Context context, String key, long value) {
        getSharedPreferences(context).edit().putLong(key, value).apply();
    }

    /**
     * Returns a modifiable copy, empty when the key is absent.
     */
    public static Set<String> getSet(Context context, String key) {
        Set<String> set = getSharedPreferences(context).getStringSet(key, null);
        // Copied because the set returned by getStringSet must not be modified.
        return set == null ? new HashSet<String>() : new HashSet<>(set);
    }

    public static void putSet(Context context, String key, Set<String> value) {
        // A copy is stored, so later changes to the caller's set don't reach the file; a null set
        // throws here.
        getSharedPreferences(context).edit().putStringSet(key, new HashSet<>(value)).apply();
    }
}
