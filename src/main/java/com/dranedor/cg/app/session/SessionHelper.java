package com.dranedor.cg.app.session;

import android.content.Context;
import android.content.Intent;

import com.dranedor.cg.app.R;
import com.dranedor.cg.app.activity.NewP2PMessageActivity;
import com.dranedor.cg.app.activity.NewTeamMessageActivity;
import com.dranedor.cg.app.activity.OtherInfoActivity;
import com.dranedor.cg.app.redpacket.NIMRedPacketClient;
import com.dranedor.cg.app.session.action.NewPickImageAction;
import com.dranedor.cg.app.session.action.NewRedPacketAction;
import com.dranedor.cg.app.session.action.NewTfoaRedPacketAction;
import com.dranedor.cg.app.session.action.NewVideoAction;
import com.dranedor.cg.app.session.action.TakeAction;
import com.dranedor.cg.app.session.action.TeamCollectPacketAction;
import com.dranedor.cg.app.session.action.TransferPacketAction;
import com.dranedor.cg.app.session.action.TransferTFOAPacketAction;
import com.dranedor.cg.app.session.extension.CustomAttachParser;
import com.dranedor.cg.app.session.extension.GroupCollectPacketAttachment;
import com.dranedor.cg.app.session.extension.RedPacketAttachment;
import com.dranedor.cg.app.session.extension.TransferPacketAttachment;
import com.dranedor.cg.app.session.viewholder.MsgViewHolderGroupCollectPacket;
import com.dranedor.cg.app.session.viewholder.MsgViewHolderRedPacket;
import com.dranedor.cg.app.session.viewholder.MsgViewHolderTransferPacket;
import com.dranedor.cg.app.transfer.NIMTransferPacketClient;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.session.SessionCustomization;
import com.netease.nim.uikit.session.SessionEventListener;
import com.netease.nim.uikit.session.actions.BaseAction;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;
import java.util.ArrayList;

/**
 * The app's chat set-up: the input-panel actions of P2P and team chats, the view holders of the
 * custom messages, the custom attachment parser, the red-packet / transfer clients and the default
 * avatar tap. Call {@link #init()} once from Application.onCreate, after NimUIKit.init.
 */
public class SessionHelper {

    private static SessionCustomization p2pCustomization;
    private static SessionCustomization teamCustomization;

    public static void init() {
        NimUIKit.setCommonP2PSessionCustomization(getMyP2pCustomization());
        NimUIKit.setCommonTeamSessionCustomization(getTeamCustomization());

        NimUIKit.registerMsgItemViewHolder(RedPacketAttachment.class, MsgViewHolderRedPacket.class);
        NimUIKit.registerMsgItemViewHolder(TransferPacketAttachment.class, MsgViewHolderTransferPacket.class);
        NimUIKit.registerMsgItemViewHolder(GroupCollectPacketAttachment.class, MsgViewHolderGroupCollectPacket.class);

        NIMClient.getService(MsgService.class).registerCustomAttachmentParser(new CustomAttachParser());

        // NewTeamMessageActivity replaces this while a team chat is open.
        NimUIKit.setSessionListener(new SessionEventListener() {
            @Override
            public void onAvatarClicked(Context context, IMMessage message) {
                openProfile(context, message.getFromAccount());
            }

            @Override
            public void onAvatarLongClicked(Context context, IMMessage message) {
            }
        });

        Context context = NimUIKit.getContext();
        NIMRedPacketClient.init(context);
        NIMTransferPacketClient.init(context);
    }

    /** P2P chats: album, camera, audio/video call, red packets and transfers. */
    public static synchronized SessionCustomization getMyP2pCustomization() {
        if (p2pCustomization == null) {
            ArrayList<BaseAction> actions = new ArrayList<>();
            actions.add(new ImageAction());
            actions.add(new TakeAction());
            actions.add(new NewVideoAction());
            actions.add(new NewRedPacketAction(R.string.red_packet));
            actions.add(new NewTfoaRedPacketAction(R.string.rp_push_content_tfoa));
            actions.add(new TransferPacketAction());
            actions.add(new TransferTFOAPacketAction());
            SessionCustomization c = new SessionCustomization();
            c.actions = actions;
            p2pCustomization = c;
        }
        return p2pCustomization;
    }

    /** Team chats: album, camera, red packets and group collection. */
    public static synchronized SessionCustomization getTeamCustomization() {
        if (teamCustomization == null) {
            ArrayList<BaseAction> actions = new ArrayList<>();
            actions.add(new ImageAction());
            actions.add(new TakeAction());
            actions.add(new NewRedPacketAction(R.string.red_packet));
            actions.add(new NewTfoaRedPacketAction(R.string.rp_push_content_tfoa));
            actions.add(new TeamCollectPacketAction());
            SessionCustomization c = new SessionCustomization();
            c.actions = actions;
            teamCustomization = c;
        }
        return teamCustomization;
    }

    /** Opens the P2P chat with {@code account} (the peer's IM account). */
    public static void startP2PSession(Context context, String account) {
        NewP2PMessageActivity.start(context, account, getMyP2pCustomization(), null);
    }

    /**
     * Opens the chat of a team.
     *
     * @param tid    the team's IM id
     * @param teamId the app's own id of the team (used by its server requests); may be null
     */
    public static void startTeamSession(Context context, String tid, String teamId) {
        NewTeamMessageActivity.start(context, tid, teamId, getTeamCustomization(), null, null);
    }

    /** Tapping someone else's avatar opens their profile (accounts are the app's numeric user ids). */
    private static void openProfile(Context context, String account) {
        if (account == null || account.equals(NimUIKit.getAccount())) {
            return;
        }
        int id;
        try {
            id = Integer.parseInt(account);
        } catch (NumberFormatException e) {
            return;
        }
        Intent intent = new Intent(context, OtherInfoActivity.class);
        intent.putExtra("id", id);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Picks images (or one video) from the album and sends each image. */
    private static class ImageAction extends NewPickImageAction {
        ImageAction() {
            super(R.mipmap.temp_xiangce, 0, true);
        }

        @Override
        protected void onPicked(File file) {
            sendMessage(MessageBuilder.createImageMessage(getAccount(), getSessionType(), file, file.getName()));
        }
    }
}
