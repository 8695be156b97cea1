// Stand-in for AndroidUtilCode's SizeUtils: a small working replacement with only the members this app calls.
package com.blankj.utilcode.util;

import android.content.res.Resources;

/** dp/px conversions with the screen density. */
public final class SizeUtils {
    private SizeUtils() {
    }

    public static int dp2px(float dpValue) {
        float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static int px2dp(float pxValue) {
        float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }
}
