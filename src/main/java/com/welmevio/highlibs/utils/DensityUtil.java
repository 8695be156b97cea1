/*
 * Converts density-independent pixels to whole screen pixels with the display density of the given
 * context's resources.
 */
package com.welmevio.highlibs.utils;

import android.content.Context;

/**
 * dp与px的换算
 */
public class DensityUtil {

    private DensityUtil() {
    }

    /**
     * dp转px，四舍五入。例如密度为2时，50dp得100px。
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // The cast truncates toward zero, so 1dp at density 1.5 gives 1.5 + 0.5 = 2.0, cast to
        // 2px.
        return (int) (dpValue * scale + 0.5f);
    }
}
