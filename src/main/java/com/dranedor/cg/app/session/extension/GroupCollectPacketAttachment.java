/*
 * Moves the group-collection fields between Java fields and the "data" object of a custom message.
 * parseData reads the four keys and packData writes them back under the same names, so a
 * parse-then-pack round trip keeps every value. The type handed to the superclass is the number
 * CustomAttachParser switches on to rebuild this class.
 */
package com.dranedor.cg.app.session.extension;

import com.alibaba.fastjson.JSONObject;

/**
 * 群收款消息附件: the collection's id, its note, its title ("群收款") and the amount each payer owes.
 */
public class GroupCollectPacketAttachment extends CustomAttachment {

    private static final String KEY_CONTENT = "content";
    /**
     * The collection's id travels under "redPacketId", the same key name RedPacketAttachment uses.
     */
    private static final String KEY_ID = "redPacketId";
    private static final String KEY_TITLE = "title";
    private static final String KEY_VALUE = "transfer_value";

    private String content;
    private String redPacketId;
    private String title;
    private String transfer_value;

    public GroupCollectPacketAttachment() {
        super(CustomAttachmentType.GroupCollectPacket);
    }

    @Override
    protected void parseData(JSONObject data) {
        // data is never null here, because fromJson swaps in an empty object; a missing key reads
        // as null.
        content = data.getString(KEY_CONTENT);
        redPacketId = data.getString(KEY_ID);
        title = data.getString(KEY_TITLE);
        transfer_value = data.getString(KEY_VALUE);
    }

    @Override
    protected JSONObject packData() {
        // A null field is left out of the JSON text, since fastjson omits null values by default.
        JSONObject data = new JSONObject();
        data.put(KEY_CONTENT, content);
        data.put(KEY_ID, redPacketId);
        data.put(KEY_TITLE, title);
        data.put(KEY_VALUE, transfer_value);
        return data;
    }

    public String getRpContent() {
        return content;
    }

    public void setRpContent(String content) {
        this.content = content;
    }

    public String getRpId() {
        return redPacketId;
    }

    public void setRpId(String id) {
        this.redPacketId = id;
    }

    public String getRpTitle() {
        return title;
    }

    public void setRpTitle(String title) {
        this.title = title;
    }

    /**
     * The amount stays a string exactly as sent; nothing here parses it as a number.
     */
    public String getTransfer_value() {
        return transfer_value;
    }

    public void setTransfer_value(String transfer_value) {
        this.transfer_value = transfer_value;
    }
}
