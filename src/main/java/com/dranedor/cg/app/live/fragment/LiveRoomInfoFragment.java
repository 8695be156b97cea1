/*
 * Draws and keeps current the header of a live room: the anchor, the viewer count, a follow toggle
 * and a strip of member avatars. Arguments give the audience flag and the live bean, and initData
 * draws them once. After that the hosting screen pushes room info, member lists and room
 * notifications in. A member joining triggers chat-room fetches whose callbacks feed back into
 * updateMember and refreshRoomInfo. The members map, roomInfo and directBean are shared by every
 * draw method, and the view fields go null in onDestroyView, so most draw methods check their view
 * first.
 */
package com.dranedor.cg.app.live.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dranedor.cg.app.R;
import com.dranedor.cg.app.base.BaseFragment;
import com.dranedor.cg.app.base.BaseResponse;
import com.dranedor.cg.app.base.HttpConstant;
import com.dranedor.cg.app.bean.DirectSeeding;
import com.dranedor.cg.app.bean.User;
import com.dranedor.cg.app.core.http.OnIsRequestListener;
import com.dranedor.cg.app.core.http.RxNoHttpUtils;
import com.dranedor.cg.app.core.util.ToastUtil;
import com.dranedor.cg.app.event.LiveOperateEvent;
import com.dranedor.cg.app.live.nim.activity.LiveRoomActivity;
import com.dranedor.cg.app.live.nim.widget.CircleImageView;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomNotificationAttachment;
import com.netease.nimlib.sdk.msg.constant.NotificationType;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Top of the live room: the anchor (avatar, nick name), how many are watching, the viewer's
 * follow button (ADD_FOLLOW / DELETE_FOLLOW; the live's isFollow 0 means the anchor is followed)
 * and the avatars of the members online. Tapping a member's avatar asks the screen for the member
 * panel (only the broadcaster gets it). The screen feeds it the room info and members from
 * NimController and the room's events (member in / out / kicked / muted).
 */
public class LiveRoomInfoFragment extends BaseFragment {

    /**
     * Keys written by getInstance and read back by initBundle; both sides must use the same
     * constants.
     */
    private static final String ARG_IS_AUDIENCE = "is_audience";
    private static final String ARG_DIRECT_BEAN = "directBean";

    /**
     * Stays true when no arguments arrive. False marks the broadcaster's own view: showAnchor then
     * falls back to the stored user and showFollow hides the button.
     */
    private boolean isAudience = true;
    /**
     * May be null; showAnchor and showFollow check for that. showFollow makes the follow button
     * visible only when this bean and its user are non-null.
     */
    private DirectSeeding.ResultBean directBean;

    private CircleImageView avatarView;
    private TextView nameView;
    private TextView countView;
    private TextView followView;
    private LinearLayout membersLayout;

    /**
     * Latest room info from the screen or from fetchRoomInfo. While it is null, the count falls
     * back to members.size() and roomId() asks the activity.
     */
    private ChatRoomInfo roomInfo;
    /** Online members by account, in arrival order. */
    private final Map<String, ChatRoomMember> members = new LinkedHashMap<>();

    /**
     * Puts both values in the fragment arguments, with the bean stored as Serializable, so
     * initBundle reads them back from there.
     */
    public static LiveRoomInfoFragment getInstance(boolean isAudience, DirectSeeding.ResultBean directBean) {
        LiveRoomInfoFragment fragment = new LiveRoomInfoFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_IS_AUDIENCE, isAudience);
        args.putSerializable(ARG_DIRECT_BEAN, directBean);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_live_room_info;
    }

    @Override
    protected void initBundle(Bundle bundle) {
        // A null bundle leaves the defaults: audience true and no live bean.
        if (bundle != null) {
            isAudience = bundle.getBoolean(ARG_IS_AUDIENCE, true);
            directBean = (DirectSeeding.ResultBean) bundle.getSerializable(ARG_DIRECT_BEAN);
        }
    }

    @Override
    protected void initWidget(View root) {
        avatarView = (CircleImageView) root.findViewById(R.id.live_info_avatar);
        nameView = (TextView) root.findViewById(R.id.live_info_name);
        countView = (TextView) root.findViewById(R.id.live_info_count);
        followView = (TextView) root.findViewById(R.id.live_info_follow);
        membersLayout = (LinearLayout) root.findViewById(R.id.live_info_members);

        followView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isFollow 0 means already followed, so a tap unfollows. Any other value, such as
                // 1, follows.
                if (directBean.getIsFollow() == 0) {
                    deleteFollow();
                } else {
                    addFollow();
                }
            }
        });
    }

    @Override
    protected void initData() {
        // Runs with what arrived in the arguments; roomInfo and members are usually still empty
        // here, so the count shows the map size, e.g. "0", until the screen feeds data.
        showAnchor();
        showFollow();
        showCount();
        showMembers();
    }

    /** The live's anchor; the broadcaster's own live (no live data) shows the stored user. */
    private void showAnchor() {
        // Order of choice: the live's user; then, only for the broadcaster, the stored user. An
        // audience view of a bean with no user keeps anchor null.
        User.ResultBean anchor = directBean != null ? directBean.getUser() : null;
        if (anchor == null && !isAudience) {
            anchor = me();
        }
        String name = anchor != null ? anchor.getNickName() : null;
        // The name falls back from nick name, to the shop name, to a fixed default label.
        if (TextUtils.isEmpty(name) && directBean != null) {
            name = directBean.getShopName();
        }
        nameView.setText(TextUtils.isEmpty(name) ? "主播" : name);
        // With no anchor a null URL is loaded, so only the default portrait drawables can show.
        Glide.with(this).load(anchor != null ? anchor.getHeadPortraitPathUrl() : null)
                .placeholder(R.mipmap.img_default_portrait)
                .error(R.mipmap.img_default_portrait)
                .centerCrop()
                .into(avatarView);
    }

    private void showFollow() {
        // The view can already be null when an async reply calls this after onDestroyView.
        if (followView == null) {
            return;
        }
        User.ResultBean me = me();
        // Shown only to an audience member, for a live that has a user, who is not that user by
        // id. E.g. my id 7 and anchor id 7 hides it. A logged-out viewer (me null) still sees it,
        // and changeFollow then asks them to log in.
        boolean canFollow = isAudience && directBean != null && directBean.getUser() != null
                && (me == null || me.getId() != directBean.getUser().getId());
        if (!canFollow) {
            followView.setVisibility(View.GONE);
            return;
        }
        followView.setVisibility(View.VISIBLE);
        followView.setText(directBean.getIsFollow() == 0 ? "已关注" : "+ 关注");
    }

    private void showCount() {
        if (countView == null) {
            return;
        }
        // The server's online count wins over the local map. With roomInfo saying 120 while the
        // map holds 5 members, "120" is shown.
        int count = roomInfo != null ? roomInfo.getOnlineUserCount() : members.size();
        countView.setText(count + "人在看");
    }

    /** Avatars of the online members other than the anchor. */
    private void showMembers() {
        if (membersLayout == null) {
            return;
        }
        // The strip is rebuilt from scratch on every call, so repeated refreshes never stack
        // duplicate avatars.
        membersLayout.removeAllViews();
        // 32dp at a display density of 2.0 gives 64 px square avatars with an 8 px left gap.
        int size = dp(32);
        // Without roomInfo the creator is null. Stored accounts are never null, so
        // TextUtils.equals never matches and every member, the anchor included, is drawn.
        String creator = roomInfo != null ? roomInfo.getCreator() : null;
        for (final ChatRoomMember member : members.values()) {
            if (TextUtils.equals(member.getAccount(), creator)) {
                continue;
            }
            CircleImageView view = new CircleImageView(getActivity());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.leftMargin = dp(4);
            membersLayout.addView(view, params);
            Glide.with(this).load(member.getAvatar())
                    .placeholder(R.mipmap.img_default_portrait)
                    .error(R.mipmap.img_default_portrait)
                    .centerCrop()
                    .into(view);
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // member is final so each listener keeps its own member. The tap is forwarded
                    // only when the host is a LiveRoomActivity.
                    if (getActivity() instanceof LiveRoomActivity) {
                        ((LiveRoomActivity) getActivity()).onMemberOperate(member);
                    }
                }
            });
        }
    }

    // ------------------------------------------------------------------ fed by the screen

    public void refreshRoomInfo(ChatRoomInfo roomInfo) {
        // Both the count and the creator filter depend on roomInfo, so both parts are redrawn.
        this.roomInfo = roomInfo;
        showCount();
        showMembers();
    }

    /** Adds the members, or replaces those already shown (same account). */
    public void updateMember(List<ChatRoomMember> result) {
        // Null entries and entries without an account are skipped. Re-putting an existing account
        // replaces the value but keeps its original place in the LinkedHashMap order.
        for (ChatRoomMember m : result) {
            if (m != null && m.getAccount() != null) {
                members.put(m.getAccount(), m);
            }
        }
        showCount();
        showMembers();
    }

    /** The shown member with this account, or null. */
    public ChatRoomMember getMember(String account) {
        return account == null ? null : members.get(account);
    }

    /** Follows a room event: members coming in, leaving, being kicked or (un)muted. */
    public void onReceivedNotification(ChatRoomNotificationAttachment attachment) {
        // A null target list becomes empty, so the loops below and fetchMembers do nothing.
        List<String> targets = attachment.getTargets() == null
                ? new ArrayList<String>() : attachment.getTargets();
        switch (attachment.getType()) {
            case ChatRoomMemberIn:
                // targets holds only accounts, so the full members are fetched by id; the count
                // follows from a fresh room-info fetch.
                fetchMembers(targets);
                fetchRoomInfo();
                break;
            case ChatRoomMemberExit:
            case ChatRoomMemberKicked:
                for (String account : targets) {
                    // Removal is local and redrawn at once. The count changes only when
                    // fetchRoomInfo answers, because showMembers does not touch it.
                    members.remove(account);
                }
                showMembers();
                fetchRoomInfo();
                break;
            case ChatRoomMemberMuteAdd:
            case ChatRoomMemberMuteRemove:
                // Add sets muted true, remove sets it false, on the stored member objects. The
                // strip shows no mute state, so nothing is redrawn; getMember returns the updated
                // object.
                boolean muted = attachment.getType() == NotificationType.ChatRoomMemberMuteAdd;
                for (String account : targets) {
                    ChatRoomMember m = members.get(account);
                    if (m != null) {
                        m.setMuted(muted);
                    }
                }
                break;
            default:
                break;
        }
    }

    private String roomId() {
        // Prefers the id in the room info and falls back to the host activity's id; null when
        // neither is available.
        if (roomInfo != null && roomInfo.getRoomId() != null) {
            return roomInfo.getRoomId();
        }
        return getActivity() instanceof LiveRoomActivity ? ((LiveRoomActivity) getActivity()).getRoomId() : null;
    }

    private void fetchMembers(List<String> accounts) {
        String roomId = roomId();
        // No room id or no accounts means no request.
        if (roomId == null || accounts.isEmpty()) {
            return;
        }
        NIMClient.getService(ChatRoomService.class).fetchRoomMembersByIds(roomId, accounts)
                .setCallback(new RequestCallback<List<ChatRoomMember>>() {
                    @Override
                    public void onSuccess(List<ChatRoomMember> result) {
                        // The reply can arrive after the fragment is detached, and then it is
                        // dropped.
                        if (isAdded()) {
                            updateMember(result);
                        }
                    }

                    @Override
                    public void onFailed(int code) {
                    }

                    @Override
                    public void onException(Throwable exception) {
                    }
                });
    }

    private void fetchRoomInfo() {
        String roomId = roomId();
        if (roomId == null) {
            return;
        }
        NIMClient.getService(ChatRoomService.class).fetchRoomInfo(roomId)
                .setCallback(new RequestCallback<ChatRoomInfo>() {
                    @Override
                    public void onSuccess(ChatRoomInfo info) {
                        // Same detached check as for members; failures are ignored and the old
                        // info stays.
                        if (isAdded()) {
                            refreshRoomInfo(info);
                        }
                    }

                    @Override
                    public void onFailed(int code) {
                    }

                    @Override
                    public void onException(Throwable exception) {
                    }
                });
    }

    // ------------------------------------------------------------------ follow the anchor

    private User.ResultBean me() {
        if (getActivity() == null) {
            return null;
        }
        // The logged-in user is read from the data keeper under "user", and its first result entry
        // is used; null when detached or when there is no user.
        User user = (User) getDataKeeper().get("user");
        if (user == null || user.getResult() == null || user.getResult().isEmpty()) {
            return null;
        }
        return user.getResult().get(0);
    }

    private void addFollow() {
        changeFollow(true);
    }

    private void deleteFollow() {
        changeFollow(false);
    }

    /** On success isFollow becomes 0 (followed) or 1, and a LiveOperateEvent "2" tells the lists. */
    private void changeFollow(final boolean follow) {
        User.ResultBean me = me();
        if (me == null) {
            ToastUtil.showToast(getActivity().getApplicationContext(), "请先登录");
            return;
        }
        // Queued, signed JSON POST. The endpoint depends on follow, and the body carries my id and
        // the anchor's id.
        RxNoHttpUtils.rxNoHttpRequest()
                .post()
                .url(follow ? HttpConstant.ADD_FOLLOW : HttpConstant.DELETE_FOLLOW)
                .setQueue(true)
                .setSign(getNohttpSign())
                .requestJsonObjectEntity()
                .addEntityParameter("followUserId", me.getId())
                .addEntityParameter("beFollowUserId", directBean.getUser().getId())
                .transitionToRequest()
                .builder(BaseResponse.class, new OnIsRequestListener<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse response) {
                        if (getActivity() == null) {
                            return;
                        }
                        // Only code "0" counts as success; any other code shows the server's
                        // message as a toast.
                        if ("0".equals(response.getCode())) {
                            directBean.setIsFollow(follow ? 0 : 1);
                            // The fan count moves by one and is clamped at zero, e.g. 0 followers
                            // minus 1 stays 0.
                            int fans = directBean.getUser().getBeFollowNum() + (follow ? 1 : -1);
                            directBean.getUser().setBeFollowNum(Math.max(0, fans));
                            // The event carries the new follow state and the live's id, and the
                            // button label is redrawn after it.
                            EventBus.getDefault().post(new LiveOperateEvent("2", follow, directBean.getId()));
                            showFollow();
                        } else {
                            ToastUtil.showToast(getActivity().getApplicationContext(), response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (getActivity() != null) {
                            ToastUtil.showToast(getActivity().getApplicationContext(), "操作失败");
                        }
                    }
                })
                .requestRxNoHttp();
    }

    @Override
    public void onDestroyView() {
        // Nulling the views lets late async replies find them gone, so showFollow, showCount and
        // showMembers return early.
        avatarView = null;
        nameView = null;
        countView = null;
        followView = null;
        membersLayout = null;
        super.onDestroyView();
    }

    private int dp(float value) {
        // Converts dp to pixels with the current display metrics, truncating toward zero, e.g. 4dp
        // at density 1.5 gives 6.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
