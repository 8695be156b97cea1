/*
 * Renders a ranking list in which the first three rows show a medal image and a highlight color on
 * the value text, while every later row shows its 1-based rank as text in the layout's original
 * color. Each ViewHolder records that original color once, when it is created. onBindViewHolder
 * then sets both views' visibility and the value color on every bind. A recycled holder moving
 * between the top three and the rest therefore never keeps the other state. The row count is the
 * size of the list passed to the constructor.
 */
package com.dranedor.cg.app.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranedor.cg.app.R;

import java.util.List;
import java.util.Map;

public class RankingsAdapter extends RecyclerView.Adapter<RankingsAdapter.ViewHolder> {

    /**
     * Row data; only its size is read here, so it must be non-null before the first getItemCount
     * call.
     */
    private List<Map<String, String>> datas;
    private Context context;

    public RankingsAdapter(List<Map<String, String>> items, Context context) {
        datas = items;
        this.context = context;
    }

    // 创建新View，被LayoutManager所调用
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ranking_item, parent, false);
        ViewHolder vh = new ViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (position == 0) {
            holder.ranking_img_num.setVisibility(View.VISIBLE);
            holder.ranking_txt_num.setVisibility(View.GONE);
            holder.ranking_img_num.setImageResource(R.mipmap.bg_ranking_a);
            holder.ranking_txt_vaue.setTextColor(context.getResources().getColor(R.color.rankings));
        }else if(position == 1){
            holder.ranking_img_num.setVisibility(View.VISIBLE);
            holder.ranking_txt_num.setVisibility(View.GONE);
            holder.ranking_img_num.setImageResource(R.mipmap.bg_ranking_b);
            holder.ranking_txt_vaue.setTextColor(context.getResources().getColor(R.color.rankings));
        }else if(position == 2){
            holder.ranking_img_num.setVisibility(View.VISIBLE);
            holder.ranking_txt_num.setVisibility(View.GONE);
            holder.ranking_img_num.setImageResource(R.mipmap.bg_ranking_c);
            holder.ranking_txt_vaue.setTextColor(context.getResources().getColor(R.color.rankings));
        }else{
            holder.ranking_img_num.setVisibility(View.GONE);
            holder.ranking_txt_num.setVisibility(View.VISIBLE);
            holder.ranking_txt_vaue.setTextColor(holder.ranking_vaue_colors);
            // The rank is the position plus one, so the fifth row (position 4) shows "5".
            holder.ranking_txt_num.setText(""+(position+1));
        }
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ranking_img_num;
        TextView ranking_txt_num,ranking_txt_name,ranking_txt_vaue;
        ColorStateList ranking_vaue_colors;

        public ViewHolder(View view) {
            super(view);
            ranking_img_num = (ImageView) view.findViewById(R.id.ranking_img_num);
            ranking_txt_num = (TextView) view.findViewById(R.id.ranking_txt_num);
            ranking_txt_name = (TextView) view.findViewById(R.id.ranking_txt_name);
            ranking_txt_vaue = (TextView) view.findViewById(R.id.ranking_txt_vaue);
            // This is read before any bind changes the color, so it holds the layout's default,
            // which is used to reset rows outside the top three.
            ranking_vaue_colors = ranking_txt_vaue.getTextColors();
        }
    }
}
