// Stand-in for the NetEase IM SDK's AVChatData: a small working replacement with only the members this app calls.
package com.netease.nimlib.sdk.avchat.model;

import com.netease.nimlib.sdk.avchat.constant.AVChatType;

import java.io.Serializable;

/** An incoming audio/video call: who calls, and how. */
public class AVChatData implements Serializable {
    private final long chatId;
    private final String account;
    private final AVChatType chatType;
    private final long timeTag;
    private final String extra;

    public AVChatData(long chatId, String account, AVChatType chatType, long timeTag, String extra) {
        this.chatId = chatId;
        this.account = account;
        this.chatType = chatType;
        this.timeTag = timeTag;
        this.extra = extra;
    }

    public long getChatId() {
        return chatId;
    }

    public String getAccount() {
        return account;
    }

    public AVChatType getChatType() {
        return chatType;
    }

    public long getTimeTag() {
        return timeTag;
    }

    public String getExtra() {
        return extra;
    }
}
