// Stand-in for the NetEase UI kit's MsgViewHolderTip: a small working replacement with only the members this app calls.
package com.netease.nim.uikit.session.viewholder;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.msg.attachment.NotificationAttachment;

/** A tip or notification, centred in a grey pill. */
public class MsgViewHolderTip extends MsgViewHolderBase {
    protected TextView notificationTextView;

    public MsgViewHolderTip(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return 0;
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup parent) {
        float d = parent.getContext().getResources().getDisplayMetrics().density;
        notificationTextView = new TextView(parent.getContext());
        notificationTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        notificationTextView.setTextColor(Color.WHITE);
        notificationTextView.setPadding((int) (8 * d), (int) (3 * d), (int) (8 * d), (int) (3 * d));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xFFCCCCCC);
        bg.setCornerRadius(4 * d);
        notificationTextView.setBackground(bg);
        return notificationTextView;
    }

    @Override
    protected boolean isMiddleItem() {
        return true;
    }

    @Override
    protected boolean isShowBubble() {
        return false;
    }

    @Override
    protected void inflateContentView() {
    }

    @Override
    protected void bindContentView() {
        String text = message.getContent();
        if (TextUtils.isEmpty(text) && message.getAttachment() instanceof NotificationAttachment) {
            text = ((NotificationAttachment) message.getAttachment()).getType().name();
        }
        notificationTextView.setText(text);
    }
}
