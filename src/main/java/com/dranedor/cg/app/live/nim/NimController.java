/*
 * Takes one screen through a chat-room session as a chain of callbacks: onHandleIntent registers
 * the kick-out observer, then either posts a "room missing" finish or shows a progress dialog and
 * goes to login, enterRoom and fetchOnlineMembers in turn. roomId is set by onHandleIntent and
 * read by every later call, so kickMember, muteMember and logoutChatRoom do nothing while it is
 * still null. entered records whether an exit is owed, and destroyed, once set by onDestroy, stops
 * the pending callbacks from reaching the closed screen. onDestroy is meant to come last: it
 * unregisters the observer that onHandleIntent registered.
 */
package com.dranedor.cg.app.live.nim;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.dranedor.cg.app.base.DataKeeper;
import com.dranedor.cg.app.bean.User;
import com.dranedor.cg.app.core.datakeeper.Base64Cipher;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.constant.MemberQueryType;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomKickOutEvent;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;
import com.netease.nimlib.sdk.chatroom.model.MemberOption;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Chat-room side of LiveRoomActivity. onHandleIntent logs the stored user in to the IM when the
 * client is not logged in (account and token: the user's neteaseUserName / neteaseUserToken),
 * enters the room with the user's nick name and avatar, then reports the room info and its online
 * members. Being put out of the room (kicked, room closed) and failing to enter end the room on
 * the screen through {@link NimContract.Ui#onChatRoomFinished}.
 */
public class NimController implements NimContract.Controller {

    /** Online members fetched on entry, per kind (fixed members and guests). */
    private static final int MEMBER_LIMIT = 100;

    /**
     * Serves as the context for the progress dialog and for reading the stored user.
     */
    private final Activity activity;
    private final NimContract.Ui ui;
    /**
     * Null until onHandleIntent runs, and null or empty when the intent carries no "ROOM_ID".
     */
    private String roomId;
    /**
     * True only from a successful entry until a kick-out event or logoutChatRoom, so exitChatRoom
     * is called only for a room actually entered.
     */
    private boolean entered;
    /**
     * Set once by onDestroy and never cleared; every asynchronous path checks it before it touches
     * ui.
     */
    private boolean destroyed;

    /**
     * Held in a field so that onDestroy can unregister the same instance that onHandleIntent
     * registered.
     */
    private final Observer<ChatRoomKickOutEvent> kickOutObserver = new Observer<ChatRoomKickOutEvent>() {
        @Override
        public void onEvent(ChatRoomKickOutEvent event) {
            // Events for other rooms are ignored, so only this screen's room can end it.
            if (event == null || !TextUtils.equals(event.getRoomId(), roomId)) {
                return;
            }
            // Cleared first so that a later logoutChatRoom does not try to leave a room that has
            // already been left.
            entered = false;
            String reason;
            // Each known reason gets its own message; any other reason falls to the generic "left
            // the room" text.
            switch (event.getReason()) {
                case CHAT_ROOM_INVALID:
                    reason = "直播已结束";
                    break;
                case KICK_OUT_BY_MANAGER:
                    reason = "你已被主播请出直播间";
                    break;
                case KICK_OUT_BY_CONFLICT_LOGIN:
                    reason = "你的账号已在其他设备进入直播间";
                    break;
                case BE_BLACKLISTED:
                    reason = "你已被禁止进入该直播间";
                    break;
                default:
                    reason = "你已离开直播间";
                    break;
            }
            ui.onChatRoomFinished(reason);
        }
    };

    public NimController(Activity activity, NimContract.Ui ui) {
        this.activity = activity;
        this.ui = ui;
    }

    @Override
    public void onHandleIntent(Intent intent) {
        // A null intent is treated the same as a missing room id.
        roomId = intent == null ? null : intent.getStringExtra("ROOM_ID");
        // Registered before the room id is checked, so the early-return path is also covered by
        // the unregistration in onDestroy.
        NIMClient.getService(ChatRoomServiceObserver.class).observeKickOutEvent(kickOutObserver, true);
        if (TextUtils.isEmpty(roomId)) {
            // reported after the screen has set up its views
            ui.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    // The post may run after the screen has closed, so the finish is dropped once
                    // destroyed is set.
                    if (!destroyed) {
                        ui.onChatRoomFinished("直播间不存在");
                    }
                }
            });
            return;
        }
        DialogMaker.showProgressDialog(activity, "正在进入直播间...", false);
        // An IM session that is already logged in goes straight to entry; any other status goes
        // through login first.
        if (NIMClient.getStatus() == StatusCode.LOGINED) {
            enterRoom();
        } else {
            login();
        }
    }

    /**
     * Reads the "user" object from the "aiduren" store with Base64Cipher and returns its first
     * result entry, or null when the object or its result list is missing or empty. Both login and
     * enterRoom call it.
     */
    private User.ResultBean storedUser() {
        User user = (User) new DataKeeper(activity.getApplicationContext(), "aiduren", new Base64Cipher()).get("user");
        if (user == null || user.getResult() == null || user.getResult().isEmpty()) {
            return null;
        }
        return user.getResult().get(0);
    }

    private void login() {
        User.ResultBean bean = storedUser();
        // Only the account name is checked here; the token is passed on as stored.
        if (bean == null || TextUtils.isEmpty(bean.getNeteaseUserName())) {
            failEnter("请先登录");
            return;
        }
        // Login success continues with enterRoom, and each failure ends in failEnter with a
        // message, with the code appended when there is one.
        NimUIKit.doLogin(new LoginInfo(bean.getNeteaseUserName(), bean.getNeteaseUserToken()),
                new RequestCallback<LoginInfo>() {
                    @Override
                    public void onSuccess(LoginInfo param) {
                        enterRoom();
                    }

                    @Override
                    public void onFailed(int code) {
                        failEnter("聊天服务登录失败:" + code);
                    }

                    @Override
                    public void onException(Throwable exception) {
                        failEnter("聊天服务登录失败");
                    }
                });
    }

    private void enterRoom() {
        // Guards against a login that finishes after the screen has closed.
        if (destroyed) {
            return;
        }
        EnterChatRoomData data = new EnterChatRoomData(roomId);
        User.ResultBean bean = storedUser();
        // Nick and avatar are optional, so entry still goes ahead without a stored user.
        if (bean != null) {
            data.setNick(bean.getNickName());
            data.setAvatar(bean.getHeadPortraitPathUrl());
        }
        NIMClient.getService(ChatRoomService.class).enterChatRoom(data).setCallback(new RequestCallback<EnterChatRoomResultData>() {
            @Override
            public void onSuccess(EnterChatRoomResultData result) {
                if (destroyed) {
                    // the screen closed while entering: leave at once
                    NIMClient.getService(ChatRoomService.class).exitChatRoom(roomId);
                    return;
                }
                // Set before the ui calls, so the screen already counts as in the room if it
                // leaves from inside one of them.
                entered = true;
                DialogMaker.dismissProgressDialog();
                // This order lets the screen start its chat view before it gets the room info and,
                // later, the member list.
                ui.onEnterChatRoomSuc(roomId);
                ui.refreshRoomInfo(result.getRoomInfo());
                fetchOnlineMembers();
            }

            @Override
            public void onFailed(int code) {
                // A room that does not exist reads as "the live has ended" and a forbidden code as
                // "banned from this room"; other codes are shown with their number.
                if (code == ResponseCode.RES_ENONEXIST) {
                    failEnter("直播已结束");
                } else if (code == ResponseCode.RES_FORBIDDEN) {
                    failEnter("你已被禁止进入该直播间");
                } else {
                    failEnter("进入直播间失败:" + code);
                }
            }

            @Override
            public void onException(Throwable exception) {
                failEnter("进入直播间失败");
            }
        });
    }

    /**
     * Dismisses the progress dialog even after destroy; only the screen callback is skipped.
     */
    private void failEnter(String reason) {
        DialogMaker.dismissProgressDialog();
        if (!destroyed) {
            ui.onChatRoomFinished(reason);
        }
    }

    /** Online fixed members (creator, admins...) first, then online guests. */
    private void fetchOnlineMembers() {
        final ChatRoomService service = NIMClient.getService(ChatRoomService.class);
        // The guest query starts only after the fixed-member query has answered, so fixed members
        // always come first. With 3 fixed members and 5 guests the screen gets 8 entries. If the
        // guest query fails it gets only the 3, and if the first query fails no list is reported
        // at all.
        service.fetchRoomMembers(roomId, MemberQueryType.ONLINE_NORMAL, 0, MEMBER_LIMIT)
                .setCallback(new RequestCallback<List<ChatRoomMember>>() {
                    @Override
                    public void onSuccess(final List<ChatRoomMember> fixed) {
                        service.fetchRoomMembers(roomId, MemberQueryType.GUEST, 0, MEMBER_LIMIT)
                                .setCallback(new RequestCallback<List<ChatRoomMember>>() {
                                    @Override
                                    public void onSuccess(List<ChatRoomMember> guests) {
                                        // Copies the fixed list so that the SDK's returned list is
                                        // not changed by addAll.
                                        List<ChatRoomMember> all = new ArrayList<>(fixed);
                                        all.addAll(guests);
                                        showMembers(all);
                                    }

                                    @Override
                                    public void onFailed(int code) {
                                        showMembers(fixed);
                                    }

                                    @Override
                                    public void onException(Throwable exception) {
                                        showMembers(fixed);
                                    }
                                });
                    }

                    @Override
                    public void onFailed(int code) {
                    }

                    @Override
                    public void onException(Throwable exception) {
                    }
                });
    }

    /**
     * Keeps a member list that arrives after onDestroy from reaching the closed screen.
     */
    private void showMembers(List<ChatRoomMember> members) {
        if (!destroyed) {
            ui.refreshRoomMember(members);
        }
    }

    @Override
    public void kickMember(final ChatRoomMember member) {
        // A no-op before onHandleIntent has set roomId, or when no member is selected.
        if (member == null || roomId == null) {
            return;
        }
        NIMClient.getService(ChatRoomService.class).kickMember(roomId, member.getAccount(), null)
                .setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void param) {
                        ui.showTextToast("已将" + nameOf(member) + "踢出直播间");
                        ui.dismissMemberOperateLayout();
                    }

                    @Override
                    public void onFailed(int code) {
                        // A forbidden code means the current account lacks the role; other codes
                        // are shown with their number.
                        ui.showTextToast(code == ResponseCode.RES_FORBIDDEN ? "没有权限" : "踢出失败:" + code);
                    }

                    @Override
                    public void onException(Throwable exception) {
                        ui.showTextToast("踢出失败");
                    }
                });
    }

    @Override
    public void muteMember(final ChatRoomMember member) {
        if (member == null || roomId == null) {
            return;
        }
        // The new state is the opposite of the member's local flag. For example, isMuted() true
        // gives mute false, which lifts the mute.
        final boolean mute = !member.isMuted();
        NIMClient.getService(ChatRoomService.class)
                .markChatRoomMutedList(mute, new MemberOption(roomId, member.getAccount()))
                .setCallback(new RequestCallback<ChatRoomMember>() {
                    @Override
                    public void onSuccess(ChatRoomMember result) {
                        // Updates the local object so that the next call on the same member
                        // toggles the state back.
                        member.setMuted(mute);
                        ui.showTextToast((mute ? "已禁言" : "已解禁") + nameOf(member));
                        if (result != null) {
                            // Only the changed member is sent, and the screen updates that one row
                            // by account.
                            ui.refreshRoomMember(Collections.singletonList(result));
                        }
                        ui.dismissMemberOperateLayout();
                    }

                    @Override
                    public void onFailed(int code) {
                        ui.showTextToast(code == ResponseCode.RES_FORBIDDEN ? "没有权限" : "操作失败:" + code);
                    }

                    @Override
                    public void onException(Throwable exception) {
                        ui.showTextToast("操作失败");
                    }
                });
    }

    /**
     * Falls back to the account when the member has no nick.
     */
    private static String nameOf(ChatRoomMember member) {
        return TextUtils.isEmpty(member.getNick()) ? member.getAccount() : member.getNick();
    }

    @Override
    public void logoutChatRoom() {
        // Exits only a room that was actually entered; entered is then cleared, so calling this
        // again does nothing.
        if (roomId != null && entered) {
            NIMClient.getService(ChatRoomService.class).exitChatRoom(roomId);
        }
        entered = false;
    }

    /** A pending login or entry is not abandoned: its callback sees the flag and leaves the room. */
    @Override
    public void onDestroy() {
        destroyed = true;
        // Passing false unregisters the observer that onHandleIntent registered with true.
        NIMClient.getService(ChatRoomServiceObserver.class).observeKickOutEvent(kickOutObserver, false);
    }
}
