/*
 * Lists shop goods (GoodBean) in a RecyclerView with image, name, price and monthly sales, and
 * opens ProductDetailActivity with the good's id and startup flag 1 when a row is tapped. The
 * adapter shares the list passed to its constructor. clearAdd and addAll change that same list in
 * place and then call notifyDataSetChanged, so the caller's list changes too and every visible row
 * is rebound.
 */
package com.dranedor.cg.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dranedor.cg.app.R;
import com.dranedor.cg.app.activity.ProductDetailActivity;
import com.dranedor.cg.app.bean.queryShopHome;

import java.util.List;

public class StartUpItemAdapter extends RecyclerView.Adapter<StartUpItemAdapter.ViewHolder> {
    private Context context;
    private List<queryShopHome.GoodBean> datas;

    public StartUpItemAdapter(List<queryShopHome.GoodBean> list, Context context) {
        datas = list;
        this.context = context;
    }

    @Override
    public StartUpItemAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_startup_product_home, null, false);
        ViewHolder vh = new ViewHolder(view);
        return vh;
    }

    /**
     * Binds texts from the item at this position; the click listener later looks the item up again
     * by the captured position instead of using item.
     */
    @Override
    public void onBindViewHolder(StartUpItemAdapter.ViewHolder holder, final int position) {
        queryShopHome.GoodBean item = datas.get(position);
        Glide.with(context)
                .load(item.getImgUrl())
                .placeholder(R.mipmap.chengtitong)
                .centerCrop()
                .into(holder.inner_image_show);//商品图片
        holder.name.setText(item.getName());//商品名称
        holder.price.setText("￥" + item.getPrice());
        holder.num.setText("月售" + item.getSellingNum() + "笔");


        holder.allview.setOnClickListener(new View.OnClickListener() {//整个布局的点击
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ProductDetailActivity.class);
                intent.putExtra("goodid", datas.get(position).getId());//商品id
                intent.putExtra("startup", 1);
                context.startActivity(intent);
            }
        });
    }

    /**
     * Converts dp to pixels with the display density, adding 0.5 before the cast truncates so the
     * result rounds to nearest: density 2.75 and 10 dp give 27.5 + 0.5 = 28.
     */
    public int dip2px(Context context, float dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * Caches the row's views; allview is the whole item view and receives the click listener.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView inner_image_show;
        TextView name;
        TextView price;
        TextView num;
        View allview;

        public ViewHolder(View view) {
            super(view);
            allview = view;
            name = (TextView) view.findViewById(R.id.startup_name);
            price = (TextView) view.findViewById(R.id.startup_price);
            num = (TextView) view.findViewById(R.id.startup_num);
            inner_image_show = (ImageView) view.findViewById(R.id.inner_image_show);
        }
    }

    /**
     * Replaces the content: it clears the list when non-null, appends result when non-null, then
     * rebinds every row, so a null result leaves the list empty.
     */
    public void clearAdd(List<queryShopHome.GoodBean> result) {
        if (datas != null) {
            datas.clear();
        }
        if (result != null) {
            datas.addAll(result);
        }
        notifyDataSetChanged();
    }

    /**
     * Appends only when both lists are non-null but notifies in every case, so a null result still
     * triggers a full rebind.
     */
    public void addAll(List<queryShopHome.GoodBean> result) {
        if (datas != null && result != null) {
            datas.addAll(result);
        }
        notifyDataSetChanged();
    }
}
