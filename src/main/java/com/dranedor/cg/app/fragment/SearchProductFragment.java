/*
 * Loads pages of goods from QUERY_SHOP_COMMODITY into one shared list, mItems, which both the grid
 * adapter and the item-click handler read. The first load and pull-to-refresh clear the list and
 * request page 1. Load-more waits 800 ms and then picks the page from how many items are held.
 * Each successful, non-empty response takes the server's page number and size, appends unseen
 * goods and re-sorts. Every response or error stops the spinners. freshData uses the adapter
 * created in initWidget, so initWidget has to run before any response arrives.
 */
package com.dranedor.cg.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.dranedor.cg.app.R;
import com.dranedor.cg.app.activity.ProductDetailActivity;
import com.dranedor.cg.app.adapter.SearchProductGridAdapter;
import com.dranedor.cg.app.base.BaseFragment;
import com.dranedor.cg.app.base.HttpConstant;
import com.dranedor.cg.app.bean.QueryShopGoodSimpleMessage;
import com.dranedor.cg.app.core.http.OnIsRequestListener;
import com.dranedor.cg.app.core.http.RxNoHttpUtils;
import com.dranedor.cg.app.core.util.ToastUtil;
import com.dranedor.cg.app.util.ListSortUtil;
import com.dranedor.cg.app.util.WeakHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A paged goods grid (QUERY_SHOP_COMMODITY) ordered by the "type" argument: "1" 综合 keeps the
 * server order, "2" 销量 puts the best sellers first, "3" 价格 the cheapest first; any other type
 * keeps the server order. Tapping a goods opens its detail.
 */
public class SearchProductFragment extends BaseFragment {

    private MaterialRefreshLayout refreshlayout;
    private GridView gridview;
    private TextView emptyTextView;

    private String type;
    private final WeakHandler mHandler = new WeakHandler();
    private final ArrayList<QueryShopGoodSimpleMessage.ResultBean> mItems = new ArrayList<>();
    private SearchProductGridAdapter adapter;
    /** Page to request, from 1; the page size comes from the server's page info. */
    private int mCurrentPage = 1;
    /**
     * Page size from the last response; it is 0 until one with page info arrives. At 0 the check
     * mItems.size() >= mCurrentPage * 0 always holds, so a non-empty list advances the page.
     */
    private int mPerPageNumber = 0;

    /**
     * initBundle reads the type back under the same "type" key.
     */
    public static SearchProductFragment newInstance(String type) {
        SearchProductFragment fragment = new SearchProductFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_product;
    }

    @Override
    protected void initBundle(Bundle bundle) {
        // A missing bundle or key falls back to "1", which keeps the server order.
        type = bundle == null ? null : bundle.getString("type");
        if (type == null) {
            type = "1";
        }
    }

    @Override
    protected void initWidget(View root) {
        refreshlayout = (MaterialRefreshLayout) root.findViewById(R.id.refreshlayout);
        gridview = (GridView) root.findViewById(R.id.gridview);
        emptyTextView = (TextView) root.findViewById(R.id.emptyTextView);
        root.findViewById(R.id.progressBar).setVisibility(View.GONE);

        refreshlayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // The list is emptied before the request, but the grid is only redrawn in
                // freshData, that is, when the request brings back goods.
                mItems.clear();
                mCurrentPage = 1;
                getShopData();
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Next page only once the current one is full; a short page is asked
                        // again and repeats are dropped in freshData.
                        if (mItems.isEmpty()) {
                            mCurrentPage = 1;
                        } else if (mItems.size() >= mCurrentPage * mPerPageNumber) {
                            mCurrentPage++;
                        }
                        getShopData();
                    }
                }, 800);
            }
        });
        // Load-more stays off until endLoading turns it on after the first response or error.
        refreshlayout.setLoadMore(false);

        emptyTextView.setText("暂无商品");
        adapter = new SearchProductGridAdapter(mContext, mItems);
        gridview.setAdapter(adapter);
        gridview.setEmptyView(emptyTextView);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mContext, ProductDetailActivity.class);
                // position is used directly as an index into mItems, so the grid's order has to
                // match the list's order.
                intent.putExtra("goodid", mItems.get(position).getId());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initData() {
        mItems.clear();
        mCurrentPage = 1;
        getShopData();
    }

    private void getShopData() {
        RxNoHttpUtils.rxNoHttpRequest().post().url(HttpConstant.QUERY_SHOP_COMMODITY)
                .setQueue(true).setSign(getNohttpSign())
                .requestJsonObjectEntity()
                .addEntityParameter("pageNum", mCurrentPage)
                .transitionToRequest()
                .builder(QueryShopGoodSimpleMessage.class, new OnIsRequestListener<QueryShopGoodSimpleMessage>() {
                    @Override
                    public void onNext(QueryShopGoodSimpleMessage response) {
                        // Code "0" means success. A success with a null or empty result leaves the
                        // list and page unchanged, so loading past the last page only stops the
                        // spinner.
                        if ("0".equals(response.getCode())) {
                            if (response.getResult() != null && response.getResult().size() > 0) {
                                if (response.getPage() != null) {
                                    // The server's page number replaces mCurrentPage, so the next
                                    // load-more counts from the page the server says it returned.
                                    mCurrentPage = response.getPage().getNumber();
                                    mPerPageNumber = response.getPage().getSize();
                                }
                                freshData(response.getResult());
                            }
                        } else {
                            ToastUtil.showToast(mContext.getApplicationContext(), response.getMsg());
                        }
                        endLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showToast(mContext.getApplicationContext(), e.getMessage());
                        endLoading();
                    }
                }).requestRxNoHttp();
    }

    private void endLoading() {
        // refreshlayout is null until initWidget runs.
        if (refreshlayout == null) {
            return;
        }
        refreshlayout.setLoadMore(true);
        refreshlayout.finishRefreshing();
        refreshlayout.finishRefreshLoadMore();
    }

    /** Appends a page without the goods already listed, then orders the list by type. */
    private void freshData(List<QueryShopGoodSimpleMessage.ResultBean> items) {
        for (QueryShopGoodSimpleMessage.ResultBean item : items) {
            boolean listed = false;
            for (QueryShopGoodSimpleMessage.ResultBean old : mItems) {
                // A goods is skipped if any listed one has the same id. Each check scans the whole
                // list.
                if (old.getId() == item.getId()) {
                    listed = true;
                    break;
                }
            }
            if (!listed) {
                mItems.add(item);
            }
        }
        // The sort covers the whole list, so goods from a new page can land among earlier ones
        // instead of at the end; type "1" or any other type keeps append order.
        if ("2".equals(type)) {
            Collections.sort(mItems, new ListSortUtil(ListSortUtil.SORT_XIAOLIANG, ListSortUtil.DOWN));
        } else if ("3".equals(type)) {
            Collections.sort(mItems, new ListSortUtil(ListSortUtil.SORT_PRICE, ListSortUtil.UP));
        }
        // The grid is redrawn once, after both the append and the sort.
        adapter.notifyDataSetChanged();
    }
}
