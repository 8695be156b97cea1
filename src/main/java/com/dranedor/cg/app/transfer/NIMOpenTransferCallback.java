package com.dranedor.cg.app.transfer;

import com.dranedor.cg.app.redpacket.RpOpenedMessageFilter;
import com.netease.nim.uikit.session.module.ModuleProxy;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.io.Serializable;

/**
 * What happens after a transfer of a chat is collected: the payee and the payer each get an
 * "已收款" tip in that chat (through {@link RpOpenedMessageFilter}).
 */
public class NIMOpenTransferCallback implements Serializable {

    private final String sendUserAccount;
    private final String sessionId;
    private final SessionTypeEnum sessionType;

    /**
     * @param sendUserAccount account that sent the transfer (the message's from-account)
     * @param sessionId       the chat as the payee sees it: peer account or team id
     * @param proxy           the chat screen; not needed, the tip reaches an open chat by itself
     */
    public NIMOpenTransferCallback(String sendUserAccount, String sessionId, SessionTypeEnum sessionType,
                                   ModuleProxy proxy) {
        this.sendUserAccount = sendUserAccount;
        this.sessionId = sessionId;
        this.sessionType = sessionType;
    }

    public String getSendUserAccount() {
        return sendUserAccount;
    }

    /**
     * @param openAccount account that collected the transfer (the signed-in one)
     * @param packetId    the transfer's id
     * @param isGetDone   whether collecting succeeded; nothing is shown when it did not
     */
    public void sendMessage(String openAccount, String packetId, boolean isGetDone) {
        if (!isGetDone) {
            return;
        }
        RpOpenedMessageFilter.notifyOpened(RpOpenedMessageFilter.KIND_TRANSFER, sendUserAccount, openAccount,
                sessionId, sessionType, packetId);
    }
}
