/*
 * Hosts a team chat screen on top of AiDuMessageActivity. start packs the session account, team
 * id, customization, return class and optional anchor into an intent; init reads them back,
 * registers team, member and friend observers, and installs a session listener for avatar taps. On
 * each resume, team data from the NIM caches flows through updateTeamInfo into the fragment, the
 * title and the invalid-team tip, while getInfo refreshes the announcement or collection banner.
 * isSelfAdmin is derived from the team creator and shared by updateTeamInfo and toDetail. Outgoing
 * messages pass through sendMessage, which adds forced push for @-mentioned members and custom
 * push content before sending, and onDestroy undoes the registrations.
 */
package com.dranedor.cg.app.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.dranedor.cg.app.R;
import com.dranedor.cg.app.base.DataKeeper;
import com.dranedor.cg.app.base.HttpConstant;
import com.dranedor.cg.app.bean.Qsk;
import com.dranedor.cg.app.bean.User;
import com.dranedor.cg.app.core.datakeeper.Base64Cipher;
import com.dranedor.cg.app.core.http.OnIsRequestListener;
import com.dranedor.cg.app.core.http.RxNoHttpUtils;
import com.dranedor.cg.app.util.StringUtils;
import com.netease.nim.uikit.CustomPushContentProvider;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.ait.AitManager;
import com.netease.nim.uikit.cache.FriendDataCache;
import com.netease.nim.uikit.cache.NimUserInfoCache;
import com.netease.nim.uikit.cache.SimpleCallback;
import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.netease.nim.uikit.session.SessionCustomization;
import com.netease.nim.uikit.session.SessionEventListener;
import com.netease.nim.uikit.session.fragment.MessageFragment;
import com.netease.nim.uikit.session.fragment.TeamMessageFragment;
import com.netease.nim.uikit.session.module.ModuleProxy;
import com.netease.nim.uikit.team.activity.NormalTeamInfoActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.MemberPushOption;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.yanzhenjie.nohttp.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class NewTeamMessageActivity extends AiDuMessageActivity implements View.OnClickListener, ModuleProxy{

    // 聊天对象
    private Team team;
    /**
     * Holds "0" when the signed-in NIM account created the team and "1" otherwise. It starts at
     * "1" until team info arrives, and is passed to the notice detail screen as the isAdmin extra.
     */
    private String isSelfAdmin = "1";
    private String creator;
    private TextView invalidTeamTipText;
    private View invalidTeamTipView;
    /**
     * Created in fragment() and then used by updateTeamInfo and every observer without a null
     * check, so fragment() must run before any team update or observer callback reaches this
     * screen.
     */
    private TeamMessageFragment fragment;

    /**
     * Tracks the @-mentioned team members typed into the input panel. sendMessage reads its list
     * for forced push and resets it after each send.
     */
    private AitManager aitManager;
    /**
     * sessionListener is the listener this screen installs. previousSessionListener is whatever
     * NimUIKit held before; it is put back only while ours is still the current one.
     */
    private SessionEventListener sessionListener, previousSessionListener;
    /**
     * Optional class taken from the start intent. When it is set, pressing back also relaunches
     * that class.
     */
    private Class<? extends Activity> backToClass;

    /**
     * Team id passed as the team_id extra, kept separate from the NIM session id. It is used in
     * the banner request and the notice screen, and is parsed with Integer.valueOf for the
     * advanced-team info screen.
     */
    private String teamId;
    @Bind(R.id.button_title_left)
    ImageButton button_title_left;
    @Bind(R.id.text_title)
    TextView text_title;
    @Bind(R.id.button_title_right)
    ImageButton button_title_right;
    //群收款点击提醒
    @Bind(R.id.team_shoukuan_tip)
    LinearLayout team_shoukuan_tip;
    //群公告点击提醒
    @Bind(R.id.team_notice_tip)
    RelativeLayout team_notice_tip;
    @Bind(R.id.tv_notice)
    TextView tv_notice;
    /**
     * First user record from the DataKeeper "user" entry. It is loaded in getContentView so that
     * getInfo can send its id.
     */
    private User.ResultBean userbean;

    /**
     * First result entry of the latest banner request, kept so the collection tip's click handler
     * can open its first receivable.
     */
    private Qsk.ResultBean groupCollectBean;
    /**
     * ************************************* 启动聊天 ***************************************
     */
    public static void start(Context context, String tid, String teamId,SessionCustomization customization, Class<? extends Activity> backToClass, IMMessage anchor) {
        Intent intent = new Intent();
        // 这里很重要，接受方是通过这个找到这个session
        intent.putExtra("account", tid);
        intent.putExtra("customization", customization);
        intent.putExtra("backToClass", backToClass);
        intent.putExtra("team_id", teamId);
        // The anchor is optional; when it is null, no anchor extra is added at all.
        if (anchor != null) {
            intent.putExtra("anchor", anchor);
        }
        intent.setClass(context, NewTeamMessageActivity.class);
        // Combining CLEAR_TOP with SINGLE_TOP reuses an existing instance of this screen in the
        // task and removes the activities above it, instead of stacking a second chat.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);

    }

    /**
     * ****************************** 生命周期 **************************
     */

    protected void findViews() {
        // Neither tip view is covered by the generated binder, so they are looked up here. They
        // are only valid after init has called this.
        invalidTeamTipView = findView(R.id.invalid_team_tip);
        invalidTeamTipText = (TextView) findView(R.id.invalid_team_text);
    }

    @Override
    protected void init(Bundle savedInstanceState, View rootView) {
        // super.init runs before anything here reads sessionId or mContext.
        super.init(savedInstanceState, rootView);
        backToClass = (Class<? extends Activity>) getIntent().getSerializableExtra("backToClass");
        teamId = getIntent().getStringExtra("team_id");
        findViews();
        // This registration is paired with the unregister call in onDestroy, which keeps the cache
        // callbacks limited to this screen's lifetime.
        registerTeamUpdateObserver(true);
        aitManager = new AitManager(mContext, this.sessionId, false);
         //注册点击头像事件
        SessionEventListener listener = new SessionEventListener(){
            @Override
            public void onAvatarClicked(Context context, IMMessage message) {
                Intent intent;
                // The cached user is read from the DataKeeper store through the Base64 cipher. Its
                // first result id is compared as a string with the sender account, so tapping
                // one's own avatar does nothing.
                User user = (User) new DataKeeper(context, "aiduren", new Base64Cipher()).get("user");
                User.ResultBean userBean = user.getResult().get(0);
                if(!String.valueOf(userBean.getId()).equals(message.getFromAccount())){
                    intent = new Intent(context, OtherInfoActivity.class);
                    // The sender account is parsed with Integer.valueOf, so this path expects
                    // numeric account ids.
                    intent.putExtra("id", Integer.valueOf(message.getFromAccount()));
                     context.startActivity(intent);
                }
            }

            //注册头像的长点击事件
             @Override
             public void onAvatarLongClicked(Context context, IMMessage message) {
                 // Long-press acts only in team sessions. It builds "@name " for the sender,
                 // inserts it at the caret, and replaces the send button handler with one that
                 // force-pushes to that sender.
                 if(message.getSessionType() == SessionTypeEnum.Team){
                     final String account = message.getFromAccount();
                     TeamDataCache.getTeamMember(sessionId,account);
                     //当@的人列表不在当前listView中时，去添加至当前aitManager
                     if(getMessageFragment() != null && getMessageFragment().inputPanel != null){
                         getMessageFragment().inputPanel.addAitTextWatcher(aitManager);
                         aitManager.setTextChangeListener(getMessageFragment().inputPanel);
                     }
                     final String s;
                     // A null account gives an empty name, so the mention becomes "@ ". Otherwise
                     // the team nickname is preferred and the user name is the fallback: an empty
                     // team nick with user name "abc" gives "@abc ".
                     if(account == null){
                         s = "";
                     }else{
                         String nickName = TeamDataCache.getInstance().getTeamNick(message.getSessionId(), account);
                         if (TextUtils.isEmpty(nickName)) {
                             nickName = NimUserInfoCache.getInstance().getUserName(account);
                         }
                         s = nickName;
                     }
                     final String content = "@" + s + " ";
                     if(getMessageFragment() != null && getMessageFragment().inputPanel != null){
                         // Inserts the mention at the current selection start and passes its
                         // length, for example 5 for "@abc ".
                         getMessageFragment().inputPanel.onTextAdd(content,getMessageFragment().inputPanel.getEditSelectionStart(),content.length());
                         getMessageFragment().inputPanel.addAitTextWatcher(aitManager);
                         //发送按钮监听器
                         getMessageFragment().inputPanel.sendMessageButtonInInputBar.setOnClickListener(new View.OnClickListener() {
                             @Override
                             public void onClick(View view) {
                                 // The text is trimmed and sent as a team message. Its forced push
                                 // targets only the long-pressed account, not the members
                                 // collected by aitManager.
                                 String txt = getMessageFragment().inputPanel.messageEditText.getText().toString().trim();
                                 final IMMessage textMessage = MessageBuilder.createTextMessage(sessionId, SessionTypeEnum.Team, txt);
                                 final MemberPushOption memberPushOption = new MemberPushOption();
                                 memberPushOption.setForcePush(true);
                                 memberPushOption.setForcePushContent(textMessage.getContent());
                                 List<String> accounts = new ArrayList<String>();
                                 accounts.add(account);
                                 memberPushOption.setForcePushList(accounts);
                                 textMessage.setMemberPushOption(memberPushOption);
                                 // The callback only reports failures, through toasts. The message
                                 // is added to the list right after this call, without waiting for
                                 // the server result.
                                 NIMClient.getService(MsgService.class).sendMessage(textMessage, false).setCallback(new RequestCallback<Void>() {
                                                    @Override
                                                    public void onSuccess(Void param) {
                                                        //消息成功发送到服务器
                                                    }
                                                    @Override
                                                    public void onFailed(int code) {
                                                        // 7101：被对方拉黑
                                                        if(code == 7101){
                                                            Toast.makeText(NimUIKit.getContext(),"您已被对方拉黑",Toast.LENGTH_SHORT).show();
                                                        }
                                                    }

                                    @Override
                                    public void onException(Throwable exception) {
                                        Toast.makeText(NimUIKit.getContext(),"消息发送失败！",Toast.LENGTH_SHORT).show();
                                    }
                                 });

                                 // After handing the message to the SDK, this shows it locally,
                                 // clears the mention state, calls restoreText(true), and re-runs
                                 // the input bar listener setup, in that order.
                                 messageFragment.messageListPanel.onMsgSend(textMessage);
                                 aitManager.reset();
                                 getMessageFragment().inputPanel.restoreText(true);

                                 //重新初始化获取焦点监听
                                 getMessageFragment().inputPanel.initInputBarListener();
                             }
                         });
                     }
                 }
             }
        };
        // Set through the static NimUIKit entry point; onDestroy puts the previous one back.
        sessionListener = listener;
        previousSessionListener = NimUIKit.getSessionListener();
        NimUIKit.setSessionListener(listener);
    }

    @Override
    protected int getContentView() {
        // userbean is filled here as a side effect of supplying the layout id, and getInfo later
        // reads its id. The stored user must hold at least one result, or get(0) throws.
        User user = (User) getDataKeeper().get("user");
        userbean = user.getResult().get(0);
        return R.layout.new_message_activity;
    }

    @Override
    protected void initData() {

        // This fixed title is replaced by the team name and member count once updateTeamInfo runs.
        text_title.setText("群聊");
        button_title_right.setImageResource(R.mipmap.gengduo);
        button_title_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The team is read from the cache at click time, so a tap before the team is
                // cached does nothing.
                Team team1 = TeamDataCache.getInstance().getTeamById(sessionId);
                if (team1 == null) {
                    return;
                }

                // Advanced teams open SessionInfoActivity, which also needs the numeric team id,
                // so an empty teamId makes the tap do nothing. Normal teams open
                // NormalTeamInfoActivity with only the session id.
                if (team1.getType() == TeamTypeEnum.Advanced) {
                    if(!StringUtils.isEmpty(teamId))
                         SessionInfoActivity.start(mContext, sessionId, Integer.valueOf(teamId));
                } else if (team1.getType() == TeamTypeEnum.Normal) {
                    NormalTeamInfoActivity.start(mContext, sessionId);
                }
            }
        });

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        registerTeamUpdateObserver(false); // 注销
        // The previous listener is restored only if ours is still installed, so a listener set
        // later by another screen is left in place.
        if (NimUIKit.getSessionListener() == sessionListener) {
            NimUIKit.setSessionListener(previousSessionListener);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // All three refreshes run on every resume, so returning from the info or notice screens
        // reloads the team record and the banner state.
        requestTeamInfo();
        getInfo();
        getList();
    }

    /**
     * ****************************** 函数 **************************
     */
    // 请求群组详细信息
    private void requestTeamInfo() {
        // 请求群信息
        Team t = NIMClient.getService(TeamService.class).queryTeamBlock(sessionId);
        // queryTeamBlock reads the team synchronously. When it returns null, the team is fetched
        // asynchronously, and a failed fetch closes the screen.
        if (t != null) {
            TeamDataCache.getInstance().addOrUpdateTeam(t);
            // On this path updateTeamInfo runs before isSelfAdmin is recomputed, so its
            // invalid-team check sees the value from the previous call ("1" the first time). The
            // callback path below sets isSelfAdmin first.
            updateTeamInfo(t);
            // updateTeamInfo has just set team to t, so this reads t's creator.
            creator = team.getCreator();
            if (creator.equals(NimUIKit.getAccount())) {
                isSelfAdmin = "0";
            } else {
                isSelfAdmin = "1";
            }
        } else {
            TeamDataCache.getInstance().fetchTeamById(sessionId, new SimpleCallback<Team>() {
                @Override
                public void onResult(boolean success, Team result) {
                    if (success && result != null) {
                        //判断当前用户栏上群主权限
                        creator = result.getCreator();
                        if (creator.equals(NimUIKit.getAccount())) {
                            isSelfAdmin = "0";
                        } else {
                            isSelfAdmin = "1";
                        }
                        updateTeamInfo(result);
                    } else {
                        onRequestTeamInfoFailed();
                    }
                }
            });
        }
    }

    private void onRequestTeamInfoFailed() {
        // Shows a toast and then finishes, so a team that cannot be loaded does not leave an empty
        // chat open.
        Toast.makeText(this, "获取群组信息失败!", Toast.LENGTH_SHORT).show();
        finish();
    }

    /**
     * Stores the team, passes it to the fragment, and titles the screen as name plus member count.
     * For example, name "abc" with 12 members gives "abc(12人)". A null team changes nothing.
     */
    private void updateTeamInfo(final Team d) {
        if (d == null) {
            return;
        }

        this.team = d;
        fragment.setTeam(team);
        setText_title(team == null ? sessionId : team.getName() + "(" + team.getMemberCount() + "人)");
        // 非群主且已不在群中时，提示群已失效并退出
        if (isSelfAdmin.equals("1") && !team.isMyTeam()) {
            // The tip text depends on the team type. The session's recent-contact entry and local
            // chat history are then deleted, and the screen finishes 1000 ms later.
            invalidTeamTipText.setText(team.getType() == TeamTypeEnum.Normal ? R.string.normal_team_invalid_tip : R.string.team_invalid_tip);
            invalidTeamTipView.setVisibility(team.isMyTeam() ? View.GONE : View.VISIBLE);
            NIMClient.getService(MsgService.class).deleteRecentContact2(sessionId, SessionTypeEnum.Team);
            NIMClient.getService(MsgService.class).clearChattingHistory(sessionId, SessionTypeEnum.Team);
            // The delayed finish is posted through the left title button's view handler, which
            // runs it on the main thread.
            button_title_left.postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            },1000);
        }
    }

    /**
     * The team observers have separate register and unregister calls, while the friend observer
     * takes the flag directly, so this one method serves both init and onDestroy.
     */
    private void registerTeamUpdateObserver(boolean register) {
        if (register) {
            TeamDataCache.getInstance().registerTeamDataChangedObserver(teamDataChangedObserver);
            TeamDataCache.getInstance().registerTeamMemberDataChangedObserver(teamMemberDataChangedObserver);
        } else {
            TeamDataCache.getInstance().unregisterTeamDataChangedObserver(teamDataChangedObserver);
            TeamDataCache.getInstance().unregisterTeamMemberDataChangedObserver(teamMemberDataChangedObserver);
        }
        FriendDataCache.getInstance().registerFriendDataChangedObserver(friendDataChangedObserver, register);
    }

    /**
     * ***************************** 群资料变动通知和移除群的通知 ***************************
     */

    // 监听器
    TeamDataCache.TeamDataChangedObserver teamDataChangedObserver = new TeamDataCache.TeamDataChangedObserver() {
        @Override
        public void onUpdateTeams(List<Team> teams) {
            // There is nothing to compare until a team has been loaded. After that, only the first
            // update whose id matches the open team is applied.
            if (team == null) {
                return;
            }

            for (Team t : teams) {
                if (t.getId().equals(team.getId())) {
                    updateTeamInfo(t);
                    break;
                }
            }
        }

        @Override
        public void onRemoveTeam(Team team) {
            // Only the removal of the open team is applied, and updateTeamInfo then runs its
            // invalid-team check on the removed record.
            if (team == null) {
                return;
            }

            if (NewTeamMessageActivity.this.team != null && team.getId().equals(NewTeamMessageActivity.this.team.getId())) {
                updateTeamInfo(team);
            }
        }
    };

    //注册群成员数据变化的监听
    TeamDataCache.TeamMemberDataChangedObserver teamMemberDataChangedObserver = new TeamDataCache.TeamMemberDataChangedObserver() {
        @Override
        public void onUpdateTeamMember(List<TeamMember> members) {
             // Any member update redraws the whole message list. Member removals are not handled.
             fragment.refreshMessageList();
        }

        @Override
        public void onRemoveTeamMember(List<TeamMember> member) {
        }
    };

    /**
     * Every friend change and every blacklist add or remove redraws the message list through the
     * fragment.
     */
    FriendDataCache.FriendDataChangedObserver friendDataChangedObserver = new FriendDataCache.FriendDataChangedObserver() {
        @Override
        public void onAddedOrUpdatedFriends(List<String> accounts) {
            fragment.refreshMessageList();
        }

        @Override
        public void onDeletedFriends(List<String> accounts) {
            fragment.refreshMessageList();
        }

        @Override
        public void onAddUserToBlackList(List<String> account) {
            fragment.refreshMessageList();
        }

        @Override
        public void onRemoveUserFromBlackList(List<String> account) {
            fragment.refreshMessageList();
        }
    };

    @Override
    protected MessageFragment fragment() {
        // Reuses the launch extras, including account and team_id, as the fragment arguments and
        // adds the Team session type. Assigning the field here is what lets updateTeamInfo and the
        // observers reach the fragment.
        Bundle arguments = getIntent().getExtras();
        arguments.putSerializable("type", SessionTypeEnum.Team);
        fragment = new TeamMessageFragment();
        fragment.setArguments(arguments);
        fragment.setContainerId(R.id.message_fragment_container);
        return fragment;
    }

    @Override
    public void onInputPanelExpand() {

    }

    @Override
    public void shouldCollapseInputPanel() {

    }

    /**
     * Returns false for the ModuleProxy long-click query. The other ModuleProxy callbacks in this
     * class do nothing.
     */
    @Override
    public boolean isLongClickEnabled() {
        return false;
    }

    @Override
    public void onItemFooterClick(IMMessage message) {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // When a backToClass was given, it is started after the default back handling with
        // CLEAR_TOP and SINGLE_TOP, so an existing instance is reused and the activities above it
        // are cleared.
        if (backToClass != null) {
            Intent intent = new Intent();
            intent.setClass(this, backToClass);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            finish();
        }
    }

    @Override
    @OnClick({R.id.button_title_left})
    public void onClick(View view) {
        // Only the left title button is routed here, through the binder's debounced listener, and
        // it closes the chat.
        switch (view.getId()) {
            case R.id.button_title_left:
                finish();
                break;

        }
    }

    private void setText_title(String title) {
        Logger.d("title"+title);
        // Empty titles are skipped, so the current text stays, such as the fixed "群聊" set in
        // initData.
        if (!StringUtil.isEmpty(title)) {
            text_title.setText(title);
        }
    }

    /**
     * 首先判断是否设置了群公告 如果设置了群公告则显示公告,否则判断是否有群收款
     * 有群收款时点击跳转到第一条群收款的详情
     */
    public void getInfo() {
        // Posts userId and teamId as a queued, signed JSON request. The handler chooses between
        // the notice tip and the collection tip using only the first result entry.
        RxNoHttpUtils.rxNoHttpRequest().post().url(HttpConstant.QUERY_TEAM_RECEIVABLES_BY_USER_AND_TEAM_ID).setQueue(true).setSign(getNohttpSign()).requestJsonObjectEntity()
                .addEntityParameter("userId", userbean.getId())
                .addEntityParameter("teamId", teamId)
                .transitionToRequest().
                builder(Qsk.class,
                        new OnIsRequestListener<Qsk>() {
                            @Override
                            public void onNext(final Qsk response) {
                                // A code other than "0", an empty result list or a request error
                                // hides both tips, so a failed refresh never leaves a tip from an
                                // earlier response showing.
                                if("0".equals(response.getCode())){
                                    if(response.getResult()!=null&&response.getResult().size()>0){
                                        if(StringUtil.isEmpty(response.getResult().get(0).getAnnouncement())){
                                            team_notice_tip.setVisibility(View.GONE);
                                            groupCollectBean = response.getResult().get(0);
                                            // The collection tip appears only when the first entry
                                            // has receivables, and its click opens the first
                                            // receivable by id. getReceivables must not return
                                            // null here.
                                            if(groupCollectBean.getReceivables().size() > 0){
                                                team_shoukuan_tip.setVisibility(View.VISIBLE);
                                                team_shoukuan_tip.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View view) {
                                                        GroupCollectDetailActivity.startPacket(mContext,String.valueOf(groupCollectBean.getReceivables().get(0).getId()));
                                                    }
                                                });
                                            }else{
                                                team_shoukuan_tip.setVisibility(View.GONE);
                                            }
                                        }else{
                                            team_notice_tip.setVisibility(View.VISIBLE);
                                            tv_notice.setText("群公告:"+response.getResult().get(0).getAnnouncement());
                                            team_notice_tip.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    // The click reads the announcement from the captured
                                                    // response. A later refresh sets a new listener
                                                    // bound to the newer text.
                                                    toDetail(response.getResult().get(0).getAnnouncement());
                                                }
                                            });
                                            team_shoukuan_tip.setVisibility(View.GONE);
                                        }
                                    }else{
                                        team_shoukuan_tip.setVisibility(View.GONE);
                                        team_notice_tip.setVisibility(View.GONE);
                                    }
                            }else{
                                    team_shoukuan_tip.setVisibility(View.GONE);
                                    team_notice_tip.setVisibility(View.GONE);
                                }
                            }
                            @Override
                            public void onError(Throwable e) {
                                team_shoukuan_tip.setVisibility(View.GONE);
                                team_notice_tip.setVisibility(View.GONE);
                            }
                        }
                ).requestRxNoHttp();
    }

    private void getList() {
        // 暂无实现
    }

    /**
     * 转至群公告详情
     */
    private void toDetail(String announce){
        Intent intent = new Intent(mContext, NoticeDetailActivity.class);
        // Passed as a string: "0" for the team creator and "1" otherwise.
        intent.putExtra("isAdmin",isSelfAdmin);
        intent.putExtra("teamId",teamId);
        intent.putExtra("announce",announce);
        startActivity(intent);
    }

    /**
     * 发送消息的回调
     * @param message 待发送的消息
     * @return 始终返回 true
     */
    @Override
    public boolean sendMessage(IMMessage message){
        // Push options are set before the send call, so @-mentioned members get forced push and
        // any custom push content applies. The mention state is then reset for the next message.
        appendTeamMemberPush(message);
        appendPushConfig(message);
        NIMClient.getService(MsgService.class).sendMessage(message, false);
        aitManager.reset();
        return true;
    }

    /**
     * aitManaver 添加群消息推送
     * @param message p即将发送的群消息
     */
    private void appendTeamMemberPush(IMMessage message) {
        List<String> pushList = aitManager.getAitTeamMember();

        // With no mentions, the message keeps its default push settings. Otherwise forced push
        // goes to exactly the mentioned accounts with the message text as its content; for
        // example, two mentions give a push list of those two accounts.
        if (pushList == null || pushList.isEmpty()) {

        } else {
            MemberPushOption pushOption = new MemberPushOption();
            pushOption.setForcePush(true);
            pushOption.setForcePushContent(message.getContent());
            pushOption.setForcePushList(pushList);
            message.setMemberPushOption(pushOption);
        }

    }

    /**
     * 补充自定义的推送内容和推送负载
     * @param message 要推送的消息
     */
    private void appendPushConfig(IMMessage message) {
        CustomPushContentProvider customConfig = NimUIKit.getCustomPushContentProvider();
        // Without a provider registered on NimUIKit, the message keeps its default push content
        // and payload.
        if (customConfig == null) {
            return;
        }
        String content = customConfig.getPushContent(message);
        Map<String, Object> payload = customConfig.getPushPayload(message);
        message.setPushContent(content);
        message.setPushPayload(payload);
    }
}
