// Stand-in for the NetEase IM SDK's chat room message object: a small working replacement with only the members this app calls.
package com.netease.nimlib.server;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessageExtension;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

public class ChatRoomMessageImpl extends IMMessageImpl implements ChatRoomMessage {
    ChatRoomMessageExtension extension;

    public static ChatRoomMessageImpl outgoing(String roomId, MsgTypeEnum type) {
        ChatRoomMessageImpl m = new ChatRoomMessageImpl();
        m.init(roomId, SessionTypeEnum.ChatRoom, type);
        return m;
    }

    @Override
    IMMessageImpl newInstance() {
        ChatRoomMessageImpl m = new ChatRoomMessageImpl();
        m.extension = extension;
        return m;
    }

    @Override
    public ChatRoomMessageExtension getChatRoomMessageExtension() {
        return extension;
    }
}
