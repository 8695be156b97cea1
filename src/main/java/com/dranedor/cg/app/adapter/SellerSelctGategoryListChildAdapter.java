package com.dranedor.cg.app.adapter;

import android.content.Context;

import com.dranedor.cg.app.R;
import com.dranedor.cg.app.bean.QueryShopGoodType;

import java.util.List;

/**
 * A shop category's sub-categories: one row per sub-category, showing its name.
 */
public class SellerSelctGategoryListChildAdapter extends TextRowAdapter<QueryShopGoodType.ResultBean.Childrens> {

    public SellerSelctGategoryListChildAdapter(Context context, List<QueryShopGoodType.ResultBean.Childrens> items) {
        super(context, items, R.layout.select_shopgoodtype_item, R.id.shopgood_name);
    }

    @Override
    protected CharSequence getText(QueryShopGoodType.ResultBean.Childrens item) {
        return item.getName();
    }
}
