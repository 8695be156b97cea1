/*
 * Binds each string of the list to a seller search row. For every row, whatever the string,
 * convert fills the row's text view with the same fixed HTML.
 */
package com.dranedor.cg.app.adapter;

import android.text.Html;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dranedor.cg.app.R;
import com.dranedor.cg.app.fragment.SearchSellerFragment;

import java.util.ArrayList;

public class SearchSellerAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private SearchSellerFragment fragment;

    private String type;

    public SearchSellerAdapter(ArrayList datas, String type, SearchSellerFragment fragment) {
        super(R.layout.item_search_seller, datas);
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        StringBuilder builderY = new StringBuilder();
        builderY.append("1年  ");
        // Html.fromHtml turns the font tag into a coloured span, so only the count inside it is
        // drawn in the given colour.
        builderY.append("<font color = '#FFC000'>").append("26").append("</font>");
        builderY.append("件产品 | 255位买家");
        ((TextView) helper.getView(R.id.tv_1)).setText(Html.fromHtml(builderY.toString()));
    }
}
