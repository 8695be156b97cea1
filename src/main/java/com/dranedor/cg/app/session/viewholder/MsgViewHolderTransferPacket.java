/*
 * Renders a transfer message in a chat list and lets the user open it. bindContentView picks the
 * sender or receiver layout from isReceivedMessage(), fills title, content and amount from the
 * TransferPacketAttachment, and chooses a received or plain background from the "received" entry
 * of the message's local extension. A click opens the transfer dialog through
 * NIMTransferPacketClient with this holder as the state callback. redPackedState then writes the
 * returned state into the local extension, rebinds, and saves the message through MsgService, so
 * the received look is kept when the row is bound again.
 */
package com.dranedor.cg.app.session.viewholder;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dranedor.cg.app.R;
import com.dranedor.cg.app.redpacket.OnRedPackedStateCallBack;
import com.dranedor.cg.app.session.extension.TransferPacketAttachment;
import com.dranedor.cg.app.transfer.NIMOpenTransferCallback;
import com.dranedor.cg.app.transfer.NIMTransferPacketClient;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.session.module.ModuleProxy;
import com.netease.nim.uikit.session.module.list.MsgAdapter;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderBase;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;

import java.util.HashMap;
import java.util.Map;

public class MsgViewHolderTransferPacket extends MsgViewHolderBase implements OnRedPackedStateCallBack {

    /**
     * The send and rev views are alternatives: each bind shows one and sets the other to GONE, so
     * a recycled holder never shows both.
     */
    private TextView sendContentText;
    private TextView sendTitleText;
    private RelativeLayout sendView;
    private TextView revContentText;
    private TextView revTitleText;
    private RelativeLayout revView;
    private TextView tv_bri_target_send;
    private TextView tv_bri_target_rev;

    public MsgViewHolderTransferPacket(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.zhuanzhang_packet_item;
    }

    @Override
    protected void inflateContentView() {
        sendContentText = (TextView) findViewById(R.id.tv_bri_mess_send);
        sendTitleText = (TextView) findViewById(R.id.tv_bri_name_send);
        sendView = (RelativeLayout) findViewById(R.id.bri_send);
        revContentText = (TextView) findViewById(R.id.tv_bri_mess_rev);
        revTitleText = (TextView) findViewById(R.id.tv_bri_name_rev);
        revView = (RelativeLayout) findViewById(R.id.bri_rev);
        tv_bri_target_send = (TextView) findViewById(R.id.tv_bri_target_send);
        tv_bri_target_rev = (TextView) findViewById(R.id.tv_bri_target_rev);
    }
    /**
     * Local-extension key shared by bindContentView, which reads it, and redPackedState, which
     * writes it.
     */
    private static final String KEY_RECEIVED = "received";
    @Override
    protected void bindContentView() {
        TransferPacketAttachment attachment = (TransferPacketAttachment) message.getAttachment();
        // received stays false unless the value is a non-null Integer other than zero, so a
        // missing map, a missing key or a value of another type all give the plain background.
        // Example: state 1 from redPackedState gives the received image, and state 0 gives the
        // plain one.
        boolean received = false;
        Map<String, Object> localExtension = message.getLocalExtension();
        if (localExtension != null) {
            Object obj = localExtension.get(KEY_RECEIVED);
            if(obj != null && obj instanceof Integer) {
                received = (int) localExtension.get(KEY_RECEIVED) != 0;
            }
        }
        if (!isReceivedMessage()) {
            sendView.setVisibility(View.VISIBLE);
            revView.setVisibility(View.GONE);
            sendContentText.setText(attachment.getRpContent());
            sendTitleText.setText(attachment.getRpTitle());
            // The amount prefix is "TFOA" when the price type is 1 and "￥" for any other type.
            tv_bri_target_send.setText((attachment.getPriceType() == 1 ? "TFOA" : "￥") +  attachment.getTransfer_value());
            if (received) {
                sendView.setBackgroundResource(R.mipmap.img_zuanzhang_right_received);
            } else {
                sendView.setBackgroundResource(R.mipmap.img_zuanzhang_right);
            }
        } else {
            sendView.setVisibility(View.GONE);
            revView.setVisibility(View.VISIBLE);
            revContentText.setText(attachment.getRpContent());
            revTitleText.setText(attachment.getRpTitle());
            tv_bri_target_rev.setText((attachment.getPriceType() == 1 ? "TFOA" : "￥") +  attachment.getTransfer_value());
            if (received) {
                revView.setBackgroundResource(R.mipmap.img_zuanzhang_left_received);
            } else {
                revView.setBackgroundResource(R.mipmap.img_zuanzhang_left);
            }
        }

        // The read-receipt label is hidden for this item type on every bind.
        readReceiptTextView.setVisibility(View.GONE);
    }

    /**
     * Both bubble backgrounds are transparent, so only the image set in bindContentView shows
     * behind the item.
     */
    @Override
    protected int leftBackground() {
        return R.color.transparent;
    }

    @Override
    protected int rightBackground() {
        return R.color.transparent;
    }

    @Override
    protected void onItemClick() {
        TransferPacketAttachment attachment = (TransferPacketAttachment) message.getAttachment();
        // proxy stays null when the adapter is not a MsgAdapter, and the callback is then built
        // with null.
        ModuleProxy proxy = null;
        final BaseMultiItemFetchLoadAdapter adapter = getAdapter();
        if (adapter instanceof com.netease.nim.uikit.session.module.list.MsgAdapter) {
            proxy = ((MsgAdapter) adapter).getContainer().proxy;
        }

        NIMOpenTransferCallback callback = new NIMOpenTransferCallback(message.getFromAccount(), message.getSessionId(),
                message.getSessionType(), proxy);
        // context must be an Activity here, or the cast throws ClassCastException. Passing this
        // makes the dialog report its result back through redPackedState.
        NIMTransferPacketClient.startOpenTransferDialog(attachment.getPriceType(), (Activity) context, message.getSessionType(), attachment.getRpId(),callback, attachment.getRpContent(), this);
    }

    @Override
    public void redPackedState(int state) {
        // A new map holding only the received key replaces the local extension. Rebinding before
        // the update call makes the background change at once from the value just set, and
        // updateIMMessage then stores it.
        Map<String, Object> map = new HashMap<>();
        map.put(KEY_RECEIVED, state);
        message.setLocalExtension(map);
        bindContentView();
        NIMClient.getService(MsgService.class).updateIMMessage(message);
    }
}
