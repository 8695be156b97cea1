// Stand-in for NoHttp's RequestMethod: a small working replacement with only the members this app calls.
package com.yanzhenjie.nohttp;

/**
 * HTTP request methods.
 */
public enum RequestMethod {
    GET, POST, PUT, DELETE, HEAD, PATCH, OPTIONS, TRACE;

    /**
     * Whether a request of this method may carry a body.
     */
    public boolean allowRequestBody() {
        return this == POST || this == PUT || this == DELETE || this == PATCH;
    }
}
