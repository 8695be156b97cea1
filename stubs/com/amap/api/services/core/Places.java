// Part of the AMap search stand-in: the small table of real places (places.tsv, a classpath resource next to this class) that PoiSearch and GeocodeSearch search.
package com.amap.api.services.core;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Loads {@code com/amap/api/services/core/places.tsv} from the class path once. Its lines are
 * tab-separated: name, type (AMap style "大类;中类;小类"), lat, lng (GCJ-02), province,
 * provinceCode, city, cityCode, adCode, district, address; '#' starts a comment line. Without the
 * resource the table is empty (and a warning is logged).
 */
public final class Places {

    private static final String TAG = "AMapStandIn";
    private static final String RESOURCE = "places.tsv";
    private static List<Place> table;

    private Places() {
    }

    /** One row of the table. */
    public static final class Place {
        public final String name;
        public final String type;
        public final double latitude;
        public final double longitude;
        public final String province;
        public final String provinceCode;
        public final String city;
        public final String cityCode;
        public final String adCode;
        public final String district;
        public final String address;

        public Place(String name, String type, double latitude, double longitude, String province,
                     String provinceCode, String city, String cityCode, String adCode, String district,
                     String address) {
            this.name = name;
            this.type = type;
            this.latitude = latitude;
            this.longitude = longitude;
            this.province = province;
            this.provinceCode = provinceCode;
            this.city = city;
            this.cityCode = cityCode;
            this.adCode = adCode;
            this.district = district;
            this.address = address;
        }

        /** Metres from this place to the given point. */
        public double distanceTo(double lat, double lng) {
            return distance(latitude, longitude, lat, lng);
        }
    }

    public static synchronized List<Place> table() {
        if (table == null) {
            table = Collections.unmodifiableList(load());
        }
        return table;
    }

    private static List<Place> load() {
        List<Place> out = new ArrayList<>();
        InputStream in = Places.class.getResourceAsStream(RESOURCE);
        if (in == null) {
            Log.w(TAG, "classpath resource com/amap/api/services/core/" + RESOURCE + " missing: no places to search");
            return out;
        }
        try (BufferedReader r = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            String line;
            while ((line = r.readLine()) != null) {
                if (line.trim().isEmpty() || line.startsWith("#")) {
                    continue;
                }
                String[] f = line.split("\t", -1);
                if (f.length < 11) {
                    Log.w(TAG, "places.tsv: skipped short line: " + line);
                    continue;
                }
                out.add(new Place(f[0].trim(), f[1].trim(), Double.parseDouble(f[2].trim()),
                        Double.parseDouble(f[3].trim()), f[4].trim(), f[5].trim(), f[6].trim(),
                        f[7].trim(), f[8].trim(), f[9].trim(), f[10].trim()));
            }
        } catch (IOException | NumberFormatException e) {
            Log.w(TAG, "places.tsv unreadable", e);
        }
        return out;
    }

    /** Great-circle distance in metres. */
    public static double distance(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1);
        double p2 = Math.toRadians(lat2);
        double dp = p2 - p1;
        double dl = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2)
                + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 2 * 6371008.8 * Math.asin(Math.min(1, Math.sqrt(a)));
    }
}
