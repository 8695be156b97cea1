/*
 * Binds a RedPacketAttachment into one of two halves of the same layout, chosen by direction, and
 * picks the bubble colour from the "received" flag in the message's local extension. A tap builds
 * an NIMOpenRpCallback from the message's sender and session and opens the packet dialog. When the
 * dialog reports a state, the flag is written, the row is rebound and the message is saved, so the
 * colour lasts across later binds.
 */
package com.dranedor.cg.app.session.viewholder;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.dranedor.cg.app.R;
import com.dranedor.cg.app.redpacket.NIMOpenRpCallback;
import com.dranedor.cg.app.redpacket.NIMRedPacketClient;
import com.dranedor.cg.app.redpacket.OnRedPackedStateCallBack;
import com.dranedor.cg.app.session.extension.RedPacketAttachment;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.session.module.ModuleProxy;
import com.netease.nim.uikit.session.module.list.MsgAdapter;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderBase;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import java.util.HashMap;
import java.util.Map;

/**
 * Shows a red packet message as a right-hand bubble when sent and a left-hand one when received;
 * a tap opens it through NIMRedPacketClient (or its details for the sender). It is also the state
 * callback of that dialog, so an opened packet shows opened here.
 */
public class MsgViewHolderRedPacket extends MsgViewHolderBase implements OnRedPackedStateCallBack {

    /** Local-extension key whose nonzero Integer value marks the packet opened or expired. */
    private static final String KEY_RECEIVED = "received";

    private TextView sendContentText;
    private TextView sendTitleText;
    private RelativeLayout sendView;
    private TextView revContentText;
    private TextView revTitleText;
    private RelativeLayout revView;

    public MsgViewHolderRedPacket(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.red_packet_item;
    }

    @Override
    protected void inflateContentView() {
        // Both the sent and the received views are looked up once; bindContentView shows one half
        // and hides the other.
        sendContentText = (TextView) findViewById(R.id.tv_bri_mess_send);
        sendTitleText = (TextView) findViewById(R.id.tv_bri_name_send);
        sendView = (RelativeLayout) findViewById(R.id.bri_send);
        revContentText = (TextView) findViewById(R.id.tv_bri_mess_rev);
        revTitleText = (TextView) findViewById(R.id.tv_bri_name_rev);
        revView = (RelativeLayout) findViewById(R.id.bri_rev);
    }

    @Override
    protected void bindContentView() {
        RedPacketAttachment attachment = (RedPacketAttachment) message.getAttachment();
        boolean received = false;
        Map<String, Object> localExtension = message.getLocalExtension();
        // The instanceof check also covers a missing key. For example, {"received":1} gives the
        // opened colour, while 0, a missing map or a non-Integer value keeps the normal one.
        if (localExtension != null && localExtension.get(KEY_RECEIVED) instanceof Integer) {
            received = (int) localExtension.get(KEY_RECEIVED) != 0;
        }
        int background = received ? R.color.rp_bubble_opened : R.color.rp_bubble;
        // isReceivedMessage() false means this user sent it, so the right-hand send half is used.
        if (!isReceivedMessage()) {
            sendView.setVisibility(View.VISIBLE);
            revView.setVisibility(View.GONE);
            sendContentText.setText(attachment.getRpContent());
            sendTitleText.setText(attachment.getRpTitle());
            sendView.setBackgroundResource(background);
        } else {
            sendView.setVisibility(View.GONE);
            revView.setVisibility(View.VISIBLE);
            revContentText.setText(attachment.getRpContent());
            revTitleText.setText(attachment.getRpTitle());
            revView.setBackgroundResource(background);
        }
        // Read receipts are hidden for red packet rows.
        readReceiptTextView.setVisibility(View.GONE);
    }

    @Override
    protected int leftBackground() {
        // The base bubble is transparent, so only the colour set in bindContentView shows.
        return R.color.transparent;
    }

    @Override
    protected int rightBackground() {
        return R.color.transparent;
    }

    @Override
    protected void onItemClick() {
        RedPacketAttachment attachment = (RedPacketAttachment) message.getAttachment();
        // The proxy stays null when the adapter is not a MsgAdapter; it is passed on to the
        // callback either way.
        ModuleProxy proxy = null;
        BaseMultiItemFetchLoadAdapter adapter = getAdapter();
        if (adapter instanceof MsgAdapter) {
            proxy = ((MsgAdapter) adapter).getContainer().proxy;
        }
        NIMOpenRpCallback callback = new NIMOpenRpCallback(message.getFromAccount(), message.getSessionId(),
                message.getSessionType(), proxy);
        // This holder is passed as the state callback, so redPackedState runs when the dialog
        // reports back.
        NIMRedPacketClient.startOpenRpDialog((Activity) context, message.getSessionType(), attachment.getRpId(),
                callback, attachment.getRpContent(), this);
    }

    @Override
    public void redPackedState(int state) {
        // The new map replaces the whole local extension, so any other keys stored there are
        // dropped.
        Map<String, Object> map = new HashMap<>();
        map.put(KEY_RECEIVED, state);
        message.setLocalExtension(map);
        // Rebinding at once recolours the bubble; updateIMMessage then stores the extension with
        // the message so a later bind reads the same flag.
        bindContentView();
        NIMClient.getService(MsgService.class).updateIMMessage(message);
    }
}
