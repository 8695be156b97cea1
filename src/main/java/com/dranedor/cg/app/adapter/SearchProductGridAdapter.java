/*
 * Fills a grid of product search results with one cell per result bean. Each cell shows an image
 * loaded with Glide, the name, a price with a currency sign, a country and a monthly sales line.
 * Cells are rebuilt from the layout on every getView call, and item ids are simply the positions.
 */
package com.dranedor.cg.app.adapter;

import android.content.Context;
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

/**
 * Function:搜索商品结果界面展示适配器(网格展示)
 */
public class SearchProductGridAdapter extends BaseAdapter {
    private List<QueryShopGoodSimpleMessage.ResultBean> mItems = null;
    private Context mContext = null;

    public SearchProductGridAdapter(Context context, List<QueryShopGoodSimpleMessage.ResultBean> items) {
        this.mContext = context;
        this.mItems = items;
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public Object getItem(int i) {
        return mItems.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        view = LayoutInflater.from(mContext).inflate(R.layout.item_search_product_home, null);
        TextView name = (TextView) view.findViewById(R.id.search_grid_name);
        TextView price = (TextView) view.findViewById(R.id.search_grid_price);
        TextView country = (TextView) view.findViewById(R.id.search_grid_country);
        TextView xiaoliang = (TextView) view.findViewById(R.id.search_grid_xiaoliang);
        ImageView image = (ImageView) view.findViewById(R.id.inner_image_show);
        QueryShopGoodSimpleMessage.ResultBean bean = mItems.get(i);
        // Glide shows the placeholder image until the URL loads, then crops the picture to fill
        // the cell.
        Glide.with(mContext).load(bean.getImgUrl()).placeholder(R.mipmap.chengtitong).
                centerCrop().into(image);
        name.setText(bean.getName());
        price.setText("￥" + bean.getPrice());
        // A null or blank country name falls back to a fixed default. For example, "  " trims to
        // length 0 and the default is shown, while "Japan" is shown as is.
        country.setText(bean.getCountryName() == null ? "中国" : (bean.getCountryName().trim().length() > 0 ? bean.getCountryName() : "中国"));
        xiaoliang.setText("月售" + bean.getSellingNum() + "笔");
        return view;
    }
}
