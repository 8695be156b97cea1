/*
 * Splits its inner height into LETTERS.length equal cells, one per symbol, and draws each symbol
 * centred in its cell. Touch positions are mapped back to a cell with the same cellHeight, so
 * drawing and hit testing agree. touchIndex is the shared state: it colours the touched symbol and
 * suppresses repeat reports while the finger stays in one cell.
 */
package com.dranedor.cg.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * Vertical index bar of a contact list: "↑", "☆", A-Z and "#" spread over its height. While the
 * finger is down, each newly touched letter is reported through
 * {@link OnLetterUpdateListener#onLetterUpdate(String)}; lifting the finger reports
 * {@link OnLetterUpdateListener#onLetterCancel()}.
 */
public class QuickIndexBar extends View {

    /**
     * 29 entries. Their order fixes both the top-to-bottom drawing order and the index a touch
     * maps to.
     */
    private static final String[] LETTERS = {"↑", "☆", "A", "B", "C", "D", "E", "F", "G", "H", "I",
            "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * -1 while no finger is down; otherwise the index into LETTERS that was last reported.
     */
    private int touchIndex = -1;
    private OnLetterUpdateListener onLetterUpdateListener;

    public QuickIndexBar(Context context) {
        super(context);
        init();
    }

    public QuickIndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnLetterUpdateListener(OnLetterUpdateListener listener) {
        this.onLetterUpdateListener = listener;
    }

    /**
     * Example: 590 px tall with 10 px padding at top and bottom gives 570 / 29, about 19.66 px per
     * cell. The result is zero before layout.
     */
    private float cellHeight() {
        return (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) LETTERS.length;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int minWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics());
        // An exact width is kept as it is. Otherwise the bar asks for 24dp plus horizontal
        // padding, capped by any AT_MOST limit.
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(widthMeasureSpec)
                : resolveSize(minWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        setMeasuredDimension(width, getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = cellHeight();
        float x = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        Paint.FontMetrics fm = paint.getFontMetrics();
        for (int i = 0; i < LETTERS.length; i++) {
            float centerY = getPaddingTop() + cell * i + cell / 2f;
            // ascent is negative, so subtracting the mean of ascent and descent moves the baseline
            // down until the glyph's vertical centre lies on centerY.
            float baseline = centerY - (fm.ascent + fm.descent) / 2f;
            paint.setColor(i == touchIndex ? Color.parseColor("#1AAD19") : Color.parseColor("#666666"));
            canvas.drawText(LETTERS[i], x, baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                float cell = cellHeight();
                if (cell <= 0) {
                    // Before layout the cells have no height, so the event is consumed without
                    // being mapped.
                    return true;
                }
                // With 20 px cells and no padding, y = 45 gives index 2, "A". A finger dragged
                // above or below the bar is clamped to the first or last symbol.
                int index = (int) ((event.getY() - getPaddingTop()) / cell);
                index = Math.max(0, Math.min(LETTERS.length - 1, index));
                if (index != touchIndex) {
                    touchIndex = index;
                    if (onLetterUpdateListener != null) {
                        onLetterUpdateListener.onLetterUpdate(LETTERS[index]);
                    }
                    invalidate();
                }
                setBackgroundColor(Color.parseColor("#22000000"));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchIndex = -1;
                setBackgroundColor(Color.TRANSPARENT);
                invalidate();
                if (onLetterUpdateListener != null) {
                    onLetterUpdateListener.onLetterCancel();
                }
                break;
        }
        // Returning true for every action, including ACTION_DOWN, keeps the MOVE and UP events of
        // the gesture coming to this view.
        return true;
    }

    public interface OnLetterUpdateListener {
        void onLetterUpdate(String letter);

        void onLetterCancel();
    }
}
