// Stand-in for the NetEase UI kit's OnlineStateChangeListener: a small working replacement with only the members this app calls.
package com.netease.nim.uikit;

import java.util.Set;

public interface OnlineStateChangeListener {
    void onlineStateChange(Set<String> accounts);
}
