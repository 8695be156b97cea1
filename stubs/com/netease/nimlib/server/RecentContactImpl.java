// Stand-in for the NetEase IM SDK's conversation entry: a small working replacement with only the members this app calls.
package com.netease.nimlib.server;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.Map;

class RecentContactImpl implements RecentContact {
    String contactId;
    SessionTypeEnum sessionType;
    String fromAccount;
    String fromNick;
    String recentMessageId;
    MsgTypeEnum msgType;
    MsgStatusEnum msgStatus;
    int unreadCount;
    String content;
    long time;
    MsgAttachment attachment;
    long tag;
    Map<String, Object> extension;

    void update(IMMessageImpl m) {
        contactId = m.sessionId;
        sessionType = m.sessionType;
        fromAccount = m.fromAccount;
        fromNick = m.getFromNick();
        recentMessageId = m.uuid;
        msgType = m.msgType;
        msgStatus = m.status;
        content = m.content;
        time = m.time;
        attachment = m.attachment;
    }

    RecentContactImpl copy() {
        RecentContactImpl r = new RecentContactImpl();
        r.contactId = contactId;
        r.sessionType = sessionType;
        r.fromAccount = fromAccount;
        r.fromNick = fromNick;
        r.recentMessageId = recentMessageId;
        r.msgType = msgType;
        r.msgStatus = msgStatus;
        r.unreadCount = unreadCount;
        r.content = content;
        r.time = time;
        r.attachment = attachment;
        r.tag = tag;
        r.extension = extension;
        return r;
    }

    @Override
    public String getContactId() {
        return contactId;
    }

    @Override
    public String getFromAccount() {
        return fromAccount;
    }

    @Override
    public String getFromNick() {
        return fromNick;
    }

    @Override
    public SessionTypeEnum getSessionType() {
        return sessionType;
    }

    @Override
    public String getRecentMessageId() {
        return recentMessageId;
    }

    @Override
    public MsgTypeEnum getMsgType() {
        return msgType;
    }

    @Override
    public MsgStatusEnum getMsgStatus() {
        return msgStatus;
    }

    @Override
    public void setMsgStatus(MsgStatusEnum status) {
        this.msgStatus = status;
    }

    @Override
    public int getUnreadCount() {
        return unreadCount;
    }

    @Override
    public String getContent() {
        return content;
    }

    @Override
    public long getTime() {
        return time;
    }

    @Override
    public MsgAttachment getAttachment() {
        return attachment;
    }

    @Override
    public void setTag(long tag) {
        this.tag = tag;
    }

    @Override
    public long getTag() {
        return tag;
    }

    @Override
    public Map<String, Object> getExtension() {
        return extension;
    }

    @Override
    public void setExtension(Map<String, Object> extension) {
        this.extension = extension;
    }

    @Override
    public String toString() {
        return "RecentContact{" + sessionType + ":" + contactId + " unread=" + unreadCount + " '" + content + "'}";
    }
}
