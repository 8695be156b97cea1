/*
 * Runs one live room screen, for either the broadcaster or a viewer, as chosen by a boolean intent
 * extra that the static launchers set. initWidget reads the launch extras and hands the intent to
 * a NimController, which calls back through the NimContract.Ui methods here: entering the chat
 * room, room info and members, toasts and room end. The screen loads a capture or audience
 * fragment plus a room info fragment, then adds a bottom bar that it attaches to whichever main
 * fragment was chosen. Chat attachments are routed to hearts, gift animations or room
 * notifications. Server calls record joins, close the live and follow or unfollow members.
 */
package com.dranedor.cg.app.live.nim.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dranedor.cg.app.R;
import com.dranedor.cg.app.base.BaseActivity;
import com.dranedor.cg.app.base.BaseResponse;
import com.dranedor.cg.app.base.HttpConstant;
import com.dranedor.cg.app.bean.DirectSeeding;
import com.dranedor.cg.app.bean.Gift;
import com.dranedor.cg.app.bean.User;
import com.dranedor.cg.app.core.http.DialogGetListener;
import com.dranedor.cg.app.core.http.OnIsRequestListener;
import com.dranedor.cg.app.core.http.RxNoHttpUtils;
import com.dranedor.cg.app.core.util.ToastUtil;
import com.dranedor.cg.app.event.LiveStopEvent;
import com.dranedor.cg.app.live.fragment.AudienceFragment;
import com.dranedor.cg.app.live.fragment.CaptureFragment;
import com.dranedor.cg.app.live.fragment.ChatRoomMessageFragment;
import com.dranedor.cg.app.live.fragment.ChatRoomMsgListPanel;
import com.dranedor.cg.app.live.fragment.LiveBottomBar;
import com.dranedor.cg.app.live.fragment.LiveRoomInfoFragment;
import com.dranedor.cg.app.live.liveStreaming.PublishParam;
import com.dranedor.cg.app.live.nim.NimContract;
import com.dranedor.cg.app.live.nim.NimController;
import com.dranedor.cg.app.live.nim.session.input.InputConfig;
import com.dranedor.cg.app.live.util.VcloudFileUtils;
import com.dranedor.cg.app.session.extension.GiftAttachment;
import com.dranedor.cg.app.session.extension.LikeAttachment;
import com.dranedor.cg.app.widget.dialog.QUMITipDialog;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomNotificationAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LiveRoomActivity extends BaseActivity implements NimContract.Ui {

    /**
     * Defaults to true and is overwritten in initWidget, which also falls back to true when the
     * extra is absent. It picks the main fragment and gates the broadcaster-only back dialog and
     * member panel.
     */
    private boolean isAudience = true;
    private float screenHeight;
    /**
     * Key shared by all three launchers and initWidget. It holds false for the broadcaster and
     * true for a viewer.
     */
    public static final String IS_AUDIENCE = "is_audience";
    private AudienceFragment audienceFragment;


    /**
     * Chat room id from the "ROOM_ID" extra. It is given to CaptureFragment and, through the field
     * rather than a callback argument, to the chat fragment's init.
     */
    public String roomId;
    private LiveRoomInfoFragment liveRoomInfoFragment;
    private ChatRoomMessageFragment chatRoomFragment;
    private LiveBottomBar liveBottomBar;
    private NimController nimController;

    /**
     * Set true by onStartLivingFinished and false by onLiveDisconnect. onBackPressed reads it to
     * decide whether a broadcaster must confirm before leaving.
     */
    private boolean isLiveStart;
    private FrameLayout chatLayout;
    private FrameLayout roomInfoLayout;
    private LinearLayout ll_live_finish;
    private TextView tv_finish_operate;
    private TextView tv_finish_tip;
    private Button btn_finish_back;
    private RelativeLayout rl_member_operate;
    private ImageView iv_avatar;
    private TextView tv_nick_name;
    private Button btn_guanzhu;
    private Button btn_kick;
    private Button btn_mute;
    /**
     * Member chosen by the last onMemberOperate call. The kick and mute dialogs act on whatever
     * this holds at the moment the user confirms.
     */
    private ChatRoomMember current_operate_member;
    private ViewGroup rootView;
    /**
     * Raw "LIVE_ID" extra, null when launched through the three-argument startLive.
     * onStartLivingFinished parses it with Integer.valueOf, so a non-numeric value throws
     * NumberFormatException there.
     */
    private String live_id;
    /**
     * Only startAudience puts this extra, so it stays null for a broadcaster. In that case
     * onChatRoomFinished posts no LiveStopEvent.
     */
    private DirectSeeding.ResultBean directBean;
    private CaptureFragment captureFragment;
    private User.ResultBean bean;
    /**
     * Profile of the tapped member returned by QUERY_USERINFO. The follow calls use its id and
     * flip its isFollow flag after a successful response.
     */
    private User.ResultBean audienceBean;

    /**
     * Leaves out "LIVE_ID", so live_id stays null and onStartLivingFinished returns before
     * recording any join.
     */
    public static void startLive(Context context, String roomId, PublishParam param) {
        Intent intent = new Intent(context, LiveRoomActivity.class);
        intent.putExtra(IS_AUDIENCE, false);
        intent.putExtra("ROOM_ID", roomId);
        intent.putExtra("extra_params", param);
        context.startActivity(intent);
    }

    public String getRoomId() {
        return roomId;
    }

    /**
     * Same as the shorter launcher, but it also passes the live id. CaptureFragment and the bottom
     * bar receive that id.
     */
    public static void startLive(Context context, String roomId, String live_id, PublishParam param) {
        Intent intent = new Intent(context, LiveRoomActivity.class);
        intent.putExtra(IS_AUDIENCE, false);
        intent.putExtra("ROOM_ID", roomId);
        intent.putExtra("LIVE_ID", live_id);
        intent.putExtra("extra_params", param);
        context.startActivity(intent);
    }

    /**
     * Holds the same string that initWidget uses as a literal when it reads the room bean back.
     */
    public static final String DIRECT_BEAN = "directBean";

    /**
     * Besides the flags this class reads, it puts the stream url, soft-decode flag and "is_live"
     * into the intent. initWidget passes that whole intent to NimController.onHandleIntent.
     */
    public static void startAudience(Context context, String roomId, String live_id, String url, boolean softDecode, DirectSeeding.ResultBean directBean) {
        Intent i = new Intent();
        i.setClass(context, LiveRoomActivity.class);
        i.putExtra(IS_AUDIENCE, true);
        i.putExtra(DIRECT_BEAN, directBean);
        i.putExtra("ROOM_ID", roomId);
        i.putExtra("LIVE_ID", live_id);
        i.putExtra("is_live", true);
        i.putExtra("is_soft_decode", softDecode);
        i.putExtra("extra_url", url);
        context.startActivity(i);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_live_room;
    }


    @Override
    protected void initWidget() {
        // The controller is created first and gets the unmodified launch intent before any fields
        // are read from it.
        nimController = new NimController(this, this);
        nimController.onHandleIntent(getIntent());

        VcloudFileUtils.getInstance(getApplicationContext()).init();

        isAudience = mIntent.getBooleanExtra(IS_AUDIENCE, true);
        roomId = mIntent.getStringExtra("ROOM_ID");
        //直播视频的RoomId
        getRoomId();
        live_id = mIntent.getStringExtra("LIVE_ID");
        //房间信息
        directBean = (DirectSeeding.ResultBean) mIntent.getSerializableExtra("directBean");
        // Keeps the display awake for the whole time this screen is showing.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        screenHeight = ScreenUtil.getDisplayHeight();
        // Must run before initBottomBar, because it assigns the audienceFragment or
        // captureFragment field that the bar is attached to. It also needs directBean, which is
        // read just above.
        loadFragment(isAudience);
        rootView = (ViewGroup) findView(R.id.layout_live_root);
        chatLayout = (FrameLayout) findView(R.id.layout_chat_room);
        roomInfoLayout = (FrameLayout) findView(R.id.layout_room_info);
        // rootView has to be found first, because initBottomBar adds the bar to it.
        // onStartLivingFinished below needs the chat layout, info layout and bar already in place.
        initBottomBar();
        initMemberOperate();
        initFinishLiveLayout();
        // A viewer's widgets are shown at once. A broadcaster's room widgets stay hidden until
        // onStartLivingFinished is called.
        if (isAudience) {
            onStartLivingFinished();
        }
        // Cached gift catalogue from the data keeper. The gift handler reloads it each time a gift
        // message arrives.
        gift = (Gift) getDataKeeper().get("gift");
        // Registration is paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
    }



    @Override
    protected void initData() {

    }

    /**
     * Both fragments go into one transaction whose commit is scheduled rather than run at once.
     * The room info fragment takes the same audience flag and room bean as the rest of the screen.
     */
    private void loadFragment(boolean isAudience) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        if (isAudience) {
            audienceFragment = new AudienceFragment();
            fragmentTransaction.replace(R.id.layout_main_content, audienceFragment);
        } else {
            captureFragment = new CaptureFragment(roomId);
            captureFragment.setLive_id(live_id);
            fragmentTransaction.replace(R.id.layout_main_content, captureFragment);
        }
        liveRoomInfoFragment = LiveRoomInfoFragment.getInstance(isAudience,directBean);
        fragmentTransaction.replace(R.id.layout_room_info, liveRoomInfoFragment);
        fragmentTransaction.commit();
    }

    /**
     * The chat fragment is found by its id in the layout. If it is not there yet, this method
     * posts itself again every 50 ms with no retry limit until it is found, then initialises it
     * once.
     */
    @Override
    public void onEnterChatRoomSuc(final String roomId) {
        chatRoomFragment = (ChatRoomMessageFragment) getSupportFragmentManager()
                .findFragmentById(R.id.chat_room_fragment);
        if (chatRoomFragment != null) {
            initChatRoomFragment();
        } else {
            // fragment not attached yet, retry shortly
            getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    onEnterChatRoomSuc(roomId);
                }
            }, 50);
        }
    }

    /**
     * Initialises the chat fragment with the roomId field. It installs a delegate that routes
     * custom attachments and message taps back into this screen.
     */
    private void initChatRoomFragment() {
        chatRoomFragment.init(roomId);
        chatRoomFragment.setMsgExtraDelegate(new ChatRoomMsgListPanel.ExtraDelegate() {

            @Override
            public void onReceivedCustomAttachment(ChatRoomMessage m) {
                // Each like attachment adds one heart to the bottom bar.
                if (m.getAttachment() instanceof LikeAttachment){
                    liveBottomBar.addHeart();
                }else if (m.getAttachment() instanceof GiftAttachment){
                    // The gift id is matched only against the first result group's data list. If
                    // id 5 matches one entry, the bar's list updates and one animation plays; two
                    // entries with id 5 give two; no match shows nothing.
                    int id = ((GiftAttachment) m.getAttachment()).getId();
                    gift = (Gift) getDataKeeper().get("gift");
                    if (gift.getResult() != null && gift.getResult().size() > 0) {
                        for (Gift.ResultBean.DataBean data : gift.getResult().get(0).getData()) {
                            if (id == data.getId()) {
                                liveBottomBar.updateGiftList(data);
                                liveBottomBar.showGiftAnimation(m);
                            }
                        }

                    }
                } else if (m.getAttachment() instanceof ChatRoomNotificationAttachment){
                    // Room notification attachments go to the info fragment, which keeps member
                    // state for getCurrentClickMember.
                    liveRoomInfoFragment.onReceivedNotification((ChatRoomNotificationAttachment)m.getAttachment());
                }
            }

            @Override
            public void onMessageClick(IMMessage imMessage) {
                // Only text messages open the member panel. A sender that the info fragment does
                // not know yields null, which onMemberOperate ignores.
                if(imMessage.getMsgType() == MsgTypeEnum.text) {
                    onMemberOperate(getCurrentClickMember(imMessage.getFromAccount()));
                }
            }

        });
    }

    /**
     * Binds the room-ended overlay. Its back button finishes the activity directly instead of
     * going through onBackPressed.
     */
    private void initFinishLiveLayout() {
        ll_live_finish = (LinearLayout) findView(R.id.ll_live_finish);
        tv_finish_operate = (TextView) findView(R.id.tv_operate_name);
        tv_finish_tip = (TextView) findView(R.id.tv_finish_tip);
        btn_finish_back = (Button) findView(R.id.btn_finish_back);
        btn_finish_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        // swallow clicks so they don't reach views underneath
        ll_live_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    /**
     * The panel starts hidden. Tapping its background hides it and brings the bottom bar back, the
     * same as dismissMemberOperateLayout.
     */
    private void initMemberOperate() {
        rl_member_operate = (RelativeLayout) findView(R.id.rl_member_operate);
        iv_avatar = (ImageView) findView(R.id.iv_avatar);
        tv_nick_name = (TextView) findView(R.id.tv_nick_name);
        btn_kick = (Button) findView(R.id.btn_kick);
        btn_mute = (Button) findView(R.id.btn_mute);
        btn_guanzhu = (Button) findView(R.id.btn_guanzhu);

        rl_member_operate.setVisibility(View.GONE);
        rl_member_operate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rl_member_operate.setVisibility(View.GONE);
                liveBottomBar.setVisibility(View.VISIBLE);
            }
        });

        // The confirm dialog asks whether to kick the member out of the room. On OK it kicks
        // current_operate_member and closes the panel; Cancel only closes the dialog.
        btn_kick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(LiveRoomActivity.this);
                builder.setTitle(null);
                builder.setMessage("确认将此人踢出房间?");

                builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        nimController.kickMember(current_operate_member);
                        dismissMemberOperateLayout();
                    }
                });
                builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
                builder.show();
            }
        });
        btn_mute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(LiveRoomActivity.this);
                builder.setTitle(null);
                // The prompt switches between unmute and mute wording by isMuted. The OK button
                // calls muteMember with the same member in either case.
                builder.setMessage("确认将此人在该直播间"+(current_operate_member.isMuted()?"解禁?":" 禁言?"));

                builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        nimController.muteMember(current_operate_member);
                        dismissMemberOperateLayout();
                    }
                });
                builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
                builder.show();
            }
        });
    }


    /**
     * The room and live ids are read again from getIntent rather than from the fields. The bar is
     * pinned to the bottom of rootView and left INVISIBLE, so it keeps its space until
     * onStartLivingFinished shows it.
     */
    private void initBottomBar() {
        liveBottomBar = new LiveBottomBar(this, isAudience, getIntent().getStringExtra("ROOM_ID"), getIntent().getStringExtra("LIVE_ID"), directBean);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        rootView.addView(liveBottomBar, params);
        if (isAudience) {

            // Relies on loadFragment having already assigned the matching fragment field;
            // otherwise this dereferences null.
            audienceFragment.attachBottomBarToFragment(liveBottomBar);
        } else {
            captureFragment.attachBottomBarToFragment(liveBottomBar);
        }
        liveBottomBar.setVisibility(View.INVISIBLE);
    }


    @Override
    public void onBackPressed() {
        // A viewer leaves with the default back behaviour and no prompt.
        if (isAudience) {
            super.onBackPressed();
            return;
        }

        // A broadcaster whose live has started must confirm ending it. Before the start, the live
        // is closed right away.
        if (isAudience || isLiveStart) {
            showConfirmDialog(null, "确定结束直播?", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                   normalFinishLive();
                }
            }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.cancel();
                }
            });
        } else {
            normalFinishLive();
        }
    }

    /**
     * Calls the superclass back handling directly, so leaving after the server reply skips this
     * class's confirm dialog.
     */
    private void back() {
        super.onBackPressed();
    }

    /**
     * For a broadcaster, this posts DELETE_DIRECT_SEEDING with live_id behind a loading dialog,
     * and every response path calls back(). finish() then runs straight away without waiting for
     * the reply; a viewer only finishes.
     */
    public void normalFinishLive() {
        if (!isAudience) {
            RxNoHttpUtils.rxNoHttpRequest()
                    .post()
                    .url(HttpConstant.DELETE_DIRECT_SEEDING)
                    .setQueue(true)
                    .requestJsonObjectEntity()
                    .addEntityParameter("id", live_id)
                    .transitionToRequest()
                    .setDialogGetListener(new DialogGetListener() {
                        @Override
                        public Dialog getDialog() {
                            return new QUMITipDialog.Builder(mContext).setIconType(QUMITipDialog.ICON_TYPE_LOADING).setTipWord("请稍后...").create();
                        }
                    })
                    .builder(BaseResponse.class, new OnIsRequestListener<BaseResponse>() {
                        @Override
                        public void onNext(BaseResponse response) {
                            // Code "0" and any other code both leave through back(), so the server
                            // result does not change how the screen exits.
                            if ("0".equals(response.getCode())
                                    ) {
                                back();
                            } else {
                                back();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            back();
                        }

                    })
                    .requestRxNoHttp();
        }
        finish();
    }

    /**
     * Tears down the controller and leaves the chat room. The capture controller exists only on
     * the broadcaster path. It also closes any progress dialog and balances the EventBus
     * registration from initWidget.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        nimController.onDestroy();
        nimController.logoutChatRoom();
        if (captureFragment != null) {
            captureFragment.destroyController();
        }
        DialogMaker.dismissProgressDialog();
        EventBus.getDefault().unregister(this);

    }

    @Subscribe
    public void onEventMainThread(LiveStopEvent event) {
    }

    /**
     * Looks up the tapped sender in the member list that the room info fragment keeps; this may be
     * null.
     */
    private ChatRoomMember getCurrentClickMember(String fromAccount) {
        return liveRoomInfoFragment.getMember(fromAccount);
    }

    @Override
    public void refreshRoomInfo(ChatRoomInfo roomInfo) {
        liveRoomInfoFragment.refreshRoomInfo(roomInfo);
        // The room creator's account is written into the ended overlay, so the finish screen names
        // who ran the room.
        tv_finish_operate.setText(roomInfo.getCreator());
    }


    @Override
    public void refreshRoomMember(List<ChatRoomMember> result) {
        // A null member list is dropped so that the info fragment's current list stays unchanged.
        if (result == null) {
            return;
        }
        liveRoomInfoFragment.updateMember(result);
    }

    /**
     * Shows the ended overlay with the given reason and hides the bottom bar. A viewer's playback
     * is stopped. A LiveStopEvent carrying the room bean's id is posted only when a room bean was
     * passed in.
     */
    @Override
    public void onChatRoomFinished(String reason) {
        DialogMaker.dismissProgressDialog();
        ll_live_finish.setVisibility(View.VISIBLE);
        tv_finish_tip.setText(reason);
        liveBottomBar.setVisibility(View.GONE);
        if (isAudience) {
            if (audienceFragment != null) {
                audienceFragment.stopWatching();
            }
        }
        if (directBean != null) {
            EventBus.getDefault().post(new LiveStopEvent(directBean.getId()));
        }
    }

    /**
     * Acts only for the broadcaster and a non-null member. The avatar loads at once, but the panel
     * is shown only after QUERY_USERINFO returns code "0". An error or any other code shows
     * nothing.
     */
    public void onMemberOperate(final ChatRoomMember member) {
        if (member != null && !isAudience) {
            current_operate_member = member;
            UserInfo user = NimUIKit.getUserInfoProvider().getUserInfo(current_operate_member.getAccount());
            String url = null;

            if (user != null){
                // The avatar url stays null when the UI kit has no cached info for this account.
                url = NimUIKit.getAvatar(user.getAvatar());
            }

            Glide.with(mContext).load(url)
                    .bitmapTransform(new RoundedCornersTransformation(mContext,30,30, RoundedCornersTransformation.CornerType.BOTTOM))
                    .crossFade(1000)
                    .placeholder(R.drawable.morentu)
                    .centerCrop()
                    .into(iv_avatar);

            // The signed-in user is the first entry of the cached "user" result, so that result
            // must be non-empty.
            User user1 = (User) getDataKeeper().get("user");
            User.ResultBean userBean = user1.getResult().get(0);

            RxNoHttpUtils.rxNoHttpRequest()
                    .post()
                    .url(HttpConstant.QUERY_USERINFO)
                    .setQueue(true)
                    .requestJsonObjectEntity()
                    .addEntityParameter("queryUserId", member.getAccount())
                    .addEntityParameter("userId", userBean.getId())
                    .transitionToRequest()
                    .builder(User.class, new OnIsRequestListener<User>() {
                        @Override
                        public void onNext(User response) {
                            if ("0".equals(response.getCode())) {
                                audienceBean = response.getResult().get(0);
                                liveBottomBar.setVisibility(View.GONE);
                                rl_member_operate.setVisibility(View.VISIBLE);
                                tv_nick_name.setText(current_operate_member.getNick());
                                if (current_operate_member.isMuted()) {
                                    btn_mute.setText("解禁");
                                } else {
                                    btn_mute.setText("禁言");
                                }
                                // An isFollow of 0 is treated as already followed, so the button
                                // offers unfollow and a click calls deleteFollow.
                                if (audienceBean.getIsFollow() == 0) {
                                    btn_guanzhu.setText("取消关注");
                                } else {
                                    btn_guanzhu.setText("关注");
                                }

                                // The listener is set again on each panel open. It reads
                                // audienceBean when clicked, so after a follow change the next
                                // click goes the other way.
                                btn_guanzhu.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        if (audienceBean.getIsFollow() == 0) {
                                            deleteFollow();
                                        } else {
                                            addFollow();
                                        }
                                    }
                                });

                                if (isAudience) {
                                    btn_mute.setEnabled(false);
                                    btn_kick.setEnabled(false);
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                    })
                    .requestRxNoHttp();
        }
    }

    /**
     * Also called after a kick or mute confirm, and it restores the bottom bar that the panel hid.
     */
    @Override
    public void dismissMemberOperateLayout() {
        rl_member_operate.setVisibility(View.GONE);
        liveBottomBar.setVisibility(View.VISIBLE);
    }

    /**
     * Marks the live as started, which onBackPressed checks, and shows the room widgets. It then
     * records the current user as joining this live, ignoring the response; a launch without a
     * live id records nothing.
     */
    public void onStartLivingFinished() {
        isLiveStart = true;
        chatLayout.setVisibility(View.VISIBLE);
        liveBottomBar.setVisibility(View.VISIBLE);
        roomInfoLayout.setVisibility(View.VISIBLE);
        User user = (User) getDataKeeper().get("user");
        // Caches the signed-in user from the first result entry; an empty result would throw here.
        bean = user.getResult().get(0);
        if (live_id == null) {
            return;
        }
        //记录加入观众
        RxNoHttpUtils.rxNoHttpRequest()
                .post()
                .url(HttpConstant.ADD_DIRECT_SEEDING_PEOPLE)
                .setQueue(true)
                .requestJsonObjectEntity()
                .addEntityParameter("userId", bean.getId())
                .addEntityParameter("dsId", Integer.valueOf(live_id))
                .transitionToRequest()
                .builder(BaseResponse.class, new OnIsRequestListener<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse response) {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                })
                .requestRxNoHttp();
    }

    /**
     * Undoes onStartLivingFinished, so a later back press ends a broadcaster's live without the
     * confirm dialog.
     */
    public void onLiveDisconnect() {
        isLiveStart = false;
        chatLayout.setVisibility(View.GONE);
        liveBottomBar.setVisibility(View.GONE);
        roomInfoLayout.setVisibility(View.GONE);
    }


    /**
     * Text last returned by the input screen. It starts empty and is passed back into the next
     * input launch.
     */
    private String cacheInputString = "";

    /**
     * One fixed configuration object is reused for every input launch.
     */
    private InputConfig inputConfig = new InputConfig(false, false, false, true);

    public void showInputPanel() {
        startInputActivity();
    }

    /**
     * Sent text goes to the chat fragment. That field is set only in onEnterChatRoomSuc, so the
     * chat room must have been entered first.
     */
    private void startInputActivity() {
        InputActivity.startActivityForResult(this, cacheInputString, inputConfig, new InputActivity.InputActivityProxy() {
            @Override
            public void onSendMessage(String text) {
                chatRoomFragment.onTextMessageSendButtonPressed(text);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that are not RESULT_OK leave the cached text unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        switch (requestCode) {
            // Only request code 20 is handled. It stores the "EXTRA_TEXT" string so the next input
            // panel reopens with it.
            case 20:
                cacheInputString = data.getStringExtra("EXTRA_TEXT");
                break;
        }
    }

    @Override
    public void showTextToast(String text) {
        // Lets the controller show toasts through the base activity's helper.
        showToast(text);
    }


    /**
     * Gift catalogue reloaded from the data keeper on every gift attachment.
     */
    Gift gift;

    /**
     * The signed-in user follows audienceBean. On code "0" the flag becomes 0 and the button
     * offers unfollow. Any other code toasts the server message, and a request error shows a
     * generic failure toast.
     */
    public void addFollow() {
        User user = (User) getDataKeeper().get("user");
        User.ResultBean userBean = user.getResult().get(0);

        RxNoHttpUtils.rxNoHttpRequest()
                .post()
                .url(HttpConstant.ADD_FOLLOW)
                .setQueue(true)
                .requestJsonObjectEntity()
                .addEntityParameter("followUserId", userBean.getId())
                .addEntityParameter("beFollowUserId", audienceBean.getId())
                .transitionToRequest()
                .builder(BaseResponse.class, new OnIsRequestListener<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse response) {
                        if ("0".equals(response.getCode())) {
                            audienceBean.setIsFollow(0);
                            btn_guanzhu.setText("取消关注");
                        } else {
                            ToastUtil.showToast(getApplicationContext(), response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showToast(getApplicationContext(), "操作失败");
                    }

                })
                .requestRxNoHttp();
    }

    /**
     * Mirror of addFollow for DELETE_FOLLOW. On code "0" it sets the flag to 1 and the button
     * offers follow again.
     */
    public void deleteFollow() {
        User user = (User) getDataKeeper().get("user");
        User.ResultBean userBean = user.getResult().get(0);
        RxNoHttpUtils.rxNoHttpRequest()
                .post()
                .url(HttpConstant.DELETE_FOLLOW)
                .setQueue(true)
                .requestJsonObjectEntity()
                .addEntityParameter("followUserId", userBean.getId())
                .addEntityParameter("beFollowUserId", audienceBean.getId())
                .transitionToRequest()
                .builder(BaseResponse.class, new OnIsRequestListener<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse response) {
                        if ("0".equals(response.getCode())) {
                            audienceBean.setIsFollow(1);
                            btn_guanzhu.setText("关注");
                        } else {
                            ToastUtil.showToast(getApplicationContext(), response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showToast(getApplicationContext(), "操作失败");
                    }

                })
                .requestRxNoHttp();
    }

}
