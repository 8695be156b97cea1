package com.dranedor.cg.app.adapter;

import android.content.Context;

import com.dranedor.cg.app.R;
import com.dranedor.cg.app.bean.QueryShopGoodType;

import java.util.List;

/**
 * A shop's first-level product categories: one row per category, showing its name.
 */
public class SellerSelctGategoryListAdapter extends TextRowAdapter<QueryShopGoodType.ResultBean> {

    public SellerSelctGategoryListAdapter(Context context, List<QueryShopGoodType.ResultBean> items) {
        super(context, items, R.layout.select_shopgoodtype_item, R.id.shopgood_name);
    }

    @Override
    protected CharSequence getText(QueryShopGoodType.ResultBean item) {
        return item.getName();
    }
}
