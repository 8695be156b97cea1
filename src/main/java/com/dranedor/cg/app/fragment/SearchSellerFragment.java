/*
 * Lists sellers in a vertical RecyclerView taken from the layout fragment_aidushe. initWidget
 * installs a vertical LinearLayoutManager, and initData fills values with the five strings "0"
 * through "4" and calls freshData. freshData builds the adapter on its first call and attaches the
 * click listener; later calls only notify the adapter, because it keeps using the same values
 * list.
 */
package com.dranedor.cg.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dranedor.cg.app.R;
import com.dranedor.cg.app.activity.ShopDatailActivity;
import com.dranedor.cg.app.adapter.SearchSellerAdapter;
import com.dranedor.cg.app.base.BaseFragment;

import java.util.ArrayList;

public class SearchSellerFragment extends BaseFragment {
    @Bind(R.id.recyclerview)
    RecyclerView recyclerview;
    private String type;//1是商品  2是卖家
    private ArrayList<String> values = new ArrayList<>();
    private SearchSellerAdapter adapter;

    public static SearchSellerFragment newInstance(String type) {
        SearchSellerFragment fragment = new SearchSellerFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_aidushe;
    }

    @Override
    protected void initBundle(Bundle bundle) {
        type = bundle.getString("type");
    }
    @Override
    protected void initWidget(View root) {
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(manager);
    }
    @Override
    protected void initData() {
        // values is not cleared first, so each run of initData appends five more entries.
        for (int i = 0; i < 5; i++) {
            values.add(String.valueOf(i));
        }
        freshData();
    }
    private void freshData() {
        // The adapter is created only once, so the click listener is attached once. It receives
        // the values list, the type and the fragment itself.
        if (adapter == null) {
            adapter = new SearchSellerAdapter(values, type, this);
            recyclerview.setAdapter(adapter);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Every row opens the shop detail screen with no extras, whatever position was
                    // clicked.
                    Intent intent=new Intent(mContext, ShopDatailActivity.class);
                    startActivity(intent);
                }
            });
        } else {
            adapter.notifyDataSetChanged();
        }
    }


}
