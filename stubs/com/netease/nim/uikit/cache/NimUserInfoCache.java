// Stand-in for the NetEase UI kit's NimUserInfoCache: a small working replacement with only the members this app calls.
package com.netease.nim.uikit.cache;

import android.text.TextUtils;

import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.uinfo.UserInfoHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.UserServiceObserve;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Profiles of IM users, read through the SDK's UserService; changes are passed on to UserInfoHelper observers. */
public class NimUserInfoCache {
    private static NimUserInfoCache instance;

    public static synchronized NimUserInfoCache getInstance() {
        if (instance == null) {
            instance = new NimUserInfoCache();
            instance.registerObservers(true);
        }
        return instance;
    }

    private final Observer<List<NimUserInfo>> userInfoUpdateObserver = new Observer<List<NimUserInfo>>() {
        @Override
        public void onEvent(List<NimUserInfo> users) {
            List<String> accounts = new ArrayList<>();
            for (NimUserInfo u : users) {
                accounts.add(u.getAccount());
            }
            UserInfoHelper.notifyChanged(accounts);
        }
    };

    public void registerObservers(boolean register) {
        NIMClient.getService(UserServiceObserve.class).observeUserInfoUpdate(userInfoUpdateObserver, register);
    }

    public void buildCache() {
    }

    public void clear() {
    }

    /** @return the profile, or null for an account the IM service does not know */
    public NimUserInfo getUserInfo(String account) {
        return account == null ? null : NIMClient.getService(UserService.class).getUserInfo(account);
    }

    public boolean hasUser(String account) {
        return getUserInfo(account) != null;
    }

    public List<NimUserInfo> getAllUsersOfMyFriend() {
        return NIMClient.getService(UserService.class).getUserInfoList(FriendDataCache.getInstance().getMyFriendAccounts());
    }

    /** Fetches a profile; the callback gets null when the account is unknown. */
    public void getUserInfoFromRemote(final String account, final RequestCallback<NimUserInfo> callback) {
        NIMClient.getService(UserService.class).fetchUserInfo(Collections.singletonList(account))
                .setCallback(new RequestCallback<List<NimUserInfo>>() {
                    @Override
                    public void onSuccess(List<NimUserInfo> param) {
                        if (callback != null) {
                            callback.onSuccess(param == null || param.isEmpty() ? null : param.get(0));
                        }
                    }

                    @Override
                    public void onFailed(int code) {
                        if (callback != null) {
                            callback.onFailed(code);
                        }
                    }

                    @Override
                    public void onException(Throwable exception) {
                        if (callback != null) {
                            callback.onException(exception);
                        }
                    }
                });
    }

    /** The user's name, or the account when the user has none. */
    public String getUserName(String account) {
        NimUserInfo u = getUserInfo(account);
        return u != null && !TextUtils.isEmpty(u.getName()) ? u.getName() : account;
    }

    /** The alias given to this friend, or null. */
    public String getAlias(String account) {
        return FriendDataCache.getInstance().getAlias(account);
    }

    /** Alias, else name, else account. */
    public String getUserDisplayName(String account) {
        String alias = getAlias(account);
        return !TextUtils.isEmpty(alias) ? alias : getUserName(account);
    }

    /** "我" for the logged-in account, else the display name. */
    public String getUserDisplayNameEx(String account) {
        if (account != null && account.equals(NimUIKit.getAccount())) {
            return "我";
        }
        return getUserDisplayName(account);
    }
}
