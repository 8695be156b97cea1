// Stand-in for the device position behind AMap's location SDK: where the stand-in AMapLocationClient (and the stand-in reverse geocoder) read "the device is here".
package com.amap.api.location;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The position the stand-in location device reports. It is read at every fix from the
 * SharedPreferences file {@value #PREFS_NAME} of the application, key {@value #KEY_LOCATION}:
 * <pre>lat,lng[,city,cityCode,adCode,province,district,poiName,address]</pre>
 * (decimal degrees, GCJ-02 like AMap; the fields after lng are optional, missing ones are "";
 * address is the rest of the line and may contain commas). Without that key the device is at
 * {@link #DEFAULT_LOCATION}, Shenzhen Civic Center. A test moves the device with
 * {@link #set(Context, String)} or by writing the key itself.
 */
public final class LocationSetting {

    public static final String PREFS_NAME = "amap_standin";
    public static final String KEY_LOCATION = "location";
    public static final String DEFAULT_LOCATION =
            "22.543096,114.057865,深圳市,0755,440304,广东省,福田区,深圳市民中心,广东省深圳市福田区福中三路市民中心";

    public final double latitude;
    public final double longitude;
    public final String city;
    public final String cityCode;
    public final String adCode;
    public final String province;
    public final String district;
    public final String poiName;
    public final String address;

    private LocationSetting(String[] f) {
        latitude = Double.parseDouble(f[0].trim());
        longitude = Double.parseDouble(f[1].trim());
        if (latitude < -90 || latitude > 90 || longitude < -180 || longitude > 180) {
            throw new IllegalArgumentException("coordinates out of range");
        }
        city = field(f, 2);
        cityCode = field(f, 3);
        adCode = field(f, 4);
        province = field(f, 5);
        district = field(f, 6);
        poiName = field(f, 7);
        address = field(f, 8);
    }

    private static String field(String[] f, int i) {
        return i < f.length ? f[i].trim() : "";
    }

    /** Parses a setting value; throws IllegalArgumentException when it is malformed. */
    public static LocationSetting parse(String value) {
        if (value == null) {
            throw new IllegalArgumentException("no value");
        }
        String[] f = value.split(",", 9);
        if (f.length < 2) {
            throw new IllegalArgumentException("expected lat,lng[,...]: " + value);
        }
        try {
            return new LocationSetting(f);
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("bad coordinates: " + value, e);
        }
    }

    /** The raw setting of the application of {@code context}, or the default. */
    public static String raw(Context context) {
        return prefs(context).getString(KEY_LOCATION, DEFAULT_LOCATION);
    }

    /** The current device position; throws IllegalArgumentException when the setting is malformed. */
    public static LocationSetting read(Context context) {
        return parse(raw(context));
    }

    /** Moves the device (null restores the default). */
    public static void set(Context context, String value) {
        if (value != null) {
            parse(value);
        }
        SharedPreferences.Editor e = prefs(context).edit();
        if (value == null) {
            e.remove(KEY_LOCATION);
        } else {
            e.putString(KEY_LOCATION, value);
        }
        e.commit();
    }

    private static SharedPreferences prefs(Context context) {
        Context app = context.getApplicationContext();
        return (app != null ? app : context).getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** A fix at this position, with address fields only when {@code withAddress}. */
    AMapLocation toLocation(boolean withAddress) {
        AMapLocation l = new AMapLocation("gps");
        l.setLatitude(latitude);
        l.setLongitude(longitude);
        l.setTime(System.currentTimeMillis());
        l.locationType = AMapLocation.LOCATION_TYPE_GPS;
        if (withAddress) {
            l.city = city;
            l.cityCode = cityCode;
            l.adCode = adCode;
            l.province = province;
            l.district = district;
            l.poiName = poiName;
            l.address = address;
        }
        return l;
    }
}
