package com.dranedor.cg.app.adapter;

import android.content.Context;

import java.util.List;

/**
 * Courier company picker: one row per company name.
 */
public class SelectWuLiuAdapter extends TextRowAdapter<String> {

    public SelectWuLiuAdapter(Context context, List<String> items) {
        super(context, items);
    }

    @Override
    protected CharSequence getText(String item) {
        return item;
    }
}
