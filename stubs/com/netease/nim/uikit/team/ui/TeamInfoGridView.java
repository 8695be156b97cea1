// Stand-in for the NetEase UI kit's TeamInfoGridView: a small working replacement with only the members this app calls.
package com.netease.nim.uikit.team.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/** The grid of team member avatars; four columns unless the layout sets numColumns. */
public class TeamInfoGridView extends GridView {

    public TeamInfoGridView(Context context) {
        this(context, null);
    }

    public TeamInfoGridView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.gridViewStyle);
    }

    public TeamInfoGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs == null || attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "numColumns") == null) {
            setNumColumns(4);
        }
    }
}
