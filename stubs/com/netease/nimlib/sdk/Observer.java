// Stand-in for the NetEase IM SDK's Observer: a small working replacement with only the members this app calls.
package com.netease.nimlib.sdk;

import java.io.Serializable;

/** Receives one kind of event; the SDK calls it on the main thread. */
public interface Observer<T> extends Serializable {
    void onEvent(T t);
}
