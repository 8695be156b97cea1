package com.dranedor.cg.app.adapter;

import android.content.Context;

import com.dranedor.cg.app.bean.City;

import java.util.List;

/**
 * Region picker list (provinces, cities or districts): one row per region showing its name.
 * The caller handles row clicks through the ListView.
 */
public class CitySelectAdapter extends TextRowAdapter<City.ResultBean.DataBean> {

    public CitySelectAdapter(Context context, List<City.ResultBean.DataBean> items) {
        super(context, items);
    }

    @Override
    protected CharSequence getText(City.ResultBean.DataBean item) {
        return item.getName();
    }
}
