// Stand-in for the NetEase UI kit's AitTextChangeListener: a small working replacement with only the members this app calls.
package com.netease.nim.uikit.ait;

/** Edits an @-mention helper asks the input box to make. */
public interface AitTextChangeListener {
    void onTextAdd(String content, int start, int length);

    void onTextDelete(int start, int length);
}
