/*
 * Adapts a list of strings to rows inflated from dialog_choose_digital_currency_item;
 * BaseQuickAdapter creates a BaseViewHolder for each row and calls convert with that row's string.
 */
package com.dranedor.cg.app.dialog.choosedigitalcurrency;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dranedor.cg.app.R;

import java.util.List;

public class ChooseDigitalCurrencyAdapter extends BaseQuickAdapter<String,BaseViewHolder> {
    public ChooseDigitalCurrencyAdapter( @Nullable List<String> data) {
        super(R.layout.dialog_choose_digital_currency_item,data);

    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
    }
}
