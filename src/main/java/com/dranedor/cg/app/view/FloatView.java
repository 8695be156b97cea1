/*
 * Turns a list of numbers into small circular text views, places them on a four-column grid and
 * keeps each one moving with its own endless up-and-down animation. setList tears down the
 * previous bubbles and animators before building new ones. It starts the new animators only if the
 * view is already attached; otherwise onAttachedToWindow starts them. onMeasure asks for 72dp per
 * grid row, while onLayout divides the space it actually gets into equal cells and places each
 * bubble at a fixed offset derived from its index. Detaching cancels the animators but keeps them,
 * so a later attach starts them again.
 */
package com.dranedor.cg.app.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Area of round value bubbles that bob gently up and down. Each value of
 * {@link #setList(List)} becomes one bubble; bubbles are spread over a grid of
 * {@link #COLUMNS} columns with a small fixed offset each, so they look scattered. Tapping a bubble
 * reports its position and value to the {@link OnItemClickListener}.
 */
public class FloatView extends ViewGroup {

    private static final int COLUMNS = 4;

    /**
     * One animator per bubble, in the same order as the children; stopAnimations is the only place
     * this list is emptied.
     */
    private final List<ObjectAnimator> animators = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public FloatView(Context context) {
        super(context);
    }

    public FloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Replaces the bubbles with one per value, in list order. */
    public void setList(List<? extends Number> values) {
        // Old animators are cancelled and dropped before their views are removed, so none keep
        // running on discarded bubbles.
        stopAnimations();
        removeAllViews();
        // A null list leaves the view empty, just as an empty list does through the loop.
        if (values == null) {
            return;
        }
        int size = dp(48);
        for (int i = 0; i < values.size(); i++) {
            // Copied into final locals so each click listener reports its own bubble's index and
            // value.
            final int position = i;
            final Number value = values.get(i);
            TextView bubble = new TextView(getContext());
            bubble.setText(format(value));
            bubble.setGravity(Gravity.CENTER);
            bubble.setTextColor(Color.WHITE);
            bubble.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(Color.parseColor("#66FFC107"));
            circle.setStroke(dp(1), Color.parseColor("#FFFFC107"));
            bubble.setBackground(circle);
            bubble.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.itemClick(position, value);
                    }
                }
            });
            addView(bubble, new LayoutParams(size, size));

            // Moves between -4dp and +4dp around the laid-out position; translation does not
            // affect layout, so the grid stays in place.
            ObjectAnimator bob = ObjectAnimator.ofFloat(bubble, "translationY", -dp(4), dp(4));
            // Durations cycle through 1500, 1800 and 2100 ms, and start delays step by 170 ms
            // modulo 900 (bubble 6 waits 120 ms), so neighbours drift out of phase.
            bob.setDuration(1500 + (i % 3) * 300);
            bob.setStartDelay((i * 170) % 900);
            bob.setRepeatCount(ValueAnimator.INFINITE);
            bob.setRepeatMode(ValueAnimator.REVERSE);
            animators.add(bob);
        }
        // When not yet attached, starting is left to onAttachedToWindow.
        if (isAttachedToWindow()) {
            startAnimations();
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    private static String format(Number value) {
        double d = value.doubleValue();
        // Whole values print without a decimal point, so 3.0 gives "3"; other values are rounded
        // to three decimals, so 1.23456 gives 1.235.
        if (d == Math.rint(d)) {
            return String.valueOf((long) d);
        }
        return String.valueOf(Math.round(d * 1000) / 1000.0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            LayoutParams lp = child.getLayoutParams();
            // Each bubble is measured at exactly the fixed size given in setList, whatever the
            // parent offers.
            child.measure(MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY));
        }
        // Ceiling division: 5 bubbles need 2 rows.
        int rows = (count + COLUMNS - 1) / COLUMNS;
        int wanted = rows * dp(72) + getPaddingTop() + getPaddingBottom();
        // Width follows the parent's offer; height asks for 72dp per row but yields to an exact or
        // smaller bound.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(wanted, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        // Nothing to place, and returning here also avoids dividing by zero rows below.
        if (count == 0) {
            return;
        }
        int rows = (count + COLUMNS - 1) / COLUMNS;
        int width = r - l - getPaddingLeft() - getPaddingRight();
        int height = b - t - getPaddingTop() - getPaddingBottom();
        // Cells split the real space evenly, so they may be smaller or larger than the 72dp asked
        // for in onMeasure.
        int cellW = width / COLUMNS;
        int cellH = height / rows;
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            int cw = child.getMeasuredWidth();
            int ch = child.getMeasuredHeight();
            // When a cell is smaller than its bubble, slack is zero and the bubble sits at the
            // cell's corner, where it may overlap a neighbour.
            int slackX = Math.max(0, cellW - cw);
            int slackY = Math.max(0, cellH - ch);
            // Fixed pseudo-random offsets inside the cell, so the layout is scattered but stable.
            int x = getPaddingLeft() + (i % COLUMNS) * cellW + (slackX == 0 ? 0 : (i * 37 + 11) % (slackX + 1));
            // Same scheme as x with other constants; both offsets stay within 0 to slack, so a
            // bubble that fits never leaves its cell. For example, with 100px cells and 48px
            // bubbles the slack is 52, and bubble 1 shifts (37 + 11) % 53 = 48 px to the right.
            int y = getPaddingTop() + (i / COLUMNS) * cellH + (slackY == 0 ? 0 : (i * 53 + 7) % (slackY + 1));
            child.layout(x, y, x + cw, y + ch);
        }
    }

    private void startAnimations() {
        for (ObjectAnimator animator : animators) {
            // Skips animators that are already running, so a repeated attach does not restart them
            // mid-cycle.
            if (!animator.isStarted()) {
                animator.start();
            }
        }
    }

    private void stopAnimations() {
        for (ObjectAnimator animator : animators) {
            animator.cancel();
        }
        animators.clear();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAnimations();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelled but kept in the list, so onAttachedToWindow can start them again if the view
        // comes back.
        for (ObjectAnimator animator : animators) {
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    public interface OnItemClickListener {
        void itemClick(int position, Number value);
    }
}
