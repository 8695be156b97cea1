/*
 * Supplies BaseQuickAdapter with a raw list of strings and the item_reply layout; convert writes
 * nothing to the rows, and the type string is only stored.
 */
package com.dranedor.cg.app.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dranedor.cg.app.R;

import java.util.ArrayList;

public class ReplyAdapter extends BaseQuickAdapter<String, BaseViewHolder>{

    private String type;

    public ReplyAdapter(ArrayList data, String type) {
        super(R.layout.item_reply, data);
        this.type = type;

    }

    @Override
    protected void convert(BaseViewHolder helper, final String item) {
    }
}
