/*
 * Shows another user's profile and the actions available on it. initWidget reads the target user
 * id from the intent and getInfo posts a user-info query signed as the logged-in user; a
 * successful reply stores the first result in otherBean and initPage fills the views and switches
 * the layout on getIsFriend(). Click handling, the delete and complaint flows, the live-room
 * lookup and the nickname edit all read otherBean, which stays null until that first reply
 * succeeds. The nickname edit comes back through onActivityResult with request code 1.
 */
package com.dranedor.cg.app.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.dranedor.cg.app.R;
import com.dranedor.cg.app.avchat.activity.AVChatActivity;
import com.dranedor.cg.app.base.BaseActivity;
import com.dranedor.cg.app.base.BaseResponse;
import com.dranedor.cg.app.base.HttpConstant;
import com.dranedor.cg.app.bean.DirectSeeding;
import com.dranedor.cg.app.bean.User;
import com.dranedor.cg.app.core.http.OnIsRequestListener;
import com.dranedor.cg.app.core.http.RxNoHttpUtils;
import com.dranedor.cg.app.core.util.ToastUtil;
import com.dranedor.cg.app.dialog.BottomListDialog;
import com.dranedor.cg.app.live.nim.activity.LiveRoomActivity;
import com.dranedor.cg.app.session.SessionHelper;
import com.dranedor.cg.app.util.LogHelper;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.util.List;

/**
 * Implements View.OnClickListener so the same onClick serves both the ButterKnife bindings and any
 * listener set to this.
 */
public class OtherInfoActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = OtherInfoActivity.class.getSimpleName();
    @Bind(R.id.button_title_left)
    ImageButton button_title_left;
    @Bind(R.id.text_title)
    TextView text_title;
    @Bind(R.id.button_title_right)
    ImageButton button_title_right;
    @Bind(R.id.ll_album)
    LinearLayout ll_album;
    @Bind(R.id.chat)
    Button chat;
    @Bind(R.id.chat_video)
    Button chat_video;
    @Bind(R.id.tousu)
    Button tousu;
    @Bind(R.id.ll_nickname)
    LinearLayout ll_nickname;
    @Bind(R.id.ll_1)
    LinearLayout ll_1;
    @Bind(R.id.avatar)
    ImageView avatar;
    @Bind(R.id.nickname)
    TextView nickname;
    @Bind(R.id.city)
    TextView tv_city;
    @Bind(R.id.tv_autograph)
    TextView tv_autograph;
    @Bind(R.id.iv_temp)
    ImageView iv_temp;
    @Bind(R.id.iv_divider)
    ImageView iv_divider;
    @Bind(R.id.ll_direct)
    LinearLayout ll_direct;
    @Bind(R.id.ll_all)
    LinearLayout ll_all;
    @Bind(R.id.fl_title)
    FrameLayout fl_title;
    @Bind(R.id.ll_top)
    LinearLayout ll_top;
    @Bind(R.id.ll_divider)
    LinearLayout ll_divider;

    /**
     * Id of the user being shown, read from the "id" extra with 0 when absent; it is sent as
     * queryUserId and passed on to the complaint and friend-verify screens.
     */
    private int id;
    private String type;
    /**
     * Profile of the shown user; null until getInfo receives a "0" reply with a non-empty result.
     */
    private User.ResultBean otherBean;
    /**
     * The logged-in user, taken as the first result of the User stored under "user"; getInfo and
     * deleteFriend each reload it before sending its id.
     */
    private User.ResultBean selfBean;
    /**
     * Last live-room record returned by getDetail, handed to LiveRoomActivity.
     */
    private DirectSeeding.ResultBean directBean;

    @Override
    protected int getContentView() {
        return R.layout.activity_otherinfo;
    }

    @Override
    protected void initWidget() {
        type = mIntent.getStringExtra("type");
        id = mIntent.getIntExtra("id", 0);
        LogHelper.e(TAG, "type=" + type + "-id=" + id);
        // The request is asynchronous, so the views stay in their layout defaults until initPage
        // runs from the reply.
        getInfo();
    }

    @Override
    protected void initData() {

    }

    private void getInfo() {
        // onNext treats only the code "0" as success; any other code shows the server's message
        // and leaves the page unfilled.
        final OnIsRequestListener listener = new OnIsRequestListener<User>() {
            @Override
            public void onNext(User response) {
                if ("0".equals(response.getCode())) {
                    List<User.ResultBean> result = response.getResult();
                    // An empty or missing result returns without a toast, leaving otherBean null;
                    // the null checks in onClick rely on this.
                    if (result == null || result.size() == 0) {
                        return;
                    }
                    otherBean = result.get(0);
                    initPage();
                } else {
                    ToastUtil.showToast(getApplicationContext(), response.getMsg());
                }

            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.showToast(getApplicationContext(), "获取数据失败");
            }


        };
        // Precondition: "user" in the data keeper holds a User whose result list has at least one
        // entry, otherwise the cast or get(0) throws before any request is sent.
        User user = (User) (getDataKeeper().get("user"));
        selfBean = user.getResult().get(0);
        LogHelper.e(TAG, "selfid=" + selfBean.getId());
        // Posts a JSON body with queryUserId = id and userId = the logged-in id; for id 0 the
        // server is asked about user 0.
        RxNoHttpUtils.rxNoHttpRequest().post().url(HttpConstant.QUERY_USERINFO).setQueue(true).setSign(getNohttpSign()).requestJsonObjectEntity()
                .addEntityParameter("queryUserId", id)
                .addEntityParameter("userId", selfBean.getId())
                .transitionToRequest()
                .builder(User.class, listener).requestRxNoHttp();
    }


    private void initPage() {
        //设置头像属性
        Glide.with(mContext).load(otherBean.getHeadPortraitPathUrl()).centerCrop().thumbnail(0.2f).placeholder(R.drawable.morentu).into(avatar);
        // A non-empty friend nickname wins over the user's own nickname; with friendNickName "" or
        // null, getNickName() is shown.
        if (otherBean.getFriendNickName() != null && otherBean.getFriendNickName().length() > 0) {
            nickname.setText(otherBean.getFriendNickName());
        } else {
            nickname.setText(otherBean.getNickName());
        }
        // Every hyphen in the city name is removed, so "A-B" displays as "AB".
        tv_city.setText(otherBean.getCityName().replace("-", ""));
        tv_autograph.setText(otherBean.getAutograph());

        //是否租播
        if (otherBean.getIsDirectSeeding() == 0) {
            iv_divider.setVisibility(View.VISIBLE);
            ll_direct.setVisibility(View.VISIBLE);
        } else {
            iv_divider.setVisibility(View.GONE);
            ll_direct.setVisibility(View.GONE);
        }

        chat.setVisibility(View.VISIBLE);

        //判断是否已添加到通讯录
        if (otherBean.getIsFriend() == 0) {
            ll_all.setBackgroundResource(R.mipmap.bg_other_info);
            ll_nickname.setVisibility(View.VISIBLE);
            ll_1.setVisibility(View.VISIBLE);
            chat_video.setVisibility(View.VISIBLE);
            chat.setText("打招呼");
            chat_video.setText("视频聊天");
            tousu.setVisibility(View.GONE);
            //显示右侧按钮
            button_title_right.setVisibility(View.VISIBLE);
            button_title_right.setImageResource(R.mipmap.img_title_more);
            // This listener is attached here rather than in the binder because the right button
            // only gets a purpose in this branch; the else branch hides it.
            button_title_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each menu entry dismisses the dialog before acting, so the sheet is gone
                    // when the confirmation dialog or the complaint screen appears.
                    BottomListDialog dialog = new BottomListDialog(mContext, 1);
                    dialog.addMenu("删除", Gravity.CENTER, R.color.t_8, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            showDeleteDialog();
                        }
                    });
                    dialog.addMenu("投诉", Gravity.CENTER, R.color.t_1, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            Intent intent = new Intent(mContext, TousuActivity.class);
                            intent.putExtra("id", id);
                            intent.putExtra("tousuType", 1);
                            startActivity(intent);
                        }
                    });
                    dialog.show();

                }
            });
        } else {
            // For any non-zero getIsFriend() the page switches to a white title bar with a back
            // icon and dark nickname text, the chat button turns into add-to-contacts, and only
            // the complaint button is offered.
            text_title.setText("用户详情");
            ll_divider.setVisibility(View.VISIBLE);
            fl_title.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            ll_top.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            nickname.setTextColor(mContext.getResources().getColor(R.color.t_1));
            button_title_left.setImageResource(R.mipmap.img_back);

            chat.setText("添加到通讯录");
            //显示投诉按钮
            tousu.setVisibility(View.VISIBLE);
            button_title_right.setVisibility(View.GONE);
        }
    }


    @OnClick({R.id.chat, R.id.button_title_left, R.id.ll_album, R.id.tousu, R.id.ll_nickname, R.id.avatar,
            R.id.ll_direct, R.id.chat_video})
    @Override
    public void onClick(View v) {
        // Handles the eight ids bound in the binder; button_title_right is not among them because
        // initPage gives it its own listener.
        switch (v.getId()) {
            case R.id.chat://聊天
                if (otherBean != null) {
                    // With getIsFriend() 0 this opens a peer-to-peer chat keyed by the user's
                    // NetEase account name; otherwise it opens FriendVerifyActivity with id. Both
                    // paths close this screen.
                    if (otherBean.getIsFriend() == 0) {
                        //聊天----打招呼
                        NewP2PMessageActivity.start(mContext, otherBean.getNeteaseUserName(), SessionHelper.getMyP2pCustomization(), null);
                        finish();
                    } else {
                        Intent intent = new Intent(mContext, FriendVerifyActivity.class);
                        intent.putExtra("id", id);
                        startActivity(intent);
                        finish();
                    }
                }
                break;
            case R.id.button_title_left:
                finish();
                break;
            case R.id.avatar://头像
                // Does nothing when the profile has not loaded or the user has no avatar URL.
                if (otherBean == null || StringUtil.isEmpty(otherBean.getHeadPortraitPathUrl())) {
                    return;
                }
                String[] urls = new String[]{otherBean.getHeadPortraitPathUrl()};
                // The gallery gets a one-element array and starts at index 0, the avatar itself.
                ImageGalleryActivity.show(mContext, urls, 0, "", true);
                break;
            case R.id.ll_nickname://昵称
                Intent intent = new Intent(mContext, NormalEditActivity.class);
                intent.putExtra("type", 2);
                intent.putExtra("friendId", otherBean.getId());
                intent.putExtra("defaultValue", otherBean.getFriendNickName());
                // Request code 1 is what onActivityResult matches to update the nickname.
                startActivityForResult(intent, 1);
                break;
            case R.id.ll_album://相册
                Intent intent1 = new Intent(mContext, MySpaceActivity.class);
                intent1.putExtra("type", 1);
                intent1.putExtra("toBean", otherBean);
                startActivity(intent1);
                break;
            case R.id.ll_direct:
                // Opening the live room needs a fresh room record, so it goes through a network
                // call instead of starting the screen directly.
                getDetail();
                break;
            case R.id.chat_video:
                if (otherBean != null) {
                    // The call type is the NetEase video value; this screen closes once the call
                    // screen is launched.
                    AVChatActivity.launch(this, otherBean.getNeteaseUserName(), AVChatType.VIDEO.getValue(), 1);
                    finish();
                }
                break;
            case R.id.tousu:
                // The bottom button shares its id between two roles set by initPage: with
                // getIsFriend() 0 it asks to delete the contact, otherwise it asks to confirm a
                // complaint.
                if (otherBean.getIsFriend() == 0) {
                    //删除
                    showDeleteDialog();
                } else {
                    //投诉
                    showComplainDialog();
                }
                break;
        }
    }

    /**
     * Posts type 0 with the shown user's id to the live-room query and, on success, joins the
     * first returned room as an audience member.
     */
    private void getDetail() {
        OnIsRequestListener listener = new OnIsRequestListener<DirectSeeding>() {
            @Override
            public void onNext(DirectSeeding response) {
                if ("0".equals(response.getCode())) {
                    // Unlike getInfo, an empty result here shows the failure toast instead of
                    // returning silently.
                    if (response.getResult() == null || response.getResult().isEmpty()) {
                        ToastUtil.showToast(getApplicationContext(), "获取数据失败");
                        return;
                    }
                    directBean = response.getResult().get(0);
                    //进入房间
                    LiveRoomActivity.startAudience(mContext, String.valueOf(directBean.getRoomId()), String.valueOf(directBean.getId()), directBean.getRtmpPullUrl(), true, directBean);
                } else {
                    ToastUtil.showToast(getApplicationContext(), response.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.showToast(getApplicationContext(), "获取数据失败");
            }
        };
        RxNoHttpUtils.rxNoHttpRequest().post().url(HttpConstant.QUERY_DIRECT_SEEDING).setQueue(true).setSign(getNohttpSign()).requestJsonObjectEntity()
                .addEntityParameter("type", 0)
                .addEntityParameter("userId", otherBean.getId())
                .transitionToRequest()
                .builder(DirectSeeding.class, listener).requestRxNoHttp();
    }

    /**
     * Removes the shown user from the logged-in user's contacts; on success it also clears the
     * local P2P chat history for that user and closes the screen.
     */
    private void deleteFriend() {
        OnIsRequestListener listener = new OnIsRequestListener<BaseResponse>() {
            @Override
            public void onNext(BaseResponse response) {
                if ("0".equals(response.getCode())) {
                    ToastUtil.showToast(getApplicationContext(), "删除成功");
                    //删除与该用户的聊天记录
                    NIMClient.getService(MsgService.class).clearChattingHistory(String.valueOf(otherBean.getId()), SessionTypeEnum.P2P);
                    //延迟处理
                    text_title.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    }, 1000);
                } else {
                    ToastUtil.showToast(getApplicationContext(), response.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.showToast(getApplicationContext(), "删除失败");
            }
        };
        User user = (User) (getDataKeeper().get("user"));
        selfBean = user.getResult().get(0);
        // The body pairs friendUserId, the shown user, with userId, the logged-in user reloaded
        // just above.
        RxNoHttpUtils.rxNoHttpRequest().post().url(HttpConstant.DELETE_FRIEND).setQueue(true).setSign(getNohttpSign()).requestJsonObjectEntity()
                .addEntityParameter("friendUserId", otherBean.getId())
                .addEntityParameter("userId", selfBean.getId())
                .transitionToRequest()
                .builder(BaseResponse.class, listener).requestRxNoHttp();
    }

    /**
     * Confirming opens TousuActivity with the shown user's id and tousuType 1, the same extras as
     * the complain menu entry; cancel only closes the dialog.
     */
    private void showComplainDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("要投诉该用户吗？");
        builder.setNegativeButton("取消", null);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(mContext, TousuActivity.class);
                intent.putExtra("id", id);
                intent.putExtra("tousuType", 1);
                startActivity(intent);
            }
        });
        builder.show();
    }

    /**
     * Nothing is sent until the user confirms; cancel passes a null listener, so the dialog just
     * closes.
     */
    private void showDeleteDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("要删除该好友吗？");
        builder.setNegativeButton("取消", null);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                deleteFriend();
            }
        });
        builder.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK reply to request code 1, the nickname editor, is handled; other codes
        // fall straight through to super.
        if (Activity.RESULT_OK == resultCode) {
            if (requestCode == 1) {
                // The editor returns the new nickname under "defaultValue", the same key used to
                // send the old one in.
                String value = data.getStringExtra("defaultValue");
                nickname.setText(value);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
