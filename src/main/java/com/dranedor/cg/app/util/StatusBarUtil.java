package com.dranedor.cg.app.util;

import android.content.Context;

/**
 * Status bar measurements.
 */
public class StatusBarUtil {
    /** The system status bar height in pixels, or 0 if the system does not say. */
    public static int getStatusBarHeight(Context context) {
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }
}
