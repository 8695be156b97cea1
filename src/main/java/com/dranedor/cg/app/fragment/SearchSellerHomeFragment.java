/*
 * Shows the shops that match a search key in a vertical list. newInstance packs type and key into
 * the arguments, and initBundle reads them back along with the stored lat and lng. initData resets
 * the list, attaches the adapter and requests page 1. getShopData sends the key, a query type
 * derived from type and the page number, copies the server's paging values and passes non-empty
 * results to freshData, which merges them into mItems and, for type "1", records the key until a
 * record succeeds. Pulling down only stops the indicator, while loading more picks a page and
 * calls getShopData again.
 */
package com.dranedor.cg.app.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.dranedor.cg.app.R;
import com.dranedor.cg.app.adapter.SearchSellerHomeFragmentAdapter;
import com.dranedor.cg.app.base.BaseFragment;
import com.dranedor.cg.app.base.HttpConstant;
import com.dranedor.cg.app.bean.AddScSearchRecord;
import com.dranedor.cg.app.bean.QuerySimpleShop;
import com.dranedor.cg.app.core.http.OnIsRequestListener;
import com.dranedor.cg.app.core.http.RxNoHttpUtils;
import com.dranedor.cg.app.core.http.RxRequestJsonObjectEntity;
import com.dranedor.cg.app.core.util.ToastUtil;
import com.dranedor.cg.app.dialog.LoadingDialog;
import com.dranedor.cg.app.util.WeakHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 	类描述： 店铺搜索结果页面
 */
public class SearchSellerHomeFragment extends BaseFragment {

    @Bind(R.id.recyclerview_whole)
    RecyclerView recyclerview;
    @Bind(R.id.refreshlayout_whole)
    MaterialRefreshLayout refreshLayout;
    /**
     * Selects the query: "1" sends queryType 1, "2" sends queryType 0, and any other value sends
     * queryType 2 with lng and lat. It must be non-null before getShopData or freshData runs,
     * since both call equals on it.
     */
    private String type;
    private ArrayList<String> values = new ArrayList<>();
    private LoadingDialog mDialog = null;
    private String mKey = null;

    private List<QuerySimpleShop.ResultBean> mItems = new ArrayList<>();
    private SearchSellerHomeFragmentAdapter adapter = null;
    /**
     * Turns true only when the record request answers code "0", so a failed or unanswered request
     * lets the next merged page try again.
     */
    private boolean isRecord = false;//是否添加记录
    private String lat;
    private String lng;

    private WeakHandler mHandler = new WeakHandler();
    /**
     * Page to request next. Load more raises it only when the list already fills every page so
     * far, and an empty list sends it back to 1. The server's page number overwrites it after each
     * non-empty answer that carries paging data.
     */
    private int mCurrentPage = 1;
    /**
     * Page size from the last response; it stays 0 until a response carries paging data.
     */
    private int mPerPageNumber = 0;
    private int mTotalElements = 0;
    private int mTotalPages = 0;

    public static SearchSellerHomeFragment newInstance(String type, String key) {
        SearchSellerHomeFragment experience = new SearchSellerHomeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putString("key", key);
        experience.setArguments(bundle);
        return experience;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_seller_home;
    }

    @Override
    protected void initBundle(Bundle bundle) {
        type = bundle.getString("type");
        mKey = bundle.getString("key");

        lat = (String) getDataKeeper().get("lat");
        lng = (String) getDataKeeper().get("lng");
    }

    @Override
    protected void initWidget(View root) {
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        //设置为垂直布局，这也是默认的
        manager.setOrientation(OrientationHelper.VERTICAL);
        //设置布局管理器
        recyclerview.setLayoutManager(manager);
        refreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // Pull-down does not refetch; it only closes the indicator after one second.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.finishRefreshing();
                    }
                }, 1000);
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Example with 10 per page on page 1: holding 10 items gives 10 >= 1*10,
                        // so page 2 is requested. Holding 7 items asks for page 1 again, and
                        // freshData drops the repeats by id.
                        if (mItems.size() == 0) {
                            mCurrentPage = 1;
                        } else {
                            if (mItems.size() >= mCurrentPage * mPerPageNumber)
                                mCurrentPage++;
                        }
                        getShopData();
                    }
                }, 800);
            }

        });
        // Load more stays off until the first response or error, whose handlers switch it on.
        refreshLayout.setLoadMore(false);
    }

    @Override
    protected void initData() {
        // The list starts empty at page 1 before the first request goes out.
        mItems.clear();
        mCurrentPage = 1;
        adapter = new SearchSellerHomeFragmentAdapter(mContext, mItems);
        recyclerview.setAdapter(adapter);

        getLoadingDialog().show();
        getShopData();
    }

    private void getShopData() {
        RxRequestJsonObjectEntity re = RxNoHttpUtils.rxNoHttpRequest().post().url(HttpConstant.QUERY_SHOP_FOR_SEARCH)
                .setQueue(true).setSign(getNohttpSign()).requestJsonObjectEntity()
                .addEntityParameter("key", mKey);
        if (type.equals("1")) {
            re = re.addEntityParameter("queryType", 1);
        } else if (type.equals("2")) {
            re = re.addEntityParameter("queryType", 0);
        } else {
            //按距离分类
            re = re.addEntityParameter("queryType", 2).addEntityParameter("lng", lng)
                    .addEntityParameter("lat", lat);
        }
        re.addEntityParameter("pageNum", mCurrentPage).transitionToRequest()
                .builder(QuerySimpleShop.class, new OnIsRequestListener<QuerySimpleShop>() {
                    @Override
                    public void onNext(QuerySimpleShop response) {
                        getLoadingDialog().dismiss();
                        // Code "0" with no results leaves the list and paging unchanged; any other
                        // code shows the server message instead.
                        if ("0".equals(response.getCode())) {
                            if (response.getResult() != null && response.getResult().size() > 0) {
                                if (response.getPage() != null) {
                                    mCurrentPage = response.getPage().getNumber();
                                    mPerPageNumber =response.getPage().getSize() ;
                                    mTotalElements = response.getPage().getTotalElements();
                                    mTotalPages = response.getPage().getTotalPages();
                                }
                                freshData(response.getResult());
                            }
                        } else {
                            ToastUtil.showToast(mContext.getApplicationContext(), response.getMsg());
                        }
                        // Success and failure both end by re-enabling load more and closing the
                        // refresh and load-more indicators, so neither stays spinning.
                        refreshLayout.setLoadMore(true);
                        refreshLayout.finishRefreshing();
                        refreshLayout.finishRefreshLoadMore();
                    }

                    @Override
                    public void onError(Throwable e) {
                        getLoadingDialog().dismiss();
                        refreshLayout.setLoadMore(true);
                        refreshLayout.finishRefreshing();
                        refreshLayout.finishRefreshLoadMore();
                    }
                }).requestRxNoHttp();
    }

    private void freshData(List<QuerySimpleShop.ResultBean> items) {
        // With nothing held, the page is taken whole. Otherwise, for each held shop, the first
        // incoming shop with the same id is removed from the response's own list before the rest
        // is appended.
        if (mItems.size() <= 0) {
            mItems.addAll(items);
        } else {
            QuerySimpleShop.ResultBean error = null;
            for (QuerySimpleShop.ResultBean bean : mItems) {
                for (QuerySimpleShop.ResultBean inner : items) {
                    if (inner.getId() == bean.getId()) {
                        error = inner;
                        break;
                    }
                }
                if (error != null)
                    items.remove(error);
            }
            mItems.addAll(items);
        }

        //添加类别检索记录
        if (type.equals("1")) {
            // The key is recorded only once the list is non-empty and no earlier record has
            // succeeded.
            if (!isRecord && mItems.size() > 0)
                processRecordKey();
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 添加类别检索关键字项
     */
    private void processRecordKey() {
        // Sends the key with type 0 to the search-record endpoint. The outcome only sets isRecord,
        // and the shared loading dialog is dismissed either way.
        RxNoHttpUtils.rxNoHttpRequest().post().url(HttpConstant.ADD_SC_SEARCH_KEY)
                .setQueue(true).setSign(getNohttpSign()).requestJsonObjectEntity()
                .addEntityParameter("key", mKey).addEntityParameter("type", 0).transitionToRequest()
                .builder(AddScSearchRecord.class, new OnIsRequestListener<AddScSearchRecord>() {
                    @Override
                    public void onNext(AddScSearchRecord response) {
                        getLoadingDialog().dismiss();
                        if ("0".equals(response.getCode())) {
                            isRecord = true;
                        } else {
                            isRecord = false;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        isRecord = false;
                        getLoadingDialog().dismiss();
                    }
                }).requestRxNoHttp();
    }

    /**
     * Creates the dialog on first use and returns the same instance afterwards, so show and every
     * dismiss act on one dialog.
     */
    private LoadingDialog getLoadingDialog() {
        if (mDialog == null) {
            mDialog = new LoadingDialog(mContext, R.style.dialog);
            mDialog.setMessage("请稍后...");
        }
        return mDialog;
    }
}
