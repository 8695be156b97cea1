/*
 * Shows a grid of goods loaded page by page from the shop commodity query. The query filters
 * either by country, optionally narrowed to one commodity type, or by commodity type alone.
 * Pull-up load-more picks the next page from the list size and the page info of the last reply.
 * freshData merges each page into one shared list, drops incoming items whose ids are already
 * present, and sorts the list according to the type argument. The adapter reads that same list, so
 * tapping a cell opens product details for the item at that position.
 */
package com.dranedor.cg.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;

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
import com.dranedor.cg.app.core.http.RxRequestJsonObjectEntity;
import com.dranedor.cg.app.core.util.ToastUtil;
import com.dranedor.cg.app.util.ListSortUtil;
import com.dranedor.cg.app.util.WeakHandler;
import com.dranedor.cg.app.widget.dialog.QUMITipDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CategoryMainHomeGoodFragment extends BaseFragment {

    @Bind(R.id.refreshlayout)
    MaterialRefreshLayout refreshlayout;
    @Bind(R.id.gridview)
    GridView gridview;
    @Bind(R.id.progressBar)
    ProgressBar progressBar;
    @Bind(R.id.emptyTextView)
    TextView emptyTextView;

    /**
     * Only GOOD_SOURCE_FROM_COUNTRY is tested in getShopData; any other source value, including
     * the default 0, is treated as a category query.
     */
    public static final int GOOD_SOURCE_FROM_COUNTRY = 1;
    public static final int GOOD_SOURCE_FROM_CATRGORY = 2;

    private WeakHandler mHandler = null;
    /**
     * Chooses the ordering in freshData: "1" keeps reply order, while "2" and every other value
     * each pick a ListSortUtil setting. It must be non-null, because freshData calls equals on it.
     */
    private String type;
    /**
     * Shared with the adapter and the click listener, so it is mutated in place and never
     * replaced.
     */
    private ArrayList<QueryShopGoodSimpleMessage.ResultBean> mItems = new ArrayList<QueryShopGoodSimpleMessage.ResultBean>();
    private SearchProductGridAdapter adapter = null;
    private QUMITipDialog mDialog = null;
    private int mNeedId = 0;
    private int mSourceData = 0;
    /**
     * Used only for country queries, where 0 means no commodity type filter.
     */
    private int mCountryNeedId = 0;

    /**
     * Overwritten from the reply's page info; mPerPageNumber stays 0 until a reply carries that
     * info.
     */
    private int mCurrentPage = 1;
    private int mPerPageNumber = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_product;
    }

    /**
     * Fragment的创建函数
     *
     * @param type
     * @param id
     * @param source
     * @return
     */
    public static CategoryMainHomeGoodFragment newInstance(String type, int id, int source, int countryNeddId) {
        CategoryMainHomeGoodFragment fragment = new CategoryMainHomeGoodFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putInt("id", id);
        bundle.putInt("source", source);
        // The key is spelled countryNeddId both here and in initBundle, and the two must match.
        bundle.putInt("countryNeddId", countryNeddId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initBundle(Bundle bundle) {
        type = bundle.getString("type");
        mNeedId = bundle.getInt("id", 0);
        mSourceData = bundle.getInt("source", 0);
        mCountryNeedId = bundle.getInt("countryNeddId", 0);
    }

    @Override
    protected void initWidget(View root) {
        mHandler = new WeakHandler();
        refreshlayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // Pull-down refresh only closes the spinner after 800 ms; it does not reload any
                // data.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshlayout.finishRefreshing();
                    }
                }, 800);
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // With 20 per page and 20 items on page 1, 20 >= 1*20 moves on to page 2.
                        // With 15 items the same page is requested again and freshData drops the
                        // repeats. While mPerPageNumber is still 0, any non-empty list advances
                        // the page.
                        if (mItems.size() == 0) {
                            mCurrentPage = 1;
                        } else if (mItems.size() >= mCurrentPage * mPerPageNumber) {
                            mCurrentPage++;
                        }

                        getShopData();
                    }
                }, 1000);
            }
        });
        // Load-more stays off until the first reply or error turns it on in getShopData.
        refreshlayout.setLoadMore(false);
        refreshlayout.finishRefreshing();
    }

    @Override
    protected void initData() {
        mItems.clear();
        mCurrentPage = 1;
        // The adapter holds mItems itself, so notifyDataSetChanged in freshData is enough to
        // redraw the grid.
        adapter = new SearchProductGridAdapter(mContext, mItems);
        gridview.setAdapter(adapter);
        gridview.setEmptyView(emptyTextView);
        progressBar.setVisibility(View.GONE);
        getShopData();
    }

    private void getShopData() {
        // Each builder call returns the builder, so re is reassigned to keep adding parameters.
        RxRequestJsonObjectEntity re = RxNoHttpUtils.rxNoHttpRequest()
                .post()
                .url(HttpConstant.QUERY_SHOP_COMMODITY)
                .setQueue(true)
                .setSign(getNohttpSign())
                .requestJsonObjectEntity()
                .addEntityParameter("pageNum", mCurrentPage);
        // For a country query, mNeedId is the countryId and commodityTypeId is added only when a
        // non-zero mCountryNeedId was given. Otherwise mNeedId is sent as the commodity type.
        if (mSourceData == GOOD_SOURCE_FROM_COUNTRY) {
            re = re.addEntityParameter("countryId", mNeedId);
            if(mCountryNeedId != 0){//则搜索特定的商品
                re = re.addEntityParameter("commodityTypeId", mCountryNeedId);
            }
        } else {
            re = re.addEntityParameter("commodityTypeId", mNeedId);
        }
        re.transitionToRequest()
                .builder(QueryShopGoodSimpleMessage.class, new OnIsRequestListener<QueryShopGoodSimpleMessage>() {
                    @Override
                    public void onNext(QueryShopGoodSimpleMessage response) {
                        if ("0".equals(response.getCode())) {
                            if (response.getResult() != null && response.getResult().size() > 0) {
                                // The reply's page number and size replace the local paging state
                                // that onRefreshLoadMore uses for the next request. An empty
                                // result leaves both the list and the page unchanged.
                                if (response.getPage() != null) {
                                    mCurrentPage = response.getPage().getNumber();
                                    mPerPageNumber = response.getPage().getSize();
                                }
                                freshData(response.getResult());
                            }
                        } else {
                            ToastUtil.showToast(mContext, response.getMsg());
                        }

                        // Both the success and the error path re-enable load-more and close any
                        // running refresh or load-more spinner.
                        refreshlayout.setLoadMore(true);
                        refreshlayout.finishRefreshing();
                        refreshlayout.finishRefreshLoadMore();
                    }

                    @Override
                    public void onError(Throwable e) {
                        getLoadingDialog().dismiss();
                        ToastUtil.showToast(mContext.getApplicationContext(), e.getMessage());

                        refreshlayout.setLoadMore(true);
                        refreshlayout.finishRefreshing();
                        refreshlayout.finishRefreshLoadMore();
                    }
                })
                .requestRxNoHttp();
    }

    private void freshData(List<QueryShopGoodSimpleMessage.ResultBean> items) {
        // Items are matched by getId(). Existing ids 1 and 2 with incoming 2 and 3 removes the
        // incoming 2 and appends 3, giving 1, 2, 3. The incoming list is modified in place.
        if (mItems.size() <= 0) {
            mItems.addAll(items);
        } else {
            QueryShopGoodSimpleMessage.ResultBean repeatItem = null;
            for (QueryShopGoodSimpleMessage.ResultBean item : mItems) {
                for (QueryShopGoodSimpleMessage.ResultBean inner : items) {
                    if (inner.getId() == item.getId()) {
                        repeatItem = inner;
                        break;
                    }
                }

                items.remove(repeatItem);
            }
            mItems.addAll(items);
        }

        // The whole merged list is re-sorted, so newly loaded items can land anywhere in the grid,
        // not only at the end.
        if (!type.equals("1")) {
            if (type.equals("2")) {   //排序
                Collections.sort(mItems, new ListSortUtil(11, -1));
            } else {
                Collections.sort(mItems, new ListSortUtil(12, 1));
            }
        }

        adapter.notifyDataSetChanged();
        // The listener is set again after every page; it reads mItems at the adapter position.
        gridview.setOnItemClickListener(new OnItemClickListener(this));
    }

    /**
     * Holds the fragment weakly so the grid's listener does not keep it alive. Each click assumes
     * the fragment can still be reached.
     */
    static class OnItemClickListener implements AdapterView.OnItemClickListener {
        private WeakReference<CategoryMainHomeGoodFragment> weakReference;

        public OnItemClickListener(CategoryMainHomeGoodFragment context) {
            this.weakReference = new WeakReference<CategoryMainHomeGoodFragment>(context);
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            QueryShopGoodSimpleMessage.ResultBean item = weakReference.get().mItems.get(position);

            Intent intent = new Intent(weakReference.get().mContext, ProductDetailActivity.class);
            intent.putExtra("goodid", item.getId());
            weakReference.get().startActivity(intent);
        }
    }

    /**
     * Built once on first use and reused after that.
     */
    private QUMITipDialog getLoadingDialog() {
        if (mDialog == null) {
            mDialog = new QUMITipDialog.Builder(mContext)
                    .setIconType(QUMITipDialog.ICON_TYPE_LOADING)
                    .setTipWord("请稍后...")
                    .create();
        }
        return mDialog;
    }
}
