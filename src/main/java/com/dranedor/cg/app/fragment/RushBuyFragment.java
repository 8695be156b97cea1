/*
 * Loads the rush-buy goods for one start time, page by page, into a RecyclerView with
 * pull-to-refresh and load-more. initWidget reads the title argument and the stored user, builds
 * the list and adapter, wires SuperSwipeRefreshLayoutUtil and sends the first request. Refresh
 * resets pageIndex to 1 and load-more increments it before calling queryReleaseRushBuy. A
 * successful response goes to addData, which replaces or appends items, and then to showData,
 * which switches between the list and the nodata view. pageIndex is shared by all these steps.
 */
package com.dranedor.cg.app.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.Bind;

import com.dranedor.cg.app.R;
import com.dranedor.cg.app.adapter.RushBuyAdapter;
import com.dranedor.cg.app.base.BaseFragment;
import com.dranedor.cg.app.base.HttpConstant;
import com.dranedor.cg.app.bean.QueryReleaseRushBuy;
import com.dranedor.cg.app.bean.User;
import com.dranedor.cg.app.core.http.DialogGetListener;
import com.dranedor.cg.app.core.http.OnIsRequestListener;
import com.dranedor.cg.app.core.http.RxNoHttpUtils;
import com.dranedor.cg.app.dialog.LoadingDialog;
import com.dranedor.cg.app.view.SuperSwipeRefreshLayout;
import com.dranedor.cg.app.view.SuperSwipeRefreshLayoutUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 新人抢购
 */
public class RushBuyFragment extends BaseFragment {

    /**
     * Argument key that newInstance writes and initWidget reads.
     */
    public static final String BUNDLE_TITLE = "title";

    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.swipe_refresh)
    SuperSwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.nodata)
    LinearLayout nodata;


    /**
     * Kept only when there are no arguments at all; if the arguments lack the key,
     * Bundle.getString yields null.
     */
    private String mTitle = "DefaultValue";
    RushBuyAdapter mAdapter;
    SuperSwipeRefreshLayoutUtil ssru;
    /**
     * Created in initRecyclerView and given to the adapter; addData changes it in place.
     */
    List<QueryReleaseRushBuy.Goods> items;
    /**
     * Page number sent as pageNum; starts at 1.
     */
    private int pageIndex = 1;

    User.ResultBean userBean;
    User user;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_rush_buy;
    }

    @Override
    protected void initBundle(Bundle bundle) {
    }

    @Override
    protected void initWidget(View root) {
        // The arguments are read here rather than in initBundle, which is empty.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mTitle = bundle.getString(BUNDLE_TITLE);
        }
        // Requires a User under "user" with at least one result; the adapter also receives the
        // first entry.
        user = (User) getDataKeeper().get("user");
        userBean = user.getResult().get(0);
        // The list and adapter must exist before the first request, because addData writes to
        // items and notifies mAdapter.
        initRecyclerView();
        initSwipeRefreshLayout();
        queryReleaseRushBuy();
    }

    @Override
    protected void initData() {

    }


    public static RushBuyFragment newInstance(String param1) {
        Bundle args = new Bundle();
        args.putString(BUNDLE_TITLE, param1);
        RushBuyFragment fragment = new RushBuyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 初始化recyclerView
     */
    public void initRecyclerView() {

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        items = new ArrayList<>();
        mAdapter = new RushBuyAdapter(mContext, items, userBean);
        recyclerView.setAdapter(mAdapter);
    }

    /**
     * 初始化下拉刷新控件
     */
    public void initSwipeRefreshLayout() {

        ssru = new SuperSwipeRefreshLayoutUtil(mContext, swipeRefreshLayout, new SuperSwipeRefreshLayoutUtil.OnRefreshAndLoad() {
            @Override
            public void onLoad() {
                // Increments before requesting; onError undoes the step if the request fails.
                pageIndex++;
                queryReleaseRushBuy();
            }

            @Override
            public void onRefresh() {
                // This resets the page and requests the first page again.
                pageIndex = 1;
                queryReleaseRushBuy();
            }
        });
        ssru.initSwipeRefreshLayoutHeader();
        ssru.initSwipeRefreshLayoutFooter();
    }

    /**
     * 获取数据
     */
    public void queryReleaseRushBuy() {

        Log.e("新人抢购时间", "" + mTitle);

        // Sends the title as startTime, with status 1 and the current page; setDialogGetListener
        // supplies a non-cancelable LoadingDialog for the request.
        RxNoHttpUtils.rxNoHttpRequest()
                .post()
                .url(HttpConstant.QUERY_RELEASE_RUSH_BUY)
                .setQueue(true)
                .setSign(getNohttpSign())
                .requestJsonObjectEntity()
                .addEntityParameter("startTime", mTitle)
                .addEntityParameter("status", 1)
                .addEntityParameter("pageNum", pageIndex)
                .transitionToRequest()
                .setDialogGetListener(new DialogGetListener() {
                    @Override
                    public Dialog getDialog() {
                        LoadingDialog dialog = new LoadingDialog(mContext, R.style.dialog);
                        dialog.setMessage("请稍等...");
                        dialog.setCancelable(false);
                        return dialog;
                    }
                })
                .builder(QueryReleaseRushBuy.class, new OnIsRequestListener<QueryReleaseRushBuy>() {
                    @Override
                    public void onNext(QueryReleaseRushBuy response) {
                        if ("0".equals(response.getCode())) {
                            // Turns load-more off once the returned page number reaches the total:
                            // page 3 of 3 disables it, while page 2 of 3 keeps it on.
                            if (response.getPage().getNumber() >= response.getPage().getTotalPages()) {
                                ssru.setLoad(false);
                            } else {
                                ssru.setLoad(true);
                            }
                            addData(response.getResult());
                        } else {
                            // A code other than "0" leaves items and pageIndex unchanged.
                            Toast.makeText(mContext, response.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Steps pageIndex back so the next load-more asks for the same page. A
                        // failed request for page 3 leaves 2, and the next onLoad tries 3 again;
                        // page 1 is never decremented.
                        if (pageIndex > 1) {
                            pageIndex--;
                        }
                        Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }).requestRxNoHttp();

    }


    /**
     * 添加数据
     *
     * @param list
     */
    public void addData(List<QueryReleaseRushBuy.Goods> list) {
        // On page 1 the list is replaced; on any later page the new results are appended.
        if (pageIndex == 1) {
            items.clear();
        }
        items.addAll(list);
        showData();
    }

    /**
     * 数据显示或是nodata显示
     */
    public void showData() {
        // The nodata view appears only when the first page comes back empty; an empty later page
        // keeps the list visible.
        if (pageIndex == 1 && items.size() == 0) {
            nodata.setVisibility(View.VISIBLE);
            swipeRefreshLayout.setVisibility(View.GONE);

        } else {
            nodata.setVisibility(View.GONE);
            swipeRefreshLayout.setVisibility(View.VISIBLE);
            mAdapter.notifyDataSetChanged();
        }
    }

}
