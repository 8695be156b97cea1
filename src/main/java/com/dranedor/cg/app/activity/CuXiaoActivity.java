/*
 * Shows a paged list of promotional goods near a latitude and longitude passed in the intent, with
 * pull-to-refresh and load-more. initData reads the coordinates, builds the list and swipe layout,
 * requests page 1 and starts a once-per-second tick that asks the adapter to refresh its
 * distances. getlistData posts pageIndex and the coordinates, and its listener either hands
 * results to addData or toggles the no-data view. pageIndex is the shared state that decides
 * whether a reply replaces or extends huodongcuxiaoItems. onDestroy stops the tick.
 */
package com.dranedor.cg.app.activity;

import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.dranedor.cg.app.R;
import com.dranedor.cg.app.adapter.HuodongcuxiaoAdapter;
import com.dranedor.cg.app.base.BaseActivity;
import com.dranedor.cg.app.base.HttpConstant;
import com.dranedor.cg.app.bean.QueryShopGoodSimpleMessageCuXiao;
import com.dranedor.cg.app.core.http.OnIsRequestListener;
import com.dranedor.cg.app.core.http.RxNoHttpUtils;
import com.dranedor.cg.app.core.http.RxRequestJsonObjectEntity;
import com.dranedor.cg.app.util.ILog;
import com.dranedor.cg.app.util.WeakHandler;
import com.dranedor.cg.app.view.SuperSwipeRefreshLayout;
import com.dranedor.cg.app.view.SuperSwipeRefreshLayoutUtil;

import java.util.ArrayList;
import java.util.List;

public class CuXiaoActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.recycler_view_huodongcuxiao)
    RecyclerView recycler_view_huodongcuxiao;
    @Bind(R.id.nodata_cuxiao)
    RelativeLayout nodata;
    @Bind(R.id.swipe_refresh)
    SuperSwipeRefreshLayout swipeRefreshLayout;
    HuodongcuxiaoAdapter huodongcuxiaoAdapter;
    /**
     * The adapter is built on this same list object, so addData changes it in place and only needs
     * notifyDataSetChanged.
     */
    List<QueryShopGoodSimpleMessageCuXiao.ResultBean> huodongcuxiaoItems = new ArrayList<>();
    SuperSwipeRefreshLayoutUtil ssru;
    /**
     * The page number sent as pageNum starts at 1. onRefresh resets it to 1 and onLoad raises it
     * by one.
     */
    int pageIndex = 1;
    String Latitude;
    String Longitude;

    @Override
    protected int getContentView() {
        return R.layout.activity_cu_xiao;
    }

    @Override
    protected void initWidget() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any pending message 1, so the self-reposting tick ends with the activity.
        handler.removeMessages(1);
    }

    @Override
    protected void initData() {
        Latitude=mIntent.getStringExtra("lat");
        Longitude=mIntent.getStringExtra("lng");
        // The adapter must exist before getlistData runs, because addData calls
        // notifyDataSetChanged on it.
        initRecyclerView();
        initSwipeRefreshLayout();
        getlistData();
        // One send is enough: each handled message 1 posts the next one, giving a tick every
        // second until onDestroy.
        handler.sendEmptyMessageDelayed(1,1000);
    }


    @Override
    @OnClick({R.id.title_back})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;

        }

    }

    /**
     * Acts only on message code 1: it refreshes distances when the adapter exists and reschedules
     * itself one second later. Other codes do nothing here.
     */
    WeakHandler handler = new WeakHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            if (message.what == 1) {
                if (huodongcuxiaoAdapter != null) {
                    huodongcuxiaoAdapter.refreshDistance();
                }
                handler.sendEmptyMessageDelayed(1, 1000);
            }
            return false;
        }
    });

    public void initSwipeRefreshLayout() {
        ssru = new SuperSwipeRefreshLayoutUtil(mContext, swipeRefreshLayout, new SuperSwipeRefreshLayoutUtil.OnRefreshAndLoad() {
            @Override
            public void onLoad() {
                ILog.d("onLoad");
                // The page number is advanced before the request. It is rolled back when that
                // page fails, but not when it comes back empty.
                pageIndex++;
                getlistData();
            }

            @Override
            public void onRefresh() {
                // Going back to page 1 makes addData clear the old items before adding the fresh
                // first page.
                pageIndex = 1;
                getlistData();
            }
        });
        ssru.initSwipeRefreshLayoutHeader();
        ssru.initSwipeRefreshLayoutFooter();
    }

    public void initRecyclerView() {
        recycler_view_huodongcuxiao.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        huodongcuxiaoAdapter = new HuodongcuxiaoAdapter(this, huodongcuxiaoItems, false);
        recycler_view_huodongcuxiao.setAdapter(huodongcuxiaoAdapter);
    }

    private void showNoData() {
        recycler_view_huodongcuxiao.setVisibility(View.GONE);
        nodata.setVisibility(View.VISIBLE);

    }

    private void hideNoData() {
        recycler_view_huodongcuxiao.setVisibility(View.VISIBLE);
        nodata.setVisibility(View.GONE);

    }

    /**
     * A null list changes nothing. Otherwise page 1 replaces the items and later pages append. For
     * example, with 10 rows shown and 8 returned, a refresh leaves 8 rows, while loading page 2
     * leaves 18.
     */
    public void addData(List<QueryShopGoodSimpleMessageCuXiao.ResultBean> list) {
        if (list != null) {
            if (pageIndex == 1) {
                huodongcuxiaoItems.clear();
            }
            huodongcuxiaoItems.addAll(list);
            huodongcuxiaoAdapter.notifyDataSetChanged();
        }
    }


    public void getlistData() {
        // Builds a queued, signed POST whose JSON body holds pageNum, lng and lat. The coordinates
        // are sent as they were read from the intent, and getStringExtra gives null for a missing
        // extra.
        RxRequestJsonObjectEntity re = RxNoHttpUtils.rxNoHttpRequest()
                .post()
                .url(HttpConstant.QUERY_SIDE_COMMODITY)
                .setQueue(true)
                .setSign(getNohttpSign())
                .requestJsonObjectEntity()
                .addEntityParameter("pageNum", pageIndex)
                .addEntityParameter("lng", Longitude)
                .addEntityParameter("lat",Latitude);
        re.transitionToRequest().builder(QueryShopGoodSimpleMessageCuXiao.class, new OnIsRequestListener<QueryShopGoodSimpleMessageCuXiao>() {
            @Override
            public void onNext(QueryShopGoodSimpleMessageCuXiao response) {

                // Success needs code "0" and a non-empty result. Anything else shows the no-data
                // view on page 1 and keeps the shown list on later pages.
                if ("0".equals(response.getCode())&&response.getResult()!=null&&response.getResult().size()>0) {
                    if (response.getResult() != null && response.getResult().size() > 0) {
                        hideNoData();
                        addData(response.getResult());
                    }
                }else {
                    if (pageIndex == 1) {
                        showNoData();
                    }
                    addData(null);
                }
            }

            @Override
            public void onError(Throwable e) {
                // A network failure shows the no-data view on page 1; on later pages it keeps the
                // shown list and rolls the page number back.
                if (pageIndex > 1) {
                    pageIndex--;
                } else {
                    showNoData();
                }
                addData(null);
            }
        }).requestRxNoHttp();

    }
}
