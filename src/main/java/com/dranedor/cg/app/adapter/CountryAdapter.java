/*
 * Binds each child category to a row with its name and an icon Glide loads from getIconPathUrl.
 * The icon is center-cropped and shows the chengtitong mipmap until it arrives.
 */
package com.dranedor.cg.app.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dranedor.cg.app.R;
import com.dranedor.cg.app.bean.Category;

import java.util.ArrayList;

public class CountryAdapter extends BaseQuickAdapter<Category.ChildsBean,com.chad.library.adapter.base.BaseViewHolder> {
    public CountryAdapter(ArrayList<Category.ChildsBean> data) {
        super(R.layout.item_country, data);
    }

    @Override
    protected void convert(com.chad.library.adapter.base.BaseViewHolder helper, Category.ChildsBean item) {
        ImageView iv_country = (ImageView) helper.getView(R.id.iv_country);
        // mContext comes from BaseQuickAdapter, so this adapter keeps no context of its own.
        Glide.with(mContext).load(item.getIconPathUrl()).placeholder(R.mipmap.chengtitong).centerCrop().into(iv_country);
        helper.setText(R.id.tv_country, item.getName());
    }
}
