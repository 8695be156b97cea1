package com.dranedor.cg.app.adapter;

import android.content.Context;

import com.dranedor.cg.app.bean.JoinCityBean;

import java.util.List;

/**
 * Province list of the two-tier franchise area picker: one row per province, showing its name.
 */
public class CitySelectTwoAdapter extends TextRowAdapter<JoinCityBean.ResultBean> {

    public CitySelectTwoAdapter(Context context, List<JoinCityBean.ResultBean> items) {
        super(context, items);
    }

    @Override
    protected CharSequence getText(JoinCityBean.ResultBean item) {
        return item.getName();
    }
}
