package com.dranedor.cg.app.circle.widgets;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dranedor.cg.app.R;

/**
 * Post text that folds to {@link #MAX_LINES} lines. When the text is longer, a "全文" link below it
 * unfolds the text (and turns into "收起", which folds it again); each toggle is reported to the
 * {@link ExpandStatusListener}. Web links set as URLSpans stay clickable.
 */
public class ExpandTextView extends LinearLayout {

    /** Lines shown while folded. */
    public static final int MAX_LINES = 6;

    private TextView contentText;
    private TextView textPlus;
    private boolean isExpand;
    private ExpandStatusListener expandStatusListener;

    public ExpandTextView(Context context) {
        super(context);
        init(context);
    }

    public ExpandTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        contentText = new TextView(context);
        contentText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        contentText.setTextColor(Color.parseColor("#333333"));
        contentText.setLineSpacing(dp(2), 1f);
        contentText.setMovementMethod(LinkMovementMethod.getInstance());
        addView(contentText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        textPlus = new TextView(context);
        textPlus.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        textPlus.setTextColor(ContextCompat.getColor(context, R.color.praise_item_default));
        textPlus.setPadding(0, dp(4), dp(16), dp(4));
        textPlus.setText("全文");
        textPlus.setVisibility(GONE);
        textPlus.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setExpand(!isExpand);
                if (expandStatusListener != null) {
                    expandStatusListener.statusChange(isExpand);
                }
            }
        });
        addView(textPlus, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        contentText.addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if (right - left != oldRight - oldLeft) {
                    post(updateToggle);
                }
            }
        });
        applyExpand();
    }

    public void setText(CharSequence content) {
        contentText.setText(content);
        applyExpand();
        post(updateToggle);
    }

    public CharSequence getText() {
        return contentText.getText();
    }

    /** Sets the folded/unfolded state without notifying the listener. */
    public void setExpand(boolean isExpand) {
        this.isExpand = isExpand;
        applyExpand();
    }

    public boolean isExpand() {
        return isExpand;
    }

    public void setExpandStatusListener(ExpandStatusListener listener) {
        this.expandStatusListener = listener;
    }

    private void applyExpand() {
        contentText.setMaxLines(isExpand ? Integer.MAX_VALUE : MAX_LINES);
        textPlus.setText(isExpand ? "收起" : "全文");
    }

    /** Shows the toggle only when the full text needs more than MAX_LINES lines at the current width. */
    private final Runnable updateToggle = new Runnable() {
        @Override
        public void run() {
            int width = contentText.getWidth() - contentText.getPaddingLeft() - contentText.getPaddingRight();
            if (width <= 0) {
                return;
            }
            StaticLayout layout = new StaticLayout(contentText.getText(), contentText.getPaint(), width,
                    Layout.Alignment.ALIGN_NORMAL, contentText.getLineSpacingMultiplier(),
                    contentText.getLineSpacingExtra(), contentText.getIncludeFontPadding());
            int visibility = layout.getLineCount() > MAX_LINES ? VISIBLE : GONE;
            if (textPlus.getVisibility() != visibility) {
                textPlus.setVisibility(visibility);
            }
        }
    };

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    public interface ExpandStatusListener {
        void statusChange(boolean isExpand);
    }
}
