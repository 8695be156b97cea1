// Stand-in for CityPicker's LocatedCity: a small working replacement with only the members this app calls.
package com.zaaach.citypicker.model;

/** The city the device was located in, shown at the top of the picker. */
public class LocatedCity extends City {
    public LocatedCity(String name, String province, String code, String latitude, String longitude) {
        super(name, province, "", code, latitude, longitude);
    }
}
