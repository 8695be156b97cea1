// Stand-in for the NetEase UI kit's MessageListPanelEx: a small working replacement with only the members this app calls.
package com.netease.nim.uikit.session.module.list;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.netease.nim.uikit.uinfo.UserInfoHelper;
import com.netease.nim.uikit.uinfo.UserInfoObservable;
import com.netease.nim.uikit.session.module.Container;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;

import java.util.ArrayList;
import java.util.List;

/** The chat's message list: loads the session's history, then adds sent and received messages as they come. */
public class MessageListPanelEx {
    private static final int LOAD_LIMIT = 100;

    private final Container container;
    private final RecyclerView messageListView;
    private final List<IMMessage> items = new ArrayList<>();
    private final MsgAdapter adapter;

    private final Observer<List<IMMessage>> incomingObserver = new Observer<List<IMMessage>>() {
        @Override
        public void onEvent(List<IMMessage> messages) {
            onIncomingMessage(messages);
        }
    };

    private final Observer<IMMessage> statusObserver = new Observer<IMMessage>() {
        @Override
        public void onEvent(IMMessage message) {
            if (!isMyMessage(message)) {
                return;
            }
            int i = indexOf(message);
            if (i >= 0) {
                IMMessage item = items.get(i);
                if (item != message) {
                    item.setStatus(message.getStatus());
                }
                adapter.notifyItemChanged(i);
            }
        }
    };

    private final UserInfoObservable.UserInfoObserver userInfoObserver = new UserInfoObservable.UserInfoObserver() {
        @Override
        public void onUserInfoChanged(List<String> accounts) {
            refreshMessageList();
        }
    };

    public MessageListPanelEx(Container container, RecyclerView messageListView, IMMessage anchor) {
        this.container = container;
        this.messageListView = messageListView;
        messageListView.setLayoutManager(new LinearLayoutManager(container.activity));
        adapter = new MsgAdapter(messageListView, items, container);
        messageListView.setAdapter(adapter);
        registerObservers(true);
        loadHistory();
    }

    public MsgAdapter getAdapter() {
        return adapter;
    }

    public List<IMMessage> getItems() {
        return items;
    }

    private void loadHistory() {
        IMMessage anchor = MessageBuilder.createEmptyMessage(container.account, container.sessionType, 0);
        NIMClient.getService(MsgService.class).queryMessageListEx(anchor, QueryDirectionEnum.QUERY_OLD, LOAD_LIMIT, true)
                .setCallback(new RequestCallback<List<IMMessage>>() {
                    @Override
                    public void onSuccess(List<IMMessage> history) {
                        List<IMMessage> merged = new ArrayList<>(history);
                        for (IMMessage m : items) {
                            if (indexIn(merged, m) < 0) {
                                merged.add(m);
                            }
                        }
                        items.clear();
                        items.addAll(merged);
                        adapter.notifyDataSetChanged();
                        scrollToBottom();
                    }

                    @Override
                    public void onFailed(int code) {
                    }

                    @Override
                    public void onException(Throwable exception) {
                    }
                });
    }

    public void registerObservers(boolean register) {
        MsgServiceObserve s = NIMClient.getService(MsgServiceObserve.class);
        s.observeReceiveMessage(incomingObserver, register);
        s.observeMsgStatus(statusObserver, register);
        if (register) {
            UserInfoHelper.registerObserver(userInfoObserver);
        } else {
            UserInfoHelper.unregisterObserver(userInfoObserver);
        }
    }

    private boolean isMyMessage(IMMessage m) {
        return m.getSessionType() == container.sessionType && container.account != null
                && container.account.equals(m.getSessionId());
    }

    private static int indexIn(List<IMMessage> list, IMMessage m) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isTheSame(m)) {
                return i;
            }
        }
        return -1;
    }

    private int indexOf(IMMessage m) {
        return indexIn(items, m);
    }

    /** Adds messages of this session that arrived. */
    public void onIncomingMessage(List<IMMessage> messages) {
        boolean added = false;
        for (IMMessage m : messages) {
            if (isMyMessage(m) && indexOf(m) < 0) {
                items.add(m);
                added = true;
            }
        }
        if (added) {
            adapter.notifyDataSetChanged();
            scrollToBottom();
        }
    }

    /** Shows a message the user just sent. */
    public void onMsgSend(IMMessage message) {
        if (!isMyMessage(message)) {
            return;
        }
        int i = indexOf(message);
        if (i >= 0) {
            adapter.notifyItemChanged(i);
            return;
        }
        items.add(message);
        adapter.notifyItemInserted(items.size() - 1);
        scrollToBottom();
    }

    public void refreshMessageList() {
        adapter.notifyDataSetChanged();
    }

    public void scrollToBottom() {
        if (!items.isEmpty()) {
            messageListView.scrollToPosition(items.size() - 1);
        }
    }

    public void onResume() {
        refreshMessageList();
    }

    public void onDestroy() {
        registerObservers(false);
    }
}
