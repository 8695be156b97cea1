package com.dranedor.cg.app.adapter;

import android.content.Context;

import com.dranedor.cg.app.R;
import com.dranedor.cg.app.bean.IndustryType;

import java.util.List;

/**
 * Industry type picker: one row per industry type, showing its name.
 */
public class IndustryTypeAdater extends TextRowAdapter<IndustryType.ResultBean> {

    public IndustryTypeAdater(Context context, List<IndustryType.ResultBean> items) {
        super(context, items, R.layout.industry_item, R.id.industry_name);
    }

    @Override
    protected CharSequence getText(IndustryType.ResultBean item) {
        return item.getName();
    }
}
