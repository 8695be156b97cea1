package com.dranedor.cg.app.util;

import android.content.Context;

/**
 * Screen measurements.
 */
public class ScreenUtils {
    /** The current width of the screen in pixels (it follows the orientation). */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
