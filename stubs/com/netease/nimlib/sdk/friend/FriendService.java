// Stand-in for the NetEase IM SDK's FriendService: a small working replacement with only the members this app calls.
package com.netease.nimlib.sdk.friend;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.friend.constant.FriendFieldEnum;
import com.netease.nimlib.sdk.friend.model.AddFriendData;
import com.netease.nimlib.sdk.friend.model.Friend;

import java.util.List;
import java.util.Map;

/** Friends and blacklist of the logged-in account. */
public interface FriendService {
    /** DIRECT_ADD makes both sides friends at once; VERIFY_REQUEST waits for {@link #ackAddFriendRequest}. */
    InvocationFuture<Void> addFriend(AddFriendData data);

    /** Answers a pending VERIFY_REQUEST from {@code account}. */
    InvocationFuture<Void> ackAddFriendRequest(String account, boolean agree);

    InvocationFuture<Void> deleteFriend(String account);

    InvocationFuture<Void> updateFriendFields(String account, Map<FriendFieldEnum, Object> fields);

    List<String> getFriendAccounts();

    List<Friend> getFriends();

    Friend getFriendByAccount(String account);

    boolean isMyFriend(String account);

    InvocationFuture<Void> addToBlackList(String account);

    InvocationFuture<Void> removeFromBlackList(String account);

    boolean isInBlackList(String account);

    List<String> getBlackList();
}
