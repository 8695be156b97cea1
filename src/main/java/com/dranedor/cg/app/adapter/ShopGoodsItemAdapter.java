/*
 * Fills goods cards from GoodBean entries. Glide loads each image, and the card shows name, price,
 * country, sales and points text. Tapping a card opens ProductDetailActivity with the good's id.
 * The adapter keeps the list it was given, not a copy. So clearAdd and addAll change the caller's
 * list too, and then refresh every row.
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
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dranedor.cg.app.R;
import com.dranedor.cg.app.activity.ProductDetailActivity;
import com.dranedor.cg.app.bean.queryShopHome;
import com.dranedor.cg.app.util.NumberFormatUtils;
import com.dranedor.cg.app.util.StringUtils;

import java.util.List;

public class ShopGoodsItemAdapter extends RecyclerView.Adapter<ShopGoodsItemAdapter.ViewHolder> {
    private List<queryShopHome.GoodBean> datas;
    private Context context;

    public ShopGoodsItemAdapter(List<queryShopHome.GoodBean> datas, Context context) {
        this.datas = datas;
        this.context = context;
    }

    @Override
    public ShopGoodsItemAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_product_home, null, false);
        ShopGoodsItemAdapter.ViewHolder vh = new ShopGoodsItemAdapter.ViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(final ShopGoodsItemAdapter.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        final queryShopHome.GoodBean data = datas.get(position);
        Glide.with(context).load(data.getImgUrl()).placeholder(R.mipmap.chengtitong).centerCrop().into(holder.inner_image_show);
        holder.name.setText(data.getName());
        // The price shown is the price minus the points deduction. For example, a price of 10 with
        // a deduction of 2 passes 8 to NumberFormatUtils.exact, and the result is placed into the
        // str_try_details_by text.
        holder.price.setText(StringUtils.getSpannableString(context, R.string.str_try_details_by,
                NumberFormatUtils.exact(1, data.getPrice() - data.getDeductionIntegral())));

        holder.tv_lingsj.setText("零售价:" + data.getPrice());
        // A null, empty or whitespace-only country name falls back to "中国".
        holder.country.setText(data.getCountryName() != null && data.getCountryName().trim().length() > 0 ?
                data.getCountryName() : "中国");
        holder.xiaoliang.setText("月售" + data.getSellingNum() + "笔");
        holder.tv_jifen.setText("+" + data.getDeductionIntegral() + "积分");
        holder.tv_xiangl.setText("月销" + data.getSellingNum() + "笔");
        // The icon is made visible first so that a recycled card, hidden for an ungraded good,
        // shows again when rebound to a graded one. Any grade other than 1, 2 or 3 ends up hidden.
        holder.gradeIv.setVisibility(View.VISIBLE);
        if (data.getProfitGrade() == 1){
            holder.gradeIv.setImageResource(R.mipmap.ic_goods_level_a);
        }else if (data.getProfitGrade() == 2){
            holder.gradeIv.setImageResource(R.mipmap.ic_goods_level_b);
        }else if (data.getProfitGrade() == 3){
            holder.gradeIv.setImageResource(R.mipmap.ic_goods_level_c);
        }else {
            holder.gradeIv.setVisibility(View.GONE);
        }
        holder.allview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ProductDetailActivity.class);
                // The list is read when the tap happens, using the position captured at bind time.
                // So the id sent is whichever entry sits at that index at the moment of the tap.
                intent.putExtra("goodid", datas.get(position).getId());
                intent.putExtra("startup",0);
                context.startActivity(intent);
            }
        });
    }
    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px
     */
    public int dip2px(Context context, float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel instead of truncating. For
        // example, 3 dp at density 1.5 gives 4.5 + 0.5 = 5 px.
        return (int) (dipValue * scale + 0.5f);
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }
    public List<queryShopHome.GoodBean> getData() {
        return datas;
    }

    /**
     * 显示添加
     *
     * @param result 需要显示的商品集合
     */
    public void clearAdd(List<queryShopHome.GoodBean> result) {
        // The stored list is cleared in place, so the same object keeps backing the adapter and
        // the caller's reference sees the new contents.
        if (datas != null) {
            datas.clear();
        }
        if (result != null) datas.addAll(result);
        notifyDataSetChanged();
    }


    /**
     * 显示添加
     *
     * @param result 需要显示的商品集合
     */
    public void addAll(List<queryShopHome.GoodBean> result) {
        // New entries go at the end. notifyDataSetChanged redraws every row, not only the added
        // ones.
        if (datas != null && result != null) datas.addAll(result);
        notifyDataSetChanged();
    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        ImageView inner_image_show;
        TextView price;
        TextView oldPrice;
        TextView country;
        TextView xiaoliang;
        View allview;
        TextView tv_jifen,tv_lingsj,tv_xiangl;
        ImageView gradeIv;


        public ViewHolder(View view) {
            super(view);
            // The whole inflated card is kept as allview so the click listener covers the full
            // item.
            allview=view;
            name = (TextView) view.findViewById(R.id.search_grid_name);
            price = (TextView) view.findViewById(R.id.search_grid_price);
            country = (TextView) view.findViewById(R.id.search_grid_country);
            tv_jifen = (TextView) view.findViewById(R.id.tv_jifen);
            tv_lingsj = (TextView) view.findViewById(R.id.tv_lingsj);
            xiaoliang = (TextView) view.findViewById(R.id.search_grid_xiaoliang);
            inner_image_show = (ImageView) view.findViewById(R.id.inner_image_show);
            oldPrice = (TextView) view.findViewById(R.id.search_grid_oldprice);
            tv_xiangl = (TextView) view.findViewById(R.id.tv_xiangl);
            gradeIv = (ImageView) view.findViewById(R.id.goods_grade_iv);
        }
    }
}
