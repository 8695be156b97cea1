// Stand-in for the NetEase UI kit's TeamMemberHolder: a small working replacement with only the members this app calls.
package com.netease.nim.uikit.team.viewholder;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nim.uikit.common.adapter.TViewHolder;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nim.uikit.team.adapter.TeamMemberAdapter;

/** One member in the team grid: avatar, name, optional label; taps go to the adapter's event listener. */
public class TeamMemberHolder extends TViewHolder {

    public interface TeamMemberHolderEventListener {
        void onHeadImageViewClick(String account);

        void onHeadImageViewLongClick(TeamMemberAdapter.TeamMemberItem item);
    }

    protected HeadImageView headImageView;
    protected TextView nameTextView;
    protected TextView descTextView;
    protected TextView deleteMark;
    private TeamMemberAdapter.TeamMemberItem item;

    /**
     * Returns 0 here, so this holder supplies no layout resource and builds its item view in code
     * through createView; the NetEase UI kit's holder instead returns a layout resource that is
     * inflated for each grid item.
     */
    @Override
    protected int getResId() {
        return 0;
    }

    @Override
    protected View createView(LayoutInflater inflater) {
        float d = context.getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setPadding(0, (int) (8 * d), 0, (int) (8 * d));
        FrameLayout head = new FrameLayout(context);
        headImageView = new HeadImageView(context);
        head.addView(headImageView, new FrameLayout.LayoutParams((int) (48 * d), (int) (48 * d)));
        deleteMark = new TextView(context);
        deleteMark.setText("×");
        deleteMark.setTextColor(Color.RED);
        head.addView(deleteMark, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        root.addView(head);
        nameTextView = new TextView(context);
        nameTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        nameTextView.setSingleLine(true);
        nameTextView.setGravity(Gravity.CENTER);
        root.addView(nameTextView);
        descTextView = new TextView(context);
        descTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        descTextView.setTextColor(Color.GRAY);
        root.addView(descTextView);
        return root;
    }

    @Override
    protected void inflate() {
        headImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TeamMemberAdapter a = memberAdapter();
                if (item == null || a == null) {
                    return;
                }
                if (item.getTag() == TeamMemberAdapter.TeamMemberItemTag.ADD) {
                    if (a.getAddMemberCallback() != null) {
                        a.getAddMemberCallback().onAddMember();
                    }
                } else if (a.getMode() == TeamMemberAdapter.Mode.DELETE && a.getRemoveMemberCallback() != null) {
                    a.getRemoveMemberCallback().onRemoveMember(item.getAccount());
                } else if (a.getEventListener() != null) {
                    a.getEventListener().onHeadImageViewClick(item.getAccount());
                }
            }
        });
        headImageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                TeamMemberAdapter a = memberAdapter();
                if (item == null || a == null || a.getEventListener() == null
                        || item.getTag() != TeamMemberAdapter.TeamMemberItemTag.NORMAL) {
                    return false;
                }
                a.getEventListener().onHeadImageViewLongClick(item);
                return true;
            }
        });
    }

    private TeamMemberAdapter memberAdapter() {
        return adapter instanceof TeamMemberAdapter ? (TeamMemberAdapter) adapter : null;
    }

    @Override
    protected void refresh(Object o) {
        item = (TeamMemberAdapter.TeamMemberItem) o;
        TeamMemberAdapter a = memberAdapter();
        if (item.getTag() == TeamMemberAdapter.TeamMemberItemTag.ADD) {
            headImageView.loadAvatar(null, "+");
            nameTextView.setText("添加");
            deleteMark.setVisibility(View.GONE);
        } else {
            headImageView.loadBuddyAvatar(item.getAccount());
            nameTextView.setText(TeamDataCache.getInstance().getTeamMemberDisplayName(item.getTid(), item.getAccount()));
            deleteMark.setVisibility(a != null && a.getMode() == TeamMemberAdapter.Mode.DELETE ? View.VISIBLE : View.GONE);
        }
        descTextView.setText(item.getDesc());
        descTextView.setVisibility(TextUtils.isEmpty(item.getDesc()) ? View.GONE : View.VISIBLE);
    }
}
