// Stand-in for the NetEase IM SDK's FriendFieldEnum: a small working replacement with only the members this app calls.
package com.netease.nimlib.sdk.friend.constant;

public enum FriendFieldEnum {
    ALIAS, EXTENSION
}
