package com.dranedor.cg.app.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * "HH:MM:SS" countdown for a rush-buy slot. {@link #setTime(String, String, String)} sets the
 * remaining time (hours may exceed 23), {@link #start()} counts it down once a second until it
 * reaches 00:00:00, and {@link #countDown()} takes off one second by hand.
 */
public class RushBuyCountDownTimerView extends LinearLayout {

    private final TextView hourView;
    private final TextView minuteView;
    private final TextView secondView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /** Remaining time in seconds, never negative. */
    private long remaining;
    private boolean running;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            countDown();
            if (remaining > 0) {
                handler.postDelayed(this, 1000);
            } else {
                running = false;
            }
        }
    };

    public RushBuyCountDownTimerView(Context context) {
        this(context, null);
    }

    public RushBuyCountDownTimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        hourView = box();
        minuteView = box();
        secondView = box();
        addView(hourView);
        addView(colon());
        addView(minuteView);
        addView(colon());
        addView(secondView);
        show();
    }

    /**
     * Sets the remaining time and shows it; a running countdown keeps going from the new value.
     * Text that is not a number counts as 0, and a negative total shows 00:00:00.
     */
    public void setTime(String hour, String minute, String second) {
        remaining = Math.max(0, parse(hour) * 3600 + parse(minute) * 60 + parse(second));
        show();
        if (remaining == 0) {
            stop();
        }
    }

    /** Starts (or restarts) counting down one second at a time. */
    public void start() {
        handler.removeCallbacks(tick);
        if (remaining > 0) {
            running = true;
            handler.postDelayed(tick, 1000);
        } else {
            running = false;
        }
    }

    /** Stops counting; the shown time stays. */
    private void stop() {
        running = false;
        handler.removeCallbacks(tick);
    }

    /** Takes one second off the remaining time (not below zero) and shows it. */
    public void countDown() {
        if (remaining > 0) {
            remaining--;
        }
        show();
    }

    private void show() {
        hourView.setText(twoDigits(remaining / 3600));
        minuteView.setText(twoDigits(remaining % 3600 / 60));
        secondView.setText(twoDigits(remaining % 60));
    }

    private static String twoDigits(long value) {
        return value < 10 ? "0" + value : String.valueOf(value);
    }

    private static long parse(String text) {
        try {
            return Long.parseLong(text.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    private TextView box() {
        TextView box = new TextView(getContext());
        box.setTextColor(Color.WHITE);
        box.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        box.setGravity(Gravity.CENTER);
        box.setPadding(dp(3), dp(1), dp(3), dp(1));
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#333333"));
        background.setCornerRadius(dp(2));
        box.setBackground(background);
        return box;
    }

    private TextView colon() {
        TextView colon = new TextView(getContext());
        colon.setText(":");
        colon.setTextColor(Color.parseColor("#333333"));
        colon.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        colon.setPadding(dp(2), 0, dp(2), 0);
        return colon;
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (running) {
            handler.removeCallbacks(tick);
            handler.postDelayed(tick, 1000);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(tick);
        super.onDetachedFromWindow();
    }
}
