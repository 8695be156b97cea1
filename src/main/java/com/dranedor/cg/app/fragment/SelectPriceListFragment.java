/*
 * Lists nine fixed prices and returns the tapped one as the host activity's result. initContent
 * turns the price array into SelectPrice items and hands them to setData. onItemClick puts the
 * chosen item on the launching intent as "selectedData", sets RESULT_OK and finishes the activity.
 * Refresh and load-more are left empty.
 */
package com.dranedor.cg.app.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.welmevio.highlibs.activity.AbsBaseListFragment;
import com.dranedor.cg.app.R;
import com.dranedor.cg.app.baseapp.uapp.BaseListViewPullFragment;
import com.dranedor.cg.app.bean.SelectPriceResponseData;

import java.util.ArrayList;
import java.util.List;

public class SelectPriceListFragment extends BaseListViewPullFragment {
    private String[] prices = {"98", "198", "298", "398", "598", "698", "798", "898", "998"};
    private Intent intent;

    @Override
    protected int getMode() {
        return 0;
    }

    @Override
    protected void onRefresh() {

    }

    @Override
    protected void onLoadMore() {

    }

    @Override
    protected AbsBaseListFragment.AbsListItem getListItem(int viewType) {
        return new selectPriceItem();
    }

    @Override
    protected View getList(View v) {
        return v;
    }

    @Override
    protected void initContent(Bundle savedInstanceState, View v) {
        super.initContent(savedInstanceState, v);
        setCurrentViewStatus(1);
        // The launching intent is kept so onItemClick can send the choice back on it.
        this.intent = getActivity().getIntent();

        List<SelectPriceResponseData.SelectPrice> mList = new ArrayList<>();
        for (int i = 0; i < prices.length; i++) {
            // Each item gets its position plus one as its first value, so "98" gets 1 and "998"
            // gets 9.
            SelectPriceResponseData.SelectPrice selectPrice = new SelectPriceResponseData.SelectPrice((i + 1), prices[i]);
            mList.add(selectPrice);
        }
        setData(mList);
    }

    @Override
    protected void onItemClick(AbsBaseListFragment.AbsListItem listItem, int position) {
        super.onItemClick(listItem, position);
        // position indexes getData() directly, which holds the items in price-array order.
        SelectPriceResponseData.SelectPrice selectPrice = (SelectPriceResponseData.SelectPrice) getData().get(position);
        intent.putExtra("selectedData", selectPrice);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    @Override
    protected int getContentLayoutID() {
        return R.layout.base_fragment_def_list;
    }

    /**
     * Row holder: init finds the TextView once per row view, and bindData writes the item's price
     * into it.
     */
    public static class selectPriceItem extends AbsBaseListFragment.AbsListItem<SelectPriceResponseData.SelectPrice> {

        @Override
        public int getItemLayout() {
            return R.layout.select_item_layout;
        }

        private TextView tv;

        @Override
        public void init(View view) {
            tv = (TextView) view.findViewById(R.id.item_tv);
        }

        @Override
        public void bindData(SelectPriceResponseData.SelectPrice bean) {
            tv.setText(bean.getPrice());
        }
    }

}
