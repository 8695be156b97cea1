/*
 * Lets the user pick an address on an AMap map and returns it to the calling activity. A one-shot
 * location fix centres the map, and every camera stop is reverse-geocoded into a single selectable
 * entry, while keyword POI searches fill the same list page by page through load-more. The search
 * button's tag switches it between searching ("1"), confirming ("2") and a loading state ("3").
 * The enableInverseAddress flag lets the camera follow a search result without that move being
 * reverse-geocoded. Confirming returns the chosen MapSelectionResultData as a result extra and
 * finishes.
 */
package com.dranedor.cg.app.activity.map.selection;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.dranedor.cg.app.R;
import com.dranedor.cg.app.util.ToastUtil;
import com.dranedor.cg.app.widget.MaxHeightRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;

public class MapSelectionActivity extends AppCompatActivity implements AMap.OnMyLocationChangeListener, LocationSource, AMapLocationListener, GeocodeSearch.OnGeocodeSearchListener, PoiSearch.OnPoiSearchListener {
    /**
     * The caller receives this result code, with the chosen MapSelectionResultData stored under
     * RESULT_SUCCESS_DATA_KEY; any other exit leaves the default result.
     */
    public static final int RESULT_SUCCESS_CODE = 1021;
    public static final String RESULT_SUCCESS_DATA_KEY = "MapSelectionActivity.result.data";

    MapView mMapView = null;
    AMap aMap;

    MyLocationStyle myLocationStyle;

    LocationSource.OnLocationChangedListener mListener;
    AMapLocationClient mLocationClient;
    AMapLocationClientOption mLocationOption;
    GeocodeSearch mGeocodeSearch;
    private LatLonPoint mLatLonPoint;
    private SmartRefreshLayout mSmartRefreshLayout;

    private TextView mSearch;
    private EditText mSearchEt;
    /**
     * The button tag uses "1" to run a search, "2" to confirm the current selection and "3" while
     * reverse geocoding runs, when clicks do nothing.
     */
    private final String isGoSearchTag = "1";

    /**
     * The adapter wraps this same list, so every clear or add below must be followed by an adapter
     * notification.
     */
    private final ArrayList<MapSelectionResultData> currentMapSelectionResultDataList = new ArrayList<>();
    private final MapSelectionResultDataAdapter mMapSelectionResultDataAdapter = new MapSelectionResultDataAdapter(currentMapSelectionResultDataList);

    /**
     * Holds what the confirm button returns; while it is null, confirming does nothing.
     */
    private MapSelectionResultData currentMapSelectionResultData = null;

    /**
     * Set to false just before the camera moves to a search result, so that the next camera stop
     * skips reverse geocoding; each camera stop sets it back to true.
     */
    private boolean enableInverseAddress = true;

    /**
     * The next POI page to request, starting at 1; it goes up by one after each successful search
     * and is reset to 1 for every new query.
     */
    private int page = 1;

    public static void start(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, MapSelectionActivity.class), requestCode);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_selection);

        ImmersionBar.with(this).barColor(R.color.white).statusBarDarkFont(true).init();

        BarUtils.addMarginTopEqualStatusBarHeight(findViewById(R.id.bar_body));

        mSearch = findViewById(R.id.search);
        mSearchEt = findViewById(R.id.search_et);
        mSmartRefreshLayout = findViewById(R.id.search_result_srl);
        MaxHeightRecyclerView mRecyclerView = findViewById(R.id.search_result_list_rv);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));

        // A position of -1 clears the selection; any other position selects that row, switches the
        // button to confirm and animates the camera to the row.
        mMapSelectionResultDataAdapter.setOnChooseNewItem(new MapSelectionResultDataAdapter.OnChooseNewItem() {
            @Override
            public void onChoose(int currentChooseItem) {
                if (currentChooseItem == -1) {
                    currentMapSelectionResultData = null;
                } else {
                    currentMapSelectionResultData = currentMapSelectionResultDataList.get(currentChooseItem);
                    mSearch.setTag("2");
                    mSearch.setText("确认");
                    // With the flag true, the camera stop after this animation is
                    // reverse-geocoded, which replaces the list with the single address found at
                    // that point.
                    enableInverseAddress = true;
                    LatLng latLng = new LatLng(currentMapSelectionResultData.getLatitude(), currentMapSelectionResultData.getLongitude());
                    aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16));
                }
            }
        });
        mRecyclerView.setAdapter(mMapSelectionResultDataAdapter);

        // The map view must receive onCreate before getMap is called on it, and initAMap and
        // initLocationStyle both depend on aMap.
        mMapView = findViewById(R.id.map);
        //在activity执行onCreate时执行mMapView.onCreate(savedInstanceState)，实现地图生命周期管理
        mMapView.onCreate(savedInstanceState);

        if (aMap == null) {
            aMap = mMapView.getMap();
            initAMap();
        }

        mSearch.setTag("1");
        mSearch.setText(R.string.search);

        initLocationStyle();

        findViewById(R.id.start_location).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startLocation();
            }
        });

        mSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both search paths start again from page 1 and turn load-more back on; a confirm
                // click with no selection and any click in the loading state do nothing.
                if (mSearch.getTag().equals(isGoSearchTag)) {
                    page = 1;
                    mSmartRefreshLayout.setEnableLoadMore(true);
                    goSearch();
                } else if (mSearch.getTag().equals("2")) {
                    if (currentMapSelectionResultData != null) {
                        setResult(RESULT_SUCCESS_CODE, new Intent().putExtra(RESULT_SUCCESS_DATA_KEY, currentMapSelectionResultData));
                        finish();
                    }
                }
            }
        });

        mSearchEt.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Enter runs a fresh page-1 search and hides the keyboard; returning true consumes
                // the key so the EditText does not handle it.
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    page = 1;
                    mSmartRefreshLayout.setEnableLoadMore(true);
                    goSearch();
                    KeyboardUtils.hideSoftInput(v);
                    return true;
                }
                return false;
            }
        });

        mSearchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit puts the button back into search mode, so the next click searches for
                // the new text instead of confirming an older selection.
                mSearch.setTag("1");
                mSearch.setText(R.string.search);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more reuses the current query with page already advanced by the last
                // success, so it fetches the next page.
                goSearch();
            }
        });
    }

    private void initAMap() {
        // Registering this activity as the location source before enabling my-location makes the
        // map call activate(), which starts the location client.
        aMap.setLocationSource(this);

        aMap.setMyLocationEnabled(true);
        aMap.setMyLocationType(1);

        aMap.moveCamera(CameraUpdateFactory.zoomTo(17));

        aMap.showIndoorMap(true);
        UiSettings mUiSettings = aMap.getUiSettings();
        mUiSettings.setZoomControlsEnabled(false);

        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {

            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                // Runs once each camera move settles, whether the user dragged the map or the code
                // animated it; with the flag false, only the flag is reset.
                if (cameraPosition != null && cameraPosition.target != null && enableInverseAddress) {
                    reverseAddressCoding(cameraPosition.target);
                }
                enableInverseAddress = true;
            }
        });


    }

    private void initLocationStyle() {
        myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_location));
        myLocationStyle.radiusFillColor(ContextCompat.getColor(getApplicationContext(), R.color.map_fill_color));
        myLocationStyle.strokeColor(ContextCompat.getColor(getApplicationContext(), R.color.map_stroke_color));
        myLocationStyle.myLocationType(1);

        myLocationStyle.strokeWidth(6);
        myLocationStyle.interval(1);
        // Needs aMap, so it must run after initAMap in onCreate.
        aMap.setMyLocationStyle(myLocationStyle);
    }

    private void startLocation() {
        // The client exists only after activate() and is stopped after each successful fix, so
        // this requests one new fix, which recentres the map.
        if (mLocationClient != null) {
            mLocationClient.startLocation();
        }
    }

    @Override
    public void onMyLocationChange(Location location) {
    }

    //激活定位
    @Override
    public void activate(OnLocationChangedListener listener) {
        // The client is created and started only once; later calls only replace the listener that
        // draws the location dot.
        mListener = listener;
        if (mLocationClient == null) {
            mLocationClient = new AMapLocationClient(this);
            mLocationOption = new AMapLocationClientOption();

            mLocationClient.setLocationListener(this);
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);

            mLocationClient.setLocationOption(mLocationOption);
            mLocationClient.startLocation();
        }
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // A fix arriving after deactivate() cleared mListener is ignored; an error code other than
        // zero is only logged.
        if (mListener != null && aMapLocation != null) {
            if (aMapLocation.getErrorCode() == 0) {

                mListener.onLocationChanged(aMapLocation);// 显示系统小蓝点

                LatLng latLng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16));

                // Stopping after the first good fix keeps the map from jumping back to the user
                // while they pan; the camera move then triggers reverse geocoding of the fix.
                mLocationClient.stopLocation();

            } else {
                String errText = "定位失败," + aMapLocation.getErrorCode() + ": " + aMapLocation.getErrorInfo();
                Log.e("AmapErr", errText);
            }
        }
    }

    @Override
    public void deactivate() {

        // Stops and destroys the client and clears the reference, so a later activate() builds a
        // new client.
        mListener = null;
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        mLocationClient = null;
    }

    /**
     * 响应逆地理编码
     */
    private void reverseAddressCoding(LatLng latLng) {
        // Shows the loading UI and sets the button to "3" before the asynchronous query, so clicks
        // wait for onRegeocodeSearched.
        changeSearchIngUi();
        mGeocodeSearch = new GeocodeSearch(this);
        mGeocodeSearch.setOnGeocodeSearchListener(this);
        // The queried point is kept in a field because changeSearchResult builds the list entry
        // from these coordinates rather than from the result.
        mLatLonPoint = new LatLonPoint(latLng.latitude, latLng.longitude);
        // Queries a radius of 50 around the point in the AMap coordinate system; each call creates
        // a new GeocodeSearch.
        RegeocodeQuery query = new RegeocodeQuery(mLatLonPoint, 50, GeocodeSearch.AMAP);
        mGeocodeSearch.getFromLocationAsyn(query);
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
        changeSearchResult(regeocodeResult, rCode);
    }

    /**
     * 地理编码查询回调
     */
    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {
        // Only shows a toast; the code treats 1000 as success.
        if (rCode == 1000) {
            ToastUtil.show(getApplicationContext(), "搜索成功" + rCode);
        } else {
            ToastUtil.show(getApplicationContext(), "搜索失败");
        }
    }

    private void changeSearchIngUi() {
        mSmartRefreshLayout.setVisibility(View.GONE);
        findViewById(R.id.search_error_iv).setVisibility(View.GONE);
        findViewById(R.id.search_ing_cl).setVisibility(View.VISIBLE);
        findViewById(R.id.search_pb).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.searing_ing_tv)).setText("获取地址中···");


        mSearch.setTag("3");
        mSearch.setText("加载中···");
    }


    @SuppressLint("SetTextI18n")
    private void changeSearchResult(RegeocodeResult regeocodeResult, int rCode) {
        // The code treats 1000 as success; any other code shows the error view and puts the button
        // back into search mode.
        if (rCode == 1000) {
            mSmartRefreshLayout.setVisibility(View.VISIBLE);
            findViewById(R.id.search_ing_cl).setVisibility(View.GONE);

            String country = regeocodeResult.getRegeocodeAddress().getCountry();

            // An empty country is handled like a failed lookup: the error view is shown and the
            // list is left unchanged.
            if (country.isEmpty()) {
                mSmartRefreshLayout.setVisibility(View.GONE);
                findViewById(R.id.search_error_iv).setVisibility(View.VISIBLE);
                findViewById(R.id.search_ing_cl).setVisibility(View.VISIBLE);
                findViewById(R.id.search_pb).setVisibility(View.INVISIBLE);
                ((TextView) findViewById(R.id.searing_ing_tv)).setText("获取地址信息失败");

                mSearch.setTag("1");
                mSearch.setText(R.string.search);

            } else {
                currentMapSelectionResultDataList.clear();
                // The province code is passed as an empty string; the list is replaced by this one
                // entry.
                currentMapSelectionResultDataList.add(new MapSelectionResultData(
                        mLatLonPoint.getLatitude(), mLatLonPoint.getLongitude(),
                        regeocodeResult.getRegeocodeAddress().getProvince(),
                        "",
                        regeocodeResult.getRegeocodeAddress().getCity(),
                        regeocodeResult.getRegeocodeAddress().getCityCode(),
                        regeocodeResult.getRegeocodeAddress().getFormatAddress(),
                        regeocodeResult.getRegeocodeAddress().getAdCode(),
                        regeocodeResult.getRegeocodeAddress().getDistrict()));
                mMapSelectionResultDataAdapter.notifyDataSetChanged();
                // Marks the single reverse-geocoded entry as the whole result so that load-more
                // stays off until the next search resets it.
                mSmartRefreshLayout.setNoMoreData(true);

                // Set directly as well as through the adapter because setCurrentChooseItem calls
                // back only when the position changes, and row 0 may already be selected.
                currentMapSelectionResultData = currentMapSelectionResultDataList.get(0);
                mMapSelectionResultDataAdapter.setCurrentChooseItem(0);

                mSearch.setTag("2");
                mSearch.setText("确认");
            }

        } else {
            mSmartRefreshLayout.setVisibility(View.GONE);
            findViewById(R.id.search_error_iv).setVisibility(View.VISIBLE);
            findViewById(R.id.search_ing_cl).setVisibility(View.VISIBLE);
            findViewById(R.id.search_pb).setVisibility(View.INVISIBLE);
            ((TextView) findViewById(R.id.searing_ing_tv)).setText("获取地址失败");

            mSearch.setTag("1");
            mSearch.setText(R.string.search);
        }
    }


    private void goSearch() {
        // An empty query shows a toast and ends any pending load-more. No request is sent and
        // page is not advanced.
        if (TextUtils.isEmpty(mSearchEt.getText())) {
            ToastUtil.show(getApplicationContext(), "请输入想要搜索的地址");
            mSmartRefreshLayout.finishLoadMore(false);
        } else {
            KeyboardUtils.hideSoftInput(mSearchEt);

            // Searches for the typed text, restricted to the listed residential and lodging POI
            // categories, with 10 results per page.
            PoiSearch.Query query = new PoiSearch.Query(mSearchEt.getText().toString(), "住宅区|别墅住宅小区|宿舍|社区中心|宾馆酒店|旅馆招待所");
            query.setPageSize(10);
            query.setPageNum(page);
            PoiSearch poiSearch = new PoiSearch(this, query);
            poiSearch.setOnPoiSearchListener(this);
            poiSearch.searchPOIAsyn();
        }
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int rCode) {
        // On success the list shows and page advances; on failure page stays the same, so the next
        // load-more asks for the same page again.
        if (rCode == 1000) {
            mSmartRefreshLayout.setVisibility(View.VISIBLE);
            findViewById(R.id.search_ing_cl).setVisibility(View.GONE);

            // Page 1 replaces the list, and later pages append to it.
            if (page == 1) {
                currentMapSelectionResultDataList.clear();
            }
            ArrayList<PoiItem> pois = poiResult.getPois();
            MapSelectionResultData data;
            for (int i = 0; i < pois.size(); i++) {
                currentMapSelectionResultDataList.add(data = new MapSelectionResultData(
                        pois.get(i).getLatLonPoint().getLatitude(),
                        pois.get(i).getLatLonPoint().getLongitude(),
                        pois.get(i).getProvinceName(),
                        pois.get(i).getProvinceCode(),
                        pois.get(i).getCityName(),
                        pois.get(i).getCityCode(),
                        pois.get(i).getTitle(),
                        pois.get(i).getAdCode(),
                        pois.get(i).getAdName()));
            }
            if (page > 1) {
                // New rows begin where the old list ended: with 10 rows already shown and 10 new
                // POIs, size is 20, so 10 items are inserted at position 10.
                mMapSelectionResultDataAdapter.notifyItemRangeInserted(currentMapSelectionResultDataList.size() - pois.size(), pois.size());
                // Ends load-more after 270 ms as a success, and marks no more data when the page
                // came back empty.
                mSmartRefreshLayout.finishLoadMore(270, true, pois.isEmpty());
            } else {
                mMapSelectionResultDataAdapter.notifyDataSetChanged();
                mSmartRefreshLayout.setNoMoreData(currentMapSelectionResultDataList.isEmpty());
                if (!currentMapSelectionResultDataList.isEmpty()) {
                    // The flag stops this animation's camera stop from being reverse-geocoded, so
                    // the search results stay in the list; the target is 0.0001 degrees of
                    // latitude north of the first result.
                    enableInverseAddress = false;
                    LatLng latLng = new LatLng(currentMapSelectionResultDataList.get(0).getLatitude() + 0.0001, currentMapSelectionResultDataList.get(0).getLongitude());
                    aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16));
                }
                // A new result set starts with no row selected; if a row was selected before, the
                // callback also clears currentMapSelectionResultData.
                mMapSelectionResultDataAdapter.setCurrentChooseItem(-1);
            }
            page++;

        } else {
            // A failed search hides the list even when earlier pages are loaded, and ends any
            // pending load-more as failed.
            mSmartRefreshLayout.setVisibility(View.GONE);
            findViewById(R.id.search_error_iv).setVisibility(View.VISIBLE);
            findViewById(R.id.search_ing_cl).setVisibility(View.VISIBLE);
            findViewById(R.id.search_pb).setVisibility(View.INVISIBLE);
            ((TextView) findViewById(R.id.searing_ing_tv)).setText("没有搜索到相关地址");
            mSmartRefreshLayout.finishLoadMore(false);

            mSearch.setTag("1");
            mSearch.setText(R.string.search);
        }
    }


    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    @Override
    protected void onDestroy() {
        // Also destroys the location client if deactivate() has not already released it.
        super.onDestroy();
        //在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
        mMapView.onDestroy();
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //在activity执行onResume时执行mMapView.onResume ()，实现地图生命周期管理
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        //在activity执行onPause时执行mMapView.onPause ()，实现地图生命周期管理
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        //在activity执行onSaveInstanceState时执行mMapView.onSaveInstanceState (outState)，实现地图生命周期管理
        mMapView.onSaveInstanceState(outState);
    }
}
