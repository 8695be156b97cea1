// Stand-in for AndroidUtilCode's Utils: a small working replacement with only the members this app calls.
package com.blankj.utilcode.util;

import android.app.Application;

/** Finds the running Application, which the static helpers in this package need for a Context. */
final class Utils {
    private static Application app;

    private Utils() {
    }

    static Application getApp() {
        if (app == null) {
            try {
                Object current = Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
                app = (Application) current;
            } catch (Exception e) {
                throw new IllegalStateException("no Application is running", e);
            }
            if (app == null) throw new IllegalStateException("no Application is running");
        }
        return app;
    }
}
