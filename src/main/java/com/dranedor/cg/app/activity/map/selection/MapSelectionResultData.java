package com.dranedor.cg.app.activity.map.selection;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One place picked on the map (reverse geocode or POI search), returned to the caller as a
 * Parcelable extra.
 */
public class MapSelectionResultData implements Parcelable {
    public double latitude;
    public double longitude;
    public String province;
    public String provinceCode;
    public String city;
    public String cityCode;
    public String formatAddress; // 详细地址 / POI 名称
    public String adCode;        // 区县编码
    public String adName;        // 区县名

    public MapSelectionResultData(double latitude, double longitude, String province, String provinceCode,
                                  String city, String cityCode, String formatAddress, String adCode, String adName) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.province = province;
        this.provinceCode = provinceCode;
        this.city = city;
        this.cityCode = cityCode;
        this.formatAddress = formatAddress;
        this.adCode = adCode;
        this.adName = adName;
    }

    protected MapSelectionResultData(Parcel in) {
        latitude = in.readDouble();
        longitude = in.readDouble();
        province = in.readString();
        provinceCode = in.readString();
        city = in.readString();
        cityCode = in.readString();
        formatAddress = in.readString();
        adCode = in.readString();
        adName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeString(province);
        dest.writeString(provinceCode);
        dest.writeString(city);
        dest.writeString(cityCode);
        dest.writeString(formatAddress);
        dest.writeString(adCode);
        dest.writeString(adName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MapSelectionResultData> CREATOR = new Creator<MapSelectionResultData>() {
        @Override
        public MapSelectionResultData createFromParcel(Parcel in) {
            return new MapSelectionResultData(in);
        }

        @Override
        public MapSelectionResultData[] newArray(int size) {
            return new MapSelectionResultData[size];
        }
    };

    public double getLatitude() { return latitude; }
    public void setLatitude(double latitude) { this.latitude = latitude; }
    public double getLongitude() { return longitude; }
    public void setLongitude(double longitude) { this.longitude = longitude; }
    public String getProvince() { return province; }
    public void setProvince(String province) { this.province = province; }
    public String getProvinceCode() { return provinceCode; }
    public void setProvinceCode(String provinceCode) { this.provinceCode = provinceCode; }
    public String getCity() { return city; }
    public void setCity(String city) { this.city = city; }
    public String getCityCode() { return cityCode; }
    public void setCityCode(String cityCode) { this.cityCode = cityCode; }
    public String getFormatAddress() { return formatAddress; }
    public void setFormatAddress(String formatAddress) { this.formatAddress = formatAddress; }
    public String getAdCode() { return adCode; }
    public void setAdCode(String adCode) { this.adCode = adCode; }
    public String getAdName() { return adName; }
    public void setAdName(String adName) { this.adName = adName; }
}
