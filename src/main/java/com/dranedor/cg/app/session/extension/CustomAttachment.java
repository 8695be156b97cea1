package com.dranedor.cg.app.session.extension;

import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

/**
 * Base of the app's custom message attachments. On the wire an attachment is
 * {"type":N,"data":{...}}: N is one of {@link CustomAttachmentType}, data is what the subclass packs.
 * {@link CustomAttachParser} reads it back by type.
 */
public abstract class CustomAttachment implements MsgAttachment {

    protected int type;

    protected CustomAttachment(int type) {
        this.type = type;
    }

    /** Fills the fields from the "data" object; a missing object counts as empty. */
    public void fromJson(JSONObject data) {
        parseData(data == null ? new JSONObject() : data);
    }

    @Override
    public String toJson(boolean send) {
        return CustomAttachParser.packData(type, packData());
    }

    public int getType() {
        return type;
    }

    /** Reads this attachment's fields from the "data" object (never null). */
    protected abstract void parseData(JSONObject data);

    /** This attachment's fields as the "data" object; null when it has none. */
    protected abstract JSONObject packData();
}
