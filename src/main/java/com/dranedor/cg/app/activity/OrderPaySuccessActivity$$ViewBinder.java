/*
 * Binds the four payment-summary text fields from the given source and attaches click handling to
 * the back button and the pay_finish view, both of which go to the activity's onClick.
 */
package com.dranedor.cg.app.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dranedor.cg.app.R;

public class OrderPaySuccessActivity$$ViewBinder<T extends com.dranedor.cg.app.activity.OrderPaySuccessActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pay_money, "field 'pay_money'");
    target.pay_money = finder.castView(view, R.id.pay_money, "field 'pay_money'");
    view = finder.findRequiredView(source, R.id.pay_receiver, "field 'pay_receiver'");
    target.pay_receiver = finder.castView(view, R.id.pay_receiver, "field 'pay_receiver'");
    view = finder.findRequiredView(source, R.id.pay_receiver_remarks, "field 'pay_receiver_remarks'");
    target.pay_receiver_remarks = finder.castView(view, R.id.pay_receiver_remarks, "field 'pay_receiver_remarks'");
    view = finder.findRequiredView(source, R.id.pay_payer_remarks, "field 'pay_payer_remarks'");
    target.pay_payer_remarks = finder.castView(view, R.id.pay_payer_remarks, "field 'pay_payer_remarks'");
    // These two views are looked up only to attach listeners; no field holds them, but a missing
    // id still throws.
    view = finder.findRequiredView(source, R.id.button_title_left, "method 'onClick'");
    // The debouncing wrapper ignores a repeat click that arrives before the previous one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.pay_finish, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the four text fields are cleared; the two click-only views were never stored on the
    // target.
    target.pay_money = null;
    target.pay_receiver = null;
    target.pay_receiver_remarks = null;
    target.pay_payer_remarks = null;
  }
}
