/*
 * Binds the refund screen's view fields from a layout source through the ButterKnife finder, and
 * clears them again on unbind. bind looks up each view by id as a required view and casts it into
 * the matching field on the target. The back button and the submit view also get a click listener
 * that forwards to target.onClick. unbind nulls the same seven fields, so the target stops holding
 * the views.
 */
package com.dranedor.cg.app.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dranedor.cg.app.R;

public class AddRefundActivity$$ViewBinder<T extends com.dranedor.cg.app.activity.AddRefundActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and the method, so a missing id is reported against
    // every member that needed it.
    view = finder.findRequiredView(source, R.id.button_title_left, "field 'button_title_left' and method 'onClick'");
    target.button_title_left = finder.castView(view, R.id.button_title_left, "field 'button_title_left'");
    // A DebouncingOnClickListener ignores a click that arrives while an earlier one is still being
    // handled, so a quick double tap on back or submit reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_title, "field 'text_title'");
    target.text_title = finder.castView(view, R.id.text_title, "field 'text_title'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.edit_txt, "field 'edit_txt'");
    target.edit_txt = finder.castView(view, R.id.edit_txt, "field 'edit_txt'");
    view = finder.findRequiredView(source, R.id.price, "field 'price'");
    target.price = finder.castView(view, R.id.price, "field 'price'");
    view = finder.findRequiredView(source, R.id.submit, "field 'submit' and method 'onClick'");
    target.submit = finder.castView(view, R.id.submit, "field 'submit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_gridview_txt, "field 'img_gridview_txt'");
    target.img_gridview_txt = finder.castView(view, R.id.img_gridview_txt, "field 'img_gridview_txt'");
  }

  @Override
  public void unbind(T target) {
    // Only fields are cleared here; the click listeners stay on the views themselves.
    target.button_title_left = null;
    target.text_title = null;
    target.recyclerView = null;
    target.edit_txt = null;
    target.price = null;
    target.submit = null;
    target.img_gridview_txt = null;
  }
}
