package com.dranedor.cg.app.live.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.dranedor.cg.app.R;
import com.dranedor.cg.app.base.BaseFragment;
import com.dranedor.cg.app.core.util.ToastUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;

/**
 * The live room's chat: the message list of the room (see {@link ChatRoomMsgListPanel}) and
 * sending text to it. Declared in LiveRoomActivity's layout (id chat_room_fragment); the screen
 * calls {@link #init} once the room is entered. The text itself is typed in InputActivity.
 */
public class ChatRoomMessageFragment extends BaseFragment {

    private ListView listView;
    private ChatRoomMsgListPanel panel;
    private ChatRoomMsgListPanel.ExtraDelegate extraDelegate;
    private String roomId;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_chat_room_message;
    }

    @Override
    protected void initBundle(Bundle bundle) {
    }

    @Override
    protected void initWidget(View root) {
        listView = (ListView) root.findViewById(R.id.chat_room_msg_list);
        if (roomId != null) {
            // a recreated view: the panel moves to the new list
            if (panel != null) {
                panel.registerObservers(false);
            }
            createPanel();
        }
    }

    @Override
    protected void initData() {
    }

    /** Starts showing the room's messages; called after the room is entered. */
    public void init(String roomId) {
        if (panel != null && TextUtils.equals(this.roomId, roomId)) {
            return;
        }
        if (panel != null) {
            panel.registerObservers(false);
            panel = null;
        }
        this.roomId = roomId;
        if (listView != null) {
            createPanel();
        }
    }

    private void createPanel() {
        panel = new ChatRoomMsgListPanel(getActivity(), listView, roomId);
        panel.setExtraDelegate(extraDelegate);
    }

    public void setMsgExtraDelegate(ChatRoomMsgListPanel.ExtraDelegate delegate) {
        this.extraDelegate = delegate;
        if (panel != null) {
            panel.setExtraDelegate(delegate);
        }
    }

    /**
     * Sends the text to the room and adds it to the list. Returns false (nothing sent) for blank
     * text or before the room is entered.
     */
    public boolean onTextMessageSendButtonPressed(String text) {
        if (panel == null || TextUtils.isEmpty(roomId) || text == null || TextUtils.isEmpty(text.trim())) {
            return false;
        }
        ChatRoomMessage message = ChatRoomMessageBuilder.createChatRoomTextMessage(roomId, text);
        panel.onMsgSend(message);
        NIMClient.getService(ChatRoomService.class).sendMessage(message, false)
                .setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void param) {
                    }

                    @Override
                    public void onFailed(int code) {
                        if (code == ResponseCode.RES_MUTED) {
                            toast("你已被禁言");
                        } else {
                            toast("消息发送失败:" + code);
                        }
                        refreshList();
                    }

                    @Override
                    public void onException(Throwable exception) {
                        toast("消息发送失败");
                        refreshList();
                    }
                });
        return true;
    }

    private void refreshList() {
        if (panel != null) {
            panel.refresh();
        }
    }

    private void toast(String text) {
        if (getActivity() != null) {
            ToastUtil.showToast(getActivity().getApplicationContext(), text);
        }
    }

    @Override
    public void onDestroy() {
        if (panel != null) {
            panel.registerObservers(false);
            panel = null;
        }
        super.onDestroy();
    }
}
