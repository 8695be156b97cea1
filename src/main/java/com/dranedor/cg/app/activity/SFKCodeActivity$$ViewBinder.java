/*
 * Binds the views of SFKCodeActivity's layout into its annotated fields and wires two of them to
 * its onClick, in the form Butter Knife uses. bind looks up each view by id in source, casts it to
 * the field's type and stores it on target. unbind later nulls the same eight fields. The
 * description strings are what the finder reports if a required view is missing or has the wrong
 * type.
 */
package com.dranedor.cg.app.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dranedor.cg.app.R;

public class SFKCodeActivity$$ViewBinder<T extends com.dranedor.cg.app.activity.SFKCodeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.button_title_left, "field 'button_title_left' and method 'onClick'");
    target.button_title_left = finder.castView(view, R.id.button_title_left, "field 'button_title_left'");
    // The back button and the message label both forward to the one onClick, which tells them
    // apart by view id. The debouncing listener drops a quick repeat click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_title, "field 'text_title'");
    target.text_title = finder.castView(view, R.id.text_title, "field 'text_title'");
    view = finder.findRequiredView(source, R.id.iv_code, "field 'iv_code'");
    target.iv_code = finder.castView(view, R.id.iv_code, "field 'iv_code'");
    view = finder.findRequiredView(source, R.id.tv_message, "field 'tv_message' and method 'onClick'");
    target.tv_message = finder.castView(view, R.id.tv_message, "field 'tv_message'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tv_price'");
    target.tv_price = finder.castView(view, R.id.tv_price, "field 'tv_price'");
    view = finder.findRequiredView(source, R.id.tv_remarks, "field 'tv_remarks'");
    target.tv_remarks = finder.castView(view, R.id.tv_remarks, "field 'tv_remarks'");
    view = finder.findRequiredView(source, R.id.allitem, "field 'allitem'");
    target.allitem = finder.castView(view, R.id.allitem, "field 'allitem'");
    view = finder.findRequiredView(source, R.id.show_title, "field 'show_title'");
    target.show_title = finder.castView(view, R.id.show_title, "field 'show_title'");
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared; the click listeners set in bind stay attached to the
    // views.
    target.button_title_left = null;
    target.text_title = null;
    target.iv_code = null;
    target.tv_message = null;
    target.tv_price = null;
    target.tv_remarks = null;
    target.allitem = null;
    target.show_title = null;
  }
}
