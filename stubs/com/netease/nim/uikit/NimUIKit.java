// Stand-in for the NetEase UI kit's NimUIKit: a small working replacement with only the members this app calls.
package com.netease.nim.uikit;

import android.content.Context;

import com.netease.nim.uikit.cache.FriendDataCache;
import com.netease.nim.uikit.cache.NimUserInfoCache;
import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.netease.nim.uikit.session.SessionCustomization;
import com.netease.nim.uikit.session.SessionEventListener;
import com.netease.nim.uikit.session.activity.P2PMessageActivity;
import com.netease.nim.uikit.session.activity.TeamMessageActivity;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderFactory;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.UserInfoProvider;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/** Entry point of the UI kit: login, the account in use, chat screens and their customisation. */
public final class NimUIKit {
    private static Context context;
    private static String account;
    private static UserInfoProvider userInfoProvider;
    private static SessionEventListener sessionListener;
    private static SessionCustomization commonP2PSessionCustomization;
    private static SessionCustomization commonTeamSessionCustomization;
    private static CustomPushContentProvider customPushContentProvider;
    private static OnlineStateContentProvider onlineStateContentProvider;
    private static final List<OnlineStateChangeListener> onlineStateChangeListeners = new CopyOnWriteArrayList<>();

    private NimUIKit() {
    }

    public static void init(Context context) {
        init(context, null);
    }

    /** Call once from Application.onCreate, after NIMClient.init. A null provider reads profiles from the IM service. */
    public static void init(Context context, UserInfoProvider provider) {
        NimUIKit.context = context.getApplicationContext();
        userInfoProvider = provider != null ? provider : new UserInfoProvider() {
            @Override
            public UserInfo getUserInfo(String account) {
                return NimUserInfoCache.getInstance().getUserInfo(account);
            }
        };
        ScreenUtil.init(NimUIKit.context);
        NimUserInfoCache.getInstance().registerObservers(true);
        FriendDataCache.getInstance().registerObservers(true);
        TeamDataCache.getInstance().registerObservers(true);
        TeamDataCache.getInstance().clear();
    }

    /** Logs in to the IM service; on success the account becomes the UI kit's account before {@code callback} runs. */
    public static AbortableFuture<LoginInfo> doLogin(LoginInfo loginInfo, final RequestCallback<LoginInfo> callback) {
        AbortableFuture<LoginInfo> future = NIMClient.getService(AuthService.class).login(loginInfo);
        future.setCallback(new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo param) {
                setAccount(param.getAccount());
                TeamDataCache.getInstance().clear();
                TeamDataCache.getInstance().buildCache();
                if (callback != null) {
                    callback.onSuccess(param);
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
        return future;
    }

    /** Forgets the account and the cached data (the app logs out of the SDK itself). */
    public static void logout() {
        account = null;
        TeamDataCache.getInstance().clear();
    }

    public static Context getContext() {
        return context;
    }

    public static String getAccount() {
        return account;
    }

    public static void setAccount(String account) {
        NimUIKit.account = account;
    }

    public static UserInfoProvider getUserInfoProvider() {
        return userInfoProvider;
    }

    /** The URL to load for an avatar value; avatars are stored as full URLs, so it is returned as it is. */
    public static String getAvatar(String avatar) {
        return avatar;
    }

    // ------------------------------------------------------------------ chat screens

    public static void startP2PSession(Context context, String account) {
        startP2PSession(context, account, null);
    }

    public static void startP2PSession(Context context, String account, IMMessage anchor) {
        startChatting(context, account, SessionTypeEnum.P2P, commonP2PSessionCustomization, anchor);
    }

    public static void startTeamSession(Context context, String tid) {
        startTeamSession(context, tid, null);
    }

    public static void startTeamSession(Context context, String tid, IMMessage anchor) {
        startChatting(context, tid, SessionTypeEnum.Team, commonTeamSessionCustomization, anchor);
    }

    public static void startChatting(Context context, String id, SessionTypeEnum sessionType,
                                     SessionCustomization customization, IMMessage anchor) {
        if (sessionType == SessionTypeEnum.Team) {
            TeamMessageActivity.start(context, id, customization, anchor);
        } else {
            P2PMessageActivity.start(context, id, customization, anchor);
        }
    }

    public static void setCommonP2PSessionCustomization(SessionCustomization customization) {
        commonP2PSessionCustomization = customization;
    }

    public static SessionCustomization getCommonP2PSessionCustomization() {
        return commonP2PSessionCustomization;
    }

    public static void setCommonTeamSessionCustomization(SessionCustomization customization) {
        commonTeamSessionCustomization = customization;
    }

    public static SessionCustomization getCommonTeamSessionCustomization() {
        return commonTeamSessionCustomization;
    }

    /** Shows messages carrying {@code attach} (or a subclass of it) with {@code viewHolder}. */
    public static void registerMsgItemViewHolder(Class<? extends MsgAttachment> attach,
                                                 Class<? extends MsgViewHolderBase> viewHolder) {
        MsgViewHolderFactory.register(attach, viewHolder);
    }

    public static void registerTipMsgViewHolder(Class<? extends MsgViewHolderBase> viewHolder) {
        MsgViewHolderFactory.registerTipMsgViewHolder(viewHolder);
    }

    public static void setSessionListener(SessionEventListener listener) {
        sessionListener = listener;
    }

    public static SessionEventListener getSessionListener() {
        return sessionListener;
    }

    public static void setCustomPushContentProvider(CustomPushContentProvider provider) {
        customPushContentProvider = provider;
    }

    public static CustomPushContentProvider getCustomPushContentProvider() {
        return customPushContentProvider;
    }

    // ------------------------------------------------------------------ online state

    /** Online state is shown only when the app set a content provider. */
    public static boolean enableOnlineState() {
        return onlineStateContentProvider != null;
    }

    public static void setOnlineStateContentProvider(OnlineStateContentProvider provider) {
        onlineStateContentProvider = provider;
    }

    public static OnlineStateContentProvider getOnlineStateContentProvider() {
        return onlineStateContentProvider;
    }

    public static void addOnlineStateChangeListeners(OnlineStateChangeListener listener) {
        if (listener != null && !onlineStateChangeListeners.contains(listener)) {
            onlineStateChangeListeners.add(listener);
        }
    }

    public static void removeOnlineStateChangeListeners(OnlineStateChangeListener listener) {
        onlineStateChangeListeners.remove(listener);
    }

    /** Tells the listeners that these accounts' online state changed. */
    public static void notifyOnlineStateChange(Set<String> accounts) {
        for (OnlineStateChangeListener l : onlineStateChangeListeners) {
            l.onlineStateChange(accounts);
        }
    }
}
