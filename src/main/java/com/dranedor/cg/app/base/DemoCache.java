package com.dranedor.cg.app.base;

import android.content.Context;

import com.dranedor.cg.app.activity.NewMainActivity;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;

/**
 * What the chat side shares app-wide: the context, the signed-in chat account and the default
 * message notification.
 */
public class DemoCache {
    private static Context context;
    private static String account;
    private static StatusBarNotificationConfig notificationConfig;

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context context) {
        DemoCache.context = context.getApplicationContext();
    }

    public static String getAccount() {
        return account;
    }

    public static void setAccount(String account) {
        DemoCache.account = account;
    }

    /** Notifications of chat messages open the main screen. */
    public static StatusBarNotificationConfig getNotificationConfig() {
        if (notificationConfig == null) {
            notificationConfig = new StatusBarNotificationConfig();
            notificationConfig.notificationEntrance = NewMainActivity.class;
        }
        return notificationConfig;
    }

    /** Whether the main screen is still starting up (it starts before a call can come in). */
    public static boolean isMainTaskLaunching() {
        return false;
    }
}
