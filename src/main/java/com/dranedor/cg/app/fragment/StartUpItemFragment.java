/*
 * Fetches a page of shop goods and lists them vertically under a banner and a row of option views.
 * initWidget sets up the list and its adapter, initData calls getData once, and bindData puts a
 * successful response into the adapter. The request sends a fixed commodity option type id of 3.
 * Each response updates pageNum and isCanLoadMore.
 */
package com.dranedor.cg.app.fragment;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.dranedor.cg.app.R;
import com.dranedor.cg.app.adapter.StartUpItemAdapter;
import com.dranedor.cg.app.base.BaseFragment;
import com.dranedor.cg.app.base.BaseResponse;
import com.dranedor.cg.app.base.HttpConstant;
import com.dranedor.cg.app.bean.queryShopHome;
import com.dranedor.cg.app.core.http.OnIsRequestListener;
import com.dranedor.cg.app.core.http.RxNoHttpUtils;
import com.dranedor.cg.app.util.LogHelper;
import com.dranedor.cg.app.view.Banner;

import java.util.ArrayList;

public class StartUpItemFragment extends BaseFragment {


    @Bind(R.id.startup_item_banner)
    Banner startupItemBanner;

    @Bind(R.id.startup_item_product_recy)
    RecyclerView startupItemProductRecy;
    @Bind(R.id.startup_item_zonghe)
    LinearLayout startupItemZonghe;
    @Bind(R.id.startup_item_sale)
    LinearLayout startupItemSale;
    @Bind(R.id.startup_item_price)
    LinearLayout startupItemPrice;
    @Bind(R.id.startup_item_shaixuan)
    LinearLayout startupItemShaixuan;
    @Bind(R.id.startup_item_choose)
    LinearLayout startupItemChoose;
    @Bind(R.id.startup_item_scroolView)
    NestedScrollView startupItemScroolView;

    private StartUpItemAdapter adapter;
    private int commodityOptionTypeId;

    private int pageNum = 1;
    private boolean isCanLoadMore = true;

    public static BaseFragment newInstance(String param1) {
        StartUpItemFragment fragment = new StartUpItemFragment();
        Bundle args = new Bundle();
        args.putString("name", param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_startupitem;
    }

    @Override
    protected void initBundle(Bundle bundle) {
        // Falls back to 0 when the key is missing or does not hold an int. That is the case for
        // fragments made by newInstance, which stores only a string under "name".
        commodityOptionTypeId = bundle.getInt("commodityOptionTypeId", 0);
        Log.e("用户id本地他的", commodityOptionTypeId + "");
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void initWidget(View root) {
        // A single-column vertical list.
        LinearLayoutManager staggeredGridLayoutManager = new LinearLayoutManager(getContext());
        staggeredGridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        startupItemProductRecy.setLayoutManager(staggeredGridLayoutManager);
        adapter = new StartUpItemAdapter(new ArrayList<>(), getContext());
        startupItemProductRecy.setAdapter(adapter);

    }

    @Override
    protected void initData() {
        getData();
    }
    /**
     * 分页加载商品列表
     */
    public void getData() {
        // Set false before the request. Only bindData sets it again, so a failed or non-"0"
        // response leaves it false.
        isCanLoadMore = false;
        RxNoHttpUtils.rxNoHttpRequest().post()
                .url(HttpConstant.QUERY_SHOP_HOME_ADS_COMMODITY)
                .setQueue(true)
                .setSign(getNohttpSign())
                .requestJsonObjectEntity()
                .addEntityParameter("pageNum", pageNum)
                .addEntityParameter("commodityOptionTypeId", 3)
                .transitionToRequest()
                .builder(queryShopHome.class, new OnIsRequestListener<queryShopHome>() {

                    @Override
                    public void onNext(queryShopHome response) {

                        LogHelper.e("有数据吗", "收到的优选页数据为：" + new Gson().toJson(response));
                        // Code "0" means success. Any other code shows the server's message and
                        // leaves the list unchanged.
                        if ("0".equals(response.getCode())) {
                            bindData(response);
                        } else {
                            Toast.makeText(mContext, response.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogHelper.e("有数据吗", "请求失败：" + e);
                        // Shows the exception message. pageNum is left as it was.
                        Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }).requestRxNoHttp();


    }

    public void bindData(queryShopHome response) {
        BaseResponse.PageBean page = response.getPage();
        // Takes the page number from the server rather than the local counter.
        pageNum = page.getNumber();
        // For example, page 2 of 2 sets isCanLoadMore to false, while page 1 of 2 sets it to true.
        if (pageNum >= page.getTotalPages()) {
            isCanLoadMore = false;
        } else {
            isCanLoadMore = true;
        }

        // Page 1 replaces the adapter's contents. Later pages are appended.
        if (pageNum == 1) {
            adapter.clearAdd(response.getResult());
        } else {
            adapter.addAll(response.getResult());
        }

        adapter.getItemCount();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after super.onDestroyView and nulls the eight bound fields through the generated
        // binder, so the fragment stops holding views from the destroyed layout.
        ButterKnife.unbind(this);
    }
}
