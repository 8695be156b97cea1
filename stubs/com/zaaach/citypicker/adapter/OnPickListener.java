// Stand-in for CityPicker's OnPickListener: a small working replacement with only the members this app calls.
package com.zaaach.citypicker.adapter;

import com.zaaach.citypicker.model.City;

/** Told the picked city, or asked to locate the device (answer with CityPicker.locateComplete). */
public interface OnPickListener {
    void onPick(int position, City data);

    void onLocate();
}
