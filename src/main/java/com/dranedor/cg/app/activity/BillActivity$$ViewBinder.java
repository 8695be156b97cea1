/*
 * Binds the bill-details screen's views and its back-button click by resource id. bind() finds
 * each required view in the source, casts it to its field's type and stores it on the target
 * activity. It then wires the title bar's back image to the activity's back() method. unbind()
 * later clears the same view fields, so the activity keeps no view references after unbinding.
 */
package com.dranedor.cg.app.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dranedor.cg.app.R;

/**
 * The type parameter lets the binder serve BillActivity or any subclass, since it only touches
 * fields and methods declared on BillActivity.
 */
public class BillActivity$$ViewBinder<T extends BillActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single local is reused for every lookup because each view is needed only between its find
    // and its cast.
    View view;
    // The quoted description names the field or method being bound and appears only in the error
    // raised when the view is missing or has the wrong type.
    view = finder.findRequiredView(source, R.id.bill_touxiang, "field 'bill_touxiang'");
    target.bill_touxiang = finder.castView(view, R.id.bill_touxiang, "field 'bill_touxiang'");
    view = finder.findRequiredView(source, R.id.bill_content, "field 'bill_content'");
    target.bill_content = finder.castView(view, R.id.bill_content, "field 'bill_content'");
    view = finder.findRequiredView(source, R.id.bill_price, "field 'bill_price'");
    target.bill_price = finder.castView(view, R.id.bill_price, "field 'bill_price'");
    view = finder.findRequiredView(source, R.id.tv_1_name, "field 'tv_1_name'");
    target.tv_1_name = finder.castView(view, R.id.tv_1_name, "field 'tv_1_name'");
    view = finder.findRequiredView(source, R.id.tv_2_name, "field 'tv_2_name'");
    target.tv_2_name = finder.castView(view, R.id.tv_2_name, "field 'tv_2_name'");
    view = finder.findRequiredView(source, R.id.tv_3_name, "field 'tv_3_name'");
    target.tv_3_name = finder.castView(view, R.id.tv_3_name, "field 'tv_3_name'");
    view = finder.findRequiredView(source, R.id.tv_4_name, "field 'tv_4_name'");
    target.tv_4_name = finder.castView(view, R.id.tv_4_name, "field 'tv_4_name'");
    view = finder.findRequiredView(source, R.id.tv_5_name, "field 'tv_5_name'");
    target.tv_5_name = finder.castView(view, R.id.tv_5_name, "field 'tv_5_name'");
    view = finder.findRequiredView(source, R.id.tv_6_name, "field 'tv_6_name'");
    target.tv_6_name = finder.castView(view, R.id.tv_6_name, "field 'tv_6_name'");
    view = finder.findRequiredView(source, R.id.tv_7_name, "field 'tv_7_name'");
    target.tv_7_name = finder.castView(view, R.id.tv_7_name, "field 'tv_7_name'");
    view = finder.findRequiredView(source, R.id.relat_1, "field 'relat_1'");
    target.relat_1 = finder.castView(view, R.id.relat_1, "field 'relat_1'");
    view = finder.findRequiredView(source, R.id.relat_2, "field 'relat_2'");
    target.relat_2 = finder.castView(view, R.id.relat_2, "field 'relat_2'");
    view = finder.findRequiredView(source, R.id.relat_3, "field 'relat_3'");
    target.relat_3 = finder.castView(view, R.id.relat_3, "field 'relat_3'");
    view = finder.findRequiredView(source, R.id.relat_4, "field 'relat_4'");
    target.relat_4 = finder.castView(view, R.id.relat_4, "field 'relat_4'");
    view = finder.findRequiredView(source, R.id.relat_5, "field 'relat_5'");
    target.relat_5 = finder.castView(view, R.id.relat_5, "field 'relat_5'");
    view = finder.findRequiredView(source, R.id.relat_6, "field 'relat_6'");
    target.relat_6 = finder.castView(view, R.id.relat_6, "field 'relat_6'");
    view = finder.findRequiredView(source, R.id.relat_7, "field 'relat_7'");
    target.relat_7 = finder.castView(view, R.id.relat_7, "field 'relat_7'");
    view = finder.findRequiredView(source, R.id.tv_1_value, "field 'tv_1_value'");
    target.tv_1_value = finder.castView(view, R.id.tv_1_value, "field 'tv_1_value'");
    view = finder.findRequiredView(source, R.id.tv_2_value, "field 'tv_2_value'");
    target.tv_2_value = finder.castView(view, R.id.tv_2_value, "field 'tv_2_value'");
    view = finder.findRequiredView(source, R.id.tv_3_value, "field 'tv_3_value'");
    target.tv_3_value = finder.castView(view, R.id.tv_3_value, "field 'tv_3_value'");
    view = finder.findRequiredView(source, R.id.tv_4_value, "field 'tv_4_value'");
    target.tv_4_value = finder.castView(view, R.id.tv_4_value, "field 'tv_4_value'");
    view = finder.findRequiredView(source, R.id.tv_5_value, "field 'tv_5_value'");
    target.tv_5_value = finder.castView(view, R.id.tv_5_value, "field 'tv_5_value'");
    view = finder.findRequiredView(source, R.id.tv_6_value, "field 'tv_6_value'");
    target.tv_6_value = finder.castView(view, R.id.tv_6_value, "field 'tv_6_value'");
    view = finder.findRequiredView(source, R.id.tv_7_value, "field 'tv_7_value'");
    target.tv_7_value = finder.castView(view, R.id.tv_7_value, "field 'tv_7_value'");
    // The back image is not stored in a field. It only gets a listener, and
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // calls back(), and therefore finish(), once.
    view = finder.findRequiredView(source, R.id.components_title_titlefragment_imageview_back, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.back();
      }
    });
  }

  /**
   * Nulls exactly the 24 view fields that bind() set, so the activity no longer holds those views.
   * The back button's listener stays on its view.
   */
  @Override
  public void unbind(T target) {
    target.bill_touxiang = null;
    target.bill_content = null;
    target.bill_price = null;
    target.tv_1_name = null;
    target.tv_2_name = null;
    target.tv_3_name = null;
    target.tv_4_name = null;
    target.tv_5_name = null;
    target.tv_6_name = null;
    target.tv_7_name = null;
    target.relat_1 = null;
    target.relat_2 = null;
    target.relat_3 = null;
    target.relat_4 = null;
    target.relat_5 = null;
    target.relat_6 = null;
    target.relat_7 = null;
    target.tv_1_value = null;
    target.tv_2_value = null;
    target.tv_3_value = null;
    target.tv_4_value = null;
    target.tv_5_value = null;
    target.tv_6_value = null;
    target.tv_7_value = null;
  }
}
