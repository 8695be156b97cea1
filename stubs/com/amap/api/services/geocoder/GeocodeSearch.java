// Stand-in for AMap's search SDK GeocodeSearch: geocoding over the shipped place table (Places) and the device position (LocationSetting).
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.location.LocationSetting;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.Places;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Answers on the main looper, rCode 1000 on success.
 * <ul>
 * <li>Reverse (getFromLocationAsyn): takes the known place nearest to the point, among the rows of
 * places.tsv and the device position. Within the query radius the answer is that place's full
 * address; within {@value #REGION_METRES} m only its province, city and district; farther away an
 * empty address (country "").</li>
 * <li>Forward (getFromLocationNameAsyn): the rows of places.tsv whose name or address the text
 * contains or is contained in, best match first; limited to the query's city when that names a
 * city of the table (by name, city code with or without leading zeros, or adcode).</li>
 * </ul>
 */
public class GeocodeSearch {

    /** Coordinates in AMap's own (GCJ-02) system. */
    public static final String AMAP = "autonavi";

    static final double REGION_METRES = 50000;

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
        Context app = context.getApplicationContext();
        this.context = app != null ? app : context;
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationAsyn(final RegeocodeQuery query) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                OnGeocodeSearchListener l = listener;
                if (l == null) {
                    return;
                }
                if (query == null || query.getPoint() == null) {
                    l.onRegeocodeSearched(null, AMapException.CODE_AMAP_CLIENT_INVALID_PARAMETER);
                } else {
                    l.onRegeocodeSearched(new RegeocodeResult(query, reverse(query)), AMapException.CODE_AMAP_SUCCESS);
                }
            }
        });
    }

    public void getFromLocationNameAsyn(final GeocodeQuery query) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                OnGeocodeSearchListener l = listener;
                if (l == null) {
                    return;
                }
                if (query == null || query.getLocationName() == null || query.getLocationName().trim().isEmpty()) {
                    l.onGeocodeSearched(null, AMapException.CODE_AMAP_CLIENT_INVALID_PARAMETER);
                } else {
                    l.onGeocodeSearched(new GeocodeResult(forward(query)), AMapException.CODE_AMAP_SUCCESS);
                }
            }
        });
    }

    private RegeocodeAddress reverse(RegeocodeQuery query) {
        LatLonPoint p = query.getPoint();
        List<Places.Place> known = new ArrayList<>(Places.table());
        try {
            LocationSetting s = LocationSetting.read(context);
            known.add(new Places.Place(s.poiName, "", s.latitude, s.longitude, s.province, "", s.city,
                    s.cityCode, s.adCode, s.district, s.address));
        } catch (IllegalArgumentException ignored) {
            // A malformed device setting only leaves the device position out.
        }
        Places.Place nearest = null;
        double best = Double.MAX_VALUE;
        for (Places.Place place : known) {
            double d = place.distanceTo(p.getLatitude(), p.getLongitude());
            if (d < best) {
                best = d;
                nearest = place;
            }
        }
        if (nearest == null || best > REGION_METRES) {
            return new RegeocodeAddress("", "", "", "", "", "", "");
        }
        Places.Place n = nearest;
        String region = n.province + (n.city.equals(n.province) ? "" : n.city) + n.district;
        String format = best <= query.getRadius() && !n.address.isEmpty() ? n.address : region;
        String country = n.province.isEmpty() && n.city.isEmpty() ? "" : "中国";
        return new RegeocodeAddress(country, n.province, n.city, n.cityCode, n.district, n.adCode, format);
    }

    private List<GeocodeAddress> forward(GeocodeQuery query) {
        final String text = query.getLocationName().trim();
        String city = query.getCity() == null ? "" : query.getCity().trim();
        List<Places.Place> candidates = new ArrayList<>();
        for (Places.Place place : Places.table()) {
            if (inCity(place, city)) {
                candidates.add(place);
            }
        }
        if (candidates.isEmpty()) {
            candidates.addAll(Places.table());
        }
        final List<Places.Place> hits = new ArrayList<>();
        for (Places.Place place : candidates) {
            if (score(place, text) > 0) {
                hits.add(place);
            }
        }
        Collections.sort(hits, new Comparator<Places.Place>() {
            @Override
            public int compare(Places.Place a, Places.Place b) {
                int s = score(b, text) - score(a, text);
                return s != 0 ? s : b.name.length() - a.name.length();
            }
        });
        List<GeocodeAddress> out = new ArrayList<>();
        for (Places.Place place : hits) {
            out.add(new GeocodeAddress(place));
        }
        return out;
    }

    private static int score(Places.Place p, String text) {
        if (text.equals(p.name) || text.equals(p.address)) {
            return 3;
        }
        if ((!p.name.isEmpty() && text.contains(p.name)) || (!p.address.isEmpty() && text.contains(p.address))) {
            return 2;
        }
        if (p.name.contains(text) || p.address.contains(text)) {
            return 1;
        }
        return 0;
    }

    private static boolean inCity(Places.Place p, String city) {
        if (city.isEmpty()) {
            return false;
        }
        return p.city.equals(city) || (p.city.startsWith(city) && city.length() >= 2)
                || stripZeros(p.cityCode).equals(stripZeros(city)) || p.adCode.equals(city);
    }

    private static String stripZeros(String s) {
        int i = 0;
        while (i < s.length() - 1 && s.charAt(i) == '0') {
            i++;
        }
        return s.substring(i);
    }
}
