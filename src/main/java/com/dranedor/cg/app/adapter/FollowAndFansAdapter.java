/*
 * Lists users with avatar, nickname and a follow-state button, and the type given at construction
 * picks how that button looks and acts. No follow work is done here: taps on the row and on the
 * button are forwarded by position to the ClickBtn supplied by the caller. getData returns the
 * very list the adapter draws from, so the caller can edit it and notify the adapter to redraw.
 */
package com.dranedor.cg.app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dranedor.cg.app.R;
import com.dranedor.cg.app.bean.queryFollow;

import java.util.List;

public class FollowAndFansAdapter extends RecyclerView.Adapter<FollowAndFansAdapter.ViewHolder> {
    private List<queryFollow.Follow> datas;
    private Context context;
    /**
     * 0 makes each button depend on getIsMutualFollow; 1 gives every row the same already-followed
     * button; any other value leaves the button as the layout or a previous bind set it.
     */
    private int type;
    private ClickBtn clickBtn;

    public FollowAndFansAdapter(Context context,List<queryFollow.Follow> items,int type, ClickBtn clickBtn) {
        this.datas = items;
        this.context = context;
        this.type = type;
        this.clickBtn = clickBtn;
    }

    /**
     * Each callback receives the adapter position the row had when it was bound, which the caller
     * uses to index getData.
     */
    public interface ClickBtn{
        void clickItem(int position);
        void addFollow(int position);
        void deleteFollow(int position);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ffi_img;
        TextView ffi_text_name;
        TextView ffi_text_pos;
        Button ffi_btn_state;
        /**
         * The R.id.itemAll view, which takes the whole-row tap.
         */
        View viewById;

        public ViewHolder(View view) {
            super(view);
            ffi_img = (ImageView) view.findViewById(R.id.ffi_img);
            ffi_text_name = (TextView) view.findViewById(R.id.ffi_text_name);
            ffi_text_pos = (TextView) view.findViewById(R.id.ffi_text_pos);
            ffi_btn_state = (Button) view.findViewById(R.id.ffi_btn_state);
            viewById = view.findViewById(R.id.itemAll);
        }

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.follow_fans_item, null, false);
        ViewHolder vh = new ViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder,final int position) {

        Glide.with(context).load(datas.get(position).getUserHeadPortraitPath())
                .placeholder(R.mipmap.chengtitong).centerCrop().into(holder.ffi_img);

        holder.ffi_text_name.setText(datas.get(position).getUserNickName());

        // A tap anywhere on itemAll reports the row through clickItem.
        holder.viewById.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickBtn.clickItem(position);
            }
        });

        if (this.type == 0){
            // An IsMutualFollow of 0 gets the outlined style, the mutual-follow label and a tap
            // that calls deleteFollow; any other value gets the filled style, the follow label and
            // a tap that calls addFollow.
            if (0 == datas.get(position).getIsMutualFollow()){
                holder.ffi_btn_state.setBackgroundResource(R.drawable.jine_border_shape1);
                holder.ffi_btn_state.setTextColor(context.getResources().getColor(R.color.t_8));
                holder.ffi_btn_state.setText("互相关注");
                // Each branch sets its own listener, which replaces the one a recycled holder
                // still has from its earlier row.
                holder.ffi_btn_state.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        clickBtn.deleteFollow(position);
                    }
                });
            }else {

                holder.ffi_btn_state.setBackgroundResource(R.drawable.bg_button_follow);
                holder.ffi_btn_state.setTextColor(context.getResources().getColor(R.color.t_w));
                holder.ffi_btn_state.setText("关注");
                holder.ffi_btn_state.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        clickBtn.addFollow(position);
                    }
                });
            }

        }else  if (this.type == 1){
                // In mode 1 every row has the same outlined style and followed label, and a tap
                // calls deleteFollow.
                holder.ffi_btn_state.setBackgroundResource(R.drawable.jine_border_shape1);
                holder.ffi_btn_state.setTextColor(context.getResources().getColor(R.color.t_8));
                holder.ffi_btn_state.setText("已关注");
                holder.ffi_btn_state.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        clickBtn.deleteFollow(position);
                    }
                });
        }

    }


    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * Returns the backing list itself, not a copy, so changes to it show at the next notify.
     */
    public List<queryFollow.Follow> getData() {
        return datas;
    }
}
