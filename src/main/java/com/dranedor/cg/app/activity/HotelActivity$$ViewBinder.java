/*
 * Connects HotelActivity to its layout by finding the two RelativeLayouts by id and storing them
 * in the activity's fields, with no click wiring. unbind nulls both fields, and findRequiredView
 * throws if either id is missing.
 */
package com.dranedor.cg.app.activity;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.dranedor.cg.app.R;

public class HotelActivity$$ViewBinder<T extends HotelActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.hotel_search_rela, "field 'hotelSearchRela'");
    target.hotelSearchRela = finder.castView(view, R.id.hotel_search_rela, "field 'hotelSearchRela'");
    view = finder.findRequiredView(source, R.id.hotel_item_rela, "field 'hotelItemRela'");
    target.hotelItemRela = finder.castView(view, R.id.hotel_item_rela, "field 'hotelItemRela'");
  }

  @Override
  public void unbind(T target) {
    target.hotelSearchRela = null;
    target.hotelItemRela = null;
  }
}
