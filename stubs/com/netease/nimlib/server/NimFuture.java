// Stand-in for the NetEase IM SDK's request futures: a small working replacement with only the members this app calls.
package com.netease.nimlib.server;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.ResponseCode;

/** A request's outcome, delivered to its callback on the main thread. */
public class NimFuture<T> implements AbortableFuture<T> {
    private RequestCallback<T> callback;
    private boolean done;
    private boolean aborted;
    private int code;
    private T result;
    private Throwable exception;

    @Override
    public synchronized void setCallback(RequestCallback<T> callback) {
        this.callback = callback;
        if (done) {
            NimServer.get().post(new Runnable() {
                @Override
                public void run() {
                    deliver();
                }
            });
        }
    }

    @Override
    public synchronized boolean abort() {
        if (done) {
            return false;
        }
        // In this stub abort only drops the callback: the queued request still runs and its
        // changes stay, while the SDK's abort stops the operation itself.
        aborted = true;
        return true;
    }

    public synchronized boolean isAborted() {
        return aborted;
    }

    /** Called on the main thread. */
    void complete(int code, T result, Throwable exception) {
        synchronized (this) {
            if (done) {
                return;
            }
            this.done = true;
            this.code = code;
            this.result = result;
            this.exception = exception;
        }
        deliver();
    }

    private void deliver() {
        RequestCallback<T> cb;
        synchronized (this) {
            cb = aborted ? null : callback;
            callback = null;
        }
        if (cb == null) {
            return;
        }
        if (exception != null) {
            cb.onException(exception);
        } else if (code == ResponseCode.RES_SUCCESS) {
            cb.onSuccess(result);
        } else {
            cb.onFailed(code);
        }
    }
}
