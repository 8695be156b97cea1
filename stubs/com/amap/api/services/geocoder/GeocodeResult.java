// Stand-in for AMap's search SDK GeocodeResult: the answers of a forward geocode.
package com.amap.api.services.geocoder;

import java.util.List;

public class GeocodeResult {
    private final List<GeocodeAddress> addresses;

    GeocodeResult(List<GeocodeAddress> addresses) {
        this.addresses = addresses;
    }

    /** Best match first; empty when the address is unknown. */
    public List<GeocodeAddress> getGeocodeAddressList() {
        return addresses;
    }
}
