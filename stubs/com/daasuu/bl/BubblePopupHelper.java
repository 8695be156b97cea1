// Stand-in for BubbleLayout's BubblePopupHelper: a small working replacement with only the members this app calls.
package com.daasuu.bl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.PopupWindow;

/** Makes a PopupWindow that holds a BubbleLayout. */
public final class BubblePopupHelper {
    private BubblePopupHelper() {
    }

    /** A wrap-content, focusable popup with a transparent background that closes on an outside touch. */
    public static PopupWindow create(Context context, BubbleLayout bubbleLayout) {
        ViewParent parent = bubbleLayout.getParent();
        if (parent instanceof ViewGroup) ((ViewGroup) parent).removeView(bubbleLayout);
        PopupWindow popup = new PopupWindow(context);
        popup.setContentView(bubbleLayout);
        popup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setOutsideTouchable(true);
        popup.setFocusable(true);
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return popup;
    }
}
