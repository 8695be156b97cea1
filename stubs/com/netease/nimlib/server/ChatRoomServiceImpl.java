// Stand-in for the NetEase IM SDK's ChatRoomService implementation: a small working replacement with only the members this app calls.
package com.netease.nimlib.server;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.constant.MemberQueryType;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;
import com.netease.nimlib.sdk.chatroom.model.MemberOption;

import java.util.List;
import java.util.Map;

class ChatRoomServiceImpl implements ChatRoomService {
    private final NimServer s = NimServer.get();

    @Override
    public AbortableFuture<EnterChatRoomResultData> enterChatRoom(EnterChatRoomData data) {
        return s.enterFromClient(data);
    }

    @Override
    public void exitChatRoom(String roomId) {
        s.exitFromClient(roomId);
    }

    @Override
    public InvocationFuture<Void> sendMessage(ChatRoomMessage message, boolean resend) {
        return s.sendRoomFromClient(message);
    }

    @Override
    public InvocationFuture<ChatRoomInfo> fetchRoomInfo(String roomId) {
        return s.fetchRoomInfo(roomId);
    }

    @Override
    public InvocationFuture<List<ChatRoomMember>> fetchRoomMembers(String roomId, MemberQueryType type, long time, int limit) {
        return s.fetchRoomMembers(roomId, type, time, limit);
    }

    @Override
    public InvocationFuture<List<ChatRoomMember>> fetchRoomMembersByIds(String roomId, List<String> accounts) {
        return s.fetchRoomMembersByIds(roomId, accounts);
    }

    @Override
    public InvocationFuture<List<ChatRoomMessage>> fetchMessageHistory(String roomId, long startTime, int limit) {
        return s.fetchRoomHistory(roomId, startTime, limit);
    }

    @Override
    public InvocationFuture<Void> kickMember(String roomId, String account, Map<String, Object> notifyExtension) {
        return s.kick(roomId, account, notifyExtension);
    }

    @Override
    public InvocationFuture<ChatRoomMember> markChatRoomMutedList(boolean isAdd, MemberOption option) {
        return s.markMuted(isAdd, option.getRoomId(), option.getAccount());
    }

    @Override
    public InvocationFuture<ChatRoomMember> markChatRoomManager(boolean isAdd, MemberOption option) {
        return s.markManager(isAdd, option.getRoomId(), option.getAccount());
    }
}
