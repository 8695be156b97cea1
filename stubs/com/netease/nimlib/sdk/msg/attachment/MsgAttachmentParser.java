// Stand-in for the NetEase IM SDK's MsgAttachmentParser: a small working replacement with only the members this app calls.
package com.netease.nimlib.sdk.msg.attachment;

import java.io.Serializable;

/** Turns the JSON of a custom attachment back into an object; registered with MsgService.registerCustomAttachmentParser. */
public interface MsgAttachmentParser extends Serializable {
    MsgAttachment parse(String attach);
}
