// Stand-in for the NetEase UI kit's FriendDataCache: a small working replacement with only the members this app calls.
package com.netease.nim.uikit.cache;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.FriendServiceObserve;
import com.netease.nimlib.sdk.friend.model.BlackListChangedNotify;
import com.netease.nimlib.sdk.friend.model.Friend;
import com.netease.nimlib.sdk.friend.model.FriendChangedNotify;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Friends of the logged-in account, read through the SDK; tells its observers when friends or the blacklist change. */
public class FriendDataCache {

    public interface FriendDataChangedObserver {
        void onAddedOrUpdatedFriends(List<String> accounts);

        void onDeletedFriends(List<String> accounts);

        void onAddUserToBlackList(List<String> account);

        void onRemoveUserFromBlackList(List<String> account);
    }

    private static FriendDataCache instance;

    public static synchronized FriendDataCache getInstance() {
        if (instance == null) {
            instance = new FriendDataCache();
            instance.registerObservers(true);
        }
        return instance;
    }

    private final List<FriendDataChangedObserver> friendObservers = new CopyOnWriteArrayList<>();

    private final Observer<FriendChangedNotify> friendChangedObserver = new Observer<FriendChangedNotify>() {
        @Override
        public void onEvent(FriendChangedNotify notify) {
            List<String> added = new ArrayList<>();
            for (Friend f : notify.getAddedOrUpdatedFriends()) {
                added.add(f.getAccount());
            }
            List<String> deleted = notify.getDeletedFriends();
            for (FriendDataChangedObserver o : friendObservers) {
                if (!added.isEmpty()) {
                    o.onAddedOrUpdatedFriends(added);
                }
                if (deleted != null && !deleted.isEmpty()) {
                    o.onDeletedFriends(deleted);
                }
            }
        }
    };

    private final Observer<BlackListChangedNotify> blackListObserver = new Observer<BlackListChangedNotify>() {
        @Override
        public void onEvent(BlackListChangedNotify notify) {
            for (FriendDataChangedObserver o : friendObservers) {
                if (!notify.getAddedAccounts().isEmpty()) {
                    o.onAddUserToBlackList(notify.getAddedAccounts());
                }
                if (!notify.getRemovedAccounts().isEmpty()) {
                    o.onRemoveUserFromBlackList(notify.getRemovedAccounts());
                }
            }
        }
    };

    public void registerObservers(boolean register) {
        FriendServiceObserve s = NIMClient.getService(FriendServiceObserve.class);
        s.observeFriendChangedNotify(friendChangedObserver, register);
        s.observeBlackListChangedNotify(blackListObserver, register);
    }

    /**
     * Empty in this stub, unlike the UI kit's cache, which loads the friend accounts into memory
     * here; this stub keeps no friend list, and every getter below asks the SDK's FriendService
     * each time.
     */
    public void buildCache() {
    }

    /**
     * Empty in this stub, unlike the UI kit's cache, which empties its stored friend data here;
     * this stub stores no friend data, so there is nothing to drop.
     */
    public void clear() {
    }

    /** Adds or removes an observer. */
    public void registerFriendDataChangedObserver(FriendDataChangedObserver o, boolean register) {
        if (o == null) {
            return;
        }
        if (register) {
            if (!friendObservers.contains(o)) {
                friendObservers.add(o);
            }
        } else {
            friendObservers.remove(o);
        }
    }

    public List<String> getMyFriendAccounts() {
        return NIMClient.getService(FriendService.class).getFriendAccounts();
    }

    public int getMyFriendCounts() {
        return getMyFriendAccounts().size();
    }

    public boolean isMyFriend(String account) {
        return NIMClient.getService(FriendService.class).isMyFriend(account);
    }

    public Friend getFriendByAccount(String account) {
        return NIMClient.getService(FriendService.class).getFriendByAccount(account);
    }

    String getAlias(String account) {
        Friend f = account == null ? null : getFriendByAccount(account);
        return f == null ? null : f.getAlias();
    }
}
