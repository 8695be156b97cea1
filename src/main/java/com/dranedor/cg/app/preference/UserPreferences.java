/*
 * Stores a chat notification switch, a first-login flag and the SDK's status bar notification
 * config, the config as a JSON string, all in the SharedPreferences file that Preferences opens.
 * getStatusConfig and setStatusConfig mirror each other key by key. The notification entrance
 * Activity is kept as a class name and loaded again by reflection on read.
 */
package com.dranedor.cg.app.preference;

import android.app.Activity;
import android.content.SharedPreferences;

import com.netease.nimlib.sdk.StatusBarNotificationConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The user's chat notification settings, kept in the same SharedPreferences file as
 * {@link Preferences}. The status bar config is stored as JSON.
 */
public class UserPreferences {
    /**
     * These keys share one file with Preferences' "account" and "token" keys, so a new key must
     * not reuse those names.
     */
    private static final String KEY_SB_NOTIFY_TOGGLE = "sb_notify_toggle";
    private static final String KEY_STATUS_BAR_NOTIFICATION_CONFIG = "KEY_STATUS_BAR_NOTIFICATION_CONFIG";
    private static final String KEY_IS_SET = "KEY_IS_SET";

    /** Whether chat messages raise notifications; on until turned off. */
    public static boolean getNotificationToggle() {
        return sp().getBoolean(KEY_SB_NOTIFY_TOGGLE, true);
    }

    /** Whether the first-login defaults (earphone mode off) were already applied. */
    public static boolean getIsSet() {
        return sp().getBoolean(KEY_IS_SET, false);
    }

    public static void setIsSet(boolean isSet) {
        // apply writes to disk in the background, but a read right after the call already sees the
        // new value.
        sp().edit().putBoolean(KEY_IS_SET, isSet).apply();
    }

    /** The saved config, or null when none was saved (or it cannot be read back). */
    public static StatusBarNotificationConfig getStatusConfig() {
        // With nothing saved, null is returned rather than a default config, so callers can tell
        // the two cases apart.
        String json = sp().getString(KEY_STATUS_BAR_NOTIFICATION_CONFIG, null);
        if (json == null) {
            return null;
        }
        try {
            JSONObject o = new JSONObject(json);
            StatusBarNotificationConfig config = new StatusBarNotificationConfig();
            // Each optional read falls back to the value a new StatusBarNotificationConfig already
            // holds, so a key missing from the saved JSON keeps the SDK default.
            config.ring = o.optBoolean("ring", config.ring);
            // String fields are read only when present: a put with a null value removes the key,
            // so a null string is saved as a missing key and comes back null.
            config.notificationSound = o.has("notificationSound") ? o.getString("notificationSound") : null;
            config.vibrate = o.optBoolean("vibrate", config.vibrate);
            config.ledARGB = o.optInt("ledARGB", config.ledARGB);
            config.ledOnMs = o.optInt("ledOnMs", config.ledOnMs);
            config.ledOffMs = o.optInt("ledOffMs", config.ledOffMs);
            config.hideContent = o.optBoolean("hideContent", config.hideContent);
            config.downTimeToggle = o.optBoolean("downTimeToggle", config.downTimeToggle);
            config.downTimeBegin = o.has("downTimeBegin") ? o.getString("downTimeBegin") : null;
            config.downTimeEnd = o.has("downTimeEnd") ? o.getString("downTimeEnd") : null;
            config.downTimeEnableNotification = o.optBoolean("downTimeEnableNotification", config.downTimeEnableNotification);
            config.titleOnlyShowAppName = o.optBoolean("titleOnlyShowAppName", config.titleOnlyShowAppName);
            config.notificationFolded = o.optBoolean("notificationFolded", config.notificationFolded);
            config.notificationSmallIconId = o.optInt("notificationSmallIconId", config.notificationSmallIconId);
            config.notificationColor = o.optInt("notificationColor", config.notificationColor);
            config.showBadge = o.optBoolean("showBadge", config.showBadge);
            // The stored class name is resolved by entranceClass, and a missing name gives null.
            config.notificationEntrance = entranceClass(o.optString("notificationEntrance", null));
            return config;
        } catch (JSONException e) {
            return null;
        }
    }

    /** Saves the config; null removes the saved one. */
    public static void setStatusConfig(StatusBarNotificationConfig config) {
        if (config == null) {
            sp().edit().remove(KEY_STATUS_BAR_NOTIFICATION_CONFIG).apply();
            return;
        }
        JSONObject o = new JSONObject();
        try {
            o.put("ring", config.ring);
            o.put("notificationSound", config.notificationSound);
            o.put("vibrate", config.vibrate);
            o.put("ledARGB", config.ledARGB);
            o.put("ledOnMs", config.ledOnMs);
            o.put("ledOffMs", config.ledOffMs);
            o.put("hideContent", config.hideContent);
            o.put("downTimeToggle", config.downTimeToggle);
            o.put("downTimeBegin", config.downTimeBegin);
            o.put("downTimeEnd", config.downTimeEnd);
            o.put("downTimeEnableNotification", config.downTimeEnableNotification);
            o.put("titleOnlyShowAppName", config.titleOnlyShowAppName);
            o.put("notificationFolded", config.notificationFolded);
            o.put("notificationSmallIconId", config.notificationSmallIconId);
            o.put("notificationColor", config.notificationColor);
            o.put("showBadge", config.showBadge);
            // A null entrance is left out of the JSON and so reads back as null.
            if (config.notificationEntrance != null) {
                o.put("notificationEntrance", config.notificationEntrance.getName());
            }
        } catch (JSONException e) {
            // The JSONException is rethrown unchecked before anything is written, so a half-built
            // config is never stored.
            throw new IllegalStateException(e);
        }
        // The whole config is replaced as one string.
        sp().edit().putString(KEY_STATUS_BAR_NOTIFICATION_CONFIG, o.toString()).apply();
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> entranceClass(String name) {
        // Returns null for an empty name, for a name no class loader finds, or for a class that is
        // not an Activity, so a bad stored value only drops the entrance.
        if (name == null || name.isEmpty()) {
            return null;
        }
        try {
            Class<?> c = Class.forName(name);
            // Class.forName also initializes the loaded class; the isAssignableFrom check makes
            // the unchecked cast hold.
            return Activity.class.isAssignableFrom(c) ? (Class<? extends Activity>) c : null;
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    private static SharedPreferences sp() {
        return Preferences.getSharedPreferences();
    }
}
