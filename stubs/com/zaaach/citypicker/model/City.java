// Stand-in for CityPicker's City: a small working replacement with only the members this app calls.
package com.zaaach.citypicker.model;

/** A city: name, province, pinyin (for sorting and search), code and coordinates as text. */
public class City {
    private final String name;
    private final String province;
    private final String pinyin;
    private final String code;
    private final String latitude;
    private final String longitude;

    public City(String name, String province, String pinyin, String code, String latitude, String longitude) {
        this.name = name;
        this.province = province;
        this.pinyin = pinyin;
        this.code = code;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public String getName() {
        return name;
    }

    public String getProvince() {
        return province;
    }

    public String getPinyin() {
        return pinyin;
    }

    public String getCode() {
        return code;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }
}
