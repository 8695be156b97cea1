// Stand-in for the NetEase IM SDK's UserInfoProvider: a small working replacement with only the members this app calls.
package com.netease.nimlib.sdk.uinfo;

import android.graphics.Bitmap;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

/** Supplies profiles for display (avatars, names in notifications). */
public interface UserInfoProvider {
    UserInfo getUserInfo(String account);

    default int getDefaultIconResId() {
        return 0;
    }

    default Bitmap getTeamIcon(String tid) {
        return null;
    }

    default Bitmap getAvatarForMessageNotifier(String account) {
        return null;
    }

    default String getDisplayNameForMessageNotifier(String account, String sessionId, SessionTypeEnum sessionType) {
        return null;
    }
}
