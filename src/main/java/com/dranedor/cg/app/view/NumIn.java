/*
 * Hides the EditText's own text and cursor and instead draws a row of boxes from the current text
 * in onDraw. A length filter caps input at four characters. A text watcher reports each new
 * length, reports the full code when the fourth digit arrives and requests a redraw. Focus changes
 * also trigger a redraw, because the box after the last digit is highlighted only while focused. A
 * null touch event is treated as a request to hide the soft keyboard.
 */
package com.dranedor.cg.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;

/**
 * Code input drawn as {@link #LENGTH} boxes, one digit per box, typed with the number keyboard.
 * Every change reports the digit count; once all boxes are filled the code is reported through
 * {@link InputCallBack#onInputFinish(String)}. Deleting a digit and typing again reports a new
 * code. {@code onTouchEvent(null)} closes the keyboard.
 */
public class NumIn extends AppCompatEditText {

    /**
     * Number of boxes and the input limit; onDraw, the length filter and the finish check all use
     * it.
     */
    public static final int LENGTH = 4;

    private final Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF box = new RectF();
    private InputCallBack inputCallback;

    public NumIn(Context context) {
        this(context, null);
    }

    public NumIn(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        // Input beyond four characters is cut off, so afterTextChanged never sees more than
        // LENGTH.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
        setCursorVisible(false);
        setLongClickable(false);
        setBackgroundColor(Color.TRANSPARENT);
        // With transparent text, no cursor and no background, only what onDraw paints is visible.
        setTextColor(Color.TRANSPARENT);
        setMinHeight(dp(56));

        boxPaint.setStyle(Paint.Style.STROKE);
        boxPaint.setStrokeWidth(dp(1));
        boxPaint.setColor(Color.parseColor("#CCCCCC"));
        textPaint.setColor(Color.parseColor("#333333"));
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 24,
                getResources().getDisplayMetrics()));
        textPaint.setTextAlign(Paint.Align.CENTER);

        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (inputCallback != null) {
                    inputCallback.onTextChanged(s.length());
                    // Fires every time the length reaches LENGTH, including after a delete and
                    // retype, and also for text set from code.
                    if (s.length() == LENGTH) {
                        inputCallback.onInputFinish(s.toString());
                    }
                }
                // Redraws even without a callback, so the boxes follow the typing.
                invalidate();
            }
        });
    }

    public void setInputCallback(InputCallBack callback) {
        this.inputCallback = callback;
    }

    /** A null event (sent by code, not a finger) closes the soft keyboard. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event == null) {
            // Hides the keyboard for this window and returns before the normal touch handling sees
            // the null event.
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(getWindowToken(), 0);
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        float gap = dp(12);
        // Boxes are square, as wide as fit in the row with 12dp gaps and capped by the height; for
        // example, 300px wide and 56px high at density 1 gives (300 - 36) / 4 = 66, capped to 56.
        float side = Math.min(height, (width - gap * (LENGTH - 1)) / LENGTH);
        float total = side * LENGTH + gap * (LENGTH - 1);
        // Centres the row: the total is 56 * 4 + 36 = 260, so left is 20.
        float left = getPaddingLeft() + (width - total) / 2;
        float top = getPaddingTop() + (height - side) / 2;
        CharSequence text = getText() == null ? "" : getText();
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Ascent is negative, so subtracting the mean of ascent and descent puts the glyph's
        // vertical centre on the box centre.
        float baseline = top + side / 2 - (fm.ascent + fm.descent) / 2;
        for (int i = 0; i < LENGTH; i++) {
            float x = left + i * (side + gap);
            // Highlights the box where the next digit will go; once all four are filled no index
            // matches, so no box is highlighted.
            boxPaint.setColor(i == text.length() && hasFocus() ? Color.parseColor("#FF5000")
                    : Color.parseColor("#CCCCCC"));
            box.set(x, top, x + side, top + side);
            canvas.drawRoundRect(box, dp(4), dp(4), boxPaint);
            if (i < text.length()) {
                canvas.drawText(String.valueOf(text.charAt(i)), x + side / 2, baseline, textPaint);
            }
        }
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, android.graphics.Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        // The highlight depends on focus, so the view redraws whenever focus changes.
        invalidate();
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    public interface InputCallBack {
        /** @param length number of digits now typed */
        void onTextChanged(int length);

        /** Called each time the last box is filled, with the whole code. */
        void onInputFinish(String input);
    }
}
