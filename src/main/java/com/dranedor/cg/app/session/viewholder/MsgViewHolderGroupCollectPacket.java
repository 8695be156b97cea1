/*
 * Renders a chat message carrying a GroupCollectPacketAttachment as a card, and opens a detail
 * screen when it is tapped. The base class inflates the layout named by getContentResId.
 * inflateContentView then caches its views, and bindContentView fills them for each message.
 * onItemClick passes the attachment's rp id to GroupCollectDetailActivity.
 */
package com.dranedor.cg.app.session.viewholder;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dranedor.cg.app.R;
import com.dranedor.cg.app.activity.GroupCollectDetailActivity;
import com.dranedor.cg.app.session.extension.GroupCollectPacketAttachment;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.session.module.ModuleProxy;
import com.netease.nim.uikit.session.module.list.MsgAdapter;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderBase;

//群收款消息的聊天界面布局管理
public class MsgViewHolderGroupCollectPacket extends MsgViewHolderBase
{

    /**
     * Both panels live in one inflated item, and bindContentView shows exactly one of them per
     * message.
     */
    private RelativeLayout sendView, revView;
    private TextView sendContentText, revContentText;
    private TextView sendTitleText, revTitleText;
    private TextView tv_bri_target_send, tv_bri_target_rev;

    public MsgViewHolderGroupCollectPacket(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }



    @Override
    protected int getContentResId() {
        return R.layout.group_collect_item;
    }

    @Override
    protected void inflateContentView() {
        // Each id must exist in group_collect_item, otherwise the field stays null and the setText
        // calls in bindContentView fail.
        sendContentText = (TextView) findViewById(R.id.tv_bri_mess_send);
        sendTitleText = (TextView) findViewById(R.id.tv_bri_name_send);
        sendView = (RelativeLayout) findViewById(R.id.bri_send);

        revContentText = (TextView) findViewById(R.id.tv_bri_mess_rev);
        revTitleText = (TextView) findViewById(R.id.tv_bri_name_rev);
        revView = (RelativeLayout) findViewById(R.id.bri_rev);

        tv_bri_target_send = (TextView) findViewById(R.id.tv_bri_target_send);
        tv_bri_target_rev= (TextView) findViewById(R.id.tv_bri_target_rev);
    }

    @Override
    protected void bindContentView() {
        // The cast requires the attachment to be a GroupCollectPacketAttachment, and any other
        // type throws ClassCastException.
        GroupCollectPacketAttachment attachment = (GroupCollectPacketAttachment) message.getAttachment();
        String account = message.getFromAccount();
        // Both visibilities are set on every bind because recycled holders keep the previous
        // message's state.
        if (!isReceivedMessage()) {
            sendView.setVisibility(View.VISIBLE);
            revView.setVisibility(View.GONE);
            sendContentText.setText(attachment.getRpContent());
            sendTitleText.setText(attachment.getRpTitle());
            tv_bri_target_send.setText("你发起了一笔收款");
        } else {
            sendView.setVisibility(View.GONE);
            revView.setVisibility(View.VISIBLE);
            revContentText.setText(attachment.getRpContent());
            revTitleText.setText(attachment.getRpTitle());
            // Plain concatenation, so a transfer value of "20" shows "你需要支付￥20", and a null value
            // shows "null".
            tv_bri_target_rev.setText("你需要支付￥"+attachment.getTransfer_value());
        }
    }






    /**
     * Both sides use a transparent bubble, so only the card's own layout is visible.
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
        GroupCollectPacketAttachment attachment = (GroupCollectPacketAttachment) message.getAttachment();
        BaseMultiItemFetchLoadAdapter mAdapter = getAdapter();

        if(mAdapter instanceof  MsgAdapter)
        {
            ModuleProxy proxy = ((MsgAdapter) mAdapter).getContainer().proxy;
        }
        // The detail screen is keyed only by the attachment's rp id and is started from this
        // holder's context.
        GroupCollectDetailActivity.startPacket(context, attachment.getRpId());
    }





}
