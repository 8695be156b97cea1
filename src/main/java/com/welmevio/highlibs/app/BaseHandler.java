/*
 * Handler that holds its target only weakly, so pending messages do not keep the target alive.
 * Each message is passed together with the target to the subclass's handleMessage, and it is
 * dropped once the target has been collected.
 */
package com.welmevio.highlibs.app;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * handler基类
 */
public abstract class BaseHandler<T> extends Handler {

    private static final String TAG = BaseHandler.class.getSimpleName();

    private WeakReference<T> mReference;

    public BaseHandler(T t) {
        mReference = new WeakReference<T>(t);
    }

    public BaseHandler(T t, Looper looper){
        super(looper);
        mReference = new WeakReference<T>(t);
    }

    protected abstract void handleMessage(T t, Message msg);

    /**
     * Final so that subclasses cannot skip the null checks on the target and the message.
     */
    @Override
    public final void handleMessage(Message msg) {
        T t = mReference.get();
        if (t != null && msg != null){
            handleMessage(t, msg);
        }
    }

    public static Message getMessage(){
        return Message.obtain();
    }

}
