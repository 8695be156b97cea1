// Stand-in for the NetEase IM SDK's chat room observer service: a small working replacement with only the members this app calls.
package com.netease.nimlib.server;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomKickOutEvent;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomStatusChangeData;

import java.util.List;

class ChatRoomObserveImpl implements ChatRoomServiceObserver {
    private final NimServer server = NimServer.get();

    @Override
    public void observeReceiveMessage(Observer<List<ChatRoomMessage>> observer, boolean register) {
        server.observe(NimServer.EV_ROOM_RECEIVE, observer, register);
    }

    @Override
    public void observeOnlineStatus(Observer<ChatRoomStatusChangeData> observer, boolean register) {
        server.observe(NimServer.EV_ROOM_STATUS, observer, register);
    }

    @Override
    public void observeKickOutEvent(Observer<ChatRoomKickOutEvent> observer, boolean register) {
        server.observe(NimServer.EV_ROOM_KICK, observer, register);
    }

    @Override
    public void observeMsgStatus(Observer<ChatRoomMessage> observer, boolean register) {
        server.observe(NimServer.EV_ROOM_MSG_STATUS, observer, register);
    }
}
