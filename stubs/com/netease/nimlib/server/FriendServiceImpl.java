// Stand-in for the NetEase IM SDK's FriendService implementation: a small working replacement with only the members this app calls.
package com.netease.nimlib.server;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.constant.FriendFieldEnum;
import com.netease.nimlib.sdk.friend.model.AddFriendData;
import com.netease.nimlib.sdk.friend.model.Friend;

import java.util.List;
import java.util.Map;

class FriendServiceImpl implements FriendService {
    private final NimServer server = NimServer.get();

    @Override
    public InvocationFuture<Void> addFriend(AddFriendData data) {
        // The request message carried in AddFriendData is not read here, so a pending request
        // stores only the asking account; the SDK passes that message on to the target with the
        // request.
        return server.addFriend(data.getAccount(), data.getVerifyType());
    }

    @Override
    public InvocationFuture<Void> ackAddFriendRequest(String account, boolean agree) {
        return server.ackFriendRequest(account, agree);
    }

    @Override
    public InvocationFuture<Void> deleteFriend(String account) {
        return server.deleteFriend(account);
    }

    @Override
    public InvocationFuture<Void> updateFriendFields(String account, Map<FriendFieldEnum, Object> fields) {
        // Only the ALIAS entry is read: any other field in the map is dropped, and a map without
        // ALIAS (or a null map) clears the alias, whereas the SDK changes just the fields it is
        // given.
        Object alias = fields == null ? null : fields.get(FriendFieldEnum.ALIAS);
        return server.setFriendAlias(account, alias == null ? null : String.valueOf(alias));
    }

    @Override
    public List<String> getFriendAccounts() {
        return server.friendAccounts();
    }

    @Override
    public List<Friend> getFriends() {
        return server.friends();
    }

    @Override
    public Friend getFriendByAccount(String account) {
        return server.friend(account);
    }

    @Override
    public boolean isMyFriend(String account) {
        return server.isFriend(account);
    }

    @Override
    public InvocationFuture<Void> addToBlackList(String account) {
        return server.blacklist(account, true);
    }

    @Override
    public InvocationFuture<Void> removeFromBlackList(String account) {
        return server.blacklist(account, false);
    }

    @Override
    public boolean isInBlackList(String account) {
        return server.isBlacklisted(account);
    }

    @Override
    public List<String> getBlackList() {
        return server.blacklist();
    }
}
