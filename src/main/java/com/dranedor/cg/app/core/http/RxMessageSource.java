/*
 * Keeps the requests in flight for RxNoHttpUtils, which adds each model with its sign when a
 * request starts and removes it when the answer is delivered. Every access to the list holds this
 * object's lock. cancel and cancelAll only collect and remove the matching models while holding
 * the lock, and they call each model's cancel after releasing it, so a model's cancel code never
 * runs under the lock. A cancelled model has already left the list, so the later remove from
 * delivery finds nothing and returns false.
 */
package com.dranedor.cg.app.core.http;

import android.support.annotation.NonNull;

import com.dranedor.cg.app.core.http.model.BaseRxRequestModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 请求消息源：保存所有进行中的请求，按请求标记取消。
 * Thread-safe list of the requests in flight; a request leaves it when its answer is delivered or
 * it is cancelled.
 */
public class RxMessageSource implements OnRxMessageSetListener<BaseRxRequestModel>,
        OnRxMessageGetListener<BaseRxRequestModel> {

    /**
     * Guarded by this object's monitor. Entries are matched by the key stored on each model, and a
     * model added twice appears twice.
     */
    private final List<BaseRxRequestModel> messages = new ArrayList<>();

    @Override
    public synchronized RxMessageSource add(@NonNull BaseRxRequestModel messageSource) {
        messages.add(messageSource);
        return this;
    }

    @Override
    public synchronized RxMessageSource add(@NonNull BaseRxRequestModel messageSource, Object requestKey) {
        // The key is written onto the model itself, so cancel(key) compares against the model and
        // needs no separate map. A null key leaves the model reachable only through cancelAll.
        messageSource.setRequestKey(requestKey);
        messages.add(messageSource);
        return this;
    }

    /**
     * Cancels every request added with this key. A null key cancels nothing.
     */
    @Override
    public RxMessageSource cancel(Object requestKey) {
        if (requestKey == null) {
            return this;
        }
        // Matches are collected first and cancelled after the synchronized block, so model.cancel,
        // which cancels the request and dismisses its dialog, runs without holding the list lock.
        List<BaseRxRequestModel> canceled = new ArrayList<>();
        synchronized (this) {
            Iterator<BaseRxRequestModel> it = messages.iterator();
            while (it.hasNext()) {
                BaseRxRequestModel m = it.next();
                // The match uses equals, not identity: two equal key objects, for example two
                // equal strings, cancel each other's requests.
                if (requestKey.equals(m.getRequestKey())) {
                    it.remove();
                    canceled.add(m);
                }
            }
        }
        for (BaseRxRequestModel m : canceled) {
            m.cancel();
        }
        return this;
    }

    @Override
    public RxMessageSource cancel(Object[] requestKey) {
        if (requestKey != null) {
            for (Object key : requestKey) {
                cancel(key);
            }
        }
        return this;
    }

    @Override
    public RxMessageSource cancelAll() {
        List<BaseRxRequestModel> canceled;
        synchronized (this) {
            // Copying and clearing under the lock empties the list in one step. Requests added
            // after this point are not cancelled.
            canceled = new ArrayList<>(messages);
            messages.clear();
        }
        for (BaseRxRequestModel m : canceled) {
            m.cancel();
        }
        return this;
    }

    @Override
    public synchronized BaseRxRequestModel get(int position) {
        return messages.get(position);
    }

    @Override
    public synchronized void delete(int position) {
        // Works by index, like get: an index outside 0..size-1 throws IndexOutOfBoundsException
        // from the list.
        messages.remove(position);
    }

    /**
     * Removes this request from the list, if it is still there.
     */
    public synchronized boolean remove(BaseRxRequestModel message) {
        return messages.remove(message);
    }

    /**
     * @return a copy of the requests in flight
     */
    @Override
    public synchronized List<BaseRxRequestModel> getList() {
        // Returns a copy, so callers can iterate it without holding the lock while other threads
        // add or cancel.
        return new ArrayList<>(messages);
    }

    @Override
    public synchronized int size() {
        return messages.size();
    }
}
