/*
 * Renders a list of strings as rows in which one row is drawn as selected: the row whose layout
 * position equals the index fixed in the constructor. For each row, convert picks either the
 * highlighted or the plain background, marker visibility and text colour. The row count is taken
 * directly from the list given to the constructor.
 */
package com.dranedor.cg.app.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dranedor.cg.app.R;

import java.util.List;

public class SearchAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private List<String> datas;
    /**
     * Index of the highlighted row. Only the constructor sets it, so moving the highlight means
     * building a new adapter.
     */
    private int iSel;

    public SearchAdapter(List<String> Data, int isel) {
        super(R.layout.item_bianmin_search, Data);
        this.datas = Data;
        this.iSel = isel;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        int position = helper.getLayoutPosition();
        if (iSel == position) {
            helper.getView(R.id.ll).setBackgroundColor(0xfffafafa);
            helper.getView(R.id.iv_isel).setVisibility(View.VISIBLE);
            ((TextView) helper.getView(R.id.tv_name)).setTextColor(0xfffe5d43);
        } else {
            helper.getView(R.id.ll).setBackgroundColor(0xffffffff);
            helper.getView(R.id.iv_isel).setVisibility(View.INVISIBLE);
            ((TextView) helper.getView(R.id.tv_name)).setTextColor(0xff333333);
        }
        ((TextView) helper.getView(R.id.tv_name)).setText(datas.get(position));
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }
}
