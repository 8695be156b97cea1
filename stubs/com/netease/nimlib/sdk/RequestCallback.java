// Stand-in for the NetEase IM SDK's RequestCallback: a small working replacement with only the members this app calls.
package com.netease.nimlib.sdk;

/** Result of an asynchronous request, called on the main thread. */
public interface RequestCallback<T> {
    void onSuccess(T param);

    /** @param code a {@link ResponseCode} value */
    void onFailed(int code);

    void onException(Throwable exception);
}
