/*
 * Searches shop goods by the keyword passed in and shows them in a paged grid with pull-to-refresh
 * and load-more. initBundle reads type and key, initWidget wires the refresh layout, and initData
 * creates the adapter over mItems and requests page 1. getShopData posts the keyword and page,
 * copies paging numbers from the response, and hands the results to freshData. freshData merges
 * them into mItems, then sorts or records the search depending on type, and refreshes the grid.
 * For type "1", the first non-empty merge also sends the keyword to processRecordKey, and isRecord
 * guards against repeating that once it succeeds.
 */
package com.dranedor.cg.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ProgressBar;

import butterknife.Bind;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.dranedor.cg.app.R;
import com.dranedor.cg.app.activity.ProductDetailActivity;
import com.dranedor.cg.app.adapter.SearchProductGridAdapter;
import com.dranedor.cg.app.base.BaseFragment;
import com.dranedor.cg.app.base.HttpConstant;
import com.dranedor.cg.app.bean.AddScSearchRecord;
import com.dranedor.cg.app.bean.QueryShopGoodSimpleMessage;
import com.dranedor.cg.app.core.http.OnIsRequestListener;
import com.dranedor.cg.app.core.http.RxNoHttpUtils;
import com.dranedor.cg.app.core.util.ToastUtil;
import com.dranedor.cg.app.util.ListSortUtil;
import com.dranedor.cg.app.util.WeakHandler;
import com.dranedor.cg.app.widget.dialog.QUMITipDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SearchProductHomeFragment extends BaseFragment {
    @Bind(R.id.refreshlayout)
    MaterialRefreshLayout refreshlayout;
    @Bind(R.id.gridview)
    GridView gridview;
    @Bind(R.id.progressBar)
    ProgressBar progressBar;

    private String type;//1是商品  2是卖家
    private ArrayList<String> values = new ArrayList<>();
    private WeakHandler mHandler = null;
    private String mKey = null;
    private ArrayList<QueryShopGoodSimpleMessage.ResultBean> mItems = new ArrayList<>();
    private SearchProductGridAdapter adapter = null;
    private QUMITipDialog mDialog = null;
    /**
     * Becomes true once the server accepts the keyword record, so later merges skip
     * processRecordKey.
     */
    private boolean isRecord = false;
    /**
     * These four paging values are overwritten from the response's page block on each successful,
     * non-empty reply.
     */
    private int mCurrentPage = 1;//当前第几页(默认是1)
    private int mPerPageNumber = 0;//每页显示多少条,默认为0
    private int mTotalElements = 0; //从服务器总共返回多少条数据 ,默认0
    private int mTotalPages = 0;//共有多少页

    public static SearchProductHomeFragment newInstance(String type, String key) {
        SearchProductHomeFragment fragment = new SearchProductHomeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putString("key", key);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_product;
    }

    @Override
    protected void initBundle(Bundle bundle) {
        type = bundle.getString("type");
        mKey = bundle.getString("key");
    }

    @Override
    protected void initWidget(View root) {
        // The handler has no message cases and serves only to post the delayed refresh and
        // load-more tasks.
        mHandler = new WeakHandler() {
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    default:
                        break;
                }
            }
        };
        refreshlayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // Pull-to-refresh only stops the spinner after 800 ms and does not request data
                // again.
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
                        // A page step example: with page 2, size 10 and 20 items, 20 >= 20, so
                        // page 3 is requested. With 15 items, the same page 2 is requested again.
                        // While mPerPageNumber is still 0, any non-empty list advances the page.
                        int mItemCount = mItems.size();
                        if (mItemCount == 0) {
                            mCurrentPage = 1;
                        } else {
                            if (mItemCount >= (mCurrentPage * mPerPageNumber)) {
                                mCurrentPage++;
                            }
                        }
                        getShopData();
                    }
                }, 1000);
            }
        });
        // Load-more stays off until the first response, which turns it on in getShopData.
        refreshlayout.setLoadMore(false);//默认刷新是不能加载更多的
        refreshlayout.finishRefreshing();//默认刷新也是不刷新的
    }

    @Override
    protected void initData() {
        // Resets the list and the page before the first request, so the grid starts from page 1.
        mItems.clear();
        mCurrentPage = 1;
        adapter = new SearchProductGridAdapter(mContext, mItems);
        gridview.setAdapter(adapter);
        // The progress bar stays hidden; the refresh layout's spinners show loading instead.
        progressBar.setVisibility(View.GONE);
        getShopData();
    }

    /**
     * Sends a queued, signed POST whose JSON body carries the keyword as "name" and the current
     * page. Both callbacks turn load-more on and stop both spinners, so the layout never stays
     * stuck in a loading state.
     */
    private void getShopData() {
        RxNoHttpUtils.rxNoHttpRequest().post().url(HttpConstant.QUERY_SHOP_COMMODITY)
                .setQueue(true).setSign(getNohttpSign())
                .requestJsonObjectEntity().addEntityParameter("name", mKey)
                .addEntityParameter("pageNum", mCurrentPage)
                .transitionToRequest().builder(QueryShopGoodSimpleMessage.class, new OnIsRequestListener<QueryShopGoodSimpleMessage>() {
            @Override
            public void onNext(QueryShopGoodSimpleMessage response) {
                // Code "0" means success. An empty or null result leaves mItems and the paging
                // state untouched, and any other code shows the server's message as a toast.
                if ("0".equals(response.getCode())) {
                    if (response.getResult() != null && response.getResult().size() > 0) {
                        if (response.getPage() != null) {
                            // Taking the page number from the server makes the next load-more step
                            // count from the page actually returned.
                            mCurrentPage = response.getPage().getNumber();
                            mPerPageNumber = response.getPage().getSize();
                            mTotalElements = response.getPage().getTotalElements();
                            mTotalPages = response.getPage().getTotalPages();
                        }
                        freshData(response.getResult());
                    }
                } else {
                    ToastUtil.showToast(mContext.getApplicationContext(), response.getMsg());
                }
                refreshlayout.setLoadMore(true);//请求结束后开启加载更多
                refreshlayout.finishRefreshing();
                refreshlayout.finishRefreshLoadMore();
            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.showToast(mContext.getApplicationContext(), e.getMessage());
                refreshlayout.setLoadMore(true);//请求结束后开启加载更多
                refreshlayout.finishRefreshing();
                refreshlayout.finishRefreshLoadMore();
            }
        }).requestRxNoHttp();
    }

    /**
     * The first batch is added as it is. For later batches, the inner loop looks for an incoming
     * item whose id matches each shown item, and the match found is removed from items before the
     * rest is appended.
     */
    private void freshData(List<QueryShopGoodSimpleMessage.ResultBean> items) {
        if (mItems.size() <= 0) {//第一次加载数据
            mItems.addAll(items);
        } else {
            QueryShopGoodSimpleMessage.ResultBean error = null;    //重复数据
            for (QueryShopGoodSimpleMessage.ResultBean bean : mItems) {
                for (QueryShopGoodSimpleMessage.ResultBean result : items) {
                    if (result.getId() == bean.getId()) {
                        error = result;
                        break;
                    }
                }
                items.remove(error);
            }
            mItems.addAll(items);
        }

        //添加搜索记录库(更新)
        if (type.equals("1")) {
            if (!isRecord && mItems.size() > 0) {
                processRecordKey();
            }
        } else if (type.equals("2")) {
            Collections.sort(mItems, new ListSortUtil(11, -1));
        } else {
            Collections.sort(mItems, new ListSortUtil(12, 1));
        }

        adapter.notifyDataSetChanged();
        // The listener is set again on every merge. It reads mItems at click time, so the position
        // refers to the current sorted order, and the item id is passed as "goodid".
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                QueryShopGoodSimpleMessage.ResultBean item = mItems.get(position);
                Intent intent = new Intent(mContext, ProductDetailActivity.class);
                intent.putExtra("goodid", item.getId());
                startActivity(intent);
            }
        });

    }


    /**
     * 添加搜索记录
     */
    private void processRecordKey() {
        RxNoHttpUtils.rxNoHttpRequest().post().url(HttpConstant.ADD_SC_SEARCH_KEY)
                .setQueue(true).setSign(getNohttpSign())
                .requestJsonObjectEntity().addEntityParameter("key", mKey)
                .addEntityParameter("type", 1)//1是搜索商品，2是搜索卖家
                .transitionToRequest().builder(AddScSearchRecord.class, new OnIsRequestListener<AddScSearchRecord>() {
            @Override
            public void onNext(AddScSearchRecord response) {
                if ("0".equals(response.getCode())) {
                    isRecord = true;//已经记录过了
                } else {
                    isRecord = false;//未记录成功
                }
            }

            @Override
            public void onError(Throwable e) {
                isRecord = false;//未记录成功

            }
        }).requestRxNoHttp();
    }


    /**
     * Creates the loading dialog on first use and reuses it afterwards.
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
