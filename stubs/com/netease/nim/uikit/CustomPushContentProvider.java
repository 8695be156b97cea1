// Stand-in for the NetEase UI kit's CustomPushContentProvider: a small working replacement with only the members this app calls.
package com.netease.nim.uikit;

import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.Map;

/** Supplies the push text and payload of outgoing messages. */
public interface CustomPushContentProvider {
    String getPushContent(IMMessage message);

    Map<String, Object> getPushPayload(IMMessage message);
}
