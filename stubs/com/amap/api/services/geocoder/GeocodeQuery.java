// Stand-in for AMap's search SDK GeocodeQuery: an address to turn into coordinates.
package com.amap.api.services.geocoder;

public class GeocodeQuery {
    private final String locationName;
    private final String city;

    /**
     * @param locationName the address or place name
     * @param city         city name, city code or adcode limiting the search; ignored when it names
     *                     no known city
     */
    public GeocodeQuery(String locationName, String city) {
        this.locationName = locationName;
        this.city = city;
    }

    public String getLocationName() {
        return locationName;
    }

    public String getCity() {
        return city;
    }
}
