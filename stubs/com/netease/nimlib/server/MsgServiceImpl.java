// Stand-in for the NetEase IM SDK's MsgService implementation: a small working replacement with only the members this app calls.
package com.netease.nimlib.server;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

class MsgServiceImpl implements MsgService {
    private final NimServer server = NimServer.get();

    @Override
    public InvocationFuture<Void> sendMessage(IMMessage message, boolean resend) {
        // The resend flag is ignored in this stub: the same object goes through delivery again,
        // and receivers get a second copy, while the SDK uses the flag to mark a retry of a failed
        // message.
        return server.sendFromClient(message);
    }

    @Override
    public InvocationFuture<Void> saveMessageToLocal(IMMessage message, boolean notify) {
        return server.saveToLocal(message, notify, 0);
    }

    @Override
    public InvocationFuture<Void> saveMessageToLocalEx(IMMessage message, boolean notify, long time) {
        return server.saveToLocal(message, notify, time);
    }

    @Override
    public void updateIMMessage(IMMessage message) {
        server.updateMessage(message, true);
    }

    @Override
    public void updateIMMessageStatus(IMMessage message) {
        server.updateMessage(message, false);
    }

    @Override
    public void deleteChattingHistory(IMMessage message) {
        server.deleteMessage(message);
    }

    @Override
    public void clearChattingHistory(String account, SessionTypeEnum sessionType) {
        server.clearHistory(account, sessionType);
    }

    @Override
    public InvocationFuture<List<IMMessage>> queryMessageListEx(IMMessage anchor, QueryDirectionEnum direction, int limit, boolean asc) {
        return server.queryMessages(anchor, direction, limit, asc);
    }

    @Override
    public List<IMMessage> queryMessageListByUuidBlock(List<String> uuids) {
        return server.messagesByUuid(uuids);
    }

    @Override
    public InvocationFuture<List<RecentContact>> queryRecentContacts() {
        return server.request(new NimServer.Op<List<RecentContact>>() {
            @Override
            public List<RecentContact> run() {
                return server.recentContactsOfCurrent();
            }
        });
    }

    @Override
    public List<RecentContact> queryRecentContactsBlock() {
        return server.recentContactsOfCurrent();
    }

    @Override
    public void deleteRecentContact(RecentContact recent) {
        if (recent != null) {
            server.deleteRecent(recent.getContactId(), recent.getSessionType());
        }
    }

    @Override
    public void deleteRecentContact2(String account, SessionTypeEnum sessionType) {
        server.deleteRecent(account, sessionType);
    }

    @Override
    public void clearUnreadCount(String account, SessionTypeEnum sessionType) {
        server.clearUnread(account, sessionType);
    }

    @Override
    public void clearAllUnreadCount() {
        server.clearAllUnread();
    }

    @Override
    public int getTotalUnreadCount() {
        return server.totalUnreadOfCurrent();
    }

    @Override
    public void setChattingAccount(String account, SessionTypeEnum sessionType) {
        server.setChatting(account, sessionType);
    }

    @Override
    public void registerCustomAttachmentParser(MsgAttachmentParser parser) {
        server.setCustomParser(parser);
    }

    @Override
    public InvocationFuture<Void> sendCustomNotification(CustomNotification notification) {
        return server.sendNotificationFromClient(notification);
    }
}
