// Stand-in for the NetEase IM SDK's ChatRoomKickOutReason: a small working replacement with only the members this app calls.
package com.netease.nimlib.sdk.chatroom.constant;

public enum ChatRoomKickOutReason {
    UNKNOWN, CHAT_ROOM_INVALID, KICK_OUT_BY_MANAGER, KICK_OUT_BY_CONFLICT_LOGIN, ILLEGAL_STATE, BE_BLACKLISTED
}
