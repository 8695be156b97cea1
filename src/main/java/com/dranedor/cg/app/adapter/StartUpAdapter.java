/*
 * Shows goods from a QueryExchange result list in a RecyclerView, one row per item with image,
 * name, sold count, price and an optional profit-grade badge. Tapping a row opens
 * ProductDetailActivity with the commodity id, the points it needs, the item's id as qiangGouId
 * and fixed source and type flags. The adapter keeps the caller's list reference and reads it by
 * position both at bind time and again when a row is tapped.
 */
package com.dranedor.cg.app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dranedor.cg.app.R;
import com.dranedor.cg.app.activity.ProductDetailActivity;
import com.dranedor.cg.app.bean.QueryExchange;

import java.util.List;

public class StartUpAdapter extends RecyclerView.Adapter<StartUpAdapter.ViewHolder> {

    private int type;
    private Context context;
    private List<QueryExchange.ResultBean> datas;

    public StartUpAdapter(Context context, List<QueryExchange.ResultBean> items) {
        datas = items;
        this.context = context;
    }

    @Override
    public StartUpAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.startup_item, null, false);
        ViewHolder vh = new ViewHolder(view);
        return vh;
    }


    /**
     * The click listener captures this bind's position and looks the item up in the list again
     * when tapped, so it reads whatever item sits at that index at click time.
     */
    @Override
    public void onBindViewHolder(StartUpAdapter.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // Glide loads the image asynchronously, showing R.mipmap.chengtitong until the picture
        // arrives and cropping it to fill the view.
        Glide.with(context)
                .load(datas.get(position).getCommodityImgUrl())
                .placeholder(R.mipmap.chengtitong)
                .centerCrop()
                .into(holder.good_image);//商品图片
        holder.good_name.setText(datas.get(position).getCommodityName());//商品名称
        holder.good_number.setText("已售  " + datas.get(position).getPurchasedCons() + "件");//已售数量
        holder.tv_price.setText("¥  " + datas.get(position).getPrice());//商品价格
        holder.item_linear.setOnClickListener(new View.OnClickListener() {//整个布局的点击
            @Override
            public void onClick(View view) {
                // The extras startup=1, buySource=1, typeFlag=1 and orderType=0 are the same for
                // every row; goodid, integral and qiangGouId come from the tapped item.
                Intent intent = new Intent(context, ProductDetailActivity.class);
                intent.putExtra("goodid", datas.get(position).getCommodityId());//商品id
                intent.putExtra("startup", 1);
                intent.putExtra("integral", datas.get(position).getConsIntegral());//所需积分
                intent.putExtra("qiangGouId", datas.get(position).getId());
                intent.putExtra("buySource", 1);
                intent.putExtra("typeFlag", 1);
                intent.putExtra("orderType", 0);
                context.startActivity(intent);
            }
        });
        // Reset to visible first because a reused holder may have been hidden by an earlier bind
        // whose grade matched none of the cases.
        holder.gradeIv.setVisibility(View.VISIBLE);
        // Grades 1, 2 and 3 map to the level a, b and c icons; any other value, such as 0, hides
        // the badge.
        if (datas.get(position).getProfitGrade() == 1) {
            holder.gradeIv.setImageResource(R.mipmap.ic_goods_level_a);
        } else if (datas.get(position).getProfitGrade() == 2) {
            holder.gradeIv.setImageResource(R.mipmap.ic_goods_level_b);
        } else if (datas.get(position).getProfitGrade() == 3) {
            holder.gradeIv.setImageResource(R.mipmap.ic_goods_level_c);
        }else {
            holder.gradeIv.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // Counts the list passed to the constructor, so items that the caller adds or removes show
        // up after a notify call.
        return datas.size();
    }


    /**
     * Caches the row's views once per inflated item so each bind only sets values on them.
     */
    static class ViewHolder extends RecyclerView.ViewHolder{
        ImageView good_image;
        TextView good_name;
        TextView good_number;
        TextView tv_price;
        TextView submit;
        LinearLayout item_linear;
        ImageView gradeIv;
        public ViewHolder(View view){
            super(view);
            good_image = (ImageView) view.findViewById(R.id.good_image);
            good_name = (TextView) view.findViewById(R.id.good_name);
            good_number = (TextView) view.findViewById(R.id.good_number);
            tv_price = (TextView) view.findViewById(R.id.tv_price);
            submit = (TextView) view.findViewById(R.id.submit);
            item_linear = (LinearLayout) view.findViewById(R.id.item_linear);
            gradeIv = (ImageView) view.findViewById(R.id.goods_grade_iv);
        }
    }
}
