/*
 * Lists goods that can be exchanged for points in a RecyclerView: each row shows the commodity
 * image, name, purchased count and points price. A tap on the row starts ProductDetailActivity
 * with the commodity id, the record id and the points price. The constructor keeps the caller's
 * list object itself, so the caller changes it and notifies the adapter.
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

/**
 * 兑换
 */

public class ExchangeAdapter extends RecyclerView.Adapter<ExchangeAdapter.ViewHolder> {
    /**
     * The same list object the caller passed in; getItemCount and every bind read it directly.
     */
    private List<QueryExchange.ResultBean> datas;
    private Context context;
    private int type;
    public ExchangeAdapter(Context context,List<QueryExchange.ResultBean> items) {
        this.datas = items;
        this.context = context;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView good_image;
        TextView good_name;
        TextView good_number;
        TextView good_price;
        TextView submit;
        LinearLayout item_linear;
        public ViewHolder(View view) {
            super(view);
            good_image = (ImageView) view.findViewById(R.id.good_image);
            good_name = (TextView) view.findViewById(R.id.good_name);
            good_number = (TextView) view.findViewById(R.id.good_number);
            good_price = (TextView) view.findViewById(R.id.good_price);
            submit = (TextView) view.findViewById(R.id.submit);
            item_linear = (LinearLayout) view.findViewById(R.id.item_linear);
        }

    }
    @Override
    public ExchangeAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.integral_shopping_item, null, false);
        ExchangeAdapter.ViewHolder vh = new ExchangeAdapter.ViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // centerCrop fills the image view, and the placeholder shows until the load finishes.
        Glide.with(context).load(datas.get(position).getCommodityImgUrl())
                .placeholder(R.mipmap.chengtitong).centerCrop().into(holder.good_image);
        holder.good_name.setText(datas.get(position).getCommodityName());
        // The leading empty string turns the count into string concatenation, so 12 purchased
        // shows "12" followed by the unit label.
        holder.good_number.setText(""+datas.get(position).getPurchasedCons() + "件");
        // The points value follows a currency sign and two spaces, e.g. 300 shows as "¥  300".
        holder.good_price.setText("¥  "+datas.get(position).getConsIntegral());
        holder.item_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // goodid carries the commodity id, qiangGouId the record's own id and integral its
                // points price; type 1, buySource 0 and orderType 1 are the same for every row of
                // this list.
                Intent intent = new Intent(context, ProductDetailActivity.class);
                intent.putExtra("goodid",datas.get(position).getCommodityId());
                intent.putExtra("type", 1);
                intent.putExtra("integral", datas.get(position).getConsIntegral());
                intent.putExtra("qiangGouId", datas.get(position).getId());
                intent.putExtra("buySource", 0);
                intent.putExtra("orderType", 1);
                context.startActivity(intent);
            }
        });
    }


    @Override
    public int getItemCount() {
        return datas.size();
    }

}
