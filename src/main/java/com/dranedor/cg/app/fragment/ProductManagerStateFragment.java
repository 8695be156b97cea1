/*
 * Shows one shop's goods, filtered by a status tab, in a RecyclerView and loads them page by page.
 * initData clears the list, attaches the adapter and, after 800 ms, asks the server for the
 * current user's shop. Only when that lookup succeeds does getProductionData request goods for the
 * shop, and freshData then merges the returned rows into mItems. Pull-to-refresh and load-more
 * both wait one second, adjust mCurrentPage from the item count and fetch again. A result from a
 * child activity can restart the whole sequence through initData.
 */
package com.dranedor.cg.app.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.Bind;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.dranedor.cg.app.R;
import com.dranedor.cg.app.adapter.ProductManagerStateAdapter;
import com.dranedor.cg.app.base.BaseFragment;
import com.dranedor.cg.app.base.HttpConstant;
import com.dranedor.cg.app.bean.QueryShop;
import com.dranedor.cg.app.bean.QueryShopGoodSimpleMessage;
import com.dranedor.cg.app.bean.User;
import com.dranedor.cg.app.core.http.OnIsRequestListener;
import com.dranedor.cg.app.core.http.RxNoHttpUtils;
import com.dranedor.cg.app.core.http.RxRequestJsonObjectEntity;
import com.dranedor.cg.app.core.util.ToastUtil;
import com.dranedor.cg.app.util.WeakHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品状态类型的商品管理fragment
 */

public class ProductManagerStateFragment extends BaseFragment {
    @Bind(R.id.recyclerview)
    RecyclerView recyclerview;
    @Bind(R.id.refreshlayout)
    MaterialRefreshLayout refreshlayout;
    @Bind(R.id.progressBar)
    ProgressBar progressBar;
    private ProductManagerStateAdapter adapter;
    /**
     * Read from the "type" argument; getProductionData turns it into a filter parameter for the
     * request.
     */
    private String type = null;//这个参数是标识用户条件查询商品的类型标识   1：正在出售，2：审核中，3：审核未通过，4：已下架销售中

    /**
     * Passed to the adapter when it is built; freshData only changes this list in place and then
     * notifies the adapter.
     */
    private ArrayList<QueryShopGoodSimpleMessage.ResultBean> mItems = new ArrayList<>();//商品
    /**
     * Set in initWidget from the data keeper entry "BaseMessageBean" and replaced by the shop that
     * getShopIdMessage returns; getProductionData reads its id.
     */
    private QueryShop.ResultBean mBaseMessage = null;//当前用户的店铺信息

    /**
     * Runs the delayed shop lookup and the delayed refresh and load-more tasks.
     */
    private WeakHandler mHandler = new WeakHandler();

    /*分页*/
    private int mCurrentPage = 1;//当前页数
    /**
     * Page size and totals are copied from each non-empty goods response's page info;
     * mPerPageNumber stays 0 until the first one arrives.
     */
    private int mPerPageNumber = 0;//每页数量
    private int mTotalElements = 0;//总数量
    private int mTotalPages = 0;//总页数

    /**
     * Stores content under the "type" key, which initBundle reads back, so the two keys must
     * match.
     */
    public static ProductManagerStateFragment newInstance(String content) {
        ProductManagerStateFragment fragment = new ProductManagerStateFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", content);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_product_manager_singlewhole;
    }

    @Override
    protected void initBundle(Bundle bundle) {
        type = bundle.getString("type");
    }

    @Override
    protected void initWidget(View root) {

        mBaseMessage = (QueryShop.ResultBean) getDataKeeper().get("BaseMessageBean");

        // The bar stays visible until a goods response arrives or the shop lookup fails.
        progressBar.setVisibility(View.VISIBLE);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(layoutManager);

        //刷新监听器
        refreshlayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {

                // With no items, page 1 is requested. Otherwise the page advances only when the
                // item count has reached page times page size: with 20 items, page 2 and size 10,
                // 20 >= 20 so page 3 is requested, while with 15 items page 2 is fetched again.
                // While mPerPageNumber is still 0, any non-empty list advances the page.
                mHandler.postDelayed(new Runnable() {//延迟操作
                    public void run() {
                        if (mItems.size() == 0) {//如果商品大小为0
                            mCurrentPage = 1;//当前页为1
                        } else if (mItems.size() >= mCurrentPage * mPerPageNumber) {//如果商品的数量不小于当前页数乘每页数量
                            mCurrentPage += 1;//当前页加1
                        }
                        getProductionData();//获取查询的数据
                    }
                }, 1000);
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {

                // Same task as onRefresh, so a pull-down and a pull-up choose the page the same
                // way.
                mHandler.postDelayed(new Runnable() {//延迟操作
                    public void run() {
                        if (mItems.size() == 0) {//如果商品大小为0
                            mCurrentPage = 1;//当前页为1
                        } else if (mItems.size() >= mCurrentPage * mPerPageNumber) {//如果商品的数量不小于当前页数乘每页数量
                            mCurrentPage += 1;//当前页加1
                        }
                        getProductionData();//获取查询的数据
                    }
                }, 1000);
            }
        });
        // Load-more stays off until a goods response or a failed shop lookup turns it back on.
        refreshlayout.setLoadMore(false);
    }


    @Override
    protected void initData() {
        // Resetting the list and the page here is what lets onActivityResult call initData to
        // reload from the start.
        mItems.clear();
        mCurrentPage = 1;//第一页开始
        // A new adapter is built on every call, over the same mItems and type.
        adapter = new ProductManagerStateAdapter(ProductManagerStateFragment.this, mItems, type);
        recyclerview.setAdapter(adapter);

        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getShopIdMessage();
            }
        }, 800);
    }

    /**
     * 获取店铺的基本信息
     */
    private void getShopIdMessage() {
        // Expects a User stored under "user" with at least one result; the id of the first entry
        // decides whose shop is queried.
        User user = (User) getDataKeeper().get("user");
        User.ResultBean resultBean = user.getResult().get(0);
        RxNoHttpUtils.rxNoHttpRequest()
                .post()
                .url(HttpConstant.QUERY_SHOP)
                .setQueue(true)
                .setSign(getNohttpSign())
                .requestJsonObjectEntity()
                .addEntityParameter("userId", resultBean.getId())//用户的id
                .transitionToRequest()
                .builder(QueryShop.class, new OnIsRequestListener<QueryShop>() {

                    @Override
                    public void onNext(QueryShop response) {

                        // Success needs code "0" and a non-null first result. Any other outcome,
                        // including a network error, hides the bar, re-enables load-more, ends
                        // both refresh animations and shows a toast, and no goods are requested.
                        if ("0".equals(response.getCode())) {
                            if (response.getResult() != null && response.getResult().size() > 0 && response.getResult().get(0) != null) {
                                response.getResult().get(0).getApplyState();
                                mBaseMessage = response.getResult().get(0);//获取当前用户的店铺
                                getProductionData();//获取查询的商品
                            } else {
                                progressBar.setVisibility(View.GONE);
                                refreshlayout.setLoadMore(true);
                                refreshlayout.finishRefreshing();
                                refreshlayout.finishRefreshLoadMore();
                                Toast.makeText(getActivity(), "获取店铺信息失败", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            progressBar.setVisibility(View.GONE);
                            refreshlayout.setLoadMore(true);
                            refreshlayout.finishRefreshing();
                            refreshlayout.finishRefreshLoadMore();
                            Toast.makeText(getActivity(), "获取店铺信息失败:" + response.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        progressBar.setVisibility(View.GONE);
                        refreshlayout.setLoadMore(true);
                        refreshlayout.finishRefreshing();
                        refreshlayout.finishRefreshLoadMore();
                        Toast.makeText(getActivity(), "获取店铺信息失败:" + e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                })
                .requestRxNoHttp();
    }

    /**
     * 按类型获取店铺的商品数据
     */
    private void getProductionData() {
        // Relies on mBaseMessage being set, which holds after a successful shop lookup or when the
        // data keeper supplied one; isMySelf is always sent as 0.
        RxRequestJsonObjectEntity re = RxNoHttpUtils.rxNoHttpRequest()
                .post()
                .url(HttpConstant.QUERY_SHOP_COMMODITY)
                .setQueue(true)
                .setSign(getNohttpSign())
                .requestJsonObjectEntity()
                .addEntityParameter("shopId", mBaseMessage.getId())
                .addEntityParameter("isMySelf", 0);
        // Maps the tab type to a filter: "1" sends status 0, "2" applyState 1, "3" applyState 2
        // and "4" status 1. Any other type adds no filter, so only the shop and the page narrow
        // the query.
        if (type.equals("1")) {
            re = re.addEntityParameter("status", 0);
        } else if (type.equals("2")) {
            re = re.addEntityParameter("applyState", 1);
        } else if (type.equals("3")) {
            re = re.addEntityParameter("applyState", 2);
        } else if (type.equals("4")) {
            re = re.addEntityParameter("status", 1);
        }
        re.addEntityParameter("pageNum", mCurrentPage).transitionToRequest()
                .builder(QueryShopGoodSimpleMessage.class, new OnIsRequestListener<QueryShopGoodSimpleMessage>() {
                    @Override
                    public void onNext(QueryShopGoodSimpleMessage response) {
                        progressBar.setVisibility(View.GONE);
                        // A successful but empty result leaves mItems and the paging state
                        // untouched; a code other than "0" only shows the server message.
                        if ("0".equals(response.getCode())) {
                            if (response.getResult() != null && response.getResult().size() > 0) {
                                if (response.getPage() != null) {
                                    // The server's page info overwrites the local paging state
                                    // that the refresh handlers compare against.
                                    mCurrentPage = response.getPage().getNumber();
                                    mPerPageNumber = response.getPage().getSize();
                                    mTotalElements = response.getPage().getTotalElements();//总数量
                                    mTotalPages = response.getPage().getTotalPages();
                                }
                                freshData(response.getResult());
                            }
                        } else {
                            ToastUtil.showToast(mContext.getApplicationContext(), response.getMsg());
                        }
                        // Reached on every onNext path, so both refresh animations end and
                        // load-more is re-enabled whatever the result.
                        refreshlayout.setLoadMore(true);
                        refreshlayout.finishRefreshing();
                        refreshlayout.finishRefreshLoadMore();
                    }

                    @Override
                    public void onError(Throwable e) {
                        progressBar.setVisibility(View.GONE);
                        ToastUtil.showToast(getActivity(), e.getMessage());
                        refreshlayout.setLoadMore(true);
                        refreshlayout.finishRefreshing();
                        refreshlayout.finishRefreshLoadMore();
                    }
                }).requestRxNoHttp();
    }

    /**
     * 刷新数据
     *
     * @param items
     */
    private void freshData(List<QueryShopGoodSimpleMessage.ResultBean> items) {
        // An empty list takes the page as it is. Otherwise, for each existing item, the first
        // incoming item with the same id is removed from items, and what remains is appended. For
        // example, existing ids 1,2 and incoming 2,3 leave only 3 to append. The caller's list is
        // modified.
        if (mItems.size() <= 0) {//添加数据到商品列表
            mItems.addAll(items);
        } else {//如果商品列表大小不为0
            QueryShopGoodSimpleMessage.ResultBean message = null;
            for (QueryShopGoodSimpleMessage.ResultBean o : mItems) {//遍历当前的商品列表
                for (QueryShopGoodSimpleMessage.ResultBean n : items) {//遍历查询的商品列表
                    if (n.getId() == o.getId()) {//如果id相同则删除
                        message = n;
                        break;
                    }
                }
                items.remove(message);
            }
            mItems.addAll(items);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Public so that callers outside the fragment can toggle the bar; onActivityResult also uses
     * hiddenProgressBar.
     */
    public void showProgressBar() {
        progressBar.setVisibility(View.VISIBLE);
    }

    public void hiddenProgressBar() {
        progressBar.setVisibility(View.GONE);
    }

    /**
     * 利用activity返回的结果，来刷新当前界面
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 10 with RESULT_OK is handled. An extra "success" equal to "0" reloads
        // from page 1 through initData; any other value, or no extra, only hides the bar.
        if (requestCode == 10) {//如果是商品管理的界面返回的结果
            if (resultCode == Activity.RESULT_OK) {
                String string = data.getStringExtra("success");//"0"为重新获取，非"0"则不操作
                if (string != null && string.equals("0")) {
                    initData();
                } else {
                    hiddenProgressBar();
                }
            }
        }
    }
}
