// Stand-in for the NetEase IM SDK's MemberQueryType: a small working replacement with only the members this app calls.
package com.netease.nimlib.sdk.chatroom.constant;

/** NORMAL: fixed members (creator, admins, normal), online or not; ONLINE_NORMAL: fixed members online; GUEST: online guests. */
public enum MemberQueryType {
    NORMAL, ONLINE_NORMAL, GUEST, UNKNOWN
}
