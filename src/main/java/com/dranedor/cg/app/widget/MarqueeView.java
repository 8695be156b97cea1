/*
 * Builds one row per text, each a horizontal AutoLinearLayout holding a single-line, ellipsized
 * TextView, and lets the ViewFlipper cycle through the rows. init sets the flip interval and a
 * pair of translate animations, so the incoming row rises from one row-height below while the
 * outgoing row leaves upward. startWithList discards the old rows before adding new ones. Each
 * row's click handler reads the listener field only when tapped, so the listener may be set before
 * or after the list.
 */
package com.dranedor.cg.app.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.zhy.autolayout.AutoLinearLayout;

import java.util.List;

/**
 * One-line vertical news ticker: each text of the list is a row that scrolls up to the next every
 * 3 seconds (flipping is started and stopped with the ViewFlipper methods). A tap reports the
 * shown row's index and view to the {@link OnItemClickListener}.
 */
public class MarqueeView extends ViewFlipper {

    private static final int INTERVAL = 3000;
    private static final int ANIM_DURATION = 500;

    private OnItemClickListener onItemClickListener;

    public MarqueeView(Context context) {
        super(context);
        init();
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setFlipInterval(INTERVAL);
        // Y runs from 1f to 0 of the row's own height, so the new row enters from directly below.
        // The out animation runs from 0 to -1f. Both last ANIM_DURATION, 500 ms, well within the
        // 3000 ms interval.
        Animation in = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0);
        in.setDuration(ANIM_DURATION);
        Animation out = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1f);
        out.setDuration(ANIM_DURATION);
        setInAnimation(in);
        setOutAnimation(out);
    }

    /** Replaces the rows with the given texts and starts flipping when there is more than one. */
    public void startWithList(List<String> notices) {
        // Flipping is stopped before the rows are removed, so a new list of one text, or of none,
        // ends up standing still. A null or empty list leaves the view with no rows.
        stopFlipping();
        removeAllViews();
        if (notices == null) {
            return;
        }
        // position is the index in notices, so a tap on the third row reports 2.
        for (int i = 0; i < notices.size(); i++) {
            addView(createItem(notices.get(i), i));
        }
        if (notices.size() > 1) {
            startFlipping();
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    private View createItem(String text, final int position) {
        final AutoLinearLayout item = new AutoLinearLayout(getContext());
        item.setOrientation(LinearLayout.HORIZONTAL);
        item.setGravity(Gravity.CENTER_VERTICAL);
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setSingleLine(true);
        tv.setEllipsize(TextUtils.TruncateAt.END);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tv.setTextColor(Color.parseColor("#333333"));
        item.addView(tv, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        item.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position, item);
                }
            }
        });
        return item;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, AutoLinearLayout itemView);
    }
}
