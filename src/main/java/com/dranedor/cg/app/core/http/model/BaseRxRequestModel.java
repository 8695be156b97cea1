package com.dranedor.cg.app.core.http.model;

import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.dranedor.cg.app.core.http.DialogGetListener;
import com.dranedor.cg.app.core.http.OnIsRequestListener;
import com.yanzhenjie.nohttp.rest.RestRequest;

/**
 * 一个Rx请求的消息：请求对象、回调、等待框和取消标记。
 * One request in flight: what RxMessageSource keeps until the answer is delivered or the request
 * is cancelled.
 */
public class BaseRxRequestModel<T> {
    private final RestRequest<T> request;
    private final OnIsRequestListener<T> listener;
    private final DialogGetListener dialogGetListener;
    private final boolean queue;
    private Object requestKey;
    private Dialog dialog;
    private volatile boolean canceled;

    public BaseRxRequestModel(RestRequest<T> request, OnIsRequestListener<T> listener,
                              DialogGetListener dialogGetListener, Object requestKey, boolean queue) {
        this.request = request;
        this.listener = listener;
        this.dialogGetListener = dialogGetListener;
        this.requestKey = requestKey;
        this.queue = queue;
    }

    public RestRequest<T> getRequest() {
        return request;
    }

    public OnIsRequestListener<T> getListener() {
        return listener;
    }

    public DialogGetListener getDialogGetListener() {
        return dialogGetListener;
    }

    public boolean isQueue() {
        return queue;
    }

    public Object getRequestKey() {
        return requestKey;
    }

    public void setRequestKey(Object requestKey) {
        this.requestKey = requestKey;
    }

    /**
     * Asks the DialogGetListener for its dialog and shows it. Must run on the main thread.
     */
    public void showDialog() {
        if (dialogGetListener == null || canceled) {
            return;
        }
        try {
            dialog = dialogGetListener.getDialog();
            if (dialog != null) {
                dialog.show();
            }
        } catch (RuntimeException e) {
            // The screen may already be gone; the request goes on without its dialog.
            Log.w("RxNoHttp", "wait dialog not shown", e);
        }
    }

    /**
     * Dismisses the dialog if it is showing. Must run on the main thread.
     */
    public void dismissDialog() {
        Dialog d = dialog;
        dialog = null;
        if (d != null) {
            try {
                if (d.isShowing()) {
                    d.dismiss();
                }
            } catch (RuntimeException e) {
                Log.w("RxNoHttp", "wait dialog not dismissed", e);
            }
        }
    }

    /**
     * Stops the request: its answer is no longer delivered and its dialog is dismissed.
     */
    public void cancel() {
        canceled = true;
        request.cancel();
        if (Looper.myLooper() == Looper.getMainLooper()) {
            dismissDialog();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    dismissDialog();
                }
            });
        }
    }

    public boolean isCanceled() {
        return canceled;
    }
}
