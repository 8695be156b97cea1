/*
 * Keeps the entered digits in one StringBuilder that three input paths feed: soft keyboard text
 * through commitText, soft keyboard deletes through deleteSurroundingText, and hardware keys
 * through onKeyDown. All of them go through appendDigit or deleteDigit, which cap the length at
 * six, redraw through onChanged and notify the listener. onDraw reads only the builder's length,
 * so the digits themselves are never drawn. Returning true from onCheckIsTextEditor and supplying
 * an InputConnection is what lets the soft keyboard attach to this plain View.
 */
package com.dranedor.cg.app.widget.passwordview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;

/**
 * Six-box numeric password field: each typed digit fills the next box with a dot. Every change is
 * reported through {@link OnPasswordChangedListener#onTextChanged(String)}, and filling the last
 * box also through {@link OnPasswordChangedListener#onInputFinish(String)}. Tapping the view opens
 * the numeric keyboard; the delete key removes the last digit.
 */
public class GridPasswordView extends View {

    private static final int PASSWORD_LENGTH = 6;

    /**
     * Holds from 0 to PASSWORD_LENGTH characters, each a digit from '0' to '9'.
     */
    private final StringBuilder password = new StringBuilder();
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private OnPasswordChangedListener listener;

    public GridPasswordView(Context context) {
        super(context);
        init();
    }

    public GridPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setFocusable(true);
        setFocusableInTouchMode(true);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(dp(1));
        linePaint.setColor(Color.parseColor("#CCCCCC"));
        dotPaint.setStyle(Paint.Style.FILL);
        dotPaint.setColor(Color.parseColor("#333333"));
    }

    public void setOnPasswordChangedListener(OnPasswordChangedListener listener) {
        this.listener = listener;
    }

    /** The digits entered so far. */
    public String getPassWord() {
        return password.toString();
    }

    /** Empties all boxes (and reports the empty text). */
    public void clearPassword() {
        // Nothing is reported when the field is already empty.
        if (password.length() > 0) {
            password.setLength(0);
            onChanged();
        }
    }

    private void appendDigit(char c) {
        // A seventh digit is dropped without any callback.
        if (password.length() >= PASSWORD_LENGTH) {
            return;
        }
        password.append(c);
        onChanged();
        // onTextChanged fires first, then onInputFinish. After a delete and a new sixth digit,
        // onInputFinish fires again.
        if (password.length() == PASSWORD_LENGTH && listener != null) {
            listener.onInputFinish(password.toString());
        }
    }

    private void deleteDigit() {
        if (password.length() > 0) {
            password.deleteCharAt(password.length() - 1);
            onChanged();
        }
    }

    private void onChanged() {
        invalidate();
        if (listener != null) {
            listener.onTextChanged(password.toString());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A width of 600 px with no padding gives 100 px boxes and asks for a 100 px height, so
        // each box is square unless the height spec forces otherwise. With no width limit, it asks
        // for 48dp per box.
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? dp(48) * PASSWORD_LENGTH : MeasureSpec.getSize(widthMeasureSpec);
        int boxHeight = (width - getPaddingLeft() - getPaddingRight()) / PASSWORD_LENGTH;
        int height = resolveSize(boxHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The outline is inset by half the stroke width so the stroke is not clipped at the view's
        // edges.
        float half = linePaint.getStrokeWidth() / 2f;
        rect.set(getPaddingLeft() + half, getPaddingTop() + half,
                getWidth() - getPaddingRight() - half, getHeight() - getPaddingBottom() - half);
        canvas.drawRoundRect(rect, dp(3), dp(3), linePaint);
        float box = rect.width() / PASSWORD_LENGTH;
        for (int i = 1; i < PASSWORD_LENGTH; i++) {
            float x = rect.left + box * i;
            canvas.drawLine(x, rect.top, x, rect.bottom, linePaint);
        }
        // With 100 px boxes on a 100 px tall outline, each dot has a 12.5 px radius. Dot i is
        // centred in box i.
        float radius = Math.min(box, rect.height()) / 8f;
        for (int i = 0; i < password.length(); i++) {
            canvas.drawCircle(rect.left + box * i + box / 2f, rect.centerY(), radius, dotPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Focus and the keyboard are requested on release. Returning true for every action makes
        // sure this view receives the UP event.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            requestFocus();
            showKeyboard();
        }
        return true;
    }

    private void showKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The payment dialog expects typing right away.
        post(new Runnable() {
            @Override
            public void run() {
                // Posting runs the request after attachment completes. The keyboard is asked for
                // only when focus is actually taken.
                if (requestFocus()) {
                    showKeyboard();
                }
            }
        });
    }

    @Override
    public boolean onCheckIsTextEditor() {
        return true;
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        // Numeric password input asks the keyboard for a digit pad. Extract UI is turned off so
        // the keyboard does not cover the view with a full-screen editor in landscape.
        outAttrs.inputType = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD;
        outAttrs.imeOptions = EditorInfo.IME_ACTION_DONE | EditorInfo.IME_FLAG_NO_EXTRACT_UI;
        return new BaseInputConnection(this, false) {
            @Override
            public boolean commitText(CharSequence text, int newCursorPosition) {
                // Text such as "12a3" appends 1, 2 and 3. Once six digits are held, appendDigit
                // ignores the rest.
                for (int i = 0; i < text.length(); i++) {
                    char c = text.charAt(i);
                    if (c >= '0' && c <= '9') {
                        appendDigit(c);
                    }
                }
                return true;
            }

            @Override
            public boolean deleteSurroundingText(int beforeLength, int afterLength) {
                // At least one digit is removed, even when the keyboard reports a beforeLength of
                // 0.
                for (int i = 0; i < Math.max(1, beforeLength); i++) {
                    deleteDigit();
                }
                return true;
            }
        };
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9) {
            // Key codes for 0 to 9 are consecutive, so KEYCODE_7 maps to '7'.
            appendDigit((char) ('0' + keyCode - KeyEvent.KEYCODE_0));
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            deleteDigit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public interface OnPasswordChangedListener {
        /** Called after every added or removed digit with the whole current text. */
        void onTextChanged(String psw);

        /** Called when the last box has been filled. */
        void onInputFinish(String psw);
    }
}
