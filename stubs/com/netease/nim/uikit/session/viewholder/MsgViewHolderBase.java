// Stand-in for the NetEase UI kit's MsgViewHolderBase: a small working replacement with only the members this app calls.
package com.netease.nim.uikit.session.viewholder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.netease.nim.uikit.session.SessionEventListener;
import com.netease.nim.uikit.session.module.list.MsgAdapter;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * One row of the chat list: time, avatar, sender name and a bubble whose content the subclass supplies (a layout
 * from {@link #getContentResId()}, looked up in {@link #inflateContentView()}, filled in {@link #bindContentView()}).
 * Received messages sit on the left, sent ones on the right. Subclasses need a public constructor taking the adapter.
 */
public abstract class MsgViewHolderBase {
    private static final long SHOW_TIME_GAP = 5 * 60 * 1000;

    protected final BaseMultiItemFetchLoadAdapter adapter;
    protected Context context;
    /** The whole row. */
    protected View view;
    protected IMMessage message;
    protected int position;
    protected TextView timeTextView;
    protected HeadImageView avatarLeft;
    protected HeadImageView avatarRight;
    protected TextView nameTextView;
    protected FrameLayout contentContainer;
    /** "已读" next to a sent P2P message the peer has read. */
    protected TextView readReceiptTextView;
    /** "!" next to a sent message that failed. */
    protected TextView alertButton;
    protected ProgressBar progressBar;

    private LinearLayout middle;
    private LinearLayout bubbleRow;

    public MsgViewHolderBase(BaseMultiItemFetchLoadAdapter adapter) {
        this.adapter = adapter;
    }

    /** Layout of the bubble content (0 when {@link #createContentView} builds it in code). */
    protected abstract int getContentResId();

    protected abstract void inflateContentView();

    protected abstract void bindContentView();

    protected View createContentView(LayoutInflater inflater, ViewGroup parent) {
        int res = getContentResId();
        return res == 0 ? null : inflater.inflate(res, parent, false);
    }

    /** True for rows shown in the middle without avatar (tips, notifications). */
    protected boolean isMiddleItem() {
        return false;
    }

    protected boolean isShowBubble() {
        return true;
    }

    protected boolean isShowHeadImage() {
        return true;
    }

    /** Background of a received bubble (0: the default). */
    protected int leftBackground() {
        return 0;
    }

    /** Background of a sent bubble (0: the default). */
    protected int rightBackground() {
        return 0;
    }

    protected void onItemClick() {
    }

    protected boolean onItemLongClick() {
        return false;
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T findViewById(int id) {
        // the bubble's content is looked up before the row places it (inflateContentView)
        View found = view.findViewById(id);
        return (T) (found != null || contentContainer == null ? found : contentContainer.findViewById(id));
    }

    protected boolean isReceivedMessage() {
        return message.getDirect() == MsgDirectionEnum.In;
    }

    public BaseMultiItemFetchLoadAdapter getAdapter() {
        return adapter;
    }

    protected final MsgAdapter getMsgAdapter() {
        return (MsgAdapter) adapter;
    }

    protected void refreshCurrentItem() {
        adapter.notifyItemChanged(position);
    }

    // ------------------------------------------------------------------ used by MsgAdapter

    /** Builds the row once. */
    public final View createView(Context context, ViewGroup parent) {
        this.context = context;
        float d = context.getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding((int) (8 * d), (int) (6 * d), (int) (8 * d), (int) (6 * d));
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        timeTextView = new TextView(context);
        timeTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        timeTextView.setTextColor(Color.GRAY);
        timeTextView.setGravity(Gravity.CENTER);
        root.addView(timeTextView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        int avatarSize = (int) (40 * d);
        avatarLeft = new HeadImageView(context);
        avatarRight = new HeadImageView(context);
        middle = new LinearLayout(context);
        middle.setOrientation(LinearLayout.VERTICAL);
        middle.setPadding((int) (6 * d), 0, (int) (6 * d), 0);
        row.addView(avatarLeft, new LinearLayout.LayoutParams(avatarSize, avatarSize));
        row.addView(middle, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        row.addView(avatarRight, new LinearLayout.LayoutParams(avatarSize, avatarSize));
        root.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        nameTextView = new TextView(context);
        nameTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        nameTextView.setTextColor(Color.GRAY);
        middle.addView(nameTextView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        bubbleRow = new LinearLayout(context);
        bubbleRow.setOrientation(LinearLayout.HORIZONTAL);
        bubbleRow.setGravity(Gravity.CENTER_VERTICAL);
        middle.addView(bubbleRow, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        contentContainer = new FrameLayout(context);
        readReceiptTextView = new TextView(context);
        readReceiptTextView.setText("已读");
        readReceiptTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        readReceiptTextView.setTextColor(Color.GRAY);
        // The stub sets no click listener on this "!", so tapping it does nothing, whereas the UI
        // kit's holder passes the tap to the adapter's event listener so the failed message can be
        // resent.
        alertButton = new TextView(context);
        alertButton.setText("!");
        alertButton.setTextColor(Color.RED);
        progressBar = new ProgressBar(context);

        view = root;
        View content = createContentView(LayoutInflater.from(context), contentContainer);
        if (content != null) {
            contentContainer.addView(content);
        }
        inflateContentView();

        contentContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick();
            }
        });
        contentContainer.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                MsgAdapter a = adapter instanceof MsgAdapter ? (MsgAdapter) adapter : null;
                if (a != null && a.getContainer() != null && a.getContainer().proxy != null
                        && !a.getContainer().proxy.isLongClickEnabled()) {
                    return false;
                }
                return onItemLongClick();
            }
        });
        View.OnClickListener avatarClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SessionEventListener l = NimUIKit.getSessionListener();
                if (l != null) {
                    l.onAvatarClicked(v.getContext(), message);
                }
            }
        };
        View.OnLongClickListener avatarLongClick = new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                SessionEventListener l = NimUIKit.getSessionListener();
                if (l != null) {
                    l.onAvatarLongClicked(v.getContext(), message);
                    return true;
                }
                return false;
            }
        };
        avatarLeft.setOnClickListener(avatarClick);
        avatarRight.setOnClickListener(avatarClick);
        avatarLeft.setOnLongClickListener(avatarLongClick);
        avatarRight.setOnLongClickListener(avatarLongClick);
        return root;
    }

    /** Shows {@code msg} at {@code position}. */
    public final void bind(IMMessage msg, int position) {
        this.message = msg;
        this.position = position;
        boolean received = isReceivedMessage();
        boolean mid = isMiddleItem();

        IMMessage previous = position > 0 ? (IMMessage) adapter.getItem(position - 1) : null;
        if (previous == null || msg.getTime() - previous.getTime() > SHOW_TIME_GAP) {
            timeTextView.setVisibility(View.VISIBLE);
            timeTextView.setText(TimeUtil.getTimeShowString(msg.getTime(), false));
        } else {
            timeTextView.setVisibility(View.GONE);
        }

        boolean heads = !mid && isShowHeadImage();
        avatarLeft.setVisibility(heads && received ? View.VISIBLE : (mid ? View.GONE : View.INVISIBLE));
        avatarRight.setVisibility(heads && !received ? View.VISIBLE : (mid ? View.GONE : View.INVISIBLE));
        if (heads) {
            (received ? avatarLeft : avatarRight).loadBuddyAvatar(msg);
        }

        String name = null;
        if (received && !mid) {
            if (msg.getSessionType() == SessionTypeEnum.Team) {
                name = TeamDataCache.getInstance().getTeamMemberDisplayName(msg.getSessionId(), msg.getFromAccount());
            } else if (msg.getSessionType() == SessionTypeEnum.ChatRoom) {
                name = msg.getFromNick();
            }
        }
        nameTextView.setText(name);
        nameTextView.setVisibility(name == null ? View.GONE : View.VISIBLE);

        middle.setGravity(mid ? Gravity.CENTER_HORIZONTAL : (received ? Gravity.START : Gravity.END));
        bubbleRow.removeAllViews();
        if (received || mid) {
            bubbleRow.addView(contentContainer);
            bubbleRow.addView(progressBar, statusParams());
            bubbleRow.addView(alertButton, statusParams());
            bubbleRow.addView(readReceiptTextView, wrapParams());
        } else {
            bubbleRow.addView(readReceiptTextView, wrapParams());
            bubbleRow.addView(alertButton, statusParams());
            bubbleRow.addView(progressBar, statusParams());
            bubbleRow.addView(contentContainer);
        }
        MsgStatusEnum status = msg.getStatus();
        progressBar.setVisibility(!received && !mid && status == MsgStatusEnum.sending ? View.VISIBLE : View.GONE);
        alertButton.setVisibility(!received && !mid && status == MsgStatusEnum.fail ? View.VISIBLE : View.GONE);
        readReceiptTextView.setVisibility(!received && !mid && msg.getSessionType() == SessionTypeEnum.P2P
                && msg.isRemoteRead() ? View.VISIBLE : View.GONE);

        if (isShowBubble() && !mid) {
            int res = received ? leftBackground() : rightBackground();
            if (res != 0) {
                contentContainer.setBackgroundResource(res);
            } else {
                float d = context.getResources().getDisplayMetrics().density;
                GradientDrawable bg = new GradientDrawable();
                bg.setCornerRadius(6 * d);
                bg.setColor(received ? Color.WHITE : 0xFFA0E75A);
                bg.setStroke(1, 0xFFDDDDDD);
                contentContainer.setBackground(bg);
                contentContainer.setPadding((int) (10 * d), (int) (8 * d), (int) (10 * d), (int) (8 * d));
            }
        } else {
            contentContainer.setBackground(null);
        }
        bindContentView();
    }

    private LinearLayout.LayoutParams wrapParams() {
        float d = context.getResources().getDisplayMetrics().density;
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        p.setMargins((int) (4 * d), 0, (int) (4 * d), 0);
        return p;
    }

    private LinearLayout.LayoutParams statusParams() {
        float d = context.getResources().getDisplayMetrics().density;
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams((int) (20 * d), (int) (20 * d));
        p.setMargins((int) (4 * d), 0, (int) (4 * d), 0);
        return p;
    }
}
