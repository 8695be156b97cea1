/*
 * Binds the phone-verification layout's six views to MobileVerificationActivity's fields, and
 * sends clicks on the back, send-code and submit views to the activity's onClick. Each lookup is
 * required, so bind needs an inflated layout that holds every id. unbind nulls the same six fields
 * so the activity stops referring to the views.
 */
package com.dranedor.cg.app.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dranedor.cg.app.R;

public class MobileVerificationActivity$$ViewBinder<T extends com.dranedor.cg.app.activity.MobileVerificationActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_title, "field 'text_title'");
    target.text_title = finder.castView(view, R.id.text_title, "field 'text_title'");
    view = finder.findRequiredView(source, R.id.button_title_left, "field 'button_title_left' and method 'onClick'");
    target.button_title_left = finder.castView(view, R.id.button_title_left, "field 'button_title_left'");
    // The debouncing listener ignores a repeat tap that lands before the previous click has been
    // handled, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.number_edit, "field 'number_edit'");
    target.number_edit = finder.castView(view, R.id.number_edit, "field 'number_edit'");
    view = finder.findRequiredView(source, R.id.code_edit, "field 'code_edit'");
    target.code_edit = finder.castView(view, R.id.code_edit, "field 'code_edit'");
    view = finder.findRequiredView(source, R.id.code_btn, "field 'code_btn' and method 'onClick'");
    target.code_btn = finder.castView(view, R.id.code_btn, "field 'code_btn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.submit, "field 'submit' and method 'onClick'");
    target.submit = finder.castView(view, R.id.submit, "field 'submit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the field references are dropped; the click listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.text_title = null;
    target.button_title_left = null;
    target.number_edit = null;
    target.code_edit = null;
    target.code_btn = null;
    target.submit = null;
  }
}
