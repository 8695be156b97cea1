package com.dranedor.cg.app.redpacket;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nim.uikit.uinfo.UserInfoHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * "红包已领取" notices. Only the two people concerned see one: the opener gets a tip in the chat at
 * once ({@link #notifyOpened}), and the packet's sender is told by a custom notification, which
 * this filter (started by NIMRedPacketClient.init) turns into a tip in the same chat on the
 * sender's side. Other team members see nothing. Transfers ("已收款") use the same path.
 */
public class RpOpenedMessageFilter {

    /** Kind of the notice: a red packet was opened. */
    public static final String KIND_RED_PACKET = "redPacket";
    /** Kind of the notice: a transfer was collected. */
    public static final String KIND_TRANSFER = "transfer";

    private static final String KEY_KIND = "rpOpened";
    private static final String KEY_PACKET_ID = "packetId";
    private static final String KEY_SESSION_TYPE = "sessionType";
    private static final String KEY_TEAM_ID = "teamId";

    private static boolean started = false;

    private static final Observer<CustomNotification> noticeObserver = new Observer<CustomNotification>() {
        @Override
        public void onEvent(CustomNotification notification) {
            onNotice(notification);
        }
    };

    /** Starts listening for the notices meant for the signed-in account; later calls do nothing. */
    public static synchronized void startFilter() {
        if (started) {
            return;
        }
        started = true;
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(noticeObserver, true);
    }

    public static synchronized void stopFilter() {
        if (!started) {
            return;
        }
        started = false;
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(noticeObserver, false);
    }

    /**
     * Called on the opener's client after a successful open: shows the opener a tip in the chat
     * (sessionId / sessionType as the opener sees it) and tells the sender, unless the opener is
     * the sender.
     */
    public static void notifyOpened(String kind, String senderAccount, String openerAccount, String sessionId,
                                    SessionTypeEnum sessionType, String packetId) {
        if (TextUtils.isEmpty(sessionId) || sessionType == null) {
            return;
        }
        boolean self = senderAccount != null && senderAccount.equals(openerAccount);
        String senderName = self ? "自己" : displayName(senderAccount, sessionId, sessionType);
        String text = KIND_TRANSFER.equals(kind) ? "你已收取" + senderName + "的转账" : "你领取了" + senderName + "的红包";
        saveTip(sessionId, sessionType, text);

        if (self || TextUtils.isEmpty(senderAccount)) {
            return;
        }
        JSONObject content = new JSONObject();
        content.put(KEY_KIND, kind);
        content.put(KEY_PACKET_ID, packetId);
        content.put(KEY_SESSION_TYPE, sessionType.getValue());
        if (sessionType == SessionTypeEnum.Team) {
            content.put(KEY_TEAM_ID, sessionId);
        }
        CustomNotification notification = new CustomNotification();
        notification.setSessionId(senderAccount);
        notification.setSessionType(SessionTypeEnum.P2P);
        notification.setContent(content.toJSONString());
        NIMClient.getService(MsgService.class).sendCustomNotification(notification);
    }

    /** On the sender's client: a notice from the opener becomes a tip in the chat it concerns. */
    private static void onNotice(CustomNotification notification) {
        JSONObject content;
        try {
            content = JSON.parseObject(notification.getContent());
        } catch (Exception e) {
            return;
        }
        if (content == null || !content.containsKey(KEY_KIND)) {
            return;
        }
        String opener = notification.getFromAccount();
        String teamId = content.getString(KEY_TEAM_ID);
        String sessionId;
        SessionTypeEnum sessionType;
        if (content.getIntValue(KEY_SESSION_TYPE) == SessionTypeEnum.Team.getValue() && !TextUtils.isEmpty(teamId)) {
            sessionId = teamId;
            sessionType = SessionTypeEnum.Team;
        } else {
            sessionId = opener;
            sessionType = SessionTypeEnum.P2P;
        }
        String openerName = displayName(opener, sessionId, sessionType);
        String text = KIND_TRANSFER.equals(content.getString(KEY_KIND))
                ? openerName + "已收取你的转账" : openerName + "领取了你的红包";
        saveTip(sessionId, sessionType, text);
    }

    private static String displayName(String account, String sessionId, SessionTypeEnum sessionType) {
        if (TextUtils.isEmpty(account)) {
            return "";
        }
        String name = sessionType == SessionTypeEnum.Team
                ? TeamDataCache.getInstance().getTeamMemberDisplayName(sessionId, account)
                : UserInfoHelper.getUserDisplayName(account);
        return TextUtils.isEmpty(name) ? account : name;
    }

    /** Stores a tip in the local history only; an open chat shows it at once. */
    private static void saveTip(String sessionId, SessionTypeEnum sessionType, String text) {
        IMMessage tip = MessageBuilder.createTipMessage(sessionId, sessionType);
        tip.setContent(text);
        CustomMessageConfig config = new CustomMessageConfig();
        config.enablePush = false;
        config.enableUnreadCount = false;
        tip.setConfig(config);
        NIMClient.getService(MsgService.class).saveMessageToLocal(tip, true);
    }
}
