/*
 * Shows a paged two-column grid of member goods fetched from the server, with pull-to-refresh, a
 * load-more gesture, and a scroll listener that also fetches the next page. initContent wires the
 * refresh layout and sends the first request. Every load goes through requestData, which posts the
 * current pageNum and either replaces the items (page 1) or appends them. The refresh callbacks,
 * the scroll listener and the response handlers share pageNum, isCanLoadMore and isLoadAll, so a
 * load-more starts only when no earlier one is pending and more pages remain. Tapping an item's
 * image opens the product detail screen for that good.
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
import com.welmevio.highlibs.activity.AbsBaseRecyclerFragment;
import com.dranedor.cg.app.R;
import com.dranedor.cg.app.activity.ProductDetailActivity;
import com.dranedor.cg.app.base.BaseResponse;
import com.dranedor.cg.app.base.HttpConstant;
import com.dranedor.cg.app.baseapp.img.ImageHelper;
import com.dranedor.cg.app.baseapp.uapp.BaseRecyclerViewFragment;
import com.dranedor.cg.app.bean.MemberBean;
import com.dranedor.cg.app.core.http.OnIsRequestListener;
import com.dranedor.cg.app.core.http.RxNoHttpUtils;
import com.dranedor.cg.app.core.util.ToastUtil;
import com.dranedor.cg.app.util.LogHelper;

public class MemberFragment extends BaseRecyclerViewFragment {

    private static final String TAG = MemberFragment.class.getSimpleName();


    /**
     * 1-based page index sent to the server. It goes up by one before each load-more and back down
     * by one when a load fails, so the next attempt asks for the same page again.
     */
    private int pageNum = 1;
    /**
     * Cleared when a load-more starts and set again when any response or error arrives, so the
     * gesture and the scroll listener cannot both request the next page while one is in flight.
     */
    private boolean isCanLoadMore = true;
    /**
     * Becomes true when the returned page number equals the server's total page count; while it
     * holds, the scroll listener does not load.
     */
    private boolean isLoadAll = false;
    private MaterialRefreshLayout refreshlayout;
    private RecyclerView recyclerView;


    @Override
    protected String getTitle() {
        return "会员商品";
    }

    @Override
    protected void initContent(Bundle savedInstanceState, View contentView) {
        super.initContent(savedInstanceState, contentView);
        refreshlayout = contentView.findViewById(R.id.refreshlayout);
        // The load-more gesture stays on until the first response decides from the page count
        // whether more pages exist.
        refreshlayout.setLoadMore(true);
        refreshlayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // A refresh restarts at page 1, so the response replaces the whole list through
                // setData.
                pageNum = 1 ;
                LogHelper.e(TAG,"刷新数据");
                requestData();
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                // If another load-more is still pending, the spinner is closed at once and no
                // request is sent.
                if (!isCanLoadMore) {
                    materialRefreshLayout.finishRefreshLoadMore();
                    return;
                }
                isCanLoadMore = false;
                pageNum++ ;
                LogHelper.e(TAG,"加载数据");
                requestData();
            }
        });
        // First load, with pageNum still 1.
        requestData();
    }

    /**
     * Posts pageNum as a JSON entity. The handler decides between replacing and appending from the
     * page number the server returns, not from pageNum.
     */
    private void requestData() {
        RxNoHttpUtils.rxNoHttpRequest()
                .post()
                .url(HttpConstant.QUERY_VIP_COMMODITY_LIST)
                .setQueue(true)
                .setSign(getNohttpSign())
                .requestJsonObjectEntity()
                .addEntityParameter("pageNum", pageNum)
                .transitionToRequest()
                .builder(MemberBean.class, new OnIsRequestListener<MemberBean>() {
                    @Override
                    public void onNext(MemberBean response) {
                        // Loading is re-allowed and both spinners are stopped whatever code the
                        // server returns.
                        isCanLoadMore = true;
                        if (refreshlayout != null) {
                            refreshlayout.finishRefresh();
                            refreshlayout.finishRefreshLoadMore();
                        }
                        if("0".equals(response.getCode())){
                            BaseResponse.PageBean pageBean = response.getPage();
                            int page = pageBean.getNumber();
                            // For example, a returned page 1 replaces the adapter data, while page
                            // 3 appends to it.
                            if(page == 1){
                                setData(response.getResult());
                            }else {
                                addData(response.getResult());
                            }
                            // For example, page 3 of 3 marks everything loaded and turns off the
                            // load-more gesture; page 2 of 3 turns it back on.
                            if (page == pageBean.getTotalPages()) {
                                isLoadAll = true;
                                refreshlayout.setLoadMore(false);
                            } else {
                                isLoadAll = false;
                                refreshlayout.setLoadMore(true);
                            }
                        }else {
                            ToastUtil.showToast(getContext(),response.getMsg());
                            // On a non-zero code the server message is shown and pageNum steps
                            // back, so the next load-more asks for the failed page again; page 1
                            // never goes below 1.
                            if (pageNum > 1) pageNum--;
                            setCurrentViewStatus(3);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        isCanLoadMore = true;
                        // Same rollback for transport errors, for example pageNum 4 becomes 3 so
                        // the page is asked for again.
                        if (pageNum > 1) pageNum--;
                        if (refreshlayout != null) {
                            refreshlayout.finishRefresh();
                            refreshlayout.finishRefreshLoadMore();
                        }
                        setCurrentViewStatus(3);
                    }
                })
                .requestRxNoHttp();
    }

    @Override
    protected RecyclerView getList(View contentView) {
        recyclerView = (RecyclerView) contentView.findViewById(R.id.swipe_target);
        recyclerView.setHasFixedSize(true);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The cast relies on getLayoutManager returning a GridLayoutManager.
                GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
                int mLastChildPosition = layoutManager.findLastVisibleItemPosition(); //最后子条目的position
                int itemTotalCount = layoutManager.getItemCount(); //item总数
                View lastChildView = layoutManager.getChildAt(layoutManager.getChildCount() - 1); //最后一个子view
                // With no attached child views, as in an empty list, there is nothing to measure.
                if (lastChildView == null) {
                    return;
                }
                int lastChildBottom = lastChildView.getBottom(); //最后一个子view的底部
                int recyclerBottom = recyclerView.getBottom(); //recyclerview的底部

                // Loading needs both conditions: the last adapter position is visible, and that
                // child's bottom is flush with the list's bottom.
                if (mLastChildPosition == (itemTotalCount - 1)) {//最后item的位置=总数-1
                    if (lastChildBottom == recyclerBottom) {//最后一条滑到最底部
                        // For example, with 20 items, position 19 at the bottom, no pending load
                        // and pages remaining, pageNum goes from 1 to 2 and a request is sent.
                        if (isCanLoadMore && !isLoadAll) {
                            isCanLoadMore = false;
                            ++pageNum;
                            LogHelper.e(TAG, "加载数据");
                            requestData();
                        }
                    }
                }
            }
        });
        return recyclerView;
    }





    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new GridLayoutManager(getContext(), 2);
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
        return new MemberItem(itemView);
    }

    @Override
    public int getItemLayout() {
        return R.layout.item_vip_product_layout;
    }

    @Override
    protected int getContentLayoutID() {
        return R.layout.fragment_vip_member_list;
    }

    public class MemberItem extends AbsBaseRecyclerFragment.ListRecyclerViewHolder<MemberBean.GoodBean> {

        private TextView name;
        private TextView price;
        private TextView country;
        private TextView xiaoliang;
        private ImageView inner_image_show;


        public MemberItem(View itemView) {
            super(itemView);
        }

        @Override
        public void init(View view) {
            name = view.findViewById(R.id.search_grid_name);
            price = view.findViewById(R.id.search_grid_price);
            country = view.findViewById(R.id.search_grid_country);
            xiaoliang = view.findViewById(R.id.search_grid_xiaoliang);
            // Adds the strike-through flag to the old-price text while keeping the paint's
            // existing flags.
            xiaoliang.getPaint().setFlags(xiaoliang.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            inner_image_show = view.findViewById(R.id.inner_image_show);
        }

        @Override
        public void bindData(final MemberBean.GoodBean t) {
            name.setText(t.getName());
            // Concatenating with an empty string turns the price into text before it is set.
            price.setText(t.getPrice() + "");
            country.setText(t.getCountryName());
            xiaoliang.setText(t.getOldPrice() + "");
            ImageHelper.getInstance().get(t.getImgUrl(), inner_image_show);

            // A new listener is set on each bind, so a tap opens the good currently bound to this
            // row, passing its id under "goodid".
            inner_image_show.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getContext(),ProductDetailActivity.class);
                    intent.putExtra("goodid",t.getId());
                    startActivity(intent);
                }
            });

        }
    }
}
