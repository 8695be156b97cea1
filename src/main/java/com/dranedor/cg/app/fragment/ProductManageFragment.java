/*
 * Shows a vertical RecyclerView of rows for one type string, which newInstance sets and initBundle
 * reads back. initData fills the shared values list with "0" to "4". freshData then either
 * attaches a new ProductManageAdapter built on that list and this fragment, or notifies the
 * existing adapter.
 */
package com.dranedor.cg.app.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.dranedor.cg.app.R;
import com.dranedor.cg.app.adapter.ProductManageAdapter;
import com.dranedor.cg.app.base.BaseFragment;

import java.util.ArrayList;

public class ProductManageFragment extends BaseFragment {
    @Bind(R.id.recyclerview)
    RecyclerView recyclerview;
    private String type;
    private ProductManageAdapter adapter;
    private ArrayList<String> values = new ArrayList<>();

    public static ProductManageFragment newInstance(String type) {
        ProductManageFragment fragment = new ProductManageFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        fragment.setArguments(args);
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
        // Five entries per call, "0" through "4"; a second call appends another five, giving ten
        // rows.
        for (int i =0; i<5; i++) {
            values.add(String.valueOf(i));
        }
        freshData();
    }

    private void freshData(){
        // Only the first call builds and attaches the adapter; later calls just notify it that the
        // shared list changed.
        if (adapter==null) {
            adapter = new ProductManageAdapter(values, type, this);
            recyclerview.setAdapter(adapter);
        }else {
            adapter.notifyDataSetChanged();
        }
    }
}
