// Stand-in for the NetEase IM SDK's message object: a small working replacement with only the members this app calls.
package com.netease.nimlib.server;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.MemberPushOption;

import java.util.Map;
import java.util.UUID;

/** The message object behind IMMessage; one instance per account that holds the message. */
public class IMMessageImpl implements IMMessage {
    String uuid;
    String sessionId;
    SessionTypeEnum sessionType;
    MsgTypeEnum msgType;
    MsgStatusEnum status = MsgStatusEnum.sending;
    MsgDirectionEnum direct = MsgDirectionEnum.Out;
    String content;
    long time;
    String fromAccount;
    String fromNick;
    MsgAttachment attachment;
    AttachStatusEnum attachStatus = AttachStatusEnum.def;
    CustomMessageConfig config;
    Map<String, Object> remoteExtension;
    Map<String, Object> localExtension;
    String pushContent;
    Map<String, Object> pushPayload;
    MemberPushOption memberPushOption;
    boolean remoteRead;
    long serverId;

    /** A new outgoing message from the logged-in account. */
    public static IMMessageImpl outgoing(String sessionId, SessionTypeEnum sessionType, MsgTypeEnum type) {
        IMMessageImpl m = new IMMessageImpl();
        m.init(sessionId, sessionType, type);
        return m;
    }

    void init(String sessionId, SessionTypeEnum sessionType, MsgTypeEnum type) {
        this.uuid = UUID.randomUUID().toString().replace("-", "");
        this.sessionId = sessionId;
        this.sessionType = sessionType;
        this.msgType = type;
        this.time = System.currentTimeMillis();
        this.fromAccount = NimServer.get().currentAccount();
    }

    /** Turns this into a bare time anchor for history queries. */
    public void anchorOnly(long time) {
        this.uuid = "";
        this.time = time;
        this.status = MsgStatusEnum.success;
    }

    /** The copy another account holds: same uuid, content and time, seen from {@code sessionId}. */
    IMMessageImpl copyForReceiver(String sessionId, MsgAttachment attachment) {
        IMMessageImpl m = newInstance();
        m.uuid = uuid;
        m.sessionId = sessionId;
        m.sessionType = sessionType;
        m.msgType = msgType;
        m.status = MsgStatusEnum.success;
        m.direct = MsgDirectionEnum.In;
        m.content = content;
        m.time = time;
        m.fromAccount = fromAccount;
        m.fromNick = fromNick;
        m.attachment = attachment;
        m.attachStatus = attachStatus;
        m.config = config;
        m.remoteExtension = remoteExtension;
        m.pushContent = pushContent;
        m.pushPayload = pushPayload;
        m.memberPushOption = memberPushOption;
        m.serverId = serverId;
        return m;
    }

    IMMessageImpl newInstance() {
        return new IMMessageImpl();
    }

    @Override
    public String getUuid() {
        return uuid;
    }

    @Override
    public boolean isTheSame(IMMessage message) {
        return message != null && uuid != null && uuid.equals(message.getUuid());
    }

    @Override
    public String getSessionId() {
        return sessionId;
    }

    @Override
    public SessionTypeEnum getSessionType() {
        return sessionType;
    }

    @Override
    public String getFromNick() {
        if (fromNick != null) {
            return fromNick;
        }
        return NimServer.get().nameOf(fromAccount);
    }

    @Override
    public MsgTypeEnum getMsgType() {
        return msgType;
    }

    @Override
    public MsgStatusEnum getStatus() {
        return status;
    }

    @Override
    public void setStatus(MsgStatusEnum status) {
        this.status = status;
    }

    @Override
    public MsgDirectionEnum getDirect() {
        return direct;
    }

    @Override
    public void setDirect(MsgDirectionEnum direct) {
        this.direct = direct;
    }

    @Override
    public String getContent() {
        return content;
    }

    @Override
    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public long getTime() {
        return time;
    }

    @Override
    public String getFromAccount() {
        return fromAccount;
    }

    @Override
    public void setFromAccount(String account) {
        this.fromAccount = account;
    }

    @Override
    public MsgAttachment getAttachment() {
        return attachment;
    }

    @Override
    public void setAttachment(MsgAttachment attachment) {
        this.attachment = attachment;
    }

    @Override
    public AttachStatusEnum getAttachStatus() {
        return attachStatus;
    }

    @Override
    public void setAttachStatus(AttachStatusEnum attachStatus) {
        this.attachStatus = attachStatus;
    }

    @Override
    public CustomMessageConfig getConfig() {
        return config;
    }

    @Override
    public void setConfig(CustomMessageConfig config) {
        this.config = config;
    }

    @Override
    public Map<String, Object> getRemoteExtension() {
        return remoteExtension;
    }

    @Override
    public void setRemoteExtension(Map<String, Object> remoteExtension) {
        this.remoteExtension = remoteExtension;
    }

    @Override
    public Map<String, Object> getLocalExtension() {
        return localExtension;
    }

    @Override
    public void setLocalExtension(Map<String, Object> localExtension) {
        this.localExtension = localExtension;
    }

    @Override
    public String getPushContent() {
        return pushContent;
    }

    @Override
    public void setPushContent(String pushContent) {
        this.pushContent = pushContent;
    }

    @Override
    public Map<String, Object> getPushPayload() {
        return pushPayload;
    }

    @Override
    public void setPushPayload(Map<String, Object> pushPayload) {
        this.pushPayload = pushPayload;
    }

    @Override
    public MemberPushOption getMemberPushOption() {
        return memberPushOption;
    }

    @Override
    public void setMemberPushOption(MemberPushOption pushOption) {
        this.memberPushOption = pushOption;
    }

    @Override
    public boolean isRemoteRead() {
        return remoteRead;
    }

    @Override
    public long getServerId() {
        return serverId;
    }

    @Override
    public int getFromClientType() {
        // Fixed at 1 in this stub whatever sent the message, unlike the SDK, which reports the
        // type of the client the message came from.
        return 1;
    }

    boolean countsUnread() {
        return config == null || config.enableUnreadCount;
    }

    boolean keptInHistory() {
        return config == null || config.enableHistory;
    }

    @Override
    public String toString() {
        return "IMMessage{" + msgType + " " + fromAccount + "->" + sessionType + ":" + sessionId + " '" + content + "'"
                + (attachment == null ? "" : " " + attachment.getClass().getSimpleName()) + " " + status + "}";
    }
}
