// Stand-in for the NetEase IM SDK's NotificationType: a small working replacement with only the members this app calls.
package com.netease.nimlib.sdk.msg.constant;

/** What a notification message reports (team and chat room events). */
public enum NotificationType {
    undefined, InviteMember, KickMember, LeaveTeam, UpdateTeam, DismissTeam, TransferOwner, AddTeamManager,
    RemoveTeamManager, MuteTeamMember, ChatRoomMemberIn, ChatRoomMemberExit, ChatRoomMemberKicked,
    ChatRoomMemberMuteAdd, ChatRoomMemberMuteRemove, ChatRoomManagerAdd, ChatRoomManagerRemove, ChatRoomInfoUpdated,
    ChatRoomClose
}
