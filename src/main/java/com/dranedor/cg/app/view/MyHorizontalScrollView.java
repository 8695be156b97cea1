package com.dranedor.cg.app.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

/**
 * HorizontalScrollView that reports scroll changes and, once the finger is lifted and the fling
 * has come to rest, the final horizontal offset. Stop detection polls on the handler given with
 * {@link #setHandler(Handler)}; the owner may clear that handler's messages when it goes away.
 */
public class MyHorizontalScrollView extends HorizontalScrollView {

    /** Poll interval for detecting that a fling has stopped, in ms. */
    private static final long CHECK_DELAY = 50;

    private Handler handler;
    private ScrollViewListener listener;
    private int lastScrollX = -1;

    private final Runnable stopCheck = new Runnable() {
        @Override
        public void run() {
            int x = getScrollX();
            if (x == lastScrollX) {
                lastScrollX = -1;
                if (listener != null) {
                    listener.onScrollStopped(x);
                }
            } else {
                lastScrollX = x;
                if (handler != null) {
                    handler.postDelayed(this, CHECK_DELAY);
                }
            }
        }
    };

    public MyHorizontalScrollView(Context context) {
        super(context);
    }

    public MyHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void setListener(ScrollViewListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN && handler != null) {
            handler.removeCallbacks(stopCheck);
        } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && handler != null) {
            lastScrollX = getScrollX();
            handler.removeCallbacks(stopCheck);
            handler.postDelayed(stopCheck, CHECK_DELAY);
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (listener != null) {
            listener.onScrollChanged(l, t, oldl, oldt);
        }
    }

    public interface ScrollViewListener {
        void onScrollChanged(int l, int t, int oldl, int oldt);

        /** @param scrollDistance horizontal scroll offset, in pixels, where scrolling came to rest */
        void onScrollStopped(int scrollDistance);
    }
}
