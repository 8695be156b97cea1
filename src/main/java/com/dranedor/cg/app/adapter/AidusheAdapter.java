/*
 * Inflates item_aidushe once per string in the list; convert sets nothing, so each row shows the
 * layout as designed.
 */
package com.dranedor.cg.app.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dranedor.cg.app.R;

import java.util.ArrayList;

public class AidusheAdapter extends BaseQuickAdapter<String, com.chad.library.adapter.base.BaseViewHolder> {
    public AidusheAdapter(ArrayList data) {
        super(R.layout.item_aidushe, data);
    }

    @Override
    protected void convert(com.chad.library.adapter.base.BaseViewHolder helper, String item) {


    }
}
