// Stand-in for the NetEase IM SDK's ChatRoomMessageBuilder: a small working replacement with only the members this app calls.
package com.netease.nimlib.sdk.chatroom;

import com.netease.nimlib.server.ChatRoomMessageImpl;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;

import java.io.File;

public class ChatRoomMessageBuilder {

    public static ChatRoomMessage createChatRoomTextMessage(String roomId, String text) {
        ChatRoomMessageImpl m = ChatRoomMessageImpl.outgoing(roomId, MsgTypeEnum.text);
        m.setContent(text);
        return m;
    }

    public static ChatRoomMessage createChatRoomCustomMessage(String roomId, MsgAttachment attachment) {
        ChatRoomMessageImpl m = ChatRoomMessageImpl.outgoing(roomId, MsgTypeEnum.custom);
        m.setAttachment(attachment);
        return m;
    }

    public static ChatRoomMessage createChatRoomImageMessage(String roomId, File file, String displayName) {
        ChatRoomMessageImpl m = ChatRoomMessageImpl.outgoing(roomId, MsgTypeEnum.image);
        ImageAttachment a = new ImageAttachment();
        a.setPath(file.getAbsolutePath());
        a.setDisplayName(displayName);
        m.setAttachment(a);
        m.setContent("[图片]");
        return m;
    }

    public static ChatRoomMessage createTipMessage(String roomId) {
        return ChatRoomMessageImpl.outgoing(roomId, MsgTypeEnum.tip);
    }
}
