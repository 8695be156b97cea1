/*
 * Lists the signed-in user's collected entries in an expandable list, showing one of two
 * categories chosen by the type argument. initData builds the adapter over the category's list and
 * sends the first request after an 800 ms delay. Pull-to-refresh sends further requests after
 * adjusting mCurrentPage. Each response passes through freshData, which keeps only rows of the
 * matching category, drops rows whose id is already listed, appends the rest and re-expands the
 * groups. Request, filter and list selection all read type, so it must be set from the arguments
 * before initData runs.
 */
package com.dranedor.cg.app.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ProgressBar;

import butterknife.Bind;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.dranedor.cg.app.R;
import com.dranedor.cg.app.base.BaseFragment;
import com.dranedor.cg.app.base.HttpConstant;
import com.dranedor.cg.app.bean.QueryUserShouCangBean;
import com.dranedor.cg.app.bean.User;
import com.dranedor.cg.app.core.http.OnIsRequestListener;
import com.dranedor.cg.app.core.http.RxNoHttpUtils;
import com.dranedor.cg.app.core.http.RxRequestJsonObjectEntity;
import com.dranedor.cg.app.core.util.ToastUtil;
import com.dranedor.cg.app.shopping.ShouChangSellerGoodExpandableListView;
import com.dranedor.cg.app.shopping.ShouChangSellerOrGoodsAdapter;
import com.dranedor.cg.app.util.WeakHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏列表页面中的   商家   级  商品  页卡  Fragment
 *
 */
public class UserFollowSellerGoodFragment extends BaseFragment implements ShouChangSellerOrGoodsAdapter.CheckInterface, ShouChangSellerOrGoodsAdapter.ModifyCountInterface {


    @Bind(R.id.exListView_shoucang)
    ShouChangSellerGoodExpandableListView exListView_shoucang;
    @Bind(R.id.refreshlayout)
    MaterialRefreshLayout refreshlayout;
    @Bind(R.id.progressBar)
    ProgressBar progressBar;

    /**
     * Null until initBundle. type.equals is called unguarded in several places, so the fragment
     * needs a non-null "type" argument, as newInstance supplies.
     */
    private String type = null; // "1" 或其他值，决定请求与筛选的收藏类型

    private ShouChangSellerOrGoodsAdapter mAdapter = null;
    /**
     * Only the list matching type is ever filled. The adapter keeps a reference to it, so it is
     * changed in place and never replaced.
     */
    private List<QueryUserShouCangBean.ResultBean> mItemsOne = new ArrayList<>();
    private List<QueryUserShouCangBean.ResultBean> mItemsTwo = new ArrayList<>();
    private User mLoginUser = null;
    private WeakHandler mHandler = new WeakHandler();
    private int mCurrentPage = 1;      // 当前页
    /**
     * Stays 0 until a response reports the page size. With 0, the refresh check below is true for
     * any non-empty list.
     */
    private int mPerPageNumber = 0;    // 分页页面显示 元素
    private int mTotalElements = 0;    // 总记录数 element  元素
    private int mTotalPages = 0;       // 总页数

    public static UserFollowSellerGoodFragment newInstance(String type) {
        UserFollowSellerGoodFragment fragment = new UserFollowSellerGoodFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_follow_sellergood;
    }

    @Override
    protected void initBundle(Bundle bundle) {
        type = bundle.getString("type");
    }

    @Override
    protected void initWidget(View root) {

        progressBar.setVisibility(View.VISIBLE);

        refreshlayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // Picks the page to request next. An empty list restarts at 1; otherwise the page
                // only advances when the list holds at least mCurrentPage × mPerPageNumber rows.
                // For example, page 2 with size 10 and 20 rows moves to page 3, but 15 rows
                // re-requests page 2. freshData then discards the rows already held.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        List<QueryUserShouCangBean.ResultBean> mItems = null;
                        if (type.equals("1")) {
                            mItems = mItemsOne;
                        } else {
                            mItems = mItemsTwo;
                        }
                        if (mItems.size() == 0) {
                            mCurrentPage = 1;
                        } else {
                            if (mItems.size() >= mCurrentPage * mPerPageNumber) {
                                mCurrentPage++;
                            }
                        }
                        getUserOrderData();
                    }
                }, 800);
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                // Uses the same paging rule as refresh. Load-more is switched off just below, so
                // pull-to-refresh is the path that drives paging.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        List<QueryUserShouCangBean.ResultBean> mItems = null;
                        if (type.equals("1")) {
                            mItems = mItemsOne;
                        } else {
                            mItems = mItemsTwo;
                        }
                        if (mItems.size() == 0) {
                            mCurrentPage = 1;
                        } else {
                            if (mItems.size() >= mCurrentPage * mPerPageNumber) {
                                mCurrentPage++;
                            }
                        }
                        getUserOrderData();
                    }
                }, 800);
            }
        });
        // 关闭上拉加载更多
        refreshlayout.setLoadMore(false);
    }

    @Override
    protected void initData() {
        mLoginUser = (User) getDataKeeper().get("user");
        List<QueryUserShouCangBean.ResultBean> mItems = null;
        if (type.equals("1")) {
            mItems = mItemsOne;
        } else {
            mItems = mItemsTwo;
        }
        // Clearing the list and resetting the page makes initData always load from the first page.
        mItems.clear();
        mCurrentPage = 1;
        mAdapter = new ShouChangSellerOrGoodsAdapter(mContext,
                mItems, mLoginUser.getResult().get(0).getId());
        mAdapter.setCheckInterface(this);
        mAdapter.setModifyCountInterface(this);
        exListView_shoucang.setAdapter(mAdapter);
        // 展开所有
        for (int i = 0; i < mAdapter.getGroupCount(); i++) {
            exListView_shoucang.expandGroup(i);
        }
        exListView_shoucang.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int
                    groupPosition, int childPosition, long id) {
                // 当展开二级菜单的时候的点击事件
                Log.e("DDD", "DDDDDDDDDDDD");
                // Returning false leaves the child click unconsumed; the handler only logs.
                return false;
            }
        });

        exListView_shoucang.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.e("EEE", "EEEEEEEEE");
            }
        });

        // The first request is posted through the handler 800 ms after setup, rather than being
        // sent directly.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getUserOrderData();
            }
        }, 800);
    }

    /**
     * 获取收藏的数据
     */
    private void getUserOrderData() {
        RxRequestJsonObjectEntity entity =
                RxNoHttpUtils.rxNoHttpRequest()
                        .post()
                        .url(HttpConstant.QUERY_COLLECTION)
                        .setQueue(true)
                        .setSign(getNohttpSign())
                        .requestJsonObjectEntity()
                        .addEntityParameter("userId", mLoginUser.getResult().get(0).getId());


        // Type "1" is sent as the number 1, and any other type as 0. freshData filters on the same
        // values.
        if (type.equals("1")) {
            entity = entity.addEntityParameter("type", 1);
        } else {
            entity = entity.addEntityParameter("type", 0);
        }

        entity = entity.addEntityParameter("pageNum", mCurrentPage);

        entity.transitionToRequest()
                .builder(QueryUserShouCangBean.class, new OnIsRequestListener<QueryUserShouCangBean>() {
                    @Override
                    public void onNext(QueryUserShouCangBean response) {
                        progressBar.setVisibility(View.GONE);
                        // Only a code of "0" with a non-empty result changes state. An empty
                        // result leaves the list and page as they were. Either way, both refresh
                        // indicators are stopped below.
                        if ("0".equals(response.getCode())) {
                            if (response.getResult() != null && response.getResult().size() > 0) {
                                if (response.getPage() != null) {
                                    // The server's page number replaces mCurrentPage, so the next
                                    // refresh computes from what was actually returned.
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
                        refreshlayout.finishRefreshing();
                        refreshlayout.finishRefreshLoadMore();
                    }

                    @Override
                    public void onError(Throwable e) {
                        progressBar.setVisibility(View.GONE);
                        ToastUtil.showToast(getActivity(), e.getMessage());
                        refreshlayout.finishRefreshing();
                        refreshlayout.finishRefreshLoadMore();
                    }
                })
                .requestRxNoHttp();
    }


    /**
     * 刷新数据展示
     *
     * @param items
     */
    private void freshData(List<QueryUserShouCangBean.ResultBean> items) {
        // Keeps only rows whose own type matches this fragment's category. Rows from the other
        // category are dropped even if the server returned them.
        List<QueryUserShouCangBean.ResultBean> mItems = null;
        List<QueryUserShouCangBean.ResultBean> sItems = null;
        if (type.equals("1")) {
            mItems = mItemsOne;
            sItems = new ArrayList<>();
            for (QueryUserShouCangBean.ResultBean inner : items) {
                if (inner.getType() == 1) {
                    sItems.add(inner);
                }
            }
        } else {
            mItems = mItemsTwo;
            sItems = new ArrayList<>();
            for (QueryUserShouCangBean.ResultBean inner : items) {
                if (inner.getType() == 0) {
                    sItems.add(inner);
                }
            }
        }
        // An empty list takes every filtered row. Otherwise each held row is compared by id
        // against the incoming rows, and the first match is removed before the rest are appended.
        if (mItems.size() <= 0) {
            mItems.addAll(sItems);
        } else {
            // 去掉已存在的条目后再追加
            QueryUserShouCangBean.ResultBean startBean = null;
            for (QueryUserShouCangBean.ResultBean s : mItems) {
                for (QueryUserShouCangBean.ResultBean se : sItems) {
                    if (se.getId() == s.getId()) {
                        startBean = se;
                        break;
                    }
                }
                sItems.remove(startBean);
            }
            mItems.addAll(sItems);
        }
        // Expands every group, including ones added by this load, before the adapter is told about
        // the change.
        for (int i = 0; i < mAdapter.getGroupCount(); i++) {
            exListView_shoucang.expandGroup(i);
        }
        mAdapter.notifyDataSetChanged();
    }


    //////////////////////////  在 适配器中回调  的具体的操作  ////////////////////////////////////////////////////////
    @Override
    public void checkGroup(int groupPosition, boolean isChecked) {

    }

    /**
     * This callback and the ones around it have empty bodies, so check and count events from
     * ShouChangSellerOrGoodsAdapter change nothing in this fragment.
     */
    @Override
    public void checkChild(int groupPosition, int childPosition, boolean isChecked) {

    }

    @Override
    public void doIncrease(int groupPosition, int childPosition, View showCountView, boolean isChecked) {

    }

    @Override
    public void doDecrease(int groupPosition, int childPosition, View showCountView, boolean isChecked) {

    }
}
