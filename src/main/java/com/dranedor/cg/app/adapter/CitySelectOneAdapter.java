package com.dranedor.cg.app.adapter;

import android.content.Context;

import com.dranedor.cg.app.bean.JoinCityBean;

import java.util.List;

/**
 * City list of the two-tier franchise area picker: one row per city of the chosen province,
 * showing its name.
 */
public class CitySelectOneAdapter extends TextRowAdapter<JoinCityBean.ResultBean.ChildsBean> {

    public CitySelectOneAdapter(Context context, List<JoinCityBean.ResultBean.ChildsBean> items) {
        super(context, items);
    }

    @Override
    protected CharSequence getText(JoinCityBean.ResultBean.ChildsBean item) {
        return item.getName();
    }
}
