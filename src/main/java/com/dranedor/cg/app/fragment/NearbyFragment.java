/*
 * Shows a location-based home screen: a banner carousel, a grid of commodity types, a list of
 * nearby shops and a list of nearby promotions. Banners and commodity types are fetched once in
 * initData. The shop and promotion lists need coordinates, which come from one of four places: the
 * stored city, a one-shot location fix, the city picker, or setLocation / setLocationFirstRun for
 * a community. Latitude, Longitude, cityName and isEstate are shared by all these paths and are
 * read by getlistData and getCuXiaoData, so they must be set before those requests go out. A
 * handler message repeats every second from initWidget until onDestroy and refreshes the distances
 * in the promotion list.
 */
package com.dranedor.cg.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.welmevio.highlibs.activity.AbsBaseActivity;
import com.dranedor.cg.app.R;
import com.dranedor.cg.app.activity.CategoryMainHomeProductActivity;
import com.dranedor.cg.app.activity.CuXiaoActivity;
import com.dranedor.cg.app.activity.LuckDrawActivity;
import com.dranedor.cg.app.activity.NearbyShopActivity;
import com.dranedor.cg.app.activity.WebViewActivity;
import com.dranedor.cg.app.adapter.HuodongcuxiaoAdapter;
import com.dranedor.cg.app.adapter.NearbyAdapter;
import com.dranedor.cg.app.adapter.ProductTypeAdapter;
import com.dranedor.cg.app.base.BaseFragment;
import com.dranedor.cg.app.base.HttpConstant;
import com.dranedor.cg.app.bean.BannerBean;
import com.dranedor.cg.app.bean.QueryShopGoodSimpleMessageCuXiao;
import com.dranedor.cg.app.bean.QueryShopHomeADSResp;
import com.dranedor.cg.app.bean.QuerySimpleShop;
import com.dranedor.cg.app.core.http.OnIsRequestListener;
import com.dranedor.cg.app.core.http.RxNoHttpUtils;
import com.dranedor.cg.app.core.http.RxRequestJsonObjectEntity;
import com.dranedor.cg.app.core.util.ToastUtil;
import com.dranedor.cg.app.util.LocationMananger;
import com.dranedor.cg.app.util.LogHelper;
import com.dranedor.cg.app.util.WeakHandler;
import com.dranedor.cg.app.view.Banner;
import com.zaaach.citypicker.CityPicker;
import com.zaaach.citypicker.adapter.OnPickListener;
import com.zaaach.citypicker.model.City;
import com.zaaach.citypicker.model.LocatedCity;

import java.util.ArrayList;
import java.util.List;

public class NearbyFragment extends BaseFragment implements View.OnClickListener {

    private static final String TAG = NearbyFragment.class.getSimpleName();

    /**
     * Each tap in the commodity grid sends the id at the tapped adapter position. For example, a
     * tap at position 2 sends 1244. The grid therefore has to map position-for-position onto these
     * ten entries.
     */
    private static final int[] iconId = {1, 103, 1244, 1065, 337, 1062, 82, 1319, 1324, 1066};


    @Bind(R.id.nodata_cuxiao)
    RelativeLayout nodata_cuxiao;
    @Bind(R.id.recycler_view_huodongcuxiao)
    RecyclerView recycler_view_huodongcuxiao;
    @Bind(R.id.tv_more_cuxiao)
    TextView tv_more_cuxiao;

    @Bind(R.id.recycler_view_product_type)
    RecyclerView recycler_view_product_type;
    @Bind(R.id.recyclerview_nearby_shop)
    RecyclerView recyclerview_nearby_shop;
    @Bind(R.id.nodata)
    RelativeLayout nodata;
    @Bind(R.id.tv_more_nearby_shop)
    TextView tv_more_nearby_shop;
    @Bind(R.id.banner)
    Banner banner;

    @Bind(R.id.address)
    TextView address;

    private int anim;//城市选择动画样式
    /**
     * Coordinates are kept as strings. The texts "null" (from String.valueOf on a missing value)
     * and "0.0" count as having no location in the checks below.
     */
    private String Latitude, Longitude, cityName;

    private List<BannerBean.ResultBean> banners;
    private HuodongcuxiaoAdapter huodongcuxiaoAdapter;
    /**
     * Both lists are given to their adapters in initRecyclerView. They are cleared and refilled in
     * place rather than reassigned, and each refill is followed by notifyDataSetChanged.
     */
    private List<QueryShopGoodSimpleMessageCuXiao.ResultBean> huodongcuxiaoItems = new ArrayList<>();
    private List<QuerySimpleShop.ResultBean> nearbyItems = new ArrayList<>();

    private ProductTypeAdapter productTypeAdapter;
    private NearbyAdapter nearbyAdapter;

    private List<QueryShopHomeADSResp.CommodityType> commodityTypes;
    /**
     * The whole ads response is kept so that the "more shops" click can pass it to
     * NearbyShopActivity as an extra.
     */
    private QueryShopHomeADSResp queryShopHomeADSResp;

    /**
     * Set to true by setLocation and setLocationFirstRun, and set back to false by a city pick. It
     * chooses the shortcut path in onStart and the 2000 search range in getlistData.
     */
    private boolean isEstate;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_nearby;
    }

    @Override
    protected void initBundle(Bundle bundle) {

    }

    @Override
    protected void initWidget(View root) {
        LogHelper.e(TAG, "@@@@@@@@@@initWidget@@@@@@@@@@");
        anim = R.style.CustomAnim;
        // Starts the repeating message 1. Its handler re-posts the message every second until
        // onDestroy removes it.
        handler.sendEmptyMessageDelayed(1, 1000L);
        recycler_view_huodongcuxiao.setNestedScrollingEnabled(false);
        recycler_view_product_type.setNestedScrollingEnabled(false);
        recyclerview_nearby_shop.setNestedScrollingEnabled(false);

        initRecyclerView();
    }

    /**
     * Reads the location stored in the data keeper. If it is usable, both lists are requested at
     * once. Otherwise a one-shot location fix is requested and the lists are fetched after it
     * arrives.
     */
    private void getLocationData() {
        // A key that is not in the keeper becomes the text "null" here, and the check below treats
        // that as missing.
        Latitude = String.valueOf(getDataKeeper().get("lat"));
        Longitude = String.valueOf(getDataKeeper().get("lng"));
        cityName = String.valueOf(getDataKeeper().get("cityName"));
        String.valueOf(getDataKeeper().get("poiName"));

        //如果不为空 赋值坐标
        if (!TextUtils.isEmpty(Latitude) && !Latitude.equals("null") && !Latitude.equals("0.0")) {
            LogHelper.e(TAG, "读取地点为：" + cityName + " lat=" + Latitude + ",lng=" + Longitude);
            address.setText("" + cityName);
            getlistData();
            getCuXiaoData();
        } else {
            //地址为空 请求定位
            LogHelper.e(TAG, "开始定位（正常进入）");
            LocationMananger.getInstance()
                    .setLocationListener(new AMapLocationListener() {
                        @Override
                        public void onLocationChanged(AMapLocation aMapLocation) {
                            // A fix with 0.0 in either coordinate counts as a failure. The fields
                            // keep their old values and only the label changes.
                            if (!"0.0".equals(String.valueOf(aMapLocation.getLatitude())) && !"0.0".equals(String.valueOf(aMapLocation.getLongitude()))) {
                                Latitude = String.valueOf(aMapLocation.getLatitude());
                                Longitude = String.valueOf(aMapLocation.getLongitude());
                                cityName = String.valueOf(aMapLocation.getCity());
                                // The label shows the POI name of the fix, while cityName stores
                                // the city.
                                address.setText(String.valueOf(aMapLocation.getPoiName()));

                                // Location is stopped before the requests are sent, so the
                                // listener handles only this one fix.
                                LocationMananger.getInstance().stopLocation();
                                LogHelper.e(TAG, "定位地点为：" + cityName + " lat=" + Latitude + ",lng=" + Longitude);
                                getlistData();
                                getCuXiaoData();
                            } else {
                                address.setText("定位失败");
                            }
                        }
                    }).setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy)
                    .setOnceLocation(true)
                    .startLocation();
        }

    }

    /**
     * Banners and commodity types do not depend on location, so they are requested once here. The
     * two location-based lists are requested from onStart instead.
     */
    @Override
    protected void initData() {
        queryShopHomeBanners();
        queryShopHomeADS();
    }

    @Override
    public void onStart() {
        // onStart runs on every start, so the shop and promotion lists reload each time the
        // fragment returns to the foreground.
        super.onStart();
        //快捷方式 进入小区
        if (isEstate) {
            JumpInByShortcut();

        } else {
            //正常进入
            getLocationData();
        }
    }

    /**
     * Reuses the coordinates and name already set by setLocationFirstRun or setLocation, without
     * reading the keeper or locating.
     */
    private void JumpInByShortcut() {
        LogHelper.e(TAG, "通过快捷方式进入");
        address.setText(cityName);
        getlistData();
        getCuXiaoData();
    }

    public void initRecyclerView() {
        // Commodity types are laid out five per row, and nearby shops two per row below.
        recycler_view_product_type.setLayoutManager(new GridLayoutManager(mContext, 5));
        productTypeAdapter = new ProductTypeAdapter();

        productTypeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getContext(), CategoryMainHomeProductActivity.class);
                // The adapter position indexes iconId, and "source" 2 goes along to the category
                // screen.
                intent.putExtra("id", iconId[position]);
                intent.putExtra("source", 2);
                startActivity(intent);
            }
        });

        recycler_view_product_type.setAdapter(productTypeAdapter);

        recyclerview_nearby_shop.setLayoutManager(new GridLayoutManager(mContext, 2));
        nearbyAdapter = new NearbyAdapter(getContext(), nearbyItems);
        recyclerview_nearby_shop.setAdapter(nearbyAdapter);

        recycler_view_huodongcuxiao.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        huodongcuxiaoAdapter = new HuodongcuxiaoAdapter(getActivity(), huodongcuxiaoItems, true);
        // Stable ids let the adapter keep item views across the notifyDataSetChanged calls that
        // refresh the list and its distances every second.
        huodongcuxiaoAdapter.setHasStableIds(true);
        recycler_view_huodongcuxiao.setAdapter(huodongcuxiaoAdapter);

    }

    /**
     * 获取首页广告位数据接口
     */
    public void queryShopHomeADS() {
        // Posts the signed ads request. Code "0" means success, and anything else is shown as a
        // toast with the server message.
        RxNoHttpUtils
                .rxNoHttpRequest()
                .post()
                .url(HttpConstant.QUERY_SHOP_HOME_ADS)
                .setQueue(true)
                .setSign(getNohttpSign())
                .builder(QueryShopHomeADSResp.class, new OnIsRequestListener<QueryShopHomeADSResp>() {
                    @Override
                    public void onNext(QueryShopHomeADSResp response) {
                        if ("0".equals(response.getCode())) {
                            queryShopHomeADSResp = response;
                            // Only the first result entry is read, and its commodity types become
                            // the grid's data.
                            commodityTypes = response.getResult().get(0).getCommodityType();
                            productTypeAdapter.setNewData(commodityTypes);
                        } else {
                            ToastUtil.showToast(mContext.getApplicationContext(), response.getMsg());
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showToast(mContext.getApplicationContext(), e.getMessage());
                    }
                }).requestRxNoHttp();
    }

    /**
     * Re-runs the nearby-shop request with the current coordinates and range.
     */
    public void search() {
        getlistData();
    }

    /**
     * Hides the "more" link along with the list, so an empty result cannot lead on to the full
     * shop screen.
     */
    private void showNoDataNearbyShop() {
        nodata.setVisibility(View.VISIBLE);
        tv_more_nearby_shop.setVisibility(View.GONE);
        recyclerview_nearby_shop.setVisibility(View.GONE);
    }

    /**
     * 隐藏暂无数据图片
     */
    private void hideNoDataNearbyShop() {
        nodata.setVisibility(View.GONE);
        tv_more_nearby_shop.setVisibility(View.VISIBLE);
        recyclerview_nearby_shop.setVisibility(View.VISIBLE);
    }

    //身边商家的列表
    private void getlistData() {
        LogHelper.e(TAG, "开始获取身边");
        // Sends an empty keyword, the current coordinates and orderType 0. Any non-"0" code, an
        // empty result or an error all end in the no-data view.
        RxNoHttpUtils
                .rxNoHttpRequest()
                .post()
                .url(HttpConstant.QUERY_POIS_SHOP_FOR_SEARCH)
                .setQueue(true)
                .setSign(getNohttpSign())
                .requestJsonObjectEntity()
                //关键字
                .addEntityParameter("key", "")
                //范围
                .addEntityParameter("range", isEstate ? 2000 : 0)
                //经度
                .addEntityParameter("lng", Longitude)
                //纬度
                .addEntityParameter("lat", Latitude)
                //排序
                .addEntityParameter("orderType", 0)
                .transitionToRequest()
                .builder(QuerySimpleShop.class, new OnIsRequestListener<QuerySimpleShop>() {
                    @Override
                    public void onNext(QuerySimpleShop response) {
                        LogHelper.e(TAG, "搜" + (isEstate ? "小区" : "全城") + "成功 " + response.getMsg());
                        if ("0".equals(response.getCode())) {
                            if (response.getResult().size() > 0) {
                                addShenbianMaiDanData(response.getResult());
                            } else {
                                showNoDataNearbyShop();
                            }
                        } else {
                            showNoDataNearbyShop();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogHelper.e(TAG, "搜" + (isEstate ? "小区" : "全城") + "失败 " + e.toString());
                        showNoDataNearbyShop();
                    }
                })
                .requestRxNoHttp();
    }

    /**
     * 切换身边小区
     *
     * @param lat
     * @param lng
     * @param cityName 小区名
     */
    public void setLocation(Double lat, Double lng, String cityName) {
        if (lat == 0 && lng == 0) {
            return;
        }
        isEstate = true;
        // Concatenating the Double gives its decimal text, for example 31.2 becomes "31.2".
        Latitude = lat + "";
        Longitude = lng + "";
        address.setText(cityName);
        this.cityName = cityName;
        getlistData();
        getCuXiaoData();


    }

    @Override
    protected void onBindViewBefore(View root) {
        super.onBindViewBefore(root);
        LogHelper.e(TAG, "开始bindView");

    }


    /**
     * 快捷方式首次运行
     *
     * @param lat
     * @param lng
     * @param cityName
     */
    public void setLocationFirstRun(Double lat, Double lng, String cityName) {
        LogHelper.e(TAG, "*******setLocationFirstRun(快捷方式)*******");
        LogHelper.e(TAG, "城市或小区名为name=" + cityName + "lat=" + lat + "lng=" + lng + "addressView" + address);
        this.cityName = cityName;
        Latitude = lat + "";
        Longitude = lng + "";
        isEstate = true;
    }

    @OnClick({R.id.tv_more_nearby_shop, R.id.tv_more_cuxiao, R.id.dingwei_linear})
    @Override
    public void onClick(View view) {
        // One Intent is shared by all cases, and each case sets its target class.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.dingwei_linear:
                clickDingWei();

                break;

            case R.id.tv_more_nearby_shop:
                // Refuses to open the full list without a usable location. For example, Latitude
                // "0.0" parses to 0 and shows the toast.
                if (Latitude == null || Longitude == null || Latitude.isEmpty() || Longitude.isEmpty() || "null".equals(Latitude) || "null".equals(Longitude) || Double.valueOf(Latitude) == 0 || Double.valueOf(Longitude) == 0) {
                    ToastUtil.showToast(getActivity(), "没有更多了");
                    return;
                }
                intent.setClass(getContext(), NearbyShopActivity.class);
                intent.putExtra("queryShopHomeADSResp", queryShopHomeADSResp);
                intent.putExtra("lat", Latitude);
                intent.putExtra("lng", Longitude);
                startActivity(intent);
                break;

            case R.id.tv_more_cuxiao:
                // Same rule as the shop link above, with TextUtils.isEmpty covering both null and
                // empty.
                if (TextUtils.isEmpty(Latitude) || TextUtils.isEmpty(Longitude) || "null".equals(Latitude) || "null".equals(Longitude) || Double.valueOf(Latitude) == 0 || Double.valueOf(Longitude) == 0) {
                    ToastUtil.showToast(getActivity(), "没有更多了");
                    return;
                }
                intent.setClass(getActivity(), CuXiaoActivity.class);
                intent.putExtra("lat", Latitude);
                intent.putExtra("lng", Longitude);
                startActivity(intent);
                break;


            default:
                break;
        }
    }

    /**
     * Opens the city picker without animation, located city or hot cities. A pick sets a city-wide
     * location, and the picker's locate button runs a fresh fix.
     */
    private void clickDingWei() {
        LogHelper.e(TAG, "******clickDingWei******点击选择城市");
        CityPicker.getInstance()
                .setFragmentManager(getActivity().getSupportFragmentManager())
                .enableAnimation(false)
                .setAnimationStyle(anim)
                .setLocatedCity(null)
                .setHotCities(null)
                .setOnPickListener(new OnPickListener() {
                    @Override
                    public void onPick(int position, City data) {
                        // A pick leaves community mode and saves the city to the data keeper, so
                        // getLocationData finds it on the next start. A null pick changes nothing.
                        if (data != null) {
                            isEstate = false;
                            address.setText(data.getName());
                            Latitude = data.getLatitude();
                            Longitude = data.getLongitude();
                            getDataKeeper().put("lat", Latitude);
                            getDataKeeper().put("lng", Longitude);
                            getDataKeeper().put("cityName", data.getName());


                            getlistData();
                            getCuXiaoData();
                        }
                    }

                    @Override
                    public void onLocate() {
                        // 开始定位...
                        new WeakHandler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                LocationMananger.getInstance()
                                        .setLocationListener(new AMapLocationListener() {
                                            @Override
                                            public void onLocationChanged(AMapLocation aMapLocation) {
                                                // A fix with 0.0 in either coordinate is dropped,
                                                // and the picker gets no locateComplete call.
                                                if (!"0.0".equals(String.valueOf(aMapLocation.getLatitude())) && !"0.0".equals(String.valueOf(aMapLocation.getLongitude()))) {
                                                    String Latitude = String.valueOf(aMapLocation.getLatitude());
                                                    String Longitude = String.valueOf(aMapLocation.getLongitude());
                                                    String cityName = String.valueOf(aMapLocation.getCity());
                                                    String locality = aMapLocation.getProvince();
                                                    CityPicker.getInstance().locateComplete(new LocatedCity(cityName, locality, "", Latitude, Longitude), 132);
                                                    LocationMananger.getInstance().stopLocation();
                                                }
                                            }
                                        }).setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy)
                                        .setOnceLocation(true)
                                        .startLocation();
                            }
                        }, 1000);
                    }
                }).show();
    }

    /**
     * Replaces the whole shop list with the response and shows the list and its "more" link again.
     */
    public void addShenbianMaiDanData(List<QuerySimpleShop.ResultBean> list) {
        hideNoDataNearbyShop();
        nearbyItems.clear();
        nearbyItems.addAll(list);
        nearbyAdapter.notifyDataSetChanged();
    }

    /**
     * 绑定轮播图数据
     */
    public void initViewPager() {

        // Nothing is built until banners holds at least one item, so an empty or failed response
        // leaves the carousel as it is.
        if (banners == null || banners.isEmpty()) {
            return;
        }
        //轮播图
        banner.init();
        List<String> images = new ArrayList<>();
        // Inside this loop, banner names the bean rather than the view. Image URLs are added in
        // list order, so image i belongs to banners item i.
        for (BannerBean.ResultBean banner : banners) {
            images.add(banner.getPathUrl());
        }
        banner.setData(images);
        banner.show();
        //点
        banner.setDotStyle(true, 5);
        // The views come from the carousel, and each index i is matched with banners item i when
        // handling its click.
        List<ImageView> views = banner.getView();
        for (int i = 0; i < views.size(); i++) {
            final int finalI = i;
            views.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (banners.get(finalI) != null) {
                        BannerBean.ResultBean resultBean = banners.get(finalI);
                        String linkType = resultBean.getLinkType();

                        // Link type "1" opens the link URL in WebViewActivity with keytype "0",
                        // and "2" opens the lucky draw. Any other type does nothing.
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

    /**
     * 获取banner接口
     */
    public void queryShopHomeBanners() {
        // Requests the banners for location 2. On code "0" the result replaces banners and the
        // carousel is rebuilt. Another code shows the message, and an error is ignored.
        RxNoHttpUtils
                .rxNoHttpRequest()
                .post()
                .url(HttpConstant.NEWQUERYBANNER)
                .setQueue(true)
                .setSign(getNohttpSign())
                .setQueue(true)
                .setSign(getNohttpSign())
                .requestJsonObjectEntity()
                .addEntityParameter("location", 2)
                .transitionToRequest()
                .builder(BannerBean.class, new OnIsRequestListener<BannerBean>() {
                    @Override
                    public void onNext(BannerBean response) {
                        LogHelper.e(TAG, "收到的banner结果为：" + new Gson().toJson(response));
                        if ("0".equals(response.getCode())) {
                            banners = response.getResult();
                            initViewPager();

                        } else {
                            ToastUtil.showToast(getActivity(), response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                })
                .requestRxNoHttp();
    }

    /**
     * 绑定促销数据 先清空数据 数据为空时显示暂无数据
     */
    public void addDataCuXiao(List<QueryShopGoodSimpleMessageCuXiao.ResultBean> list) {
        // The list is cleared first, so passing null or an empty list leaves the promotion section
        // empty and its no-data view showing.
        huodongcuxiaoItems.clear();
        if (list != null && list.size() > 0) {
            huodongcuxiaoItems.addAll(list);
            nodata_cuxiao.setVisibility(View.GONE);
            tv_more_cuxiao.setVisibility(View.VISIBLE);
        } else {
            nodata_cuxiao.setVisibility(View.VISIBLE);
            tv_more_cuxiao.setVisibility(View.GONE);
        }
        huodongcuxiaoAdapter.notifyDataSetChanged();
    }

    /**
     * 获取促销列表
     */
    private void getCuXiaoData() {
        // Requests page 1 only of the promotions around the current coordinates. A failure code
        // and an error both go through addDataCuXiao(null).
        LogHelper.e(TAG, "******获取促销列表******");
        RxRequestJsonObjectEntity re = RxNoHttpUtils
                .rxNoHttpRequest()
                .post()
                .url(HttpConstant.QUERY_SIDE_COMMODITY)
                .setQueue(true)
                .setSign(getNohttpSign())
                .requestJsonObjectEntity()
                //pageNum 页数
                .addEntityParameter("pageNum", 1)
                //lng  经度
                .addEntityParameter("lng", Longitude)
                //lat  纬度
                .addEntityParameter("lat", Latitude);
        re.transitionToRequest()
                .builder(QueryShopGoodSimpleMessageCuXiao.class, new OnIsRequestListener<QueryShopGoodSimpleMessageCuXiao>() {
                    @Override
                    public void onNext(QueryShopGoodSimpleMessageCuXiao response) {
                        // A success with a null or empty result clears the list and shows the
                        // no-data view.
                        if ("0".equals(response.getCode())) {
                            addDataCuXiao(response.getResult());
                        } else {
                            //显示无数据
                            addDataCuXiao(null);
                        }
                    }


                    @Override
                    public void onError(Throwable e) {
                        //显示无数据
                        addDataCuXiao(null);
                    }
                }).requestRxNoHttp();
    }

    /**
     * Removes the pending message 1, which stops the once-a-second refresh loop after the fragment
     * is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeMessages(1);
    }

    /**
     * On message 1 it refreshes the promotion distances once the adapter exists, then posts the
     * same message one second later. This keeps the loop running from initWidget until onDestroy.
     */
    private WeakHandler handler = new WeakHandler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (huodongcuxiaoAdapter != null) {
                        //刷新距离
                        huodongcuxiaoAdapter.refreshDistance();
                    }
                    handler.sendEmptyMessageDelayed(1, 1000L);
                    break;
            }
            return false;
        }

    });


}
