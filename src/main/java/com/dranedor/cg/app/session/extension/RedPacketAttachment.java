/*
 * Holds the three red-packet fields and maps them to and from the "data" object under the keys
 * below. The superclass wraps them with the RedPacket type, which CustomAttachParser uses to
 * choose this class again. MsgViewHolderRedPacket shows the greeting and title and uses the id to
 * open the packet.
 */
package com.dranedor.cg.app.session.extension;

import com.alibaba.fastjson.JSONObject;

/**
 * 红包消息附件: the packet id the server gave it, its greeting and its title ("现金红包" / "积分红包").
 */
public class RedPacketAttachment extends CustomAttachment {

    private static final String KEY_CONTENT = "content";
    private static final String KEY_ID = "redPacketId";
    private static final String KEY_TITLE = "title";

    private String content;
    private String redPacketId;
    private String title;

    public RedPacketAttachment() {
        super(CustomAttachmentType.RedPacket);
    }

    @Override
    protected void parseData(JSONObject data) {
        // Each missing key leaves its field null, and the bubble then shows no text for it.
        content = data.getString(KEY_CONTENT);
        redPacketId = data.getString(KEY_ID);
        title = data.getString(KEY_TITLE);
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put(KEY_CONTENT, content);
        data.put(KEY_ID, redPacketId);
        data.put(KEY_TITLE, title);
        return data;
    }

    public String getRpContent() {
        return content;
    }

    public void setRpContent(String content) {
        this.content = content;
    }

    /**
     * This id is what MsgViewHolderRedPacket hands to NIMRedPacketClient.startOpenRpDialog.
     */
    public String getRpId() {
        return redPacketId;
    }

    public void setRpId(String redPacketId) {
        this.redPacketId = redPacketId;
    }

    public String getRpTitle() {
        return title;
    }

    public void setRpTitle(String title) {
        this.title = title;
    }
}
