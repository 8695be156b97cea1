package com.welmevio.highlibs.debug;

import android.util.Log;

/**
 * 日志工具
 */
public class L {

    private static final String TAG = "L";

    private L() {
    }

    /**
     * Logs msg at error level under the tag "L"; a null msg is logged as "null".
     */
    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
