package com.dranedor.cg.app.shopping;

import android.content.Context;
import android.util.AttributeSet;

/**
 * {@link SuperExpandableListView} for the order confirmation page: it is as tall as all its rows,
 * so the whole order shows inside the page's scroll view.
 */
public class SuperExpandableListOrderView extends SuperExpandableListView {

    public SuperExpandableListOrderView(Context context) {
        super(context);
    }

    public SuperExpandableListOrderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
