/*
 * A chat-panel action that opens PacketAddActivity to create a cash red packet for the current
 * team or one-to-one session. When that screen returns OK, it sends a custom message holding a
 * RedPacketAttachment built from the returned packet id and name.
 */
package com.dranedor.cg.app.session.action;

import android.app.Activity;
import android.content.Intent;

import com.dranedor.cg.app.R;
import com.dranedor.cg.app.activity.PacketAddActivity;
import com.dranedor.cg.app.session.extension.RedPacketAttachment;
import com.netease.nim.uikit.session.actions.BaseAction;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.yanzhenjie.nohttp.Logger;

/**
 * 发送红包消息
 */

public class NewRedPacketAction extends BaseAction {
    /**
     * Team sessions use code 51 and one-to-one sessions use 10, each passed through
     * makeRequestCode.
     */
    private static final int CREATE_GROUP_RED_PACKET = 51;
    private static final int CREATE_SINGLE_RED_PACKET = 10;

    public NewRedPacketAction(int titleId) {
        super(R.drawable.img_bottom_hongbao, titleId);
    }

    @Override
    public void onClick() {
        int requestCode;
        Intent intent = new Intent(getActivity(), PacketAddActivity.class);
        // The session type is passed as its integer value.
        intent.putExtra("sessionType", getContainer().sessionType.getValue());

        // Team sessions pass the team id as toUserId, and one-to-one sessions pass the account.
        // Any other session type opens nothing.
        if (getContainer().sessionType == SessionTypeEnum.Team) {
            requestCode = makeRequestCode(CREATE_GROUP_RED_PACKET);
            intent.putExtra("toUserId", getContainer().teamId);
        } else if (getContainer().sessionType == SessionTypeEnum.P2P) {
            requestCode = makeRequestCode(CREATE_SINGLE_RED_PACKET);
            intent.putExtra("toUserId", getContainer().account);
        } else {
            return;
        }
        Logger.e("toUserId"+getContainer().account);
        getActivity().startActivityForResult(intent, requestCode);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than OK sends nothing. The request code is not checked, so team and
        // one-to-one results go through the same path.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        String packet_id = data.getStringExtra("packet_id");
        String packet_name = data.getStringExtra("packet_name");
        RedPacketAttachment attachment = new RedPacketAttachment();
        attachment.setRpId(packet_id);
        attachment.setRpContent(packet_name);
        // Every message gets this fixed title, and its text content comes from rp_push_content.
        attachment.setRpTitle("现金红包");
        String content = getActivity().getString(R.string.rp_push_content);
        IMMessage message = MessageBuilder.createCustomMessage(getAccount(), getSessionType(), content, attachment);
        sendMessage(message);
    }
}
