/*
 * A chat-panel action with the red-packet icon and title. Its click only computes a request code
 * from the session type, and its result handler does nothing further, whatever the result.
 */
package com.dranedor.cg.app.session.action;

import android.app.Activity;
import android.content.Intent;

import com.dranedor.cg.app.R;
import com.netease.nim.uikit.session.actions.BaseAction;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

/**
 * 发送红包消息
 */

public class RedPacketAction extends BaseAction {
    private static final int CREATE_GROUP_RED_PACKET = 51;
    private static final int CREATE_SINGLE_RED_PACKET = 10;

    public RedPacketAction() {
        super(R.mipmap.hongbao, R.string.red_packet);
    }

    @Override
    public void onClick() {
        // Team sessions use code 51 and one-to-one sessions use 10. Any other session type returns
        // at once.
        if (getContainer().sessionType == SessionTypeEnum.Team) {
            makeRequestCode(CREATE_GROUP_RED_PACKET);
        } else if (getContainer().sessionType == SessionTypeEnum.P2P) {
            makeRequestCode(CREATE_SINGLE_RED_PACKET);
        } else {
            return;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (resultCode != Activity.RESULT_OK) {
            return;
        }
    }
}
