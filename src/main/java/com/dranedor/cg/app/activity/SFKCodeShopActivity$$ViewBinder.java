/*
 * Binds SFKCodeShopActivity's eight annotated view fields from the layout and routes clicks on the
 * back button and message label to its onClick. Each lookup by id in source fails with the field's
 * description if the view is missing, then casts the view to the field type. unbind sets all eight
 * fields back to null.
 */
package com.dranedor.cg.app.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dranedor.cg.app.R;

public class SFKCodeShopActivity$$ViewBinder<T extends com.dranedor.cg.app.activity.SFKCodeShopActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.button_title_left, "field 'button_title_left' and method 'onClick'");
    target.button_title_left = finder.castView(view, R.id.button_title_left, "field 'button_title_left'");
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
    // The message label gets a listener because onClick lists its id. That activity hides the
    // label, and its switch has no case for this id, so a click here does nothing.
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
    // Clears references only; listeners attached in bind stay on the views.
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
