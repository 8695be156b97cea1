/*
 * A chat-panel action for calls. If the network is up, it shows a bottom dialog whose first button
 * starts an audio call and whose second starts a video call with the session's account through
 * AVChatActivity. Otherwise it shows a short toast.
 */
package com.dranedor.cg.app.session.action;

import android.widget.Toast;

import com.dranedor.cg.app.R;
import com.dranedor.cg.app.avchat.activity.AVChatActivity;
import com.dranedor.cg.app.view.BottomPopDialog;
import com.netease.nim.uikit.common.util.sys.NetworkUtil;
import com.netease.nim.uikit.session.actions.BaseAction;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;

/**
 * 视频聊天
 */
public class NewVideoAction extends BaseAction {

    public NewVideoAction() {
        super(R.drawable.img_bottom_shipin, R.string.chat_input_panel_video);
    }

    @Override
    public void onClick() {
        // The network is checked before the dialog opens, so no choice is offered while offline.
        if (NetworkUtil.isNetAvailable(getActivity())) {
            showDialog();
        } else {
            Toast.makeText(getActivity(), R.string.network_is_not_available, Toast.LENGTH_SHORT).show();
        }
    }

    private void showDialog() {
        BottomPopDialog dialog = new BottomPopDialog(getActivity());
        // The dialog reports only which button was pressed, and each button maps to one call type.
        dialog.setResultListener(new BottomPopDialog.ButtonResultListener() {

            @Override
            public void onFirstClick() {
                startAudioVideoCall(AVChatType.AUDIO);
            }

            @Override
            public void onSecondClick() {
                startAudioVideoCall(AVChatType.VIDEO);
            }
        });
        dialog.show();
    }

    /**
     * Public, so callers can start a call of a given type without going through the dialog.
     */
    public void startAudioVideoCall(AVChatType avChatType) {
        AVChatActivity.launch(getActivity(), getAccount(), avChatType.getValue(), 1);
    }

}
