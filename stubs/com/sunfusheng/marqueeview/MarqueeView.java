// Stand-in for sunfusheng's MarqueeView: a small working replacement with only the members this app calls.
package com.sunfusheng.marqueeview;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.ArrayList;
import java.util.List;

/**
 * One-line texts shown in turn, each sliding up out of view after {@link #INTERVAL} ms. A tap
 * reports the shown text's position and its TextView.
 */
public class MarqueeView extends ViewFlipper {
    public static final int INTERVAL = 3000;
    private static final int ANIM_MS = 500;

    /** Told which text was tapped. */
    public interface OnItemClickListener {
        void onItemClick(int position, TextView textView);
    }

    private final List<CharSequence> texts = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    private static final float TEXT_SIZE_SP = 14;
    private static final int TEXT_COLOR = Color.DKGRAY;

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(INTERVAL);
        Animation in = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        in.setDuration(ANIM_MS);
        Animation out = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1);
        out.setDuration(ANIM_MS);
        setInAnimation(in);
        setOutAnimation(out);
    }

    /**
     * Shows a long text cut into pieces that each fit one line of this view (the whole text if the
     * view has no width yet and never gets one).
     */
    public void startWithText(final String text) {
        if (TextUtils.isEmpty(text)) return;
        if (getWidth() > 0) {
            startWithList(split(text, getWidth() - getPaddingLeft() - getPaddingRight()));
        } else {
            post(new Runnable() {
                @Override
                public void run() {
                    int width = getWidth() - getPaddingLeft() - getPaddingRight();
                    List<CharSequence> parts = new ArrayList<>();
                    if (width > 0) {
                        parts.addAll(split(text, width));
                    } else {
                        parts.add(text);
                    }
                    startWithList(parts);
                }
            });
        }
    }

    /** Shows the texts in turn (flipping only if there is more than one). */
    public void startWithList(List<? extends CharSequence> list) {
        stopFlipping();
        removeAllViews();
        texts.clear();
        if (list == null) return;
        texts.addAll(list);
        for (int i = 0; i < texts.size(); i++) {
            addView(createTextView(i, texts.get(i)));
        }
        if (texts.size() > 1) startFlipping();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    private TextView createTextView(final int position, CharSequence text) {
        final TextView tv = new TextView(getContext());
        tv.setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
        tv.setSingleLine(true);
        tv.setEllipsize(TextUtils.TruncateAt.END);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE_SP);
        tv.setTextColor(TEXT_COLOR);
        tv.setText(text);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) onItemClickListener.onItemClick(position, tv);
            }
        });
        return tv;
    }

    private List<CharSequence> split(String text, int width) {
        TextView probe = new TextView(getContext());
        probe.setTextSize(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE_SP);
        List<CharSequence> parts = new ArrayList<>();
        String rest = text.replace('\n', ' ');
        while (!rest.isEmpty()) {
            int n = probe.getPaint().breakText(rest, true, width, null);
            if (n <= 0) n = 1;
            parts.add(rest.substring(0, n));
            rest = rest.substring(n);
        }
        return parts;
    }
}
