package com.dranedor.cg.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * GridView that never scrolls: it is as tall as all its rows, for use inside scrolling parents and
 * list items. Without a numColumns attribute it shows {@link #DEFAULT_COLUMNS} columns.
 */
public class NoScrollGridView extends GridView {

    static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
    public static final int DEFAULT_COLUMNS = 3;

    public NoScrollGridView(Context context) {
        super(context);
        setNumColumns(DEFAULT_COLUMNS);
    }

    public NoScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs == null || attrs.getAttributeValue(ANDROID_NS, "numColumns") == null) {
            setNumColumns(DEFAULT_COLUMNS);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
