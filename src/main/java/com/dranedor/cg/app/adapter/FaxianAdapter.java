/*
 * Wraps a list of strings in a BaseQuickAdapter that inflates item_faxian for each entry and binds
 * nothing, so every row shows that layout unchanged.
 */
package com.dranedor.cg.app.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dranedor.cg.app.R;

import java.util.ArrayList;

public class FaxianAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public FaxianAdapter(ArrayList data) {
        super(R.layout.item_faxian, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, String item) {

    }

}
