/*
 * Shows a vertical list in a MaterialRefreshLayout for a type string that newInstance places in
 * the arguments and initBundle reads back. initData and pull-to-refresh both call getList. getList
 * builds a fresh row list and sets a new NgwhAdapter on the RecyclerView each time, so earlier
 * rows are replaced rather than kept. getLayoutId also reads the User stored in the data keeper.
 */
package com.dranedor.cg.app.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Bind;
import butterknife.OnClick;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.dranedor.cg.app.R;
import com.dranedor.cg.app.adapter.NgwhAdapter;
import com.dranedor.cg.app.base.BaseFragment;
import com.dranedor.cg.app.bean.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NgwhFragment extends BaseFragment implements View.OnClickListener {

    @Bind(R.id.refreshlayout)
    MaterialRefreshLayout refreshlayout;
    @Bind(R.id.recyclerview)
    RecyclerView recyclerview;
    User.ResultBean bean;
    private String type;
    @Bind(R.id.progressBar)
    ProgressBar progressBar;
    /**
     * Reset to 1 on refresh and raised by one on load-more.
     */
    private Integer pageNum = 1;

    public static NgwhFragment newInstance(String type) {
        NgwhFragment fragment = new NgwhFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        // Reads the User stored under the key "user" and keeps the first entry of its result list
        // in bean.
        User user = (User) getDataKeeper().get("user");
        bean = user.getResult().get(0);
        return R.layout.fragment_ngwh;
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
        refreshlayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                pageNum = 1;
                getList();
                // The indicator is closed right after getList returns, since getList builds its
                // rows without waiting on any request.
                materialRefreshLayout.finishRefresh();
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                pageNum++;
                getList();
            }
        });
        // Load-more is switched off, so the layout does not trigger onRefreshLoadMore while this
        // stays false.
        refreshlayout.setLoadMore(false);
    }

    private void getList() {
        {
            List<Map<String, String>> list = new ArrayList<>();
            String[] title = {"央行：四季度我国城镇居民投资意愿略有上升", "济南交警开启新一轮违法抓拍 专盯“开车六不让”"};
            // Eight rows: type cycles 0 to 3 from i % 4 and the title alternates from i % 2, so
            // row 5 gets type 1 and the second title.
            for (int i = 0; i < 8; i++) {
                Map<String, String> map = new HashMap<>();
                map.put("type", i % 4 + "");
                map.put("title", title[i % 2]);
                list.add(map);
            }
            NgwhAdapter ngwhAdapter = new NgwhAdapter(list, mContext);
            recyclerview.setAdapter(ngwhAdapter);
        }

    }

    @Override
    protected void initData() {
        getList();
    }

    @OnClick({})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }
}
