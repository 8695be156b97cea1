/*
 * Shows up to four nearby shops, each with a Glide-loaded image, its name, its minimum discount
 * and a rating drawn as up to five star icons. Tapping a row opens ShopDatailActivity with the
 * shop's id under "shopid".
 */
package com.dranedor.cg.app.adapter;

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
import com.dranedor.cg.app.activity.ShopDatailActivity;
import com.dranedor.cg.app.bean.QuerySimpleShop;

import java.util.List;

public class NearbyAdapter extends RecyclerView.Adapter<NearbyAdapter.ViewHolder> {
    private List<QuerySimpleShop.ResultBean> datas;
    private Context context;

    public NearbyAdapter(Context context, List<QuerySimpleShop.ResultBean> _list) {
        this.datas = _list;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the layout parameters declared on the item's root are
        // not applied.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_nearby_shop, null, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The placeholder shows until the image arrives, and centerCrop fills the view.
        Glide.with(context).load(datas.get(position).getImg()).placeholder(R.mipmap.chengtitong).centerCrop().into(holder.shop_image);
        holder.shop_name.setText(datas.get(position).getName());
        holder.item_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ShopDatailActivity.class);
                // position is final so the listener can capture it. The shop is read from datas at
                // tap time.
                intent.putExtra("shopid", datas.get(position).getId());
                context.startActivity(intent);
            }
        });
        // Concatenating with an empty string turns the value into text, so setText takes a
        // CharSequence.
        holder.tv_zhe.setText("" + datas.get(position).getMinDiscount());
        // 设置店铺评分
        holder.setStar((int) datas.get(position).getStar());
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of failing.
        if (datas == null) {
            return 0;
        } else {
            int count = datas.size();
            // Caps the list at four rows: seven shops give 4 rows, and three shops give 3.
            return count > 4 ? 4 : count;
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView shop_image;
        TextView shop_name, tv_zhe;
        ImageView[] star = new ImageView[5];
        LinearLayout item_linear;

        public ViewHolder(View view) {
            super(view);
            shop_image = view.findViewById(R.id.iv_icon);
            shop_name = view.findViewById(R.id.tv_name);
            item_linear = view.findViewById(R.id.item_linear);
            tv_zhe = view.findViewById(R.id.tv_zhe);
            for (int i = 0; i < star.length; i++) {
                // Finds the stars by adding 0 to 4 to R.id.iv1, so the four ids after iv1 must be
                // the other star views, in order.
                star[i] = (ImageView) view.findViewById(R.id.iv1 + i);
            }
        }

        /**
         * Star i is visible when i + 1 <= num, so 3 shows stars 0 to 2 and hides 3 and 4. Zero or
         * less shows none, and more than five shows all. INVISIBLE keeps each hidden star's space
         * so the row width stays fixed. The caller casts the rating to int first, so 3.7 shows
         * three stars.
         */
        public void setStar(int num) {
            for (int i = 0; i < 5; i++) {
                star[i].setVisibility(i + 1 <= num ? View.VISIBLE : View.INVISIBLE);
            }
        }
    } // end of class ViewHolder
}
