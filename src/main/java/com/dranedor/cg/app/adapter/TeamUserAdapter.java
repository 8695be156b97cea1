/*
 * Lists RequestFriend results as team_user_item rows with nickname and avatar. Taps and long
 * presses on a row go, by position, to an optional ItemClick callback. The type field decides
 * whether the isManage icon can appear: only type 1 together with getMyIsMute() equal to 0 shows
 * it.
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

public class TeamUserAdapter extends RecyclerView.Adapter<TeamUserAdapter.ViewHolder> {
    private Context context;
    private List<RequestFriend.ResultBean> datas;
    private ItemClick itemClick;
    /**
     * Only the three-argument constructor sets this field. The two-argument one leaves it at 0,
     * which hides the isManage icon on every row.
     */
    private int type;

    public TeamUserAdapter(Context context, List<RequestFriend.ResultBean> items, int type) {
        this.datas = items;
        this.context = context;
        this.type = type;

    }
    public TeamUserAdapter(Context context, List<RequestFriend.ResultBean> items) {
        this.datas = items;
        this.context = context;
    }

    public void setItemClick(ItemClick itemClick) {
        this.itemClick = itemClick;
    }

    @Override
    public TeamUserAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.team_user_item, parent, false);
        ViewHolder vh = new ViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(TeamUserAdapter.ViewHolder holder, int position) {
        // Both branches set visibility, so a recycled holder never carries the icon over from a
        // previous row.
        if(datas.get(position).getMyIsMute()==0&&type==1){
            holder.isManage.setVisibility(View.VISIBLE);
        }else {
            holder.isManage.setVisibility(View.GONE);
        }

        holder.username.setText(datas.get(position).getMyNickName());
        Glide.with(context).load(datas.get(position).getFriendHeadPortraitPath()).placeholder(R.mipmap.morentu).centerCrop().into(holder.user_image);

        holder.content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(itemClick!=null){
                    itemClick.Click(position);
                }
            }
        });
        holder.content.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if(itemClick!=null){
                    itemClick.LongClick(position);
                }
                // Returning false leaves the long press unconsumed, so Android also delivers the
                // normal click to this view when the finger lifts, calling Click after LongClick.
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
        TextView username;
        LinearLayout content;
        ImageView isManage;

        public ViewHolder(View view) {
            super(view);
            content = view.findViewById(R.id.content);
            username = view.findViewById(R.id.username);
            user_image = view.findViewById(R.id.user_image);
            isManage = view.findViewById(R.id.isManage);
        }
    }

    /**
     * Both methods receive the adapter position of the row, not an id taken from the bean.
     */
    public interface ItemClick {
        void Click(int id);
        void LongClick(int id);
    }
}
