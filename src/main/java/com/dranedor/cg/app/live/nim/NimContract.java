package com.dranedor.cg.app.live.nim;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;

import java.util.List;

/**
 * The chat-room side of a live room, as a UI / controller pair: {@link NimController} logs in,
 * enters the room named by the screen's intent, watches for being put out and runs the
 * broadcaster's member operations; the screen implements {@link Ui}. Every Ui call comes on the
 * main thread.
 */
public interface NimContract {

    interface Ui {
        /** The room was entered; the chat fragment can start. */
        void onEnterChatRoomSuc(String roomId);

        /** The room's snapshot (creator, online count) at entry. */
        void refreshRoomInfo(ChatRoomInfo roomInfo);

        /** Members to show or update, matched by account. */
        void refreshRoomMember(List<ChatRoomMember> result);

        /** The room cannot be entered or was left involuntarily; reason is shown to the user. */
        void onChatRoomFinished(String reason);

        /** A kick or mute on the selected member is done. */
        void dismissMemberOperateLayout();

        void showTextToast(String text);

        /** A main-thread handler for delayed work. */
        default Handler getHandler() {
            return new Handler(Looper.getMainLooper());
        }
    }

    interface Controller {
        /** Reads the room id ("ROOM_ID") and enters the room, logging in to the IM first if needed. */
        void onHandleIntent(Intent intent);

        /** Puts the member out of the room (broadcaster / admin only). */
        void kickMember(ChatRoomMember member);

        /** Mutes the member, or lifts the mute when the member is muted. */
        void muteMember(ChatRoomMember member);

        /** Leaves the room. */
        void logoutChatRoom();

        /** Stops watching the room's events and drops a pending entry. */
        void onDestroy();
    }
}
