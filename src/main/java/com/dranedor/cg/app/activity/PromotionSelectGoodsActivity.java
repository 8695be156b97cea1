/*
 * Lets the user pick goods from a shop for a promotion and returns the pick to the caller. A paged
 * list is fetched from the server and shown in a RecyclerView with pull-to-refresh and load-more.
 * The paging state and mItems are shared between the refresh callbacks, the network callbacks and
 * freshData. A refresh clears the list and asks for page 1; load-more asks for the next page only
 * when the pages so far came back full. Tapping the confirm text finishes with RESULT_OK and the
 * adapter's selection.
 */
package com.dranedor.cg.app.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.dranedor.cg.app.R;
import com.dranedor.cg.app.adapter.PromotionSelectGoodsAdapter;
import com.dranedor.cg.app.base.BaseActivity;
import com.dranedor.cg.app.base.HttpConstant;
import com.dranedor.cg.app.baseapp.components.TitleFragment;
import com.dranedor.cg.app.bean.QueryShopGoodSimpleMessage;
import com.dranedor.cg.app.bean.User;
import com.dranedor.cg.app.core.http.DialogGetListener;
import com.dranedor.cg.app.core.http.OnIsRequestListener;
import com.dranedor.cg.app.core.http.RxNoHttpUtils;
import com.dranedor.cg.app.core.util.ToastUtil;
import com.dranedor.cg.app.util.WeakHandler;
import com.dranedor.cg.app.view.RecycleViewDivider;
import com.dranedor.cg.app.widget.dialog.QUMITipDialog;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 推广单选择产品
 */
public class PromotionSelectGoodsActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.recycler_view)
    RecyclerView recycler_view;
    @Bind(R.id.refreshlayout_whole)
    MaterialRefreshLayout refreshLayout;
    @Bind(R.id.empty_layout)
    View empty_layout;

    private PromotionSelectGoodsAdapter mAdapter;
    private WeakHandler mHandler = new WeakHandler();

    /**
     * Starts at 1 and is reset to 1 on refresh. A successful reply overwrites it with the page
     * number the server reports, and a failure steps it back.
     */
    private int mCurrentPage = 1;
    /**
     * Page size reported by the server. It stays 0 until a reply with rows arrives, and the
     * load-more check multiplies by it.
     */
    private int mPerPageNumber = 0;
    private int mTotalElements = 0;
    private int mTotalPages = 0;
    /**
     * Rows shown so far across all loaded pages; cleared on refresh and appended to by freshData.
     */
    private List<QueryShopGoodSimpleMessage.ResultBean> mItems = new ArrayList<>();
    private String shopId;

    @Override
    protected int getContentView() {

        return R.layout.activity_subpromotion;
    }

    @Override
    protected void initWidget() {
        shopId = getIntent().getStringExtra("shopid");
        setTitle();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler_view.setLayoutManager(linearLayoutManager);
        recycler_view.addItemDecoration(new RecycleViewDivider(
                this, LinearLayoutManager.VERTICAL, ScreenUtil.dip2px(0.5f), ContextCompat.getColor(this, R.color.color_black_dddddd)));

        mAdapter = new PromotionSelectGoodsAdapter(mItems, this);
        recycler_view.setAdapter(mAdapter);
        refreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // Clearing first makes freshData see an empty list, so it adds the whole first
                // page without the duplicate check.
                mItems.clear();
                mCurrentPage = 1;
                getShopData();
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                // After 800 ms on the handler, a full set of pages means more may exist. Example:
                // with page size 10 on page 2, 20 items gives 20 >= 20, so page 3 is requested; 17
                // items switches load-more off instead.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // With nothing loaded there is no next page to ask for, so paging resets
                        // and the load-more spinner stops.
                        if (mItems.size() == 0) {
                            mCurrentPage = 1;
                            refreshLayout.finishRefreshLoadMore();
                        } else {
                            if (mItems.size() >= (mCurrentPage * mPerPageNumber)) {
                                mCurrentPage++;
                                getShopData();
                                // The spinner is left running here; the request callbacks stop it
                                // when the reply or error arrives.
                                return;
                            } else {
                                refreshLayout.setLoadMore(false);
                                refreshLayout.finishRefreshLoadMore();
                            }
                        }
                    }


                }, 800);
            }
        });
        // Load-more starts disabled; the request callbacks switch it on once any reply or error
        // arrives.
        refreshLayout.setLoadMore(false);
    }

    @Override
    protected void initData() {
        // The first load requests page 1, the initial value of mCurrentPage.
        getShopData();
    }

    public void setTitle() {
        // The fragment with this id must exist and be a TitleFragment, or this line or the next
        // one throws.
        TitleFragment titleFragment = (TitleFragment) findFragmentById(R.id.title_fragment);
        titleFragment.setTitle("选择产品");
        titleFragment.setRightTitle("确认");

    }

    @OnClick(R.id.components_title_titlefragment_imageview_back)
    public void clickBack() {
        finish();
    }

    //点击完成事件
    @OnClick(R.id.components_title_titlefragment_textview_righttext)
    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        // With no selection the extra is left out but the result is still RESULT_OK, so callers
        // must check whether the extra is present.
        if (mAdapter.selectedGoods != null) {
            intent.putExtra("selectedGoods", mAdapter.selectedGoods);
        }
        this.setResult(Activity.RESULT_OK, intent);
        finish();
    }

    private void getShopData() {
        // The shop id comes from the first result entry of the stored user. A missing user or an
        // empty result list throws here.
        User user = (User) getDataKeeper().get("user");
        User.ResultBean data = user.getResult().get(0);
        // The page requested is mCurrentPage; the other filter values are fixed.
        RxNoHttpUtils.rxNoHttpRequest()
                .post()
                .url(HttpConstant.QUERY_SHOP_COMMODITY)
                .setQueue(true)
                .setSign(getNohttpSign())
                .requestJsonObjectEntity()
                .addEntityParameter("shopId", data.getShopId())
                .addEntityParameter("isMySelf", 0)
                .addEntityParameter("applyState", 0)
                .addEntityParameter("status", 0)
                .addEntityParameter("pageNum", mCurrentPage)
                .transitionToRequest()
                .setDialogGetListener(new DialogGetListener() {
                    @Override
                    public Dialog getDialog() {
                        return new QUMITipDialog.Builder(mContext).setIconType(QUMITipDialog.ICON_TYPE_LOADING).setTipWord("请稍后...").create();
                    }
                })
                .builder(QueryShopGoodSimpleMessage.class, new OnIsRequestListener<QueryShopGoodSimpleMessage>() {

                    @Override
                    public void onNext(QueryShopGoodSimpleMessage data) {
                        // A code of "0" marks success.
                        if ("0".equals(data.getCode())) {
                            // Paging fields change only when the reply has rows and page info, so
                            // an empty page keeps the previous values.
                            if (data.getResult() != null && data.getResult().size() > 0 && data.getPage() != null) {
                                mCurrentPage = data.getPage().getNumber();
                                mPerPageNumber = data.getPage().getSize();
                                mTotalElements = data.getPage().getTotalElements();
                                mTotalPages = data.getPage().getTotalPages();
                            }
                            freshData(data.getResult());
                        } else {
                            ToastUtil.showToast(getApplicationContext(), data.getMsg());
                            // A failed reply steps the page back so the next load-more asks for
                            // the same page again; page 1 is never lowered.
                            if (mCurrentPage > 1) {
                                mCurrentPage--;
                            }
                        }

                        // Every reply re-enables load-more and stops both spinners, whichever
                        // gesture started the request.
                        refreshLayout.setLoadMore(true);
                        refreshLayout.finishRefreshing();
                        refreshLayout.finishRefreshLoadMore();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors get the same page rollback and spinner reset as a failed reply.
                        ToastUtil.showToast(getApplicationContext(), e.getMessage());
                        if (mCurrentPage > 1) {
                            mCurrentPage--;
                        }
                        refreshLayout.setLoadMore(true);
                        refreshLayout.finishRefreshing();
                        refreshLayout.finishRefreshLoadMore();
                    }
                })
                .requestRxNoHttp();
    }


    /**
     * Appends a page of rows to mItems. When mItems already has rows, each new row whose id
     * matches an existing item is dropped first. Example: with ids 1–10 loaded, a reply with ids
     * 9–18 adds only 11–18. A null result counts as an empty page.
     */
    private void freshData(List<QueryShopGoodSimpleMessage.ResultBean> result) {
        if (result == null) {
            result = new ArrayList<>();
        }
        // An empty list, as after a refresh, skips the id matching and takes every row.
        if (mItems.size() <= 0) {
            mItems.addAll(result);
        } else {//已经有数据的时候
            QueryShopGoodSimpleMessage.ResultBean temp = null;
            for (QueryShopGoodSimpleMessage.ResultBean item : mItems) {
                for (QueryShopGoodSimpleMessage.ResultBean item1 : result) {
                    if (item1.getId() == item.getId()) {
                        temp = item1;
                        break;
                    }
                }
                result.remove(temp);
            }
            mItems.addAll(result);
        }
        // The adapter is always notified; an empty list also shows the empty layout.
        if (mItems.isEmpty()) {
            empty_layout.setVisibility(View.VISIBLE);
        } else {
            empty_layout.setVisibility(View.GONE);
        }
        mAdapter.notifyDataSetChanged();
    }
}
