/*
 * Lists reply entries of one kind in a vertical RecyclerView. The kind comes from the "type"
 * argument that newInstance writes and initBundle reads, and it is passed unchanged to
 * ReplyAdapter together with the values list. initData fills values with five strings. freshData
 * then either creates and attaches the adapter or, on later calls, only notifies it.
 */
package com.dranedor.cg.app.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.dranedor.cg.app.R;
import com.dranedor.cg.app.adapter.ReplyAdapter;
import com.dranedor.cg.app.base.BaseFragment;

import java.util.ArrayList;

/**
 * 我的爱肚社页面
 */
public class ReplyFragment extends BaseFragment {

    @Bind(R.id.recyclerview)
    RecyclerView recyclerview;
    private ReplyAdapter adapter;
    /**
     * Never cleared, so each initData call appends five more entries, "0" through "4".
     */
    private ArrayList<String> values = new ArrayList<>();
    private String type;//标志 0：表态度  1：表立场  2：已对话

    public static ReplyFragment newInstance(String content) {
        ReplyFragment fragment = new ReplyFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", content);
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
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(layoutManager);
    }

    @Override
    protected void initData() {
        for (int i = 0; i < 5; i++) {
            values.add(String.valueOf(i));
        }
        freshData();
    }

    private void freshData() {
        // Only the first call builds the adapter with the current type; later calls just signal
        // that values changed.
        if (adapter == null) {
            adapter = new ReplyAdapter(values, type);
            recyclerview.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }
}
