/*
 * Shows a paged product list for one category passed in as an int argument, along with a banner, a
 * city filter grid and sort options. initWidget wires the lists, adapters and click handlers, and
 * initData starts queryCity, whose response fills the city grid and triggers the first getData;
 * bindData then replaces or appends products page by page. The banner is fetched separately by
 * getBanner and shown by initViewPager once its data arrives. The sort state (chooseType, order,
 * orderType), the selected cityId and pageNum are fields shared by the click handlers, the refresh
 * listener and getData, so a refresh or load-more reuses whatever filter was last chosen.
 */
package com.dranedor.cg.app.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.welmevio.highlibs.activity.AbsBaseActivity;
import com.dranedor.cg.app.R;
import com.dranedor.cg.app.activity.LuckDrawActivity;
import com.dranedor.cg.app.activity.WebViewActivity;
import com.dranedor.cg.app.adapter.LocalCityAdapter;
import com.dranedor.cg.app.adapter.MyRecyclerAdapter;
import com.dranedor.cg.app.adapter.ShopGoodsItemAdapter;
import com.dranedor.cg.app.base.BaseFragment;
import com.dranedor.cg.app.base.BaseResponse;
import com.dranedor.cg.app.base.HttpConstant;
import com.dranedor.cg.app.bean.BannerBean;
import com.dranedor.cg.app.bean.CityBean;
import com.dranedor.cg.app.bean.queryShopHome;
import com.dranedor.cg.app.core.http.OnIsRequestListener;
import com.dranedor.cg.app.core.http.RxNoHttpUtils;
import com.dranedor.cg.app.core.http.RxRequestJsonObjectEntity;
import com.dranedor.cg.app.util.LogHelper;
import com.dranedor.cg.app.util.ToastUtil;
import com.dranedor.cg.app.view.Banner;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class LocalItemFragment extends BaseFragment {

    @Bind(R.id.local_item_product_recy)
    RecyclerView localItemProductRecy;
    @Bind(R.id.local_item_scroolView)
    NestedScrollView localItemScroolView;
    @Bind(R.id.local_item_choose)
    LinearLayout localItemChoose;
    @Bind(R.id.local_item_address_recy)
    RecyclerView localItemAddressRecy;
    @Bind(R.id.local_item_banner)
    Banner localItemBanner;
    @Bind(R.id.local_item_sale)
    LinearLayout localItemSale;
    @Bind(R.id.local_item_price)
    LinearLayout localItemPrice;
    @Bind(R.id.price)
    TextView priceT;
    @Bind(R.id.xiaoliang)
    TextView xiaoliangT;
    @Bind(R.id.zonghe)
    TextView zongheT;
    @Bind(R.id.local_item_zonghe)
    LinearLayout localItemLocal;
    @Bind(R.id.local_xiangshang)
    ImageView xiangshang;
    @Bind(R.id.local_xiangxia)
    ImageView xiangxia;
    @Bind(R.id.spinner1)
    Spinner spinner;
    private ShopGoodsItemAdapter adapter;
    /**
     * Argument read in initWidget and sent as commodityTypeId for products, as level for cities
     * and as location for banners.
     */
    private int name;
    /**
     * Set only when queryCity succeeds; the city click handler reads it, so it is null until that
     * response arrives.
     */
    private List<CityBean.ResultBean> cityResult;
    private LocalCityAdapter localCityAdapter;
    private List<BannerBean.ResultBean> banners;
    /**
     * Next page to request: reset to 1 on refresh and advanced by bindData after each successful
     * page. For example, the first load asks for page 1 and leaves this at 2, so the first
     * load-more asks for page 2.
     */
    private int pageNum = 1;
    @Bind(R.id.noData)
    View noData;
    @Bind(R.id.empty_text_tv)
    TextView emptyText;
    @Bind(R.id.goods_srl)
    SmartRefreshLayout mSmartRefreshLayout;
    private boolean isCanLoadMore = true;
    /**
     * Toggle flags for the sale and price options; each click flips its flag and picks orderType 0
     * when the flag was false and 1 when it was true.
     */
    private boolean mXiaoLiang = false;
    private boolean mPrice = false;
    /**
     * orderType, order and chooseType together decide the sort parameters getData sends;
     * chooseType 1, 2 and 3 are set by the sale, price and localItemLocal handlers.
     */
    private int orderType;
    private int order = 0;
    private int chooseType;
    private BaseResponse.PageBean page;
    private static final int GO_HOME = 1000;
    /**
     * -1 means no city has been chosen; getData then sends an empty commodityTypeIds value.
     */
    private int cityId = -1;

    /**
     * Stores s under the key that initWidget reads back into name.
     */
    public static LocalItemFragment newInstance(int s) {
        LocalItemFragment fragment = new LocalItemFragment();
        Bundle args = new Bundle();
        args.putInt("name", s);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_localitem;
    }

    @Override
    protected void initBundle(Bundle bundle) {
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void initWidget(View root) {
        spinner.setVisibility(View.GONE);
        // Relies on the arguments set by newInstance; name has to be read here before getBanner
        // and the later requests use it.
        name = getArguments().getInt("name");
        int y = localItemChoose.getTop();
        localItemScroolView.smoothScrollTo(0, y);
        // banners is still null at this point, so this returns at once; the banner is actually
        // shown when getBanner's response calls initViewPager again.
        initViewPager();
        getBanner();
        // Products use a two-column vertical staggered grid; nested scrolling is turned off so the
        // list moves with the surrounding NestedScrollView.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        localItemProductRecy.setHasFixedSize(true);
        localItemProductRecy.setNestedScrollingEnabled(false);
        localItemProductRecy.setLayoutManager(staggeredGridLayoutManager);
        adapter = new ShopGoodsItemAdapter(new ArrayList<>(), getContext());
        localItemProductRecy.setAdapter(adapter);
        // Cities are laid out four per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 4);
        localItemAddressRecy.setLayoutManager(gridLayoutManager);
        localCityAdapter = new LocalCityAdapter(getContext(), new ArrayList<CityBean.ResultBean>(), R.layout.fragment_localitem_address);
        localCityAdapter.setOnItemClick(new MyRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int position) {
                // Clears the previous selection so only the tapped city is checked, then reloads
                // from page 1 for that city.
                if (cityResult.size() > 0) {
                    for (CityBean.ResultBean resultBean : cityResult) {
                        resultBean.setCheck(false);
                    }
                }
                cityResult.get(position).setCheck(true);
                localCityAdapter.notifyDataSetChanged();
                cityId = cityResult.get(position).getId();
                // Passes chooseType 0, so this request sends no sort parameters, while the
                // chooseType field keeps its last value for later refreshes and load-mores.
                getData(cityId, 0, true);
            }
        });
        localItemSale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                chooseType = 1;
                xiangshang.setBackgroundResource(R.mipmap.xiangshanghei);
                xiangxia.setBackgroundResource(R.mipmap.xiangxiahei);
                priceT.setTextColor(Color.parseColor("#333333"));
                xiaoliangT.setTextColor(Color.parseColor("#FF0202"));
                zongheT.setTextColor(Color.parseColor("#333333"));
                // The first click sends orderType 0 and the next sends 1, alternating; the price
                // flag is kept separately, so switching between options does not reset it.
                if (!mXiaoLiang) {
                    orderType = 0;
                    mXiaoLiang = true;
                } else {
                    orderType = 1;
                    mXiaoLiang = false;
                }
                // Sale sorting uses order 2, price sorting uses order 1, and the localItemLocal
                // option uses order 0.
                order = 2;
                getData(cityId, chooseType, true);
            }
        });
        localItemPrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                chooseType = 2;
                if (!mPrice) {
                    orderType = 0;
                    // xiangshang and xiangxia swap resources so the images reflect whether
                    // orderType 0 or 1 is now active.
                    xiangshang.setBackgroundResource(R.mipmap.xiangshanghong);
                    xiangxia.setBackgroundResource(R.mipmap.xiangxiahei);
                    mPrice = true;
                } else {
                    orderType = 1;
                    xiangshang.setBackgroundResource(R.mipmap.xiangshanghei);
                    xiangxia.setBackgroundResource(R.mipmap.xiangxiahong);
                    mPrice = false;
                }
                if (priceT != null)
                    priceT.setTextColor(Color.parseColor("#FF0202"));
                if (xiaoliangT != null)
                    xiaoliangT.setTextColor(Color.parseColor("#333333"));
                if (zongheT != null)
                    zongheT.setTextColor(Color.parseColor("#333333"));
                order = 1;
                getData(cityId, chooseType, true);
            }
        });
        localItemLocal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                chooseType = 3;
                zongheT.setTextColor(Color.parseColor("#FF0202"));
                xiaoliangT.setTextColor(Color.parseColor("#333333"));
                priceT.setTextColor(Color.parseColor("#333333"));
                xiangshang.setBackgroundResource(R.mipmap.xiangshanghei);
                xiangxia.setBackgroundResource(R.mipmap.xiangxiahei);
                // This option sends only order, with no orderType.
                order = 0;
                getData(cityId, chooseType, true);
            }
        });

        // Pull-to-refresh reloads page 1 and load-more fetches the next page, both using the
        // current cityId and chooseType fields.
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                getData(cityId, chooseType, true);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                getData(cityId, chooseType, false);
            }
        });
    }

    public void initViewPager() {
        // Returns early until banner data exists and the view is bound, so a call made before
        // getBanner responds does nothing.
        if (banners == null || banners.isEmpty() || localItemBanner == null) {
            return;
        }
        final List<String> images = new ArrayList<>();
        for (BannerBean.ResultBean banner : banners) {
            images.add(banner.getPathUrl());
        }
        localItemBanner.setData(images);
        localItemBanner.show();// 设置开始轮播
        localItemBanner.setDotStyle(true, Gravity.CENTER);//设置轮播样式，是否显示数字索引标签，标签显示位置
        List<ImageView> views = localItemBanner.getView();
        // Each click looks up banners at the same index, so this relies on getView returning one
        // ImageView per image in the order of banners.
        for (int i = 0; i < views.size(); i++) {
            final int finalI = i;
            views.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BannerBean.ResultBean resultBean = banners.get(finalI);
                    if (resultBean != null) {
                        String linkType = resultBean.getLinkType();
                        // linkType "1" opens linkUrl in WebViewActivity with keytype "0", and "2"
                        // starts LuckDrawActivity; any other value, or a null entry, does nothing.
                        if ("1".equals(linkType)) {
                            Intent intent = new Intent(getContext(), WebViewActivity.class);
                            intent.putExtra("keytype", "0");
                            intent.putExtra("url", resultBean.getLinkUrl());
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        } else if ("2".equals(linkType)) {
                            LuckDrawActivity.start((AbsBaseActivity) getActivity());
                        }
                    }
                }
            });
        }
    }


    @Override
    protected void initData() {
        queryCity();
    }

    public void getData(int cityId, int chooseType, boolean isRefresh) {
        try {
            // While the list is empty a loading message replaces the products; exceptions from
            // these views are swallowed so the request is still sent.
            if(adapter.getData().isEmpty()){
                noData.setVisibility(View.VISIBLE);
                localItemProductRecy.setVisibility(View.GONE);
                emptyText.setText("加载数据中···");
            }else{
                noData.setVisibility(View.GONE);
                localItemProductRecy.setVisibility(View.VISIBLE);
            }
        }catch (Exception e){}
        if (isRefresh) {
            pageNum = 1;
        }
        isCanLoadMore = false;

        // Every request carries isTwo "2", the category name and pageNum, and sort parameters are
        // added according to chooseType. For example, chooseType 1 after one sale click sends
        // order 2 and orderType 0, while chooseType 0 adds none.
        RxRequestJsonObjectEntity re = RxNoHttpUtils.rxNoHttpRequest().post().url(HttpConstant.QUERY_SHOP_COMMODITY).setQueue(true)
                .setSign(getNohttpSign()).requestJsonObjectEntity().addEntityParameter("isTwo", "2");
        re.addEntityParameter("commodityTypeIds", cityId == -1 ? "" : cityId);
        re.addEntityParameter("commodityTypeId", name);
        if (chooseType == 3) {
            re.addEntityParameter("order", order);
        } else if (chooseType == 1) {
            re.addEntityParameter("order", order).addEntityParameter("orderType", orderType);
        } else if (chooseType == 2) {
            re.addEntityParameter("order", order).addEntityParameter("orderType", orderType);
        }

        re.addEntityParameter("pageNum", pageNum)
                .transitionToRequest().builder(queryShopHome.class, new OnIsRequestListener<queryShopHome>() {
                    @Override
                    public void onNext(queryShopHome response) {
                        // On code "0" the pending refresh or load-more animation is finished after
                        // 100 ms, marked as having no more data when the page came back empty, and
                        // the page is then bound.
                        if ("0".equals(response.getCode())) {
                            if (mSmartRefreshLayout != null) {
                                if (mSmartRefreshLayout.getState() != null && mSmartRefreshLayout.getState() == RefreshState.Refreshing) {
                                    mSmartRefreshLayout.finishRefresh(100, true, Boolean.valueOf(response.getResult().isEmpty()));
                                }
                                if (mSmartRefreshLayout.getState() != null && mSmartRefreshLayout.getState() == RefreshState.Loading) {
                                    mSmartRefreshLayout.finishLoadMore(100, true, response.getResult().isEmpty());
                                }
                            }
                            bindData(response);
                        } else {
                            if (mSmartRefreshLayout != null && mSmartRefreshLayout.getState() == RefreshState.Refreshing) {
                                mSmartRefreshLayout.finishRefresh(false);
                            }
                            if (mSmartRefreshLayout != null && mSmartRefreshLayout.getState() == RefreshState.Loading) {
                                mSmartRefreshLayout.finishLoadMore(false);
                            }
                            Toast.makeText(mContext, response.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mSmartRefreshLayout != null && mSmartRefreshLayout.getState() == RefreshState.Refreshing) {
                            mSmartRefreshLayout.finishRefresh(false);
                        }
                        if (mSmartRefreshLayout != null && mSmartRefreshLayout.getState() == RefreshState.Loading) {
                            mSmartRefreshLayout.finishLoadMore(false);
                        }
                    }

                }).requestRxNoHttp();
    }


    /**
     * Sends name as level; with the empty onError, a failed city lookup leaves the grid empty and
     * this path starts no product load.
     */
    public void queryCity() {
        RxNoHttpUtils.rxNoHttpRequest().post().url(HttpConstant.QUERYROOMCITY).setQueue(true)
                .setSign(getNohttpSign()).setSign(getNohttpSign()).requestJsonObjectEntity()
                .addEntityParameter("level", name)
                .transitionToRequest().builder(CityBean.class, new OnIsRequestListener<CityBean>() {
                    @Override
                    public void onNext(CityBean response) {
                        if ("0".equals(response.getCode())) {
                            bindCity(response);

                        } else {
                            Toast.makeText(mContext, response.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                }).requestRxNoHttp();
    }

    /**
     * Attaches the adapter only once data has arrived, keeps the list for the click handler, and
     * starts the first product load with no city and no sort.
     */
    private void bindCity(CityBean response) {
        if (localItemAddressRecy != null) {
            localItemAddressRecy.setAdapter(localCityAdapter);
        }
        cityResult = response.getResult();
        localCityAdapter.addAll(cityResult);
        getData(-1, 0, true);
    }


    /**
     * pageNum 1 replaces the adapter contents and later pages append, so a refresh after scrolling
     * several pages shows only the new first page; the empty view now shows a no-data message
     * instead of the loading one.
     */
    public void bindData(queryShopHome response) {
        if (pageNum == 1) {
            adapter.clearAdd(response.getResult());
        } else {
            adapter.addAll(response.getResult());
        }
        adapter.notifyDataSetChanged();
        // Incremented only here, after a successful response, so a failed load-more asks for the
        // same page again.
        pageNum++;
        try {
            if (adapter.getData().isEmpty()) {
                noData.setVisibility(View.VISIBLE);
                localItemProductRecy.setVisibility(View.GONE);
                emptyText.setText("暂无数据");
            } else {
                noData.setVisibility(View.GONE);
                localItemProductRecy.setVisibility(View.VISIBLE);
            }
        }catch (Exception e){}
    }

    //获取banner数据
    public void getBanner() {
        // Sends name as location; on code "0" the result replaces banners and initViewPager
        // redraws, otherwise a toast shows the server message.
        RxNoHttpUtils.rxNoHttpRequest().post().url(HttpConstant.NEWQUERYBANNER).setQueue(true)
                .setSign(getNohttpSign()).setQueue(true)
                .setSign(getNohttpSign()).requestJsonObjectEntity()
                .addEntityParameter("location", name)
                .transitionToRequest().builder(BannerBean.class, new OnIsRequestListener<BannerBean>() {
                    @Override
                    public void onNext(BannerBean response) {
                        LogHelper.e("++++", "收到的结果为：" + new Gson().toJson(response));
                        if ("0".equals(response.getCode())) {
                            banners = response.getResult();
                            initViewPager();
                        } else {
                            ToastUtil.show(getActivity().getApplicationContext(), response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                }).requestRxNoHttp();

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields through the binder's unbind, so callbacks that arrive later
        // see null views; several of them check for null first.
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        // Runs after onDestroyView has cleared the view fields; the adapters are still held by
        // this fragment.
        localCityAdapter.notifyDataSetChanged();
        adapter.notifyDataSetChanged();
        super.onDestroy();
    }
}
