/*
 * Keeps one chat room's messages in memory and shows them in the given ListView through the inner
 * adapter. The constructor sets up the list and registers two chat room observers. The incoming
 * observer drops messages of other rooms, hands custom messages and room events to the delegate,
 * and appends text messages and shown events. The status observer redraws the rows so a send state
 * shows. Each row's text is built from its message by rowText whenever the row is drawn. The
 * constructor always registers the observers, so an owner must call registerObservers(false)
 * before dropping the panel, as ChatRoomMessageFragment does.
 */
package com.dranedor.cg.app.live.fragment;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessageExtension;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomNotificationAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * The live room's message list: text messages ("nick：text") and room events (member in / out /
 * kicked / muted) of one chat room, newest at the bottom. Custom messages (likes, gifts) and room
 * events are also handed to the {@link ExtraDelegate}, which plays their effects. Messages the user
 * sends are added with {@link #onMsgSend} and show "发送失败" if the send fails.
 */
public class ChatRoomMsgListPanel {

    /** Effects of received messages and clicks on the list, handled by the live room screen. */
    public interface ExtraDelegate {
        /** A received custom message (like, gift) or room event (ChatRoomNotificationAttachment). */
        void onReceivedCustomAttachment(ChatRoomMessage message);

        /**
         * Called with the tapped row's message, only when a delegate is set and the position lies
         * within the list.
         */
        void onMessageClick(IMMessage message);
    }

    /**
     * Cap on the rows kept; add drops the oldest beyond it, so adding a 201st message removes the
     * first one.
     */
    private static final int MAX_ITEMS = 200;

    private final Context context;
    private final ListView listView;
    private final String roomId;
    /**
     * The adapter's data, oldest first, which is also the order of the rows from top to bottom.
     */
    private final List<ChatRoomMessage> items = new ArrayList<>();
    private final MsgAdapter adapter = new MsgAdapter();
    /**
     * May be null, and every use checks it; it can be set or replaced at any time after the panel
     * is created.
     */
    private ExtraDelegate extraDelegate;

    /**
     * Kept in a field so that registerObservers(false) passes the same instance that was
     * registered.
     */
    private final Observer<List<ChatRoomMessage>> incomingObserver = new Observer<List<ChatRoomMessage>>() {
        @Override
        public void onEvent(List<ChatRoomMessage> messages) {
            onIncomingMessages(messages);
        }
    };

    /**
     * Any status change of a message in this room redraws all rows, so a sent message's row gains
     * " (发送失败)" once its status turns to fail. Messages of other rooms are ignored.
     */
    private final Observer<ChatRoomMessage> statusObserver = new Observer<ChatRoomMessage>() {
        @Override
        public void onEvent(ChatRoomMessage message) {
            if (message != null && TextUtils.equals(message.getSessionId(), roomId)) {
                adapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * The list is stacked from the bottom and always scrolls to the newest row when the data
     * changes, so the latest message stays in view.
     */
    public ChatRoomMsgListPanel(Context context, ListView listView, String roomId) {
        this.context = context;
        this.listView = listView;
        this.roomId = roomId;
        listView.setAdapter(adapter);
        listView.setDivider(null);
        listView.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        listView.setStackFromBottom(true);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The bounds check guards against a tap on a position the current list does not
                // have.
                if (extraDelegate != null && position < items.size()) {
                    extraDelegate.onMessageClick(items.get(position));
                }
            }
        });
        // The panel receives messages from the moment it is built; there is no separate start
        // call.
        registerObservers(true);
    }

    public void setExtraDelegate(ExtraDelegate extraDelegate) {
        this.extraDelegate = extraDelegate;
    }

    /**
     * Adds (true) or removes (false) both observers together, passing the same field instances
     * each time.
     */
    public void registerObservers(boolean register) {
        ChatRoomServiceObserver service = NIMClient.getService(ChatRoomServiceObserver.class);
        service.observeReceiveMessage(incomingObserver, register);
        service.observeMsgStatus(statusObserver, register);
    }

    /** Adds a message the user is sending; its row follows its send status. */
    public void onMsgSend(ChatRoomMessage message) {
        add(message);
        adapter.notifyDataSetChanged();
        // Jumps to the new last row; with 10 rows, the new row is at index 9.
        listView.setSelection(items.size() - 1);
    }

    /** Redraws the rows (e.g. after a send failed). */
    public void refresh() {
        adapter.notifyDataSetChanged();
    }

    private void onIncomingMessages(List<ChatRoomMessage> messages) {
        if (messages == null) {
            return;
        }
        boolean added = false;
        for (ChatRoomMessage m : messages) {
            // The observer may deliver messages of any room, so only messages whose session id
            // equals this room's id are kept.
            if (m == null || !TextUtils.equals(m.getSessionId(), roomId)) {
                continue;
            }
            MsgTypeEnum type = m.getMsgType();
            // Custom messages and room events reach the delegate first, whether or not they also
            // get a row.
            if (type == MsgTypeEnum.custom || type == MsgTypeEnum.notification) {
                if (extraDelegate != null && m.getAttachment() != null) {
                    extraDelegate.onReceivedCustomAttachment(m);
                }
            }
            // Custom messages (likes, gifts) never get a row. An event whose type eventText
            // returns null for is left out as well. Incoming notification rows therefore always
            // carry a ChatRoomNotificationAttachment, which rowText casts.
            if (type == MsgTypeEnum.text
                    || (type == MsgTypeEnum.notification && m.getAttachment() instanceof ChatRoomNotificationAttachment
                            && eventText((ChatRoomNotificationAttachment) m.getAttachment()) != null)) {
                add(m);
                added = true;
            }
        }
        // The list is redrawn once per batch, and not at all when none of the batch was listed.
        if (added) {
            adapter.notifyDataSetChanged();
        }
    }

    private void add(ChatRoomMessage m) {
        items.add(m);
        // This is a loop rather than a single remove, so the cap holds even if the list were
        // somehow over it.
        while (items.size() > MAX_ITEMS) {
            items.remove(0);
        }
    }

    private static String senderName(ChatRoomMessage m) {
        ChatRoomMessageExtension ext = m.getChatRoomMessageExtension();
        if (ext != null && !TextUtils.isEmpty(ext.getSenderNick())) {
            return ext.getSenderNick();
        }
        String nick = m.getFromNick();
        if (!TextUtils.isEmpty(nick)) {
            return nick;
        }
        // Last fallback: the user's own messages read "我", and others show the sender's account
        // id.
        return m.getDirect() == MsgDirectionEnum.Out ? "我" : m.getFromAccount();
    }

    /** "xx 进入了直播间" and the like; null for events not shown. */
    private static String eventText(ChatRoomNotificationAttachment a) {
        // Targets [A, B] give "A、B". With no targets the name is empty, so the text starts with a
        // space, as in " 进入了直播间".
        String who = a.getTargetNicks() == null || a.getTargetNicks().isEmpty()
                ? "" : TextUtils.join("、", a.getTargetNicks());
        switch (a.getType()) {
            case ChatRoomMemberIn:
                return who + " 进入了直播间";
            case ChatRoomMemberExit:
                return who + " 离开了直播间";
            case ChatRoomMemberKicked:
                return who + " 被请出了直播间";
            case ChatRoomMemberMuteAdd:
                return who + " 被禁言";
            case ChatRoomMemberMuteRemove:
                return who + " 被解除禁言";
            case ChatRoomManagerAdd:
                return who + " 成为了管理员";
            case ChatRoomManagerRemove:
                return who + " 不再是管理员";
            case ChatRoomClose:
                return "直播间已关闭";
            default:
                return null;
        }
    }

    private CharSequence rowText(ChatRoomMessage m) {
        if (m.getMsgType() == MsgTypeEnum.notification) {
            // The fragment passes only text messages to onMsgSend, and incoming notification rows
            // always carry a ChatRoomNotificationAttachment. An event that has no shown text falls
            // back to an empty row.
            String text = eventText((ChatRoomNotificationAttachment) m.getAttachment());
            return text == null ? "" : text;
        }
        SpannableStringBuilder sb = new SpannableStringBuilder();
        String name = senderName(m);
        sb.append(name).append("：");
        // The gold span covers only the name and the "：". The content appended after it keeps the
        // row's own color; in "nick：hi", only "nick：" is gold.
        sb.setSpan(new ForegroundColorSpan(Color.parseColor("#FFD54F")), 0, sb.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sb.append(m.getContent() == null ? "" : m.getContent());
        // A message whose send failed gets a red " (发送失败)" suffix. The status observer and
        // refresh() redraw the row when the status changes.
        if (m.getStatus() == MsgStatusEnum.fail) {
            int start = sb.length();
            sb.append(" (发送失败)");
            sb.setSpan(new ForegroundColorSpan(Color.parseColor("#FF5252")), start, sb.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return sb;
    }

    private class MsgAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Positions double as ids; rows are never given stable ids.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row keeps the padding, size and shadow set when it was first created, so
            // only new rows are styled.
            TextView row = (TextView) convertView;
            if (row == null) {
                row = new TextView(context);
                // 4dp converted to pixels; the rows get 4dp of padding above and below and 8dp on
                // each side.
                int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4,
                        context.getResources().getDisplayMetrics());
                row.setPadding(pad * 2, pad, pad * 2, pad);
                row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                row.setShadowLayer(2, 1, 1, Color.parseColor("#80000000"));
            }
            ChatRoomMessage m = items.get(position);
            // The color is set on every bind because a recycled row may have shown the other kind
            // of message.
            row.setTextColor(m.getMsgType() == MsgTypeEnum.notification
                    ? Color.parseColor("#B3FFFFFF") : Color.WHITE);
            row.setText(rowText(m));
            return row;
        }
    }
}
