// Stand-in for CityPicker's CityPicker: a small working replacement with only the members this app calls.
package com.zaaach.citypicker;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.zaaach.citypicker.adapter.OnPickListener;
import com.zaaach.citypicker.model.City;
import com.zaaach.citypicker.model.LocatedCity;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a full-screen city list (located city, hot cities, then every city by pinyin, with a
 * search box) and hands the picked one to the {@link OnPickListener}. With no located city set,
 * showing it asks the listener to locate; {@link #locateComplete} fills the answer in.
 */
public final class CityPicker {
    /** Locate states for {@link #locateComplete}. */
    public static final int LOCATING = 123;
    public static final int SUCCESS = 132;
    public static final int FAILURE = 321;

    static final String TAG = "CityPicker";
    private static final CityPicker INSTANCE = new CityPicker();

    private FragmentManager fragmentManager;
    boolean enableAnimation;
    int animationStyle;
    LocatedCity locatedCity;
    int locateState = LOCATING;
    final List<City> hotCities = new ArrayList<>();
    OnPickListener listener;

    private CityPicker() {
    }

    public static CityPicker getInstance() {
        return INSTANCE;
    }

    public CityPicker setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
        return this;
    }

    public CityPicker enableAnimation(boolean enable) {
        this.enableAnimation = enable;
        return this;
    }

    /** Window animation style resource used when animation is enabled. */
    public CityPicker setAnimationStyle(int style) {
        this.animationStyle = style;
        return this;
    }

    /** The city shown as located; null makes the picker ask the listener to locate. */
    public CityPicker setLocatedCity(LocatedCity city) {
        this.locatedCity = city;
        this.locateState = city == null ? LOCATING : SUCCESS;
        return this;
    }

    public CityPicker setHotCities(List<City> cities) {
        hotCities.clear();
        if (cities != null) hotCities.addAll(cities);
        return this;
    }

    public CityPicker setOnPickListener(OnPickListener listener) {
        this.listener = listener;
        return this;
    }

    public void show() {
        if (fragmentManager == null) throw new IllegalStateException("call setFragmentManager first");
        FragmentTransaction ft = fragmentManager.beginTransaction();
        CityPickerDialogFragment old = current();
        if (old != null) ft.remove(old);
        new CityPickerDialogFragment().show(ft, TAG);
        if (locatedCity == null && listener != null) listener.onLocate();
    }

    /** Puts the location result in the picker; state is SUCCESS or FAILURE. */
    public void locateComplete(LocatedCity city, int state) {
        this.locatedCity = state == SUCCESS ? city : null;
        this.locateState = state;
        CityPickerDialogFragment dialog = current();
        if (dialog != null) dialog.refresh();
    }

    private CityPickerDialogFragment current() {
        if (fragmentManager == null) return null;
        return (CityPickerDialogFragment) fragmentManager.findFragmentByTag(TAG);
    }

    void dismissed(CityPickerDialogFragment fragment) {
        if (current() == fragment || current() == null) fragmentManager = null;
    }
}
