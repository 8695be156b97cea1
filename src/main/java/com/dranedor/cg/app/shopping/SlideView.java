package com.dranedor.cg.app.shopping;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;
import android.widget.TextView;

import com.dranedor.cg.app.R;

/**
 * List row that slides left to uncover a red "删除" button (id R.id.back) behind its content.
 * The owning list feeds it horizontal drag events through {@link #onTouchEvent}, then settles it
 * with {@link #adjust(boolean)} or closes it with {@link #reset()}. It also carries the id of the
 * shop or good it shows, for the list's tap handling.
 */
public class SlideView extends ViewGroup {

    private static final int NO_X = Integer.MIN_VALUE;

    private View content;
    private TextView backView;
    private Scroller scroller;
    private int buttonWidth;
    private int lastX = NO_X;
    private boolean isShop;
    private int goodId;

    public SlideView(Context context) {
        super(context);
        init(context, context.getResources(), null);
    }

    public SlideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, context.getResources(), null);
    }

    /** @param content the row's own view, shown over the full width */
    public SlideView(Context context, Resources res, View content) {
        super(context);
        init(context, res, content);
    }

    private void init(Context context, Resources res, View content) {
        scroller = new Scroller(context);
        buttonWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80, res.getDisplayMetrics());
        backView = new TextView(context);
        backView.setId(R.id.back);
        backView.setText("删除");
        backView.setTextColor(Color.WHITE);
        backView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        backView.setGravity(Gravity.CENTER);
        backView.setBackgroundColor(Color.parseColor("#F23030"));
        addView(backView);
        setContentView(content);
    }

    /** Puts view in the content slot, replacing the previous content. */
    private void setContentView(View view) {
        if (content != null) {
            removeView(content);
        }
        content = view;
        if (view != null) {
            addView(view, 0);
        }
    }

    public void setIsShop(boolean isShop) {
        this.isShop = isShop;
    }

    /** true when the row shows a shop, false for a good. */
    public boolean getIsShop() {
        return isShop;
    }

    public void setGoodId(int goodId) {
        this.goodId = goodId;
    }

    /** Id of the shown good, or of the shop when {@link #getIsShop()}. */
    public int getGoodId() {
        return goodId;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            width = getResources().getDisplayMetrics().widthPixels;
        }
        int height = 0;
        if (content != null) {
            ViewGroup.LayoutParams lp = content.getLayoutParams();
            int lpHeight = lp == null ? ViewGroup.LayoutParams.WRAP_CONTENT : lp.height;
            content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    getChildMeasureSpec(heightMeasureSpec, 0, lpHeight));
            height = content.getMeasuredHeight();
        }
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            height = MeasureSpec.getSize(heightMeasureSpec);
        }
        backView.measure(MeasureSpec.makeMeasureSpec(buttonWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        if (content != null) {
            content.layout(0, 0, width, height);
        }
        backView.layout(width, 0, width + buttonWidth, height);
    }

    /** Drags the content with the finger between closed and fully open; UP or CANCEL settles it. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                lastX = x;
                break;
            case MotionEvent.ACTION_MOVE:
                if (lastX != NO_X) {
                    int target = Math.max(0, Math.min(buttonWidth, getScrollX() + lastX - x));
                    scrollTo(target, 0);
                }
                lastX = x;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                adjust(getScrollX() > buttonWidth / 2);
                break;
        }
        return false;
    }

    /** Slides the row fully open (delete button shown) or closed. */
    public void adjust(boolean open) {
        lastX = NO_X;
        smoothScrollTo(open ? buttonWidth : 0);
    }

    /** Closes the row at once. */
    public void reset() {
        lastX = NO_X;
        if (!scroller.isFinished()) {
            scroller.abortAnimation();
        }
        scrollTo(0, 0);
    }

    private void smoothScrollTo(int destX) {
        int dx = destX - getScrollX();
        scroller.startScroll(getScrollX(), 0, dx, 0, Math.abs(dx) * 2 + 50);
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }
    }
}
