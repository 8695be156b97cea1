// Stand-in for the NetEase IM SDK's InvocationFuture: a small working replacement with only the members this app calls.
package com.netease.nimlib.sdk;

/** A pending request; its callback runs on the main thread once the request is done. */
public interface InvocationFuture<T> {
    void setCallback(RequestCallback<T> callback);
}
