// Stand-in for Android-PickerView's OnTimeSelectListener: a small working replacement with only the members this app calls.
package com.bigkoo.pickerview.listener;

import java.util.Date;

import android.view.View;

/** Told the confirmed time and the view the picker was shown for. */
public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
