package com.dranedor.cg.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import com.dranedor.cg.app.R;

/**
 * One page-indicator dot: a small square view (8dp, 8dp apart) whose background is the dot
 * drawable. It starts as R.drawable.dot_normal; callers switch it to dot_focused for the current
 * page.
 */
public class CentDot extends View {

    public CentDot(Context context) {
        super(context);
        init(true);
    }

    public CentDot(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(false);
    }

    private void init(boolean defaultLayout) {
        setBackgroundResource(R.drawable.dot_normal);
        if (defaultLayout) {
            int size = dp(8);
            ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(size, size);
            lp.leftMargin = dp(4);
            lp.rightMargin = dp(4);
            setLayoutParams(lp);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = dp(8);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
