package com.dranedor.cg.app.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.dranedor.cg.app.base.BaseApplication;

/**
 * App settings kept in the "sp_config" SharedPreferences file of the application context.
 */
public class SPUtil {
    private static final String FILE_NAME = "sp_config";

    /**
     * Stores the value under the key. Booleans, ints, longs and floats keep their type; any other
     * value is stored as its text, and null removes the key.
     */
    public static void addParm(String key, Object value) {
        SharedPreferences.Editor editor = BaseApplication.getContext()
                .getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, value.toString());
        }
        editor.apply();
    }
}
