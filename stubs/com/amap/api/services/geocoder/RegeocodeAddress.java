// Stand-in for AMap's search SDK RegeocodeAddress: the address found for a point.
package com.amap.api.services.geocoder;

/** All fields are "" when no known place is near (getCountry() "" then means "not found"). */
public class RegeocodeAddress {
    private final String country;
    private final String province;
    private final String city;
    private final String cityCode;
    private final String district;
    private final String adCode;
    private final String formatAddress;

    RegeocodeAddress(String country, String province, String city, String cityCode, String district,
                     String adCode, String formatAddress) {
        this.country = country;
        this.province = province;
        this.city = city;
        this.cityCode = cityCode;
        this.district = district;
        this.adCode = adCode;
        this.formatAddress = formatAddress;
    }

    public String getCountry() {
        return country;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getDistrict() {
        return district;
    }

    public String getAdCode() {
        return adCode;
    }

    public String getFormatAddress() {
        return formatAddress;
    }

    @Override
    public String toString() {
        return formatAddress;
    }
}
