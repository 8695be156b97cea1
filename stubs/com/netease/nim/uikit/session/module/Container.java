// Stand-in for the NetEase UI kit's Container: a small working replacement with only the members this app calls.
package com.netease.nim.uikit.session.module;

import android.app.Activity;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

/** The chat screen a panel, action or view holder belongs to. */
public class Container {
    public final Activity activity;
    /** Session id: the peer's account (P2P) or the IM team id. */
    public final String account;
    public final SessionTypeEnum sessionType;
    public final ModuleProxy proxy;
    /** The app's own id of the team (the fragment argument "team_id"); null in P2P chats. */
    public String teamId;

    public Container(Activity activity, String account, SessionTypeEnum sessionType, ModuleProxy proxy) {
        this.activity = activity;
        this.account = account;
        this.sessionType = sessionType;
        this.proxy = proxy;
    }
}
