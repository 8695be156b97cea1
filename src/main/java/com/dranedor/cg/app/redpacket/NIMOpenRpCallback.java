package com.dranedor.cg.app.redpacket;

import com.netease.nim.uikit.session.module.ModuleProxy;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.io.Serializable;

/**
 * What happens after a red packet of a chat is opened: the opener and the packet's sender each
 * get a "红包已领取" tip in that chat (see {@link RpOpenedMessageFilter}).
 */
public class NIMOpenRpCallback implements Serializable {

    private final String sendUserAccount;
    private final String sessionId;
    private final SessionTypeEnum sessionType;

    /**
     * @param sendUserAccount account that sent the packet (the message's from-account)
     * @param sessionId       the chat as the opener sees it: peer account or team id
     * @param proxy           the chat screen; not needed, the tip reaches an open chat by itself
     */
    public NIMOpenRpCallback(String sendUserAccount, String sessionId, SessionTypeEnum sessionType, ModuleProxy proxy) {
        this.sendUserAccount = sendUserAccount;
        this.sessionId = sessionId;
        this.sessionType = sessionType;
    }

    public String getSendUserAccount() {
        return sendUserAccount;
    }

    public String getSessionId() {
        return sessionId;
    }

    public SessionTypeEnum getSessionType() {
        return sessionType;
    }

    /**
     * @param openAccount account that opened the packet (the signed-in one)
     * @param packetId    the packet's id
     * @param isGetDone   whether the open succeeded; nothing is shown when it did not
     */
    public void sendMessage(String openAccount, String packetId, boolean isGetDone) {
        if (!isGetDone) {
            return;
        }
        RpOpenedMessageFilter.notifyOpened(RpOpenedMessageFilter.KIND_RED_PACKET, sendUserAccount, openAccount,
                sessionId, sessionType, packetId);
    }
}
