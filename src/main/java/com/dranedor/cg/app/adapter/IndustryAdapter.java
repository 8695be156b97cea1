/*
 * Shows a vertical list of industry names and tracks one selected entry. The type passed in
 * chooses the row styling: 0 adds a right-arrow drawable and item background, 1 and 2 hide the
 * divider and use a plain color background. Clicking a row stores its position as the selection,
 * rebinds the whole list so only that row is highlighted, and then reports the click through
 * OnItemClick. setSetlec lets the host set the selection without a click.
 */
package com.dranedor.cg.app.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dranedor.cg.app.R;
import com.dranedor.cg.app.bean.querySysUserIndustry;

import java.util.List;

public class IndustryAdapter extends RecyclerView.Adapter<IndustryAdapter.ViewHolder> {

    private List<querySysUserIndustry.ResultBean.ChildsBean> datas;
    /**
     * -1 means no row is selected, so every row gets the normal text color until a click or
     * setSetlec changes it.
     */
    private int select=-1;
    private OnItemClick onItemClick;
    private Context context;
    /**
     * Picks the row style in onBindViewHolder. Values other than 0, 1 or 2 apply no extra styling.
     */
    private int type;

    public IndustryAdapter(Context context,List<querySysUserIndustry.ResultBean.ChildsBean> items, int type) {
        this.datas = items;
        this.context = context;
        this.type = type;
    }
    @Override
    public IndustryAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.industry_item, null, false);
        final ViewHolder vh = new ViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        if (type == 0) {
            holder.industry_name.setBackgroundResource(R.drawable.bg_item);
            Drawable drawable = context.getResources().getDrawable(R.mipmap.you_jiantou);
            // setCompoundDrawables draws a drawable only within the bounds it already has, so
            // bounds are set to its intrinsic minimum size first. Without this the arrow would not
            // be drawn.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.industry_name.setCompoundDrawables(null, null, drawable, null);
        }else if (type == 1) {
            holder.line.setVisibility(View.GONE);
            holder.industry_name.setBackgroundResource(R.color.bg_main_friend);
        }else if (type == 2) {
            holder.line.setVisibility(View.GONE);
            holder.industry_name.setBackgroundResource(R.color.t_w);
        }
        holder.industry_name.setText(datas.get(position).getName());
        holder.industry_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                select = position;
                // The full list is rebound so that the previously highlighted row returns to the
                // normal color before the listener runs. A listener must be registered through
                // setOnItemClick before any row can be clicked.
                notifyDataSetChanged();
                onItemClick.OnItemClick(position, datas.get(position));
            }
        });
        // Both branches set a color, so recycled rows never keep a highlight from another
        // position.
        if (select==position){
            holder.industry_name.setTextColor(context.getResources().getColor(R.color.t_8));
        }else {
            holder.industry_name.setTextColor(context.getResources().getColor(R.color.t_1));
        }
    }

    public void setSetlec(int select) {
        this.select = select;
        notifyDataSetChanged();
    }

    static class ViewHolder extends RecyclerView.ViewHolder{

        TextView industry_name;
        View line;
        public ViewHolder(View view) {
            super(view);
            industry_name=view.findViewById(R.id.industry_name);
            line=view.findViewById(R.id.line);
        }
    }

    public void setOnItemClick(IndustryAdapter.OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public interface  OnItemClick{
        void OnItemClick(int position, querySysUserIndustry.ResultBean.ChildsBean item);
    }
}
