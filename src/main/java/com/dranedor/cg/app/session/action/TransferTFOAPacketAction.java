/*
 * Works like the plain transfer action but also carries a price type. A P2P launch adds priceType
 * 1 to the intent, and the returned priceType is stored on the TransferPacketAttachment. Team and
 * P2P chats open the same transfer screen with different local request codes, and other session
 * types open nothing. On RESULT_OK the packet id, name and money extras are sent as a custom
 * message with this action's own title and push text.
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
 * 发tfoa转账红包消息
 */
public class TransferTFOAPacketAction extends BaseAction {

    // codes
    private static final int TRANSFER_PACKET = 10;
    private static final int COLLECTION_PACKET = 11;

    public TransferTFOAPacketAction() {
        // icon and string id
        super(R.drawable.img_bottom_zhuanzhang, R.string.transfer_tfoa);
    }

    @Override
    public void onClick() {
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
            // Only the P2P branch sets priceType; the team branch launches the screen without it.
            i.putExtra("priceType",1);
            Logger.e("toUserId"+getContainer().account);
            getActivity().startActivityForResult(i, requestCode);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        String packet_id = data.getStringExtra("packet_id");
        String packet_name = data.getStringExtra("packet_name");
        String money = data.getStringExtra("money");
        // Defaults to 0 when the returned intent has no priceType extra.
        int priceType = data.getIntExtra("priceType",0);

        TransferPacketAttachment attachment = new TransferPacketAttachment();
        attachment.setRpId(packet_id);
        attachment.setRpContent(packet_name);
        attachment.setRpTitle("transfer_tfoa");
        attachment.setTransfer_value(money);
        attachment.setPriceType(priceType);

        // Uses a push text resource separate from the plain transfer action's.
        String content = getActivity().getString(R.string.transfer_tfoa_push_content);

            IMMessage message = MessageBuilder.createCustomMessage(getAccount(),getSessionType(),content,attachment);
            sendMessage(message);

    }

}
