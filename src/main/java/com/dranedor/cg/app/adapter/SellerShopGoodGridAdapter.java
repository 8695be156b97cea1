/*
 * Fills one grid cell per shop product with its image, name, price, country and monthly sales. An
 * old price, drawn struck through, appears only when present, and a new-product badge appears only
 * when the product is flagged as new.
 */
package com.dranedor.cg.app.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dranedor.cg.app.R;
import com.dranedor.cg.app.bean.QueryShopGoodSimpleMessage;

import java.util.List;

public class SellerShopGoodGridAdapter extends BaseAdapter {

    private Context mContext = null;
    private List<QueryShopGoodSimpleMessage.ResultBean> mItems = null;

    public SellerShopGoodGridAdapter(Context context, List<QueryShopGoodSimpleMessage.ResultBean> items) {
        mContext = context;
        mItems = items;
    }

    public int getCount() {
        return mItems.size();
    }

    public Object getItem(int item) {
        return mItems.get(item);
    }

    public long getItemId(int id) {
        return id;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // A new cell is inflated on every call, so no visibility or paint flag is carried over
        // from another product.
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_sellershop_grid, null);
        TextView name = itemView.findViewById(R.id.grid_item_name);
        TextView price = itemView.findViewById(R.id.grid_item_price);
        TextView oldPrice = itemView.findViewById(R.id.grid_item_oldprice);
        TextView contry = itemView.findViewById(R.id.grid_item_countryname);
        TextView sellNumber = itemView.findViewById(R.id.grid_item_sellnumber);
        ImageView good_imge = itemView.findViewById(R.id.good_imge);
        ImageView newGoods = itemView.findViewById(R.id.new_good_icon);
        QueryShopGoodSimpleMessage.ResultBean item = mItems.get(position);
        Glide.with(mContext).load(item.getImgUrl()).placeholder(R.mipmap.chengtitong).centerCrop().into(good_imge);
        name.setText(item.getName());
        price.setText("￥" + item.getPrice());
        // A null or blank country name falls back to "中国".
        if (item.getCountryName() == null || item.getCountryName().trim().length() <= 0) {
            contry.setText("中国");
        } else {
            contry.setText(item.getCountryName());
        }
        // For example, a sellingNum of 25 shows "月售25笔".
        sellNumber.setText("月售" + item.getSellingNum() + "笔");
        // The old price shows only when it is non-blank. The strike-through flag is ORed onto the
        // existing paint flags, so the other text flags are kept.
        if (item.getOldPrice() != null && item.getOldPrice().trim().length() > 0) {
            oldPrice.setVisibility(View.VISIBLE);
            oldPrice.setText("￥" + item.getOldPrice());
            oldPrice.getPaint().setFlags(oldPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            oldPrice.setVisibility(View.GONE);
        }
        // An isNewOne of 0 shows the badge; any other value hides it.
        if (item.getIsNewOne() == 0) {
            newGoods.setVisibility(View.VISIBLE);
        } else {
            newGoods.setVisibility(View.GONE);
        }
        return itemView;
    }
}
