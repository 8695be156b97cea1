// Stand-in for the NetEase UI kit's MessageFragment: a small working replacement with only the members this app calls.
package com.netease.nim.uikit.session.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.netease.nim.uikit.CustomPushContentProvider;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.common.fragment.TFragment;
import com.netease.nim.uikit.session.SessionCustomization;
import com.netease.nim.uikit.session.actions.BaseAction;
import com.netease.nim.uikit.session.module.Container;
import com.netease.nim.uikit.session.module.ModuleProxy;
import com.netease.nim.uikit.session.module.input.InputPanel;
import com.netease.nim.uikit.session.module.list.MessageListPanelEx;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * A chat: the session's message list above an input panel with the customization's actions. Arguments: "account"
 * (session id), "type" (SessionTypeEnum), optional "customization", "anchor" and "team_id". When the host activity is
 * itself a {@link ModuleProxy} it does the sending; otherwise the fragment sends through MsgService. The host
 * activity must pass its onActivityResult calls on to this fragment so actions get their results.
 */
public class MessageFragment extends TFragment implements ModuleProxy {

    /** Lets the host forbid sending (e.g. to a stranger). */
    public interface I_IsAllowSendMessage {
        boolean isAllowSendMessage();
    }

    public InputPanel inputPanel;
    public MessageListPanelEx messageListPanel;
    protected String sessionId;
    protected SessionTypeEnum sessionType;
    protected SessionCustomization customization;
    protected Container container;
    protected View rootView;
    private I_IsAllowSendMessage allowSendMessage;

    public void setInterface(I_IsAllowSendMessage allowSendMessage) {
        this.allowSendMessage = allowSendMessage;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        sessionId = args.getString("account");
        Object type = args.getSerializable("type");
        sessionType = type instanceof SessionTypeEnum ? (SessionTypeEnum) type : SessionTypeEnum.P2P;
        Object c = args.getSerializable("customization");
        customization = c instanceof SessionCustomization ? (SessionCustomization) c : null;
        Object anchor = args.getSerializable("anchor");

        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(customization != null && customization.backgroundColor != 0
                ? customization.backgroundColor : 0xFFEEEEEE);
        RecyclerView list = new RecyclerView(inflater.getContext());
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        container = new Container(getActivity(), sessionId, sessionType, this);
        container.teamId = args.getString("team_id");
        messageListPanel = new MessageListPanelEx(container, list, anchor instanceof IMMessage ? (IMMessage) anchor : null);
        inputPanel = new InputPanel(container, root, getActionList());
        rootView = root;
        return root;
    }

    /** The customization's actions, or none. */
    protected List<BaseAction> getActionList() {
        List<BaseAction> actions = new ArrayList<>();
        if (customization != null && customization.actions != null) {
            actions.addAll(customization.actions);
        }
        return actions;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (messageListPanel != null) {
            messageListPanel.onResume();
        }
        MsgService s = NIMClient.getService(MsgService.class);
        s.setChattingAccount(sessionId, sessionType);
        s.clearUnreadCount(sessionId, sessionType);
    }

    @Override
    public void onPause() {
        super.onPause();
        NIMClient.getService(MsgService.class).setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_NONE, SessionTypeEnum.None);
        if (inputPanel != null) {
            inputPanel.collapse(true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (messageListPanel != null) {
            messageListPanel.onDestroy();
        }
    }

    /** Closes the action buttons; true when that used up the back press. */
    public boolean onBackPressed() {
        return inputPanel != null && inputPanel.collapse(true);
    }

    public void refreshMessageList() {
        if (messageListPanel != null) {
            messageListPanel.refreshMessageList();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (inputPanel != null) {
            inputPanel.onActivityResult(requestCode, resultCode, data);
        }
    }

    private ModuleProxy hostProxy() {
        Activity a = getActivity();
        return a instanceof ModuleProxy ? (ModuleProxy) a : null;
    }

    @Override
    public boolean sendMessage(IMMessage message) {
        if (allowSendMessage != null && !allowSendMessage.isAllowSendMessage()) {
            if (getActivity() != null) {
                Toast.makeText(getActivity(), "暂时无法发送消息", Toast.LENGTH_SHORT).show();
            }
            return false;
        }
        ModuleProxy host = hostProxy();
        if (host != null) {
            if (!host.sendMessage(message)) {
                return false;
            }
        } else {
            appendPushConfig(message);
            NIMClient.getService(MsgService.class).sendMessage(message, false).setCallback(new RequestCallback<Void>() {
                @Override
                public void onSuccess(Void param) {
                }

                @Override
                public void onFailed(int code) {
                    if (code == ResponseCode.RES_IN_BLACK_LIST && getActivity() != null) {
                        Toast.makeText(getActivity(), "您已被对方拉黑", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onException(Throwable exception) {
                }
            });
        }
        if (messageListPanel != null) {
            messageListPanel.onMsgSend(message);
        }
        return true;
    }

    private static void appendPushConfig(IMMessage message) {
        CustomPushContentProvider p = NimUIKit.getCustomPushContentProvider();
        if (p != null) {
            message.setPushContent(p.getPushContent(message));
            message.setPushPayload(p.getPushPayload(message));
        }
    }

    @Override
    public void onInputPanelExpand() {
        if (messageListPanel != null) {
            messageListPanel.scrollToBottom();
        }
        ModuleProxy host = hostProxy();
        if (host != null) {
            host.onInputPanelExpand();
        }
    }

    @Override
    public void shouldCollapseInputPanel() {
        if (inputPanel != null) {
            inputPanel.collapse(false);
        }
    }

    @Override
    public boolean isLongClickEnabled() {
        ModuleProxy host = hostProxy();
        return host == null || host.isLongClickEnabled();
    }

    @Override
    public void onItemFooterClick(IMMessage message) {
        ModuleProxy host = hostProxy();
        if (host != null) {
            host.onItemFooterClick(message);
        }
    }
}
