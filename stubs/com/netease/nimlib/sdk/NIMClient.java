// Stand-in for the NetEase IM SDK's NIMClient: a small working replacement with only the members this app calls.
package com.netease.nimlib.sdk;

import android.content.Context;

import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.server.NimServer;
import com.netease.nimlib.server.Services;

/** Entry point of the IM SDK; the services work against the in-process {@link NimServer}. */
public class NIMClient {

    /** Keeps the options; a non-null {@code info} logs in at once, as the real SDK's auto-login does. */
    public static void init(Context context, LoginInfo info, SDKOptions options) {
        NimServer.get().init(context, options);
        if (info != null && info.valid()) {
            getService(com.netease.nimlib.sdk.auth.AuthService.class).login(info);
        }
    }

    public static <T> T getService(Class<T> clazz) {
        return Services.get(clazz);
    }

    public static StatusCode getStatus() {
        return NimServer.get().getStatus();
    }

    public static void toggleNotification(boolean on) {
        NimServer.get().setNotificationToggle(on);
    }

    public static void updateStatusBarNotificationConfig(StatusBarNotificationConfig config) {
        NimServer.get().setNotificationConfig(config);
    }

    public static Context getContext() {
        return NimServer.get().getContext();
    }
}
