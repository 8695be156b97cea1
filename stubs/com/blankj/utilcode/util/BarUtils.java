// Stand-in for AndroidUtilCode's BarUtils: a small working replacement with only the members this app calls.
package com.blankj.utilcode.util;

import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

/** Status bar and action bar sizes. */
public final class BarUtils {
    private static final int KEY_OFFSET = -123;

    private BarUtils() {
    }

    /** Height of the status bar in px. */
    public static int getStatusBarHeight() {
        Resources res = Resources.getSystem();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    /** Adds the status bar height to the view's top margin, once per view. */
    public static void addMarginTopEqualStatusBarHeight(View view) {
        if (view == null || view.getTag(KEY_OFFSET) != null) return;
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (!(lp instanceof ViewGroup.MarginLayoutParams)) return;
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lp;
        mlp.topMargin += getStatusBarHeight();
        view.setLayoutParams(mlp);
        view.setTag(KEY_OFFSET, Boolean.TRUE);
    }

    /** Height of the action bar in px, from the app theme's actionBarSize. */
    public static int getActionBarHeight() {
        TypedValue tv = new TypedValue();
        if (Utils.getApp().getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
            return TypedValue.complexToDimensionPixelSize(tv.data,
                    Utils.getApp().getResources().getDisplayMetrics());
        }
        return 0;
    }
}
