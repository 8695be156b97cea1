// Stand-in for the NetEase UI kit's UserInfoHelper: a small working replacement with only the members this app calls.
package com.netease.nim.uikit.uinfo;

import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.cache.NimUserInfoCache;
import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.util.List;

/** Names for display, and the observers of profile changes. */
public class UserInfoHelper {
    private static final UserInfoObservable observable = new UserInfoObservable();

    /** Title of a conversation: the peer's display name ("我的电脑" for oneself), or the team name. */
    public static String getUserTitleName(String id, SessionTypeEnum sessionType) {
        if (sessionType == SessionTypeEnum.P2P) {
            if (id != null && id.equals(NimUIKit.getAccount())) {
                return "我的电脑";
            }
            return NimUserInfoCache.getInstance().getUserDisplayName(id);
        } else if (sessionType == SessionTypeEnum.Team) {
            return TeamDataCache.getInstance().getTeamName(id);
        }
        return id;
    }

    public static String getUserName(String account) {
        return NimUserInfoCache.getInstance().getUserName(account);
    }

    public static String getUserDisplayName(String account) {
        return NimUserInfoCache.getInstance().getUserDisplayName(account);
    }

    public static void registerObserver(UserInfoObservable.UserInfoObserver observer) {
        observable.registerObserver(observer);
    }

    public static void unregisterObserver(UserInfoObservable.UserInfoObserver observer) {
        observable.unregisterObserver(observer);
    }

    public static void notifyChanged(List<String> accounts) {
        observable.notifyObservers(accounts);
    }
}
