package com.dranedor.cg.app.session.extension;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;

/**
 * Turns the JSON of a custom message ({"type":N,"data":{...}}) back into the app's attachment of
 * that type. Registered with MsgService.registerCustomAttachmentParser.
 */
public class CustomAttachParser implements MsgAttachmentParser {

    private static final String KEY_TYPE = "type";
    private static final String KEY_DATA = "data";

    /**
     * Returns null for text that is not such JSON, or for a type the app has no attachment for.
     */
    @Override
    public MsgAttachment parse(String json) {
        JSONObject object;
        try {
            object = JSON.parseObject(json);
        } catch (Exception e) {
            return null;
        }
        if (object == null || !object.containsKey(KEY_TYPE)) {
            return null;
        }
        int type = object.getIntValue(KEY_TYPE);
        JSONObject data = object.getJSONObject(KEY_DATA);
        if (data == null) {
            data = new JSONObject();
        }
        CustomAttachment attachment;
        switch (type) {
            case CustomAttachmentType.SnapChat:
                return new SnapChatAttachment(data);
            case CustomAttachmentType.RedPacket:
                attachment = new RedPacketAttachment();
                break;
            case CustomAttachmentType.TransferPacket:
                attachment = new TransferPacketAttachment();
                break;
            case CustomAttachmentType.GroupCollectPacket:
                attachment = new GroupCollectPacketAttachment();
                break;
            case CustomAttachmentType.gift:
                attachment = new GiftAttachment();
                break;
            case CustomAttachmentType.like:
                attachment = new LikeAttachment();
                break;
            default:
                return null;
        }
        attachment.fromJson(data);
        return attachment;
    }

    /** The wire form of an attachment: {"type":type,"data":data} ("data" left out when null). */
    public static String packData(int type, JSONObject data) {
        JSONObject object = new JSONObject();
        object.put(KEY_TYPE, type);
        if (data != null) {
            object.put(KEY_DATA, data);
        }
        return object.toJSONString();
    }
}
