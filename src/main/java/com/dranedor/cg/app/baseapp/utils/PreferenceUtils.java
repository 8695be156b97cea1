package com.dranedor.cg.app.baseapp.utils;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Reads and writes the app's default shared preferences.
 */
public class PreferenceUtils {

    private PreferenceUtils() {
    }

    /**
     * Stores value under key in the default preferences; written asynchronously.
     */
    public static void setPrefString(Context context, String key, String value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).apply();
    }
}
