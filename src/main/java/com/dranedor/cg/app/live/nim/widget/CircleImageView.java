/*
 * Keeps a circular clip path that is rebuilt whenever the view changes size, and applies it around
 * the normal ImageView drawing, so the padding area and the corners outside the circle stay
 * undrawn.
 */
package com.dranedor.cg.app.live.nim.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView whose image is clipped to the largest circle centred in the view (avatars, round
 * entry icons). Works with any drawable, including Glide's cross-fades.
 */
public class CircleImageView extends ImageView {

    /**
     * Reused across draws; only onSizeChanged rebuilds it.
     */
    private final Path clipPath = new Path();

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        clipPath.reset();
        // Centre of the area inside the padding. For example, a 100x80 view with 10px padding on
        // every side gives an 80x60 area centred at (50, 40) with radius 30.
        float cx = getPaddingLeft() + (w - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (h - getPaddingTop() - getPaddingBottom()) / 2f;
        float r = Math.min(w - getPaddingLeft() - getPaddingRight(), h - getPaddingTop() - getPaddingBottom()) / 2f;
        // Padding larger than the view gives a negative radius, which is clamped to 0 so that
        // nothing is drawn.
        clipPath.addCircle(cx, cy, Math.max(0, r), Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Save and restore keep the clip from affecting anything drawn after the image.
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
