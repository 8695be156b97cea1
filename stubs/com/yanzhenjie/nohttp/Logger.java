// Stand-in for NoHttp's Logger: a small working replacement with only the members this app calls.
package com.yanzhenjie.nohttp;

import android.util.Log;

/**
 * Debug log that writes through android.util.Log under one tag.
 */
public class Logger {
    private static String sTag = "NoHttp";
    private static boolean sDebug = true;

    public static void setTag(String tag) {
        sTag = tag;
    }

    public static void setDebug(boolean debug) {
        sDebug = debug;
    }

    public static void d(Object msg) {
        if (sDebug) Log.d(sTag, String.valueOf(msg));
    }

    public static void i(Object msg) {
        if (sDebug) Log.i(sTag, String.valueOf(msg));
    }

    public static void w(Object msg) {
        if (sDebug) Log.w(sTag, String.valueOf(msg));
    }

    public static void e(Object msg) {
        if (sDebug) Log.e(sTag, String.valueOf(msg));
    }

    public static void e(Throwable e) {
        if (sDebug) Log.e(sTag, "", e);
    }

    public static void e(Throwable e, Object msg) {
        if (sDebug) Log.e(sTag, String.valueOf(msg), e);
    }
}
