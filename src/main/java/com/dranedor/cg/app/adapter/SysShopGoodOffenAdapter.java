package com.dranedor.cg.app.adapter;

import android.content.Context;

import com.dranedor.cg.app.R;
import com.dranedor.cg.app.bean.Category;

import java.util.List;

/**
 * First-level platform categories of the category picker: one row per category, showing its
 * name.
 */
public class SysShopGoodOffenAdapter extends TextRowAdapter<Category.ChildsBean> {

    public SysShopGoodOffenAdapter(Context context, List<Category.ChildsBean> items) {
        super(context, items, R.layout.select_shopgoodtype_item, R.id.shopgood_name);
    }

    @Override
    protected CharSequence getText(Category.ChildsBean item) {
        return item.getName();
    }
}
