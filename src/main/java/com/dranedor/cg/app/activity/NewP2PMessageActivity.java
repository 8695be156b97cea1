/*
 * Shows a one-to-one chat screen: a title bar above a MessageFragment built from the launching
 * intent's extras. Every title source goes through setText_title, which ignores empty text and
 * remembers the last accepted value in title. Those sources are the cached display name, an
 * optional remark passed as tack_title, online-state text, a nickname fetched from the server, and
 * the change observers. Observers for user info, friend changes, custom notifications and online
 * state are registered in befInit and removed in onDestroy by the same boolean-driven helpers. A
 * typing notification replaces the title for three seconds, and restoreTitleRunnable then puts the
 * remembered title back.
 */
package com.dranedor.cg.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.dranedor.cg.app.R;
import com.dranedor.cg.app.base.HttpConstant;
import com.dranedor.cg.app.bean.User;
import com.dranedor.cg.app.core.http.OnIsRequestListener;
import com.dranedor.cg.app.core.http.RxNoHttpUtils;
import com.dranedor.cg.app.util.LogHelper;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.OnlineStateChangeListener;
import com.netease.nim.uikit.cache.FriendDataCache;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.netease.nim.uikit.session.SessionCustomization;
import com.netease.nim.uikit.session.fragment.MessageFragment;
import com.netease.nim.uikit.uinfo.UserInfoHelper;
import com.netease.nim.uikit.uinfo.UserInfoObservable;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.yanzhenjie.nohttp.Logger;

import java.util.List;
import java.util.Set;

/**
 * 聊天详情页面
 * <p/>
 */
public class NewP2PMessageActivity extends AiDuMessageActivity implements View.OnClickListener {

    @Bind(R.id.button_title_left)
    ImageButton button_title_left;
    @Bind(R.id.text_title)
    TextView text_title;
    @Bind(R.id.button_title_right)
    ImageButton button_title_right;

    /**
     * True from onResume until onStop; showCommandMessage drops notifications while it is false,
     * so the typing indicator only shows on a visible screen.
     */
    private boolean isResume = false;  //界面是否在前台显示
    /**
     * Last non-empty title accepted by setText_title; the typing indicator and non-typing commands
     * fall back to it.
     */
    private String title;
    /**
     * A single final instance, so showCommandMessage can cancel a pending restore with
     * removeCallbacks before posting it again.
     */
    private final Runnable restoreTitleRunnable = new Runnable() {

        @Override
        public void run() {
            text_title.setText(title);
        }
    };
    /**
     * Created lazily on first registration and then reused, so unregistering removes the very
     * instance that was registered.
     */
    private UserInfoObservable.UserInfoObserver uinfoObserver;

    /**
     * Every friend or blacklist change recomputes the title for sessionId, whichever accounts the
     * list names.
     */
    FriendDataCache.FriendDataChangedObserver friendDataChangedObserver = new FriendDataCache.FriendDataChangedObserver() {
        @Override
        public void onAddedOrUpdatedFriends(List<String> accounts) {
            setText_title(UserInfoHelper.getUserTitleName(sessionId, SessionTypeEnum.P2P));
        }

        @Override
        public void onDeletedFriends(List<String> accounts) {
            setText_title(UserInfoHelper.getUserTitleName(sessionId, SessionTypeEnum.P2P));
        }

        @Override
        public void onAddUserToBlackList(List<String> account) {
            setText_title(UserInfoHelper.getUserTitleName(sessionId, SessionTypeEnum.P2P));
        }

        @Override
        public void onRemoveUserFromBlackList(List<String> account) {
            setText_title(UserInfoHelper.getUserTitleName(sessionId, SessionTypeEnum.P2P));
        }
    };
    /**
     * Receives the set of accounts whose online state changed and redraws only when sessionId is
     * among them.
     */
    OnlineStateChangeListener onlineStateChangeListener = new OnlineStateChangeListener() {
        @Override
        public void onlineStateChange(Set<String> accounts) {
            // 更新 toolbar
            if (accounts.contains(sessionId)) {
                displayOnlineState();
            }
        }
    };

    /**
     * ************************ 命令消息接收观察者 *************************
     */
    Observer<CustomNotification> commandObserver = new Observer<CustomNotification>() {

        @Override
        public void onEvent(CustomNotification message) {
            // Notifications from other sessions, or from sessions that are not P2P, are ignored.
            if (!sessionId.equals(message.getSessionId()) || message.getSessionType() != SessionTypeEnum.P2P) {
                return;
            }
            showCommandMessage(message);
        }
    };

    /**
     * The fragment reads this through the callback installed in fragment(), so a change takes
     * effect at the fragment's next check.
     */
    boolean isAllowSendMessage = true;

    //启动聊天界面
    public static void start(Context context, String contactId, SessionCustomization customization, IMMessage anchor) {
        Intent intent = new Intent();
        intent.putExtra("account", contactId);
        intent.putExtra("customization", customization);
        if (anchor != null) {
            intent.putExtra("anchor", anchor);
        }
        intent.setClass(context, NewP2PMessageActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    /**
     * @param t_key 备注名 为空则显示昵称
     */
    public static void start(Context context, String t_key, String contactId, SessionCustomization customization, IMMessage anchor) {
        Intent intent = new Intent();
        intent.putExtra("tack_title", t_key);
        intent.putExtra("account", contactId);
        intent.putExtra("customization", customization);
        if (anchor != null) {
            intent.putExtra("anchor", anchor);
        }
        intent.setClass(context, NewP2PMessageActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void befInit() {
        // The online-state text is set after the name, so when the feature is on and its text is
        // non-empty, it is what the title shows; the observers are registered afterwards.
        super.befInit();
        requestBuddyInfo();
        displayOnlineState();
        registerObservers(true);
        registerOnlineStateChangeListener(true);
    }

    @Override
    protected int getContentView() {
        return R.layout.new_message_activity;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // The right button opens OtherInfoActivity with sessionId as an int; Integer.parseInt
        // requires a decimal id and throws NumberFormatException otherwise.
        button_title_right.setImageResource(R.mipmap.gengduo);
        button_title_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, OtherInfoActivity.class);
                intent.putExtra("id", Integer.parseInt(sessionId));
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initData() {
        // Each setText_title call overwrites the last one. The looked-up name is shown first, a
        // non-empty remark replaces it, and the nickname from getInfo may replace the looked-up
        // name when the response arrives and no remark was given.
        setText_title(UserInfoHelper.getUserTitleName(sessionId, SessionTypeEnum.P2P));
        final String t_key = getIntent().getStringExtra("tack_title");
        if (!TextUtils.isEmpty(t_key)) {
            setText_title(t_key);
        }
        getInfo();
    }

    @Override
    protected void onDestroy() {
        // Passing false undoes exactly the registrations made in befInit.
        super.onDestroy();
        registerObservers(false);
        registerOnlineStateChangeListener(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        isResume = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        isResume = false;
    }

    @Override
    protected MessageFragment fragment() {
        // Launches through start always put extras, so the bundle exists here; the fragment gets
        // account, customization, anchor and tack_title, plus the P2P type.
        Bundle arguments = getIntent().getExtras();
        arguments.putSerializable("type", SessionTypeEnum.P2P);
        MessageFragment fragment = new MessageFragment();
        fragment.setArguments(arguments);
        fragment.setContainerId(R.id.message_fragment_container);
        fragment.setInterface(new MessageFragment.I_IsAllowSendMessage() {
            @Override
            public boolean isAllowSendMessage() {
                return isAllowSendMessage;
            }
        });
        return fragment;
    }

    /**
     * Recomputes the display name; it is also called when the user-info observer reports a change
     * to sessionId.
     */
    private void requestBuddyInfo() {
        setText_title(UserInfoHelper.getUserTitleName(sessionId, SessionTypeEnum.P2P));
    }

    /**
     * The user-info observer is handled separately because it is created lazily; the other two
     * calls take the register flag directly.
     */
    private void registerObservers(boolean register) {
        if (register) {
            registerUserInfoObserver();
        } else {
            unregisterUserInfoObserver();
        }
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(commandObserver, register);
        FriendDataCache.getInstance().registerFriendDataChangedObserver(friendDataChangedObserver, register);
    }

    /**
     * Null or empty text returns early, so a missing name never blanks the title; for example, an
     * empty online-state string leaves the previous name in place.
     */
    private void setText_title(String t_key) {
        Logger.d("title" + t_key);
        if (StringUtil.isEmpty(t_key))
            return;
        this.title = t_key;
        text_title.setText(t_key);
    }

    private void registerOnlineStateChangeListener(boolean register) {
        // With online state disabled, both registering and unregistering are no-ops, which keeps
        // them symmetric.
        if (!NimUIKit.enableOnlineState()) {
            return;
        }

        if (register) {
            NimUIKit.addOnlineStateChangeListeners(onlineStateChangeListener);
        } else {
            NimUIKit.removeOnlineStateChangeListeners(onlineStateChangeListener);
        }
    }

    private void displayOnlineState() {
        if (!NimUIKit.enableOnlineState()) {
            return;
        }
        String detailContent = NimUIKit.getOnlineStateContentProvider().getDetailDisplay(sessionId);
        setText_title(detailContent);
    }

    private void registerUserInfoObserver() {
        // Create the observer only once, so repeated registration reuses the same object.
        if (uinfoObserver == null) {
            uinfoObserver = new UserInfoObservable.UserInfoObserver() {
                @Override
                public void onUserInfoChanged(List<String> accounts) {
                    if (accounts.contains(sessionId)) {
                        requestBuddyInfo();
                    }
                }
            };
        }

        UserInfoHelper.registerObserver(uinfoObserver);
    }

    private void unregisterUserInfoObserver() {
        // If the observer was never registered, there is nothing to remove.
        if (uinfoObserver != null) {
            UserInfoHelper.unregisterObserver(uinfoObserver);
        }
    }

    /**
     * 收到命令消息
     */
    protected void showCommandMessage(CustomNotification message) {
        // Notifications that arrive while the screen is not in front are dropped entirely.
        if (!isResume) {
            return;
        }
        String content = message.getContent();
        try {
            // The content is JSON whose "id" selects the command: 1 means the peer is typing. A
            // missing id reads as 0, and any exception, including unparsable content, falls back
            // to the remembered title.
            JSONObject json = JSON.parseObject(content);
            int id = json.getIntValue("id");
            if (id == 1) {
                text_title.setText("对方正在输入...");
                // Cancelling first makes repeated typing notices extend the indicator: notices at
                // 0 s and 2 s restore the title at 5 s, not 3 s.
                text_title.removeCallbacks(restoreTitleRunnable);
                text_title.postDelayed(restoreTitleRunnable, 3000);
            } else {
                text_title.setText(title);
            }
        } catch (Exception e) {
            text_title.setText(title);
        }
    }

    private void getInfo() {
        // Takes the logged-in user from the data keeper and sends that user's first result id as
        // userId, with sessionId as queryUserId, in a queued, signed JSON POST.
        User user = (User) getDataKeeper().get("user");
        User.ResultBean userBean = user.getResult().get(0);
        RxNoHttpUtils.rxNoHttpRequest()
                .post()
                .url(HttpConstant.QUERY_USERINFO)
                .setQueue(true)
                .setSign(getNohttpSign())
                .requestJsonObjectEntity()
                .addEntityParameter("queryUserId", sessionId)
                .addEntityParameter("userId", userBean.getId())
                .transitionToRequest()
                .builder(User.class, new OnIsRequestListener<User>() {
                    @Override
                    public void onNext(User response) {
                        LogHelper.e("TS", "请求结果为：" + new Gson().toJson(response));
                        // Code "0" means success. The nickname is applied only when chatting with
                        // someone other than oneself and no remark was given, so a remark always
                        // wins.
                        if ("0".equals(response.getCode())) {
                            User.ResultBean resultBean = response.getResult().get(0);
                            if (!NimUIKit.getAccount().equals(sessionId)
                                    && TextUtils.isEmpty(getIntent().getStringExtra("tack_title"))) {
                                setText_title(resultBean.getNickName());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                }).requestRxNoHttp();

    }

    /**
     * 点击事件回调
     */
    @Override
    @OnClick({R.id.button_title_left})
    public void onClick(View v) {
        // Only the left button reaches here; the right button has its own listener set in
        // initWidget.
        if (v.getId() == R.id.button_title_left) {
            finish();
        }
    }

}
