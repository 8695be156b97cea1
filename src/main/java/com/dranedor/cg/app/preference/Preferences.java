package com.dranedor.cg.app.preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.dranedor.cg.app.base.DemoCache;

/**
 * The chat (NIM) login of the signed-in user, kept in the "Demo" SharedPreferences file so the
 * next start can log in again.
 */
public class Preferences {
    private static final String KEY_USER_ACCOUNT = "account";
    private static final String KEY_USER_TOKEN = "token";

    public static void saveUserAccount(String account) {
        saveString(KEY_USER_ACCOUNT, account);
    }

    public static void saveUserToken(String token) {
        saveString(KEY_USER_TOKEN, token);
    }

    private static void saveString(String key, String value) {
        getSharedPreferences().edit().putString(key, value).apply();
    }

    static SharedPreferences getSharedPreferences() {
        return DemoCache.getContext().getSharedPreferences("Demo", Context.MODE_PRIVATE);
    }
}
