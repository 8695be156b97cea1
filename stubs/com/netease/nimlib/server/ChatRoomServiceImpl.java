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
    private final NimServer server = NimServer.get();

    @Override
    public AbortableFuture<EnterChatRoomResultData> enterChatRoom(EnterChatRoomData data) {
        return server.enterFromClient(data);
    }

    @Override
    public void exitChatRoom(String roomId) {
        server.exitFromClient(roomId);
    }

    @Override
    public InvocationFuture<Void> sendMessage(ChatRoomMessage message, boolean resend) {
        // The resend flag is ignored in this stub; the SDK uses it to mark a retry of a failed
        // message.
        return server.sendRoomFromClient(message);
    }

    @Override
    public InvocationFuture<ChatRoomInfo> fetchRoomInfo(String roomId) {
        return server.fetchRoomInfo(roomId);
    }

    @Override
    public InvocationFuture<List<ChatRoomMember>> fetchRoomMembers(String roomId, MemberQueryType type, long time, int limit) {
        return server.fetchRoomMembers(roomId, type, time, limit);
    }

    @Override
    public InvocationFuture<List<ChatRoomMember>> fetchRoomMembersByIds(String roomId, List<String> accounts) {
        return server.fetchRoomMembersByIds(roomId, accounts);
    }

    @Override
    public InvocationFuture<List<ChatRoomMessage>> fetchMessageHistory(String roomId, long startTime, int limit) {
        return server.fetchRoomHistory(roomId, startTime, limit);
    }

    @Override
    public InvocationFuture<Void> kickMember(String roomId, String account, Map<String, Object> notifyExtension) {
        return server.kick(roomId, account, notifyExtension);
    }

    @Override
    public InvocationFuture<ChatRoomMember> markChatRoomMutedList(boolean isAdd, MemberOption option) {
        // Only the room id and account are read from the option, so its notify extension is
        // dropped, while the SDK carries it in the room notification; markChatRoomManager below
        // does the same.
        return server.markMuted(isAdd, option.getRoomId(), option.getAccount());
    }

    @Override
    public InvocationFuture<ChatRoomMember> markChatRoomManager(boolean isAdd, MemberOption option) {
        return server.markManager(isAdd, option.getRoomId(), option.getAccount());
    }
}
