/*
 * Binds a list of strings to item_message rows through BaseQuickAdapter, but convert sets nothing,
 * so each row keeps its inflated layout.
 */
package com.dranedor.cg.app.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dranedor.cg.app.R;

import java.util.ArrayList;

public class MessageAdapter extends BaseQuickAdapter<String, com.chad.library.adapter.base.BaseViewHolder> {


    public MessageAdapter(ArrayList data) {
        super(R.layout.item_message, data);
    }

    @Override
    protected void convert(com.chad.library.adapter.base.BaseViewHolder helper, String item) {

    }
}
