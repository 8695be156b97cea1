/*
 * Lists friend users from queryFriendBlockChainUser results, one team_item row each, showing
 * nickname, avatar and anonymous phone text. Glide loads the avatar from the head portrait path,
 * shows a placeholder until it arrives and crops it to fill the view. Tapping a row's content
 * layout passes the row position to an optional ItemClick callback. With no callback set, taps do
 * nothing.
 */
package com.dranedor.cg.app.adapter;

import android.annotation.SuppressLint;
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
import com.dranedor.cg.app.bean.queryFriendBlockChainUser;

import java.util.List;

public class TeamAdapter extends RecyclerView.Adapter<TeamAdapter.ViewHolder> {
    private Context context;
    private List<queryFriendBlockChainUser.ResultBean> datas;
    private ItemClick itemClick;

    public TeamAdapter(Context context, List<queryFriendBlockChainUser.ResultBean> items) {
        this.datas = items;
        this.context = context;
    }

    public void setItemClick(ItemClick itemClick) {
        this.itemClick = itemClick;
    }

    @Override
    public TeamAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.team_item, parent, false);
        ViewHolder vh = new ViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(TeamAdapter.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        holder.username.setText(datas.get(position).getNickName());
        Glide.with(context).load(datas.get(position).getHeadPortraitPath()).placeholder(R.mipmap.chengtitong).centerCrop().into(holder.user_image);
        holder.anonymousPhoneTv.setText(datas.get(position).getAnonymousPhone());

        holder.content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClick!=null){
                    itemClick.Click(position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return datas.size();
    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView user_image;
        TextView username, anonymousPhoneTv;
        LinearLayout content;

        public ViewHolder(View view) {
            super(view);
            user_image = view.findViewById(R.id.user_image);
            username = view.findViewById(R.id.username);
            content = view.findViewById(R.id.content);
            anonymousPhoneTv = view.findViewById(R.id.anonymous_phone_tv);
        }
    }

    /**
     * The callback receives the adapter position of the tapped row, not an id taken from the bean.
     */
    public interface ItemClick {
        void Click(int id);
    }

}
