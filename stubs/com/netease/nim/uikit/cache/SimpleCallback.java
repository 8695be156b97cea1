// Stand-in for the NetEase UI kit's SimpleCallback: a small working replacement with only the members this app calls.
package com.netease.nim.uikit.cache;

public interface SimpleCallback<T> {
    void onResult(boolean success, T result);
}
