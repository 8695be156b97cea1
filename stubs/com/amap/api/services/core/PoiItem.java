// Stand-in for AMap's search SDK PoiItem: one place found by the stand-in PoiSearch.
package com.amap.api.services.core;

/** A place of the shipped table ({@link Places}). */
public class PoiItem {
    private final Places.Place place;

    public PoiItem(Places.Place place) {
        this.place = place;
    }

    public LatLonPoint getLatLonPoint() {
        return new LatLonPoint(place.latitude, place.longitude);
    }

    public String getTitle() {
        return place.name;
    }

    public String getProvinceName() {
        return place.province;
    }

    public String getProvinceCode() {
        return place.provinceCode;
    }

    public String getCityName() {
        return place.city;
    }

    public String getCityCode() {
        return place.cityCode;
    }

    public String getAdCode() {
        return place.adCode;
    }

    /** Name of the district of getAdCode(). */
    public String getAdName() {
        return place.district;
    }

    @Override
    public String toString() {
        return place.name;
    }
}
