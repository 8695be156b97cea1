/*
 * Turns a finished RxRequestConfig into a NoHttp request, runs it synchronously on a background
 * executor and posts the answer back to the main thread. request() registers a BaseRxRequestModel
 * in the shared MESSAGE_SOURCE and shows the wait dialog on the main thread. It then hands the
 * blocking call to the single-thread queue executor or to the cached pool. deliver() removes the
 * model and dismisses the dialog, then calls onNext or onError unless the model was cancelled in
 * the meantime. cancel(sign) and cancelAll() work through MESSAGE_SOURCE, which sets the canceled
 * flag that both the worker and deliver check.
 */
package com.dranedor.cg.app.core.http;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.dranedor.cg.app.core.http.model.BaseRxRequestModel;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.rest.Response;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * 网络请求入口：RxNoHttpUtils.rxNoHttpRequest().post().url(..)....builder(Bean.class, listener).requestRxNoHttp()。
 * Requests run on background threads: queued requests (setQueue(true)) one after another on one
 * thread, the others side by side. The answer is parsed by JavaBeanRequest and the listener gets
 * onNext(bean) or onError(throwable) on the main thread.
 */
public class RxNoHttpUtils {
    private static final String TAG = "RxNoHttp";

    private static final RxMessageSource MESSAGE_SOURCE = new RxMessageSource();
    /**
     * One thread, so queued requests run strictly in submission order. A slow queued request
     * delays every later queued one but none of the parallel ones.
     */
    private static final ExecutorService QUEUE_EXECUTOR = Executors.newSingleThreadExecutor(threads("RxNoHttp-queue"));
    /**
     * The cached pool starts a thread for each concurrent request and reuses idle ones. All
     * threads are daemon threads, so they do not keep the process alive.
     */
    private static final ExecutorService PARALLEL_EXECUTOR = Executors.newCachedThreadPool(threads("RxNoHttp-request"));

    private static ThreadFactory threads(final String name) {
        return new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, name);
                t.setDaemon(true);
                return t;
            }
        };
    }

    /**
     * 开始配置一个请求
     */
    public static RxRequestConfig.ConfigBuilder rxNoHttpRequest() {
        return new RxRequestConfig.ConfigBuilder();
    }

    /**
     * 取消带有此标记的请求：不再回调，等待框关闭
     */
    public static void cancel(Object sign) {
        MESSAGE_SOURCE.cancel(sign);
    }

    /**
     * 取消所有进行中的请求
     */
    public static void cancelAll() {
        MESSAGE_SOURCE.cancelAll();
    }

    /**
     * Reached from RxRequestConfig.requestRxNoHttp on the caller's thread. The url is the only
     * field checked, and a missing url fails here before anything is registered.
     */
    static <T> void request(RxRequestConfig<T> config) {
        if (config.url == null) {
            throw new IllegalArgumentException("url is not set");
        }
        final JavaBeanRequest<T> request = new JavaBeanRequest<>(config.url, config.method, config.clazz);
        for (Map.Entry<String, String> header : config.headers.entrySet()) {
            request.addHeader(header.getKey(), header.getValue());
        }
        for (Object[] parameter : config.parameters) {
            // ConfigBuilder.addParameter stored each parameter as a two-element array {key,
            // value}. The cast assumes index 0 holds the String key.
            request.add((String) parameter[0], parameter[1]);
        }
        // The entity body is applied last, after the headers and parameters have been added to the
        // same request.
        if (config.entity != null) {
            config.entity.applyTo(request);
        }
        request.setCancelSign(config.sign);

        final BaseRxRequestModel<T> model = new BaseRxRequestModel<>(request, config.listener,
                config.dialogGetListener, config.sign, config.queue);
        // The model is registered before the dialog is shown and before the work is queued, so a
        // cancel(sign) issued right after this call already finds it.
        MESSAGE_SOURCE.add(model, config.sign);
        runOnMain(new Runnable() {
            @Override
            public void run() {
                model.showDialog();
            }
        });

        (config.queue ? QUEUE_EXECUTOR : PARALLEL_EXECUTOR).execute(new Runnable() {
            @Override
            public void run() {
                // A request cancelled while waiting in the queue is skipped without any network
                // call. model.cancel has already dismissed its dialog, and no callback fires.
                if (model.isCanceled()) {
                    return;
                }
                // Blocks this worker thread until NoHttp returns. On the queue executor, this
                // blocking is what makes queued requests run one after another.
                final Response<T> response = NoHttp.startRequestSync(request);
                runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        deliver(model, response);
                    }
                });
            }
        });
    }

    private static <T> void deliver(BaseRxRequestModel<T> model, Response<T> response) {
        // Removal and dismissal run even for cancelled models, so a cancel that raced the network
        // call still leaves the list without the model and the dialog closed.
        MESSAGE_SOURCE.remove(model);
        model.dismissDialog();
        if (model.isCanceled()) {
            return;
        }
        OnIsRequestListener<T> listener = model.getListener();
        // A succeeded response whose parsed bean is null also goes to onError. When NoHttp gave no
        // exception, the error is an IOException naming the URL.
        if (!response.isSucceed() || response.get() == null) {
            Throwable error = response.getException() != null ? response.getException()
                    : new IOException("empty answer from " + model.getRequest().url());
            Log.e(TAG, "request failed: " + model.getRequest().url(), error);
            listener.onError(error);
            return;
        }
        try {
            listener.onNext(response.get());
        } catch (RuntimeException e) {
            // As with an Rx subscriber, a failure inside onNext is reported to onError.
            Log.e(TAG, "onNext failed for " + model.getRequest().url(), e);
            listener.onError(e);
        }
    }

    private static void runOnMain(Runnable runnable) {
        // On the main thread the runnable runs inline, so it keeps its order with the caller.
        // Otherwise a new Handler on the main looper posts it.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }
}
