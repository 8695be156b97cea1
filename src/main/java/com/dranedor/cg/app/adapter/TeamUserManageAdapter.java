/*
 * Shows RequestFriend results as a letter-grouped list, one team_user_manage_item row each. Each
 * row's letter header and divider come from comparing its getCharindex() with its neighbours. The
 * list must already be ordered so that equal index letters are contiguous; otherwise the same
 * header appears more than once. Taps and long presses go, by position, to an optional ItemClick
 * callback, and a long press is left unconsumed.
 */
package com.dranedor.cg.app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dranedor.cg.app.R;
import com.dranedor.cg.app.bean.RequestFriend;

import java.util.List;

public class TeamUserManageAdapter extends RecyclerView.Adapter<TeamUserManageAdapter.ViewHolder> {
    private Context context;
    private List<RequestFriend.ResultBean> datas;
    private ItemClick itemClick;

    public TeamUserManageAdapter(Context context, List<RequestFriend.ResultBean> items) {
        this.datas = items;
        this.context = context;
    }

    public void setItemClick(ItemClick itemClick) {
        this.itemClick = itemClick;
    }

    @Override
    public TeamUserManageAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.team_user_manage_item, parent, false);
        ViewHolder vh = new ViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(TeamUserManageAdapter.ViewHolder holder, int position) {
        // The first row always opens a group, so it always shows its header; later rows show one
        // only when their letter differs from the row above. Example with letters A, A, B: rows 0
        // and 2 show "A" and "B", and row 1 hides its header.
        if (position == 0) {
            holder.tv_index.setText(datas.get(position).getCharindex());
            holder.tv_index.setVisibility(View.VISIBLE);
        } else {
            // getCharindex() must be non-null for every row, since equals is called on it.
            if (datas.get(position).getCharindex().equals(datas.get(position - 1).getCharindex())) {
                holder.tv_index.setVisibility(View.GONE);
            } else {
                holder.tv_index.setText(datas.get(position).getCharindex());
                holder.tv_index.setVisibility(View.VISIBLE);
            }
        }
        // The divider is hidden on the last row of a group, where the next row starts a new
        // header, and shown inside a group and after the final row. With A, A, B: row 0 shows it,
        // row 1 hides it, and row 2, being last, shows it.
        if (position < datas.size() - 1) {
            if (!datas.get(position).getCharindex().equals(datas.get(position + 1).getCharindex())) {
                holder.line_tv.setVisibility(View.GONE);
            } else {
                holder.line_tv.setVisibility(View.VISIBLE);
            }
        } else {
            holder.line_tv.setVisibility(View.VISIBLE);
        }
        holder.username.setText(datas.get(position).getMyNickName());
        Glide.with(context).load(datas.get(position).getFriendHeadPortraitPath()).placeholder(R.mipmap.chengtitong).centerCrop().into(holder.user_image);

        holder.content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClick != null) {
                    itemClick.Click(position);
                }
            }
        });
        holder.content.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (itemClick != null) {
                    itemClick.LongClick(position);
                }
                return false;
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView user_image;
        TextView username, tv_index, line_tv;
        LinearLayout content;
        ImageView isManage;

        public ViewHolder(View view) {
            super(view);
            content = view.findViewById(R.id.content);
            username = view.findViewById(R.id.username);
            user_image = view.findViewById(R.id.user_image);
            isManage = view.findViewById(R.id.isManage);
            tv_index = view.findViewById(R.id.tv_index);
            line_tv = view.findViewById(R.id.line_tv);
        }
    }

    public interface ItemClick {
        void Click(int id);

        void LongClick(int id);
    }
}
