// Stand-in for NoHttp's rest.Response: a small working replacement with only the members this app calls.
package com.yanzhenjie.nohttp.rest;

import com.yanzhenjie.nohttp.Headers;

/**
 * Outcome of one request: the parsed result, or the exception that stopped it.
 */
public interface Response<T> {
    RestRequest<T> request();

    /** HTTP status code, or 0 when no answer arrived. */
    int responseCode();

    /** True when the request finished and its body was parsed. */
    boolean isSucceed();

    Headers getHeaders();

    /** The parsed result, or null on failure. */
    T get();

    Exception getException();

    long getNetworkMillis();
}
