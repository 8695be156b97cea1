/*
 * Binds the amount-setting layout's back button, title, confirm view, amount input and remarks
 * input to MoneySetActivity's fields, and sends clicks on the back and confirm views to its
 * onClick. Every lookup is required, so the layout must contain all five ids when bind runs.
 * unbind nulls the same five fields.
 */
package com.dranedor.cg.app.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dranedor.cg.app.R;

public class MoneySetActivity$$ViewBinder<T extends com.dranedor.cg.app.activity.MoneySetActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.button_title_left, "field 'button_title_left' and method 'onClick'");
    target.button_title_left = finder.castView(view, R.id.button_title_left, "field 'button_title_left'");
    // The debouncing listener ignores a repeat tap that arrives before the previous click is
    // handled, so a quick double tap runs onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_title, "field 'text_title'");
    target.text_title = finder.castView(view, R.id.text_title, "field 'text_title'");
    view = finder.findRequiredView(source, R.id.tv_confirm, "field 'tv_confirm' and method 'onClick'");
    target.tv_confirm = finder.castView(view, R.id.tv_confirm, "field 'tv_confirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_value, "field 'et_value'");
    target.et_value = finder.castView(view, R.id.et_value, "field 'et_value'");
    view = finder.findRequiredView(source, R.id.et_remarks, "field 'et_remarks'");
    target.et_remarks = finder.castView(view, R.id.et_remarks, "field 'et_remarks'");
  }

  @Override public void unbind(T target) {
    target.button_title_left = null;
    target.text_title = null;
    target.tv_confirm = null;
    target.et_value = null;
    target.et_remarks = null;
  }
}
