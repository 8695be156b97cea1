// Stand-in for the NetEase UI kit's Handlers: a small working replacement with only the members this app calls.
package com.netease.nim.uikit.common.framework.infra;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

public class Handlers {
    private static Handler shared;

    /** A handler on the main looper shared by the app. */
    public static synchronized Handler sharedHandler(Context context) {
        if (shared == null || shared.getLooper() != Looper.getMainLooper()) {
            shared = new Handler(Looper.getMainLooper());
        }
        return shared;
    }

    /** A handler on a new background thread named {@code name}. */
    public static Handler newHandler(String name) {
        HandlerThread t = new HandlerThread(name);
        t.start();
        return new Handler(t.getLooper());
    }
}
