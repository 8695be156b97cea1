/*
 * Lets the user pick a map point and returns its coordinates with a readable address. Every time
 * the camera settles, onCameraChangeFinish passes the centre to regeocode, and onRegeocodeSearched
 * fills in the address only if the reply still matches the current selection. Tapping a
 * keyword-search result in choosePoi instead sets the place and address directly, and sets
 * keepSelection so the camera move it causes is not re-geocoded. initData picks the start: a
 * stored fix, else a forward geocode of the city, else the current camera centre. The MapView gets
 * onCreate in init and the other lifecycle calls below; confirm succeeds only once both a point
 * and an address are set.
 */
package com.dranedor.cg.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.dranedor.cg.app.R;
import com.dranedor.cg.app.base.BaseActivity;
import com.dranedor.cg.app.core.util.ToastUtil;
import com.dranedor.cg.app.util.BaseUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择位置: the map's centre is the chosen place (its address found by reverse geocoding), or a
 * place found by keyword search and tapped in the list. Extras in: "city" (to centre on at first,
 * unless a stored position exists) and "query_district" (a keyword to search at once, may be "").
 * 确定 returns result code 1 with "lat", "lng" (double), "address" and "city".
 */
public class SelectLatLngActivity extends BaseActivity implements View.OnClickListener,
        AMap.OnCameraChangeListener, GeocodeSearch.OnGeocodeSearchListener, PoiSearch.OnPoiSearchListener {
    /**
     * Result code passed to setResult in confirm; callers must compare against this value rather
     * than RESULT_OK, which is -1.
     */
    public static final int RESULT_SELECTED = 1;
    /**
     * Zoom level for every camera move made in code: the stored start, the geocoded city and a
     * chosen POI.
     */
    private static final float ZOOM = 16f;

    private MapView mapView;
    private AMap aMap;
    private EditText keywordView;
    private TextView addressView;
    private ArrayAdapter<String> listAdapter;
    /**
     * Results of the last keyword search, in the same order as the rows of listAdapter, so a
     * tapped row's position indexes straight into this list.
     */
    private final List<PoiItem> pois = new ArrayList<>();
    private GeocodeSearch geocodeSearch;

    /**
     * Value of the "city" extra, set to "" when it is absent or the literal string "null"; it
     * serves as the geocode query and as the fallback city in the result.
     */
    private String city;
    /**
     * Point that confirm returns; regeocode sets it to the camera centre and choosePoi sets it to
     * the tapped place.
     */
    private LatLng selected;
    /**
     * Null while a reverse geocode is pending or after one failed, so confirm refuses a point that
     * has no address yet.
     */
    private String selectedAddress;
    /**
     * City from the POI or the reverse geocode; confirm falls back to city when this is empty.
     */
    private String selectedCity;
    /** Set when the camera is moved to a place already chosen, so its address is kept. */
    private boolean keepSelection;
    /** The latest reverse-geocode request whose answer may still be applied, or null. */
    private RegeocodeQuery pendingRegeocode;

    @Override
    protected int getContentView() {
        return R.layout.activity_select_lat_lng;
    }

    @Override
    protected void init(Bundle savedInstanceState, View contentView) {
        mapView = findView(R.id.latlng_map);
        // The MapView must receive the saved state here, before initWidget calls getMap; the
        // remaining lifecycle calls are forwarded at the end of the class.
        mapView.onCreate(savedInstanceState);
    }

    @Override
    protected void initWidget() {
        city = mIntent.getStringExtra("city");
        if (city == null || "null".equals(city)) city = "";

        aMap = mapView.getMap();
        aMap.getUiSettings().setZoomControlsEnabled(true);
        // Camera moves drive the reverse geocoding, through onCameraChangeFinish.
        aMap.setOnCameraChangeListener(this);
        geocodeSearch = new GeocodeSearch(this);
        geocodeSearch.setOnGeocodeSearchListener(this);

        addressView = findView(R.id.latlng_address);
        keywordView = findView(R.id.latlng_keyword);
        keywordView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action runs a search; returning false leaves the
                // default handling for every other action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                return false;
            }
        });
        findView(R.id.latlng_back).setOnClickListener(this);
        findView(R.id.latlng_ok).setOnClickListener(this);
        findView(R.id.latlng_search).setOnClickListener(this);

        ListView list = findView(R.id.latlng_list);
        listAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        list.setAdapter(listAdapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position maps directly into pois because onPoiSearched fills pois and the
                // adapter in the same order.
                choosePoi(pois.get(position));
            }
        });
    }

    @Override
    protected void initData() {
        // Start priority: a stored fix, then the city's location (moved to in onGeocodeSearched),
        // then the current view. The last case calls regeocode directly because no camera move
        // will follow.
        LatLng start = storedPosition();
        if (start != null) {
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(start, ZOOM));
        } else if (!TextUtils.isEmpty(city)) {
            // The city string is both the place name and the city the search is limited to.
            geocodeSearch.getFromLocationNameAsyn(new GeocodeQuery(city, city));
        } else {
            regeocode(aMap.getCameraPosition().target);
        }
        // A keyword from the caller starts a search at once, alongside whichever start position
        // was chosen above.
        String keyword = mIntent.getStringExtra("query_district");
        if (!TextUtils.isEmpty(keyword)) {
            keywordView.setText(keyword);
            search();
        }
    }

    /** The position the app stored at its last location fix ("lat"/"lng"), if any. */
    private LatLng storedPosition() {
        try {
            Object lat = getDataKeeper().get("lat");
            Object lng = getDataKeeper().get("lng");
            if (lat == null || lng == null) return null;
            // String.valueOf lets both numbers and numeric strings parse; a non-numeric value
            // throws NumberFormatException, which the catch turns into no fix.
            double la = Double.parseDouble(String.valueOf(lat));
            double ln = Double.parseDouble(String.valueOf(lng));
            // Only 0,0 together counts as no fix: lat 0 with lng 0 gives null, while lat 0 with
            // lng 116.4 still gives a LatLng.
            return la == 0 && ln == 0 ? null : new LatLng(la, ln);
        } catch (RuntimeException e) {
            return null;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.latlng_back:
                finish();
                break;
            case R.id.latlng_search:
                search();
                break;
            case R.id.latlng_ok:
                confirm();
                break;
        }
    }

    private void search() {
        // Trimmed, so a keyword of only spaces is refused as empty.
        String keyword = keywordView.getText().toString().trim();
        if (TextUtils.isEmpty(keyword)) {
            ToastUtil.showToast(mContext, "请输入要搜索的地点");
            return;
        }
        BaseUtil.hideSoftInput(keywordView.getContext(), keywordView);
        // The category argument is empty and no city is set. Only the first page, of at most 30
        // results, is requested.
        PoiSearch.Query query = new PoiSearch.Query(keyword, "");
        query.setPageSize(30);
        query.setPageNum(1);
        PoiSearch poiSearch = new PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();
    }

    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        // Old results are cleared first, so a failed search leaves an empty list instead of stale
        // rows.
        pois.clear();
        listAdapter.clear();
        if (rCode == AMapException.CODE_AMAP_SUCCESS && result != null && result.getPois() != null) {
            pois.addAll(result.getPois());
        }
        for (PoiItem poi : pois) {
            // Each row shows the title, with the region text from poiAddress on the line below.
            listAdapter.add(poi.getTitle() + "\n" + poiAddress(poi));
        }
        listAdapter.notifyDataSetChanged();
        if (pois.isEmpty()) {
            ToastUtil.showToast(mContext, "没有找到相关地点");
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem item, int rCode) {
    }

    /**
     * Uses the POI's own coordinates and address instead of a reverse geocode. Clearing
     * pendingRegeocode makes a reply still in flight be ignored, and keepSelection makes the next
     * onCameraChangeFinish skip this move.
     */
    private void choosePoi(PoiItem poi) {
        LatLonPoint p = poi.getLatLonPoint();
        selected = new LatLng(p.getLatitude(), p.getLongitude());
        // The address is the region prefix followed by the title: province P, city C, district D
        // and title T give "PCDT", or "CDT" when P equals C.
        selectedAddress = poiAddress(poi) + poi.getTitle();
        selectedCity = poi.getCityName();
        addressView.setText(selectedAddress);
        pendingRegeocode = null;
        keepSelection = true;
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(selected, ZOOM));
    }

    /**
     * Joins province, city and district, treating null parts as empty. The province is dropped
     * when it equals the city name: 北京市, 北京市, 朝阳区 gives 北京市朝阳区.
     */
    private static String poiAddress(PoiItem poi) {
        String province = poi.getProvinceName() == null ? "" : poi.getProvinceName();
        String cityName = poi.getCityName() == null ? "" : poi.getCityName();
        String district = poi.getAdName() == null ? "" : poi.getAdName();
        return (province.equals(cityName) ? "" : province) + cityName + district;
    }

    @Override
    public void onCameraChange(CameraPosition position) {
    }

    /**
     * Called after every settled camera move, whether the user dragged the map or the code called
     * moveCamera; the flag swallows one such call.
     */
    @Override
    public void onCameraChangeFinish(CameraPosition position) {
        if (keepSelection) {
            keepSelection = false;
            return;
        }
        regeocode(position.target);
    }

    /**
     * Makes target the selection at once but clears its address, so confirm is refused until the
     * reply arrives. The query is kept for the stale-reply check in onRegeocodeSearched.
     */
    private void regeocode(LatLng target) {
        selected = target;
        selectedAddress = null;
        addressView.setText("正在获取位置…");
        // Looks for an address within 200 metres of the point, using AMap coordinates.
        pendingRegeocode = new RegeocodeQuery(
                new LatLonPoint(target.latitude, target.longitude), 200, GeocodeSearch.AMAP);
        geocodeSearch.getFromLocationAsyn(pendingRegeocode);
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        // A null pending query means choosePoi replaced the selection after this request was sent.
        if (pendingRegeocode == null || selected == null) return;
        RegeocodeQuery query = result == null ? null : result.getRegeocodeQuery();
        // A reply for a point other than the current selection comes from an earlier camera stop
        // and is dropped. The exact comparison holds because the query was built from the
        // selection's own latitude and longitude.
        if (query != null && query.getPoint() != null
                && (query.getPoint().getLatitude() != selected.latitude
                || query.getPoint().getLongitude() != selected.longitude)) return;
        RegeocodeAddress address = result == null ? null : result.getRegeocodeAddress();
        if (rCode == AMapException.CODE_AMAP_SUCCESS && address != null
                && !TextUtils.isEmpty(address.getFormatAddress())) {
            selectedAddress = address.getFormatAddress();
            selectedCity = address.getCity();
            addressView.setText(selectedAddress);
        } else {
            // On failure the address stays null, so confirm keeps refusing this point until the
            // map is moved or a place is searched.
            selectedAddress = null;
            addressView.setText("未能识别该位置，请搜索地点");
        }
    }

    /**
     * Only the city lookup in initData uses forward geocoding. On success, moving the camera to
     * the first match triggers onCameraChangeFinish and so the reverse geocode; on failure the
     * current centre is geocoded, so an address still appears.
     */
    @Override
    public void onGeocodeSearched(GeocodeResult result, int rCode) {
        List<GeocodeAddress> list = result == null ? null : result.getGeocodeAddressList();
        if (rCode == AMapException.CODE_AMAP_SUCCESS && list != null && !list.isEmpty()) {
            LatLonPoint p = list.get(0).getLatLonPoint();
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(p.getLatitude(), p.getLongitude()), ZOOM));
        } else {
            regeocode(aMap.getCameraPosition().target);
        }
    }

    private void confirm() {
        // A point whose reverse geocode is pending or failed has no address and is rejected here.
        if (selected == null || TextUtils.isEmpty(selectedAddress)) {
            ToastUtil.showToast(mContext, "请选择位置");
            return;
        }
        Intent data = new Intent();
        data.putExtra("lat", selected.latitude);
        data.putExtra("lng", selected.longitude);
        data.putExtra("address", selectedAddress);
        // City from the selection, or else the starting city extra, which may be "".
        data.putExtra("city", TextUtils.isEmpty(selectedCity) ? city : selectedCity);
        setResult(RESULT_SELECTED, data);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        // The map is destroyed before the base activity's own teardown.
        mapView.onDestroy();
        super.onDestroy();
    }
}
