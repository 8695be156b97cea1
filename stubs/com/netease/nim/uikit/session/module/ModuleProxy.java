// Stand-in for the NetEase UI kit's ModuleProxy: a small working replacement with only the members this app calls.
package com.netease.nim.uikit.session.module;

import com.netease.nimlib.sdk.msg.model.IMMessage;

/** What the chat panels ask of their screen. */
public interface ModuleProxy {
    /** Sends a message from the input panel or an action; true when it was sent. */
    boolean sendMessage(IMMessage msg);

    void onInputPanelExpand();

    void shouldCollapseInputPanel();

    boolean isLongClickEnabled();

    void onItemFooterClick(IMMessage message);
}
