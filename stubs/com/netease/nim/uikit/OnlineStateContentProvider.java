// Stand-in for the NetEase UI kit's OnlineStateContentProvider: a small working replacement with only the members this app calls.
package com.netease.nim.uikit;

/** Texts describing a user's online state; online state is shown only when a provider is set. */
public interface OnlineStateContentProvider {
    String getSimpleDisplay(String account);

    String getDetailDisplay(String account);
}
