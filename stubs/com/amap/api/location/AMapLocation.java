// Stand-in for AMap's location SDK AMapLocation: a Location with the error and address fields this app reads.
package com.amap.api.location;

import android.location.Location;

/**
 * One fix of an {@link AMapLocationClient}. errorCode 0 means success; latitude, longitude and
 * time come from {@link Location}. Address fields are "" when unknown.
 */
public class AMapLocation extends Location {

    /** Location type of a fix from the device's positioning (the stand-in's only source). */
    public static final int LOCATION_TYPE_GPS = 1;

    int errorCode;
    String errorInfo = "success";
    int locationType;
    String province = "";
    String city = "";
    String cityCode = "";
    String adCode = "";
    String district = "";
    String poiName = "";
    String address = "";

    public AMapLocation(String provider) {
        super(provider);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public int getLocationType() {
        return locationType;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    /** Telephone area code of the city, e.g. "0755". */
    public String getCityCode() {
        return cityCode;
    }

    /** Administrative division code of the district, e.g. "440304". */
    public String getAdCode() {
        return adCode;
    }

    public String getPoiName() {
        return poiName;
    }

    public String getAddress() {
        return address;
    }

    @Override
    public String toString() {
        return "AMapLocation{errorCode=" + errorCode + ", errorInfo=" + errorInfo + ", lat="
                + getLatitude() + ", lng=" + getLongitude() + ", province=" + province + ", city="
                + city + ", cityCode=" + cityCode + ", adCode=" + adCode + ", district=" + district
                + ", poiName=" + poiName + ", address=" + address + "}";
    }
}
