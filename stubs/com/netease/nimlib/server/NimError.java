// Stand-in for the NetEase IM SDK's error results: a small working replacement with only the members this app calls.
package com.netease.nimlib.server;

/** Thrown inside a request to end it with onFailed(code). */
public class NimError extends RuntimeException {
    public final int code;

    public NimError(int code) {
        super("NIM error " + code);
        this.code = code;
    }
}
