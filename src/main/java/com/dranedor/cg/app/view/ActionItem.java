package com.dranedor.cg.app.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

/**
 * One entry of a {@link TitlePopup} menu: an icon and a title.
 */
public class ActionItem {

    public Drawable mDrawable;
    public CharSequence mTitle;

    /** @param drawableId drawable or mipmap resource id of the icon */
    public ActionItem(Context context, CharSequence title, int drawableId) {
        this.mDrawable = ContextCompat.getDrawable(context, drawableId);
        this.mTitle = title;
    }
}
