package com.dranedor.cg.app.adapter;

import android.content.Context;

import com.dranedor.cg.app.bean.Category;

import java.util.List;

/**
 * Country picker list: one row per country, showing its name.
 */
public class SelectCountryAdapter extends TextRowAdapter<Category.ChildsBean> {

    public SelectCountryAdapter(Context context, List<Category.ChildsBean> items) {
        super(context, items);
    }

    @Override
    protected CharSequence getText(Category.ChildsBean item) {
        return item.getName();
    }
}
