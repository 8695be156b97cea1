// Stand-in for the NetEase IM SDK's ChatRoomMessage: a small working replacement with only the members this app calls.
package com.netease.nimlib.sdk.chatroom.model;

import com.netease.nimlib.sdk.msg.model.IMMessage;

/** A message in a chat room; its session id is the room id. */
public interface ChatRoomMessage extends IMMessage {
    ChatRoomMessageExtension getChatRoomMessageExtension();
}
