/*
 * Shows the goods of one commodity option type in a two-column grid, loaded page by page from the
 * server. newInstance puts the type id into the arguments, initBundle reads it back, initWidget
 * builds the grid and adapter, and initData asks for the first page. A scroll listener asks for
 * the next page once the last item comes into view. pageNum and isCanLoadMore are shared by that
 * listener, the request callbacks and bindData. isCanLoadMore stays false while a request is
 * pending, which stops the listener from starting another one.
 */
package com.dranedor.cg.app.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.Bind;

import com.google.gson.Gson;
import com.dranedor.cg.app.R;
import com.dranedor.cg.app.adapter.ShopGoodsItemAdapter;
import com.dranedor.cg.app.base.BaseFragment;
import com.dranedor.cg.app.base.BaseResponse;
import com.dranedor.cg.app.base.HttpConstant;
import com.dranedor.cg.app.bean.queryShopHome;
import com.dranedor.cg.app.core.http.OnIsRequestListener;
import com.dranedor.cg.app.core.http.RxNoHttpUtils;
import com.dranedor.cg.app.util.LogHelper;

import java.util.ArrayList;

public class ShopItemFragment extends BaseFragment {
    private static final String TAG = ShopItemFragment.class.getSimpleName();
    @Bind(R.id.recyclerview)
    RecyclerView recyclerview;
    @Bind(R.id.nodata)
    LinearLayout nodata;

    private ShopGoodsItemAdapter adapter;
    /**
     * Sent with every page request. It is 0 when the arguments have no such key.
     */
    private int commodityOptionTypeId;

    /**
     * The 1-based page to request next. The scroll listener raises it, a failed request lowers it
     * again, and bindData overwrites it with the page number the server reports.
     */
    private int pageNum = 1;
    /**
     * Gate for the scroll listener. It is false while a request is pending and after the last page
     * has been bound.
     */
    private boolean isCanLoadMore = true;

    /**
     * Stores the id under the key that initBundle reads.
     */
    public static ShopItemFragment newInstance(int commodityOptionTypeId) {
        ShopItemFragment fragment = new ShopItemFragment();
        Bundle args = new Bundle();
        args.putInt("commodityOptionTypeId", commodityOptionTypeId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_shop_home_view_pager_item;
    }

    @Override
    protected void initBundle(Bundle bundle) {
        commodityOptionTypeId = bundle.getInt("commodityOptionTypeId", 0);
        Log.e("用户id", commodityOptionTypeId + "");
    }

    @Override
    protected void initWidget(View root) {
        recyclerview.setFocusableInTouchMode(false);
        recyclerview.requestFocus();
        // Two items per row.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        recyclerview.setLayoutManager(layoutManager);
        recyclerview.setHasFixedSize(true);
        adapter = new ShopGoodsItemAdapter(new ArrayList<>(), getContext());
        recyclerview.setAdapter(adapter);
        recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                //目前只处理 GridLayoutManager ,其他类型可以自行扩展
                if (layoutManager instanceof GridLayoutManager) {
                    GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
                    int mLastChildPosition = gridLayoutManager.findLastVisibleItemPosition();
                    int itemTotalCount = gridLayoutManager.getItemCount();
                    View lastChildView = gridLayoutManager.getChildAt(gridLayoutManager.getChildCount() - 1);
                    // No child is laid out yet, for example while the list is empty, so there is
                    // nothing to compare.
                    if (lastChildView == null) {
                        return;
                    }
                    // Loads more only when the last visible position is the final adapter
                    // position. With 10 items that position is 9.
                    if (mLastChildPosition == ((itemTotalCount - 1))) {//到了最底部，触发加载更多数据

                        if (isCanLoadMore) {
                            // The counter is raised before the request because the request reads
                            // pageNum when it is built.
                            pageNum++;
                            getSellerOrderData();
                        }

                    }
                }
            }
        });

    }


    @Override
    protected void initData() {
        getSellerOrderData();
        adapter.notifyDataSetChanged();

    }

    /**
     * 分页加载商品列表
     */
    private void getSellerOrderData() {
        // bindData sets this back after a response with code "0"; a failed request re-enables it.
        isCanLoadMore = false;
        // Sends pageNum and the type id as a JSON body and handles the reply in the listener
        // below.
        RxNoHttpUtils.rxNoHttpRequest().post()
                .url(HttpConstant.QUERY_SHOP_HOME_ADS_COMMODITY)
                .setQueue(true)
                .setSign(getNohttpSign())
                .requestJsonObjectEntity()
                .addEntityParameter("pageNum", pageNum)
                .addEntityParameter("commodityOptionTypeId", commodityOptionTypeId)
                .transitionToRequest()
                .builder(queryShopHome.class, new OnIsRequestListener<queryShopHome>() {

                    @Override
                    public void onNext(queryShopHome response) {

                        LogHelper.e(TAG, "收到的优选页数据为：" + new Gson().toJson(response));
                        // Code "0" is success. Any other code shows the server message and lets
                        // the same page be requested again.
                        if ("0".equals(response.getCode())) {
                            bindData(response);
                        } else {
                            // Undoes the scroll listener's increment but never goes below 1. A
                            // failed request for page 3 leaves pageNum at 2, so the next scroll to
                            // the bottom asks for page 3 again.
                            if (pageNum > 1) {
                                pageNum--;
                            }
                            isCanLoadMore = true;
                            Toast.makeText(mContext, response.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogHelper.e(TAG, "分页请求失败：" + e);
                        // Same rollback as for a non-"0" code, but no message is shown to the
                        // user.
                        if (pageNum > 1) {
                            pageNum--;
                        }
                        isCanLoadMore = true;
                    }
                }).requestRxNoHttp();


    }

    public void bindData(queryShopHome response) {
        BaseResponse.PageBean page = response.getPage();
        // The server's page number replaces the local counter, so the next increment starts from
        // what was actually returned.
        pageNum = page.getNumber();
        // For example, page 3 of 3 stops further loads, while page 2 of 3 allows them.
        if (pageNum >= page.getTotalPages()) {
            isCanLoadMore = false;
        } else {
            isCanLoadMore = true;
        }

        // Page 1 replaces the adapter's contents. Every later page is appended.
        if (pageNum == 1) {
            adapter.clearAdd(response.getResult());
        } else {
            adapter.addAll(response.getResult());
        }

        // The empty view is only ever made visible here. Nothing in this class hides it again.
        if (adapter.getItemCount() == 0) {
            nodata.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        // adapter is still null if the fragment is destroyed before initWidget has run.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        super.onDestroy();
    }
}
