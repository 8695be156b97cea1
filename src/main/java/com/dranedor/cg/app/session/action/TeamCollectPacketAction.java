/*
 * Starts the group-collection screen from a chat's action bar and, when that screen returns, turns
 * its result into a group-collect custom message for the current session. onClick passes the
 * session type and the team id to the screen. onActivityResult reads back the id, content and
 * money extras. It copies them into a GroupCollectPacketAttachment with a fixed title and sends it
 * with a localized push text as the message content.
 */
package com.dranedor.cg.app.session.action;

import android.app.Activity;
import android.content.Intent;

import com.dranedor.cg.app.R;
import com.dranedor.cg.app.activity.GroupCollectionActivity;
import com.dranedor.cg.app.session.extension.GroupCollectPacketAttachment;
import com.netease.nim.uikit.session.actions.BaseAction;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.yanzhenjie.nohttp.Logger;

/**
 * 发群收款消息
 */
public class TeamCollectPacketAction extends BaseAction {

    // codes
    private static final int TRANSFER_PACKET = 10;
    private static final int COLLECTION_PACKET = 11;

    /**
     * The transfer icon is paired with the group-collect label for the button shown in the action
     * bar.
     */
    public TeamCollectPacketAction() {
        // icon and string id
        super(R.drawable.img_bottom_zhuanzhang, R.string.groupcollect);
    }

    @Override
    public void onClick() {
        // The request code is built from TRANSFER_PACKET by the base class helper and goes out
        // with the launch.
        int requestCode = makeRequestCode(TRANSFER_PACKET);
        Intent i = new Intent(getActivity(), GroupCollectionActivity.class);
        i.putExtra("sessionType", getContainer().sessionType.getValue());
        i.putExtra("toUserId", getContainer().teamId);
        Logger.e("toUserId"+getContainer().account);
        getActivity().startActivityForResult(i, requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed screen sends nothing; only RESULT_OK goes on to build a message.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        String id = data.getStringExtra("id");
        String r_content = data.getStringExtra("content");
        String money = data.getStringExtra("money");

        GroupCollectPacketAttachment attachment = new GroupCollectPacketAttachment();
        attachment.setRpId(id);
        attachment.setRpContent(r_content);
        attachment.setRpTitle("群收款");
        attachment.setTransfer_value(money);

        String content = getActivity().getString(R.string.team_collect_content);

            IMMessage message = MessageBuilder.createCustomMessage(getAccount(),getSessionType(),content,attachment);
            sendMessage(message);

    }

}
