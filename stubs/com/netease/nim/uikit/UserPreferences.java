// Stand-in for the NetEase UI kit's UserPreferences: a small working replacement with only the members this app calls.
package com.netease.nim.uikit;

import android.content.Context;
import android.content.SharedPreferences;

/** UI kit settings kept in shared preferences. */
public class UserPreferences {
    private static final String KEY_EARPHONE_MODE = "KEY_EARPHONE_MODE";
    private static boolean earPhoneMode = true;

    public static void setEarPhoneModeEnable(boolean on) {
        earPhoneMode = on;
        SharedPreferences sp = prefs();
        if (sp != null) {
            sp.edit().putBoolean(KEY_EARPHONE_MODE, on).apply();
        }
    }

    public static boolean isEarPhoneModeEnable() {
        SharedPreferences sp = prefs();
        return sp == null ? earPhoneMode : sp.getBoolean(KEY_EARPHONE_MODE, true);
    }

    private static SharedPreferences prefs() {
        Context c = NimUIKit.getContext();
        return c == null ? null : c.getSharedPreferences("nim_uikit", Context.MODE_PRIVATE);
    }
}
