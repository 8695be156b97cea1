// Stand-in for Android-PickerView's OnTimeSelectChangeListener: a small working replacement with only the members this app calls.
package com.bigkoo.pickerview.listener;

import java.util.Date;

/** Told the time each time a wheel changes. */
public interface OnTimeSelectChangeListener {
    void onTimeSelectChanged(Date date);
}
