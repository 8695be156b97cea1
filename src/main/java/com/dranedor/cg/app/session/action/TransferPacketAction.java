/*
 * Launches the transfer screen for a team chat or a one-to-one chat and sends the transfer it
 * returns as a custom transfer message. onClick builds the same intent for both session types,
 * with the session type and the container's account as the recipient. The two cases differ only in
 * the local code given to makeRequestCode. onActivityResult then maps the packet id, name and
 * money extras onto a TransferPacketAttachment with a fixed title.
 */
package com.dranedor.cg.app.session.action;

import android.app.Activity;
import android.content.Intent;

import com.dranedor.cg.app.R;
import com.dranedor.cg.app.activity.ZhuanzhangActivity;
import com.dranedor.cg.app.session.extension.TransferPacketAttachment;
import com.netease.nim.uikit.session.actions.BaseAction;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.yanzhenjie.nohttp.Logger;

/**
 * 发转账红包消息
 */
public class TransferPacketAction extends BaseAction {

    // codes
    private static final int TRANSFER_PACKET = 10;
    private static final int COLLECTION_PACKET = 11;

    public TransferPacketAction() {
        // icon and string id
        super(R.drawable.img_bottom_zhuanzhang, R.string.transfer);
    }

    @Override
    public void onClick() {
        // Team sessions use COLLECTION_PACKET and P2P sessions use TRANSFER_PACKET; any other
        // session type launches nothing.
        if (getContainer().sessionType == SessionTypeEnum.Team) {
            int requestCode = makeRequestCode(COLLECTION_PACKET);
            Intent i = new Intent(getActivity(), ZhuanzhangActivity.class);
            i.putExtra("sessionType", getContainer().sessionType.getValue());
            i.putExtra("toUserId", getContainer().account);
            Logger.e("toUserId"+getContainer().account);
            getActivity().startActivityForResult(i, requestCode);

        } else if (getContainer().sessionType == SessionTypeEnum.P2P) {
            int requestCode = makeRequestCode(TRANSFER_PACKET);
            Intent i = new Intent(getActivity(), ZhuanzhangActivity.class);
            i.putExtra("sessionType", getContainer().sessionType.getValue());
            i.putExtra("toUserId", getContainer().account);
            Logger.e("toUserId"+getContainer().account);
            getActivity().startActivityForResult(i, requestCode);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Nothing is sent unless the screen reports RESULT_OK.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        String packet_id = data.getStringExtra("packet_id");
        String packet_name = data.getStringExtra("packet_name");
        String money = data.getStringExtra("money");

        TransferPacketAttachment attachment = new TransferPacketAttachment();
        attachment.setRpId(packet_id);
        attachment.setRpContent(packet_name);
        attachment.setRpTitle("现金转账");
        attachment.setTransfer_value(money);

        // The localized push text becomes the message content, while the transfer details travel
        // in the attachment.
        String content = getActivity().getString(R.string.transfer_push_content);

            IMMessage message = MessageBuilder.createCustomMessage(getAccount(),getSessionType(),content,attachment);
            sendMessage(message);

    }

}
