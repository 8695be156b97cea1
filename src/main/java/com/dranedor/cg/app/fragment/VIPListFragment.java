/*
 * Shows one paged, two-column grid of shop products, whose category comes from the
 * commodityOptionTypeId argument. requestData posts that id and pageNum to the server, and the
 * reply either replaces the grid on page 1 or appends to it. Two triggers advance pageNum: the
 * refresh layout's pull-up and a scroll listener that fires when the last item sits at the bottom.
 * isCanLoadMore blocks a second load while one is in flight. isLoadAll, set from the reply's page
 * info, stops the scroll trigger once the last page arrives, and pull-down goes back to page 1.
 */
package com.dranedor.cg.app.fragment;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.google.gson.Gson;
import com.welmevio.highlibs.activity.AbsBaseRecyclerFragment;
import com.dranedor.cg.app.R;
import com.dranedor.cg.app.activity.ProductDetailActivity;
import com.dranedor.cg.app.base.BaseResponse;
import com.dranedor.cg.app.base.HttpConstant;
import com.dranedor.cg.app.baseapp.img.ImageHelper;
import com.dranedor.cg.app.baseapp.uapp.BaseRecyclerViewFragment;
import com.dranedor.cg.app.bean.queryShopHome;
import com.dranedor.cg.app.core.http.OnIsRequestListener;
import com.dranedor.cg.app.core.http.RxNoHttpUtils;
import com.dranedor.cg.app.core.util.ToastUtil;
import com.dranedor.cg.app.util.LogHelper;

public class VIPListFragment extends BaseRecyclerViewFragment {
    private MaterialRefreshLayout refreshlayout;
    /**
     * Category id sent with every request; read from the arguments in initContent, default 3.
     */
    private int commodityOptionTypeId;
    private RecyclerView recyclerView;
    /**
     * The 1-based page to ask for next; raised before a load-more request and lowered again in
     * onError if that request fails.
     */
    private int pageNum = 1;
    private int loadytpe = 0;
    /**
     * False from the moment a load-more request is sent until its reply or error arrives.
     */
    private boolean isCanLoadMore = true;
    /**
     * True once the reply's current page equals its total page count, or the total is 0.
     */
    private boolean isLoadAll = false;
    private static final String TAG = VIPListFragment.class.getSimpleName();
    @Override
    protected String getTitle() {
        // Argument 3, or no argument at all, gives the first title; any other id, such as 10,
        // gives the second.
        if(getArguments().getInt("commodityOptionTypeId", 3) == 3){
            return "今日精选";
        }
        return "新品上新";
    }
    @Override
    protected void initContent(Bundle savedInstanceState, View view) {
        super.initContent(savedInstanceState, view);
        commodityOptionTypeId = getArguments().getInt("commodityOptionTypeId", 3);
        refreshlayout = (MaterialRefreshLayout) view.findViewById(R.id.refreshlayout);
        // Pull-up is enabled at start; onNext turns it off after the last page and back on
        // otherwise.
        refreshlayout.setLoadMore(true);
        refreshlayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // Going back to page 1 makes the next reply report page 1, so onNext calls setData
                // and replaces the list instead of appending.
                pageNum = 1;
                LogHelper.e(TAG,"刷新数据");
                requestData();

            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                // This pull-up path checks isCanLoadMore, like the scroll listener in getList.
                if (!isCanLoadMore) {
                    materialRefreshLayout.finishRefreshLoadMore();
                    return;
                }
                isCanLoadMore = false;
                pageNum++;
                LogHelper.e(TAG,"加载数据");
                requestData();
            }
        });
        // The first load runs with pageNum 1.
        requestData();
    }

    private void requestData() {
        // The reply is parsed into queryShopHome and passed to onNext; a failed request goes to
        // onError.
        RxNoHttpUtils.rxNoHttpRequest().post().url(HttpConstant.QUERY_SHOP_HOME_ADS_COMMODITY).setQueue(true).setSign(getNohttpSign())
                .requestJsonObjectEntity()
                .addEntityParameter("commodityOptionTypeId", commodityOptionTypeId)
                .addEntityParameter("pageNum", pageNum)
                .transitionToRequest().builder(queryShopHome.class, new OnIsRequestListener<queryShopHome>() {

                    @Override
                    public void onNext(queryShopHome s) {

                        LogHelper.e(TAG,"返回的结果为：" + new Gson().toJson(s));
                        // Any reply, even one with an error code, ends the in-flight state and
                        // stops both refresh spinners.
                        isCanLoadMore = true;
                        if (refreshlayout != null) {
                            refreshlayout.finishRefresh();
                            refreshlayout.finishRefreshLoadMore();
                        }
                        // Code "0" marks success; any other code shows the server message and
                        // switches the view to status 3.
                        if ("0".equals(s.getCode())) {
                            BaseResponse.PageBean page = s.getPage();
                            int nowPage = page.getNumber();
                            // The page number reported by the server, not the local pageNum,
                            // decides between replacing and appending.
                            if(nowPage == 1){
                                setData(s.getResult());
                            }
                            else{
                                addData(s.getResult());
                            }
                            int totalPages = page.getTotalPages();
                            // Example: page 3 of 3 sets isLoadAll and hides pull-up; page 2 of 3
                            // keeps it on; an empty result with 0 total pages also counts as fully
                            // loaded.
                            if(nowPage == totalPages || totalPages == 0){
                                isLoadAll = true;
                                refreshlayout.setLoadMore(false);
                            }
                            else{
                                isLoadAll = false;
                                refreshlayout.setLoadMore(true);
                            }
                        } else {

                            ToastUtil.showToast(getContext(), s.getMsg());
                            setCurrentViewStatus(3);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        isCanLoadMore = true;
                        // Undoes the increment made before the failed load-more, so the next try
                        // asks for the same page; page 1 is never lowered to 0.
                        if (pageNum > 1) {
                            pageNum--;
                        }
                        setCurrentViewStatus(3);
                    }
                }).requestRxNoHttp();
    }
    @Override
    protected RecyclerView getList(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.swipe_target);
        recyclerView.setHasFixedSize(true);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The cast holds because getLayoutManager returns a GridLayoutManager.
                GridLayoutManager layoutManager=(GridLayoutManager) recyclerView.getLayoutManager();
                //得到当前显示的最后一个item的位置
                int mLastChildPosition =layoutManager.findLastVisibleItemPosition();
                //当前面的其他条目显示不完整时，mLastChildPosition计数是不被包含在内的
                //得到总的结果数，并自减1，从而将数目转为对应itemView的下标
                //和mLastChildPosition的下标进行对比
                int itemTotalCount =layoutManager.getItemCount();
                //得到最后一个条目的view
                View lastChildView=layoutManager.getChildAt(layoutManager.getChildCount()-1);

                if (lastChildView==null) {
                    //说明当前没有item,不进行加载
                    return;
                }
                //得到最后一个条目的bottom值，（View里面提供的方法）
                int lastChildBottom =lastChildView.getBottom();
                int recyclerBottom =recyclerView.getBottom();
                //如果最后的条目和父类recyclerView的底部对齐了，并且显示的条目等于总的条目，说明已经划到了最底部
                if (mLastChildPosition ==itemTotalCount-1&&lastChildBottom ==recyclerBottom) {
                    LogHelper.e(TAG,"isCanLoadMore=" + isCanLoadMore + "isLoadAll=" + isLoadAll);
                    // isLoadAll keeps this path from asking past the last page.
                    if(isCanLoadMore && !isLoadAll){
                        isCanLoadMore = false;//防止多次请求
                        pageNum++;
                        LogHelper.e(TAG,"加载数据");
                        requestData();
                    }
                }
            }
        });
        return recyclerView;
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        // Two columns per row.
        return new GridLayoutManager(getContext(),2);
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        return null;
    }

    @Override
    protected RecyclerView.ItemAnimator getItemAnimator() {
        return null;
    }

    @Override
    protected AbsBaseRecyclerFragment.ListRecyclerViewHolder getViewHolder(View itemView) {
        return new VipItem(itemView);
    }

    @Override
    public int getItemLayout() {
        return R.layout.item_vip_product_layout;
    }

    @Override
    protected int getContentLayoutID() {
        return R.layout.fragment_vip_list;
    }

    /**
     * Holds one grid cell; init finds its views once and bindData fills them for each product.
     */
    public class VipItem extends AbsBaseRecyclerFragment.ListRecyclerViewHolder<queryShopHome.GoodBean> {
        private TextView name;
        private TextView price;
        private TextView country;
        private TextView xiaoliang;
        private ImageView inner_image_show;

        public VipItem(View itemView) {
            super(itemView);
        }

        @Override
        public void init(View view) {
            name = (TextView) view.findViewById(R.id.search_grid_name);
            price = (TextView) view.findViewById(R.id.search_grid_price);
            country = (TextView) view.findViewById(R.id.search_grid_country);
            xiaoliang = (TextView) view.findViewById(R.id.search_grid_xiaoliang);
            // The old price is drawn struck through; the flag is OR-ed in so the existing paint
            // flags stay set.
            xiaoliang.getPaint().setFlags(xiaoliang.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            inner_image_show = (ImageView) view.findViewById(R.id.inner_image_show);
        }

        @Override
        public void bindData(queryShopHome.GoodBean t) {
            name.setText(t.getName());
            // Appending an empty string turns the price into a string for setText.
            price.setText(t.getPrice() + "");
            country.setText(t.getCountryName());
            xiaoliang.setText(t.getOldPrice() + "");
            ImageHelper.getInstance().get(t.getImgUrl(), inner_image_show);
            // The listener is set again on every bind because recycled cells show other products;
            // it opens ProductDetailActivity with the product id under "goodid".
            inner_image_show.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), ProductDetailActivity.class);
                    intent.putExtra("goodid", t.getId());
                    startActivity(intent);
                }
            });
        }
    }
}
