package com.dranedor.cg.app.weight;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * TextView that counts down a number of seconds. While counting it shows
 * prefix + remaining time + suffix (set with {@link #setCountDownText(String, String)}), the time
 * being "HH:mm:ss" when {@link #setShowFormatTime(boolean)} is on and plain seconds otherwise. At
 * zero it shows the normal text. Setters return this so they can be chained.
 */
public class CountDownTextView extends AppCompatTextView {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private CharSequence normalText = "";
    private String prefix = "";
    private String suffix = "";
    private boolean closeKeepCountDown;
    private boolean countDownClickable;
    private boolean showFormatTime;
    /** Uptime (SystemClock.uptimeMillis) at which the countdown reaches zero; 0 when idle. */
    private long endUptime;
    /** Clickable state from before the countdown, restored when it ends. */
    private boolean clickableBefore;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            long left = endUptime - SystemClock.uptimeMillis();
            if (left <= 0) {
                finish();
            } else {
                long seconds = (left + 999) / 1000;
                setText(prefix + formatTime(seconds) + suffix);
                handler.postDelayed(this, left - (seconds - 1) * 1000);
            }
        }
    };

    public CountDownTextView(Context context) {
        super(context);
    }

    public CountDownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Text shown once the countdown ends (or when it is started with 0). */
    public CountDownTextView setNormalText(CharSequence text) {
        normalText = text == null ? "" : text;
        return this;
    }

    /** Texts shown before and after the remaining time while counting. */
    public CountDownTextView setCountDownText(String prefix, String suffix) {
        this.prefix = prefix == null ? "" : prefix;
        this.suffix = suffix == null ? "" : suffix;
        return this;
    }

    /**
     * true keeps the countdown going while the view is detached from the window (it resumes on
     * re-attach); false ends it for good when the view leaves the window (its page is closed).
     */
    public CountDownTextView setCloseKeepCountDown(boolean keep) {
        closeKeepCountDown = keep;
        return this;
    }

    /** Whether the view can be clicked while the countdown runs. */
    public CountDownTextView setCountDownClickable(boolean clickable) {
        countDownClickable = clickable;
        if (endUptime != 0) {
            setClickable(clickable);
        }
        return this;
    }

    /** true shows the remaining time as "HH:mm:ss", false as a number of seconds. */
    public CountDownTextView setShowFormatTime(boolean format) {
        showFormatTime = format;
        return this;
    }

    /** Starts counting down from seconds; 0 or less shows the normal text at once. */
    public void startCountDown(long seconds) {
        handler.removeCallbacks(tick);
        if (seconds <= 0) {
            finish();
            return;
        }
        if (endUptime == 0) {
            clickableBefore = isClickable();
        }
        endUptime = SystemClock.uptimeMillis() + seconds * 1000;
        setClickable(countDownClickable);
        tick.run();
    }

    private void finish() {
        handler.removeCallbacks(tick);
        if (endUptime != 0) {
            setClickable(clickableBefore);
        }
        endUptime = 0;
        setText(normalText);
    }

    private String formatTime(long seconds) {
        if (!showFormatTime) {
            return String.valueOf(seconds);
        }
        long h = seconds / 3600;
        long m = seconds % 3600 / 60;
        long s = seconds % 60;
        return twoDigits(h) + ":" + twoDigits(m) + ":" + twoDigits(s);
    }

    private static String twoDigits(long value) {
        return value < 10 ? "0" + value : String.valueOf(value);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (endUptime != 0) {
            handler.removeCallbacks(tick);
            tick.run();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(tick);
        if (!closeKeepCountDown) {
            finish();
        }
        super.onDetachedFromWindow();
    }
}
