/*
 * Debug helper that logs at error level under the fixed tag "LGY".
 */
package com.dranedor.cg.app.util;

import android.util.Log;

public class ILog {
    public static void d(String message) {
        Log.e("LGY", message);
    }
}
