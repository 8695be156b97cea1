// Stand-in for the NetEase IM SDK's AbortableFuture: a small working replacement with only the members this app calls.
package com.netease.nimlib.sdk;

/** A pending request that can be abandoned: after abort() its callback is not called. */
public interface AbortableFuture<T> extends InvocationFuture<T> {
    /** @return true when the request was still pending */
    boolean abort();
}
