/*
 * Shows one shop's basic profile. It fetches the shop by the id passed in its arguments, fills the
 * text fields, stores a few shop values in the shared data keeper, and geocodes the city plus
 * address to center an embedded AMap view with a marker. The content stays hidden behind a loading
 * dialog until the first result arrives, and any failure shows a toast and finishes the host
 * activity. Two rows open either a chat with the shop's user or the dialer with its phone number,
 * and both need the loaded result. The MapView is created in initWidget and is then passed the
 * fragment's resume, pause, save and destroy callbacks.
 */
package com.dranedor.cg.app.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.dranedor.cg.app.R;
import com.dranedor.cg.app.activity.NewP2PMessageActivity;
import com.dranedor.cg.app.base.BaseFragment;
import com.dranedor.cg.app.base.HttpConstant;
import com.dranedor.cg.app.bean.QueryShop;
import com.dranedor.cg.app.core.http.OnIsRequestListener;
import com.dranedor.cg.app.core.http.RxNoHttpUtils;
import com.dranedor.cg.app.core.util.ToastUtil;
import com.dranedor.cg.app.dialog.LoadingDialog;
import com.dranedor.cg.app.session.SessionHelper;

public class BasicInfoFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Both ids are read from the arguments in initBundle; mShopId is sent as the id parameter of
     * the shop query.
     */
    private int mShopId = 0;
    private int mShopUserId = 0;
    private LoadingDialog mDialog = null;
    /**
     * Stays null until a successful query fills it; onClick refuses both actions while it is null.
     */
    private QueryShop.ResultBean mInfoItem = null;
    /**
     * Kept from onCreate because the map view is created later, in initWidget, and
     * MapView.onCreate needs the saved state.
     */
    private Bundle mSavedInstanceState = null;

    @Bind(R.id.whole_view)
    View whole_view;
    @Bind(R.id.f_shop_name)
    TextView f_shop_name;
    @Bind(R.id.f_jingying_moshi)
    TextView f_jingying_moshi;
    @Bind(R.id.f_address)
    TextView f_address;
    @Bind(R.id.f_zhuying)
    TextView f_zhuying;
    @Bind(R.id.f_good_number)
    TextView f_good_number;
    @Bind(R.id.f_connects_name)
    TextView f_connects_name;
    @Bind(R.id.f_connects_address)
    TextView f_connects_address;

    /**
     * Set in initWidget; the lifecycle overrides at the end forward to it and so assume initWidget
     * has already run.
     */
    private MapView mMapView = null;
    private AMap aMap = null;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_basicinfo;
    }

    /**
     * Fragment的创建函数
     *
     * @param shopid
     * @param shopuserid
     * @return
     */
    public static BasicInfoFragment newInstance(int shopid, int shopuserid) {
        BasicInfoFragment fragment = new BasicInfoFragment();
        Bundle bundle = new Bundle();
        // These argument keys must match the ones read back in initBundle.
        bundle.putInt("shopid", shopid);
        bundle.putInt("shopuserid", shopuserid);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Stored before delegating, so the value is in place by the time initWidget hands it to
        // the map view.
        this.mSavedInstanceState = savedInstanceState;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initBundle(Bundle bundle) {
        mShopId = bundle.getInt("shopid");
        mShopUserId = bundle.getInt("shopuserid");
    }

    @Override
    protected void initWidget(View root) {
        mMapView = (MapView) root.findViewById(R.id.inner_map);
        // The AMap view must receive onCreate before getMap is used below.
        mMapView.onCreate(mSavedInstanceState);

        // The null check applies the UI settings only once per fragment instance, even if
        // initWidget runs again.
        if (aMap == null) {
            aMap = mMapView.getMap();
            UiSettings settings = aMap.getUiSettings();
            // 隐藏定位按钮
            settings.setMyLocationButtonEnabled(false);
            // 设置指南针
            settings.setCompassEnabled(false);
            settings.setZoomControlsEnabled(true);
            //设置比例尺
            settings.setScaleControlsEnabled(true);
            //logo位置
            settings.setLogoPosition(0);
            settings.setScaleControlsEnabled(true);

            // 设置定位
            aMap.setMyLocationEnabled(false);
        }
    }

    @Override
    protected void initData() {
        // Hidden until fillWholeMessage makes it visible, so the empty fields are not shown while
        // the request is pending.
        whole_view.setVisibility(View.GONE);
        getLoadingDialog().show();
        getShopData();
    }

    private void getShopData() {
        // Posts the shop id as a JSON entity. The only success path is a reply with code "0" and
        // at least one result.
        RxNoHttpUtils.rxNoHttpRequest()
                .post()
                .url(HttpConstant.QUERY_SHOP)
                .setQueue(true)
                .setSign(getNohttpSign())
                .requestJsonObjectEntity()
                .addEntityParameter("id", mShopId)
                .transitionToRequest()
                .builder(QueryShop.class, new OnIsRequestListener<QueryShop>() {
                    @Override
                    public void onNext(QueryShop response) {
                        getLoadingDialog().dismiss();
                        // Only the first result is used. An empty list or a non-"0" code shows a
                        // toast and closes the whole host activity instead of showing an empty
                        // profile.
                        if ("0".equals(response.getCode())) {
                            if (response.getResult() != null && response.getResult().size() > 0) {
                                fillWholeMessage(response.getResult().get(0));
                            } else {
                                getLoadingDialog().dismiss();
                                ToastUtil.showToast(mContext.getApplicationContext(), "店铺数据为空");
                                getActivity().finish();
                            }
                        } else {
                            getLoadingDialog().dismiss();
                            ToastUtil.showToast(mContext.getApplicationContext(), response.getMsg());
                            getActivity().finish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network or parse failures take the same exit: dismiss the dialog, toast
                        // the exception message, finish the activity.
                        getLoadingDialog().dismiss();
                        ToastUtil.showToast(mContext.getApplicationContext(), e.getMessage());
                        getActivity().finish();
                    }
                })
                .requestRxNoHttp();
    }

    private void fillWholeMessage(QueryShop.ResultBean item) {
        mInfoItem = item;

        // Stores four shop values under fixed string keys, so any reader of the data keeper must
        // use the same keys. getUser() is dereferenced without a check, so the result must include
        // a user.
        getDataKeeper().put("shopconnectsphone", mInfoItem.getPhone());
        getDataKeeper().put("shopconnectsusername", mInfoItem.getUser().getNeteaseUserName());//网易云信的ID
        getDataKeeper().put("shopcytvip", mInfoItem.getUser().getCytVipYear());
        getDataKeeper().put("shopname", mInfoItem.getName());

        f_shop_name.setText(item.getName());
        String moshi = "";
        // menModel values 0, 1 and 2 each get their own label; any other value falls back to the
        // last label.
        if (0 == item.getMenModel()) {
            moshi = "生产厂家";
        } else if (1 == item.getMenModel()) {
            moshi = "经销批发";
        } else if (2 == item.getMenModel()) {
            moshi = "商业服务";
        } else {
            moshi = "其他";
        }
        f_jingying_moshi.setText(moshi);
        f_address.setText(item.getCityName());
        f_zhuying.setText(item.getManCommodity());
        // The count is followed by a unit character, so 12 is shown as "12件".
        f_good_number.setText(item.getCommodityNum() + "件");
        f_connects_name.setText(item.getContacts());
        f_connects_address.setText(item.getAddress());

        // Null parts become empty strings. City "A" with a null address gives "A", and two nulls
        // give an empty string, which skips geocoding.
        String addressDetail = (item.getCityName() == null ? "" : item.getCityName())
                + (item.getAddress() == null ? "" : item.getAddress());
        if (addressDetail.trim().length() > 0) {
            getLatlon(addressDetail);
        }

        // Shown right away, while geocoding runs asynchronously and moves the map later if it
        // succeeds.
        whole_view.setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.ll_category1, R.id.ll_category2})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Opens a peer-to-peer chat addressed by the shop user's NetEase account name from the
            // loaded result.
            case R.id.ll_category1:
                if (mInfoItem == null) {
                    ToastUtil.showToast(mContext.getApplicationContext(), "店铺信息为空");
                    return;
                }
                NewP2PMessageActivity.start(mContext, mInfoItem.getUser().getNeteaseUserName(), SessionHelper.getMyP2pCustomization(), null);
                break;
            case R.id.ll_category2:
                if (mInfoItem == null) {
                    ToastUtil.showToast(mContext.getApplicationContext(), "店铺信息为空");
                    return;
                }

                // ACTION_DIAL only opens the dialer with the number filled in; the user still
                // places the call.
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + mInfoItem.getPhone()));
                startActivity(intent);
                break;

            default:
                break;
        }
    }

    /**
     * Lazily creates one dialog per fragment, so the show in initData and the dismiss calls in the
     * listener act on the same instance.
     */
    private LoadingDialog getLoadingDialog() {
        if (mDialog == null) {
            mDialog = new LoadingDialog(mContext, R.style.dialog);
            mDialog.setMessage("请稍后...");
        }
        return mDialog;
    }

    /**
     * cityName receives the combined city and address string from fillWholeMessage. A new
     * GeocodeSearch and listener are made on each call, and the answer arrives on that listener.
     */
    private void getLatlon(final String cityName) {
        GeocodeSearch geocodeSearch = new GeocodeSearch(mContext);
        geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {
                // Results whose rCode is anything other than 1000 are dropped without a message; a
                // 1000 with an empty address list shows a toast instead.
                if (rCode == 1000) {
                    if (geocodeResult != null && geocodeResult.getGeocodeAddressList() != null &&
                            geocodeResult.getGeocodeAddressList().size() > 0) {
                        // Only the first match is used to position the map.
                        GeocodeAddress address = geocodeResult.getGeocodeAddressList().get(0);
                        double latitude = address.getLatLonPoint().getLatitude();
                        double longititude = address.getLatLonPoint().getLongitude();
                        String adcode = address.getAdcode();

                        moveMapPosition(latitude, longititude);
                    } else {
                        ToastUtil.showToast(mContext.getApplicationContext(), "地址名转换高德地图出错");
                    }
                }
            }

            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {

            }
        });

        // The trimmed address is the query text, and the search runs asynchronously.
        GeocodeQuery query = new GeocodeQuery(cityName.trim(), "29");
        geocodeSearch.getFromLocationNameAsyn(query);     //异步查询
    }

    //移动地图界面
    private void moveMapPosition(double latitude, double longititude) {
        // Centers the camera on the point at zoom level 18, then adds a fixed, visible marker
        // there and opens its info window. Each call adds one more marker.
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longititude), 18));
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(new LatLng(latitude, longititude));//设置Marker位置
        markerOptions.icon(BitmapDescriptorFactory.defaultMarker(0.0F));
        markerOptions.draggable(false);//设置Marker不可拖动
        markerOptions.visible(true);//设置覆盖物是否可见。
        Marker marker = aMap.addMarker(markerOptions);
        marker.showInfoWindow();
    }

    @Override
    public void onDestroy() {
        // The MapView has to follow the fragment lifecycle, so this and the next three overrides
        // forward each callback to it.
        super.onDestroy();
        mMapView.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }
}
