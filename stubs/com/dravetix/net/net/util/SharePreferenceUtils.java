// Stand-in for the maker's library: typed get/put over one real SharedPreferences file.
package com.dravetix.net.net.util;

import android.content.Context;
import android.content.SharedPreferences;

public final class SharePreferenceUtils {
    private static SharedPreferences preferences;

    private SharePreferenceUtils() {
    }

    public static void init(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("share_data", Context.MODE_PRIVATE);
    }

    /** Answers the stored value of the default's type, or the default when nothing is stored. */
    public static Object get(String key, Object defaultValue) {
        if (!preferences.contains(key)) {
            return defaultValue;
        }
        if (defaultValue instanceof Boolean) {
            return preferences.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return preferences.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Long) {
            return preferences.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Float) {
            return preferences.getFloat(key, (Float) defaultValue);
        }
        return preferences.getString(key, defaultValue == null ? null : defaultValue.toString());
    }

    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = preferences.edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, String.valueOf(value));
        }
        editor.apply();
    }
}
