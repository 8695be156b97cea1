package com.dranedor.cg.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * Grid of image (or goods) cells shown in full inside scrolling screens: it is as tall as all its
 * rows and never scrolls itself. Without a numColumns attribute it shows {@link #DEFAULT_COLUMNS}
 * columns.
 */
public class MultiImageShowGridView extends GridView {

    public static final int DEFAULT_COLUMNS = 4;

    public MultiImageShowGridView(Context context) {
        super(context);
        setNumColumns(DEFAULT_COLUMNS);
    }

    public MultiImageShowGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs == null || attrs.getAttributeValue(NoScrollGridView.ANDROID_NS, "numColumns") == null) {
            setNumColumns(DEFAULT_COLUMNS);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
