/*
 * Map screen for one shop location. onCreate keeps the saved state, and initWidget binds the views
 * and creates the MapView with that state. initData reads the coordinates, places a marker, moves
 * the camera and starts an asynchronous reverse geocode. When the lookup answers,
 * onRegeocodeSearched replaces the coordinate text with the address. The navigation button hands
 * the same point to any app that handles a geo URI, and the lifecycle callbacks are forwarded to
 * the MapView.
 */
package com.dranedor.cg.app.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.dranedor.cg.app.R;
import com.dranedor.cg.app.base.BaseActivity;

/**
 * 店铺位置: shows where a shop is. Started by NearbyShopAdapter with the shop's coordinates under
 * "lat" and "lng" (doubles). The map is centred on the shop with a marker there, the address is
 * looked up from the point, and 导航到这里 hands the point to a map app for the route.
 */
public class ShopNavigationActivity extends BaseActivity implements View.OnClickListener, GeocodeSearch.OnGeocodeSearchListener {

    private MapView mMapView;
    private TextView tv_address;
    private double mLat;
    private double mLng;
    /**
     * Held only until initWidget passes it to the MapView.
     */
    private Bundle mSavedInstanceState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Kept for MapView.onCreate in initWidget, which super.onCreate calls.
        mSavedInstanceState = savedInstanceState;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_shop_navigation;
    }

    @Override
    protected void initWidget() {
        findView(R.id.button_title_left).setOnClickListener(this);
        findView(R.id.btn_navigation).setOnClickListener(this);
        tv_address = findView(R.id.tv_address);
        mMapView = findView(R.id.map_view);
        mMapView.onCreate(mSavedInstanceState);
    }

    @Override
    protected void initData() {
        mLat = getIntent().getDoubleExtra("lat", 0);
        mLng = getIntent().getDoubleExtra("lng", 0);
        // A coordinate of exactly 0, which is also what a missing extra gives, counts as no
        // location. The screen toasts and closes before touching the map.
        if (mLat == 0 || mLng == 0) {
            showToast("暂无位置信息");
            finish();
            return;
        }
        // Placeholder until the address lookup answers; lat 30.5, lng 114.25 shows 位置：30.500000,
        // 114.250000.
        tv_address.setText(String.format("位置：%.6f, %.6f", mLat, mLng));
        LatLng shop = new LatLng(mLat, mLng);
        AMap aMap = mMapView.getMap();
        aMap.addMarker(new MarkerOptions().position(shop));
        // Centres on the marker at zoom 16.
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(shop, 16f));

        GeocodeSearch search = new GeocodeSearch(this);
        search.setOnGeocodeSearchListener(this);
        // Reverse lookup within a 200-metre radius, with the answer delivered to
        // onRegeocodeSearched.
        search.getFromLocationAsyn(new RegeocodeQuery(new LatLonPoint(mLat, mLng), 200, GeocodeSearch.AMAP));
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        // The lookup answers later. If the screen is closing or the result failed or came back
        // empty, the coordinate text stays.
        if (isFinishing() || rCode != AMapException.CODE_AMAP_SUCCESS || result == null
                || result.getRegeocodeAddress() == null) {
            return;
        }
        String address = result.getRegeocodeAddress().getFormatAddress();
        if (!TextUtils.isEmpty(address)) {
            tv_address.setText(address);
        }
    }

    /**
     * Only reverse lookups are started, so this callback has nothing to do.
     */
    @Override
    public void onGeocodeSearched(GeocodeResult result, int rCode) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_title_left:
                finish();
                break;
            case R.id.btn_navigation:
                // For lat 30.5, lng 114.25 this builds geo:30.5,114.25?q=30.5,114.25; the q part
                // marks the point in the chosen map app.
                Uri uri = Uri.parse("geo:" + mLat + "," + mLng + "?q=" + mLat + "," + mLng);
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                } catch (ActivityNotFoundException e) {
                    showToast("未找到可导航的地图应用");
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // MapView needs each activity lifecycle call forwarded to it, here and in the callbacks
        // below.
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        if (mMapView != null) {
            mMapView.onDestroy();
        }
        super.onDestroy();
    }
}
