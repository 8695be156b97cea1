package com.dranedor.cg.app.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * A main-looper Handler wrapper that does not let queued messages keep their owner alive: the
 * Handler that sits in the message queue only holds this wrapper weakly. Messages go to the
 * callback given to the constructor, or to {@link #handleMessage(Message)} when there is none or
 * it returns false. Keep a reference to the WeakHandler (a field) while messages are pending;
 * once it is collected, its pending messages are dropped. Posted runnables run as usual.
 */
public class WeakHandler {
    private final Handler.Callback callback;
    private final Handler handler;

    public WeakHandler() {
        this(null);
    }

    public WeakHandler(Handler.Callback callback) {
        this.callback = callback;
        this.handler = new InnerHandler(this);
    }

    /** Called for messages the callback did not handle. Does nothing by default. */
    public void handleMessage(Message msg) {
    }

    private void dispatch(Message msg) {
        if (callback != null && callback.handleMessage(msg)) {
            return;
        }
        handleMessage(msg);
    }

    public final boolean postDelayed(Runnable r, long delayMillis) {
        return handler.postDelayed(r, delayMillis);
    }

    public final Message obtainMessage() {
        return handler.obtainMessage();
    }

    public final boolean sendMessage(Message msg) {
        return handler.sendMessage(msg);
    }

    public final boolean sendEmptyMessage(int what) {
        return handler.sendEmptyMessage(what);
    }

    public final boolean sendEmptyMessageDelayed(int what, long delayMillis) {
        return handler.sendEmptyMessageDelayed(what, delayMillis);
    }

    public final void removeMessages(int what) {
        handler.removeMessages(what);
    }

    /** Removes pending runnables and messages whose obj is token; null removes all of them. */
    public final void removeCallbacksAndMessages(Object token) {
        handler.removeCallbacksAndMessages(token);
    }

    private static class InnerHandler extends Handler {
        private final WeakReference<WeakHandler> owner;

        InnerHandler(WeakHandler owner) {
            super(Looper.getMainLooper());
            this.owner = new WeakReference<>(owner);
        }

        @Override
        public void handleMessage(Message msg) {
            WeakHandler weakHandler = owner.get();
            if (weakHandler != null) {
                weakHandler.dispatch(msg);
            }
        }
    }
}
