// Stand-in for the NetEase IM SDK's MsgService: a small working replacement with only the members this app calls.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

/** Messages, history and the conversation list of the logged-in account. */
public interface MsgService {
    /** Passed to {@link #setChattingAccount}: the user is in no conversation. */
    String MSG_CHATTING_ACCOUNT_NONE = null;
    /** Passed to {@link #setChattingAccount}: the user is looking at all conversations (nothing counts as unread). */
    String MSG_CHATTING_ACCOUNT_ALL = "all";

    /**
     * Sends to the message's session. Fails with 7101 when the P2P receiver blacklisted the sender, 803/804 for a
     * missing team or a non-member, 1001 when not logged in.
     */
    InvocationFuture<Void> sendMessage(IMMessage message, boolean resend);

    /** Stores a message in the local history without sending it; notify=true reports it as received. */
    InvocationFuture<Void> saveMessageToLocal(IMMessage message, boolean notify);

    InvocationFuture<Void> saveMessageToLocalEx(IMMessage message, boolean notify, long time);

    /** Saves the message's local extension (and status) into the local history. */
    void updateIMMessage(IMMessage message);

    void updateIMMessageStatus(IMMessage message);

    void deleteChattingHistory(IMMessage message);

    void clearChattingHistory(String account, SessionTypeEnum sessionType);

    /** Messages of the anchor's session before (QUERY_OLD) or after (QUERY_NEW) the anchor; an anchor time of 0 means now. */
    InvocationFuture<List<IMMessage>> queryMessageListEx(IMMessage anchor, QueryDirectionEnum direction, int limit, boolean asc);

    List<IMMessage> queryMessageListByUuidBlock(List<String> uuids);

    InvocationFuture<List<RecentContact>> queryRecentContacts();

    List<RecentContact> queryRecentContactsBlock();

    void deleteRecentContact(RecentContact recent);

    void deleteRecentContact2(String account, SessionTypeEnum sessionType);

    void clearUnreadCount(String account, SessionTypeEnum sessionType);

    void clearAllUnreadCount();

    int getTotalUnreadCount();

    /** The conversation on screen: its incoming messages do not count as unread. */
    void setChattingAccount(String account, SessionTypeEnum sessionType);

    void registerCustomAttachmentParser(MsgAttachmentParser parser);

    InvocationFuture<Void> sendCustomNotification(CustomNotification notification);
}
