/*
 * Sends a fixed test tip message into the current session when its action is clicked, with push
 * notification turned off.
 */
package com.dranedor.cg.app.session.action;

import com.netease.nim.uikit.session.actions.BaseAction;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * TIP 消息测试用
 */
public class TipAction extends BaseAction {

    public TipAction() {
        super(0, 0);
    }

    @Override
    public void onClick() {
        IMMessage msg = MessageBuilder.createTipMessage(getAccount(), getSessionType());
        msg.setContent("一条Tip测试消息");
        CustomMessageConfig config = new CustomMessageConfig();
        // With enablePush set to false, the tip goes out without raising a push notification.
        config.enablePush = false;
        msg.setConfig(config);
        sendMessage(msg);
    }
}
