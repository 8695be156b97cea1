// Stand-in for the NetEase IM SDK's MsgAttachment: a small working replacement with only the members this app calls.
package com.netease.nimlib.sdk.msg.attachment;

import java.io.Serializable;

/** Payload of a non-text message. toJson(true) is what travels to the receivers, who parse it back. */
public interface MsgAttachment extends Serializable {
    String toJson(boolean send);
}
