// Stand-in for AMap's search SDK GeocodeAddress: one answer of a forward geocode.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.Places;

/**
 * Exposes one Places.Place's coordinates, address and adcode as a geocode answer.
 */
public class GeocodeAddress {
    private final Places.Place place;

    GeocodeAddress(Places.Place place) {
        this.place = place;
    }

    public LatLonPoint getLatLonPoint() {
        return new LatLonPoint(place.latitude, place.longitude);
    }

    public String getFormatAddress() {
        return place.address;
    }

    public String getAdcode() {
        return place.adCode;
    }

    @Override
    public String toString() {
        return place.address + " (" + place.latitude + "," + place.longitude + ")";
    }
}
