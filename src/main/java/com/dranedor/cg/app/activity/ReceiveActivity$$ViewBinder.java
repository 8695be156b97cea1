/*
 * Binds ReceiveActivity's header, product detail views, recipient form fields and submit button to
 * the activity's fields by resource id, and clears those fields in unbind. For each id, bind finds
 * the view in source, casts it to the field type and assigns it. The back button, the region
 * selector and submit each get a click listener that forwards to the activity's single onClick,
 * which branches on the view id.
 */
package com.dranedor.cg.app.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dranedor.cg.app.R;

public class ReceiveActivity$$ViewBinder<T extends ReceiveActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is missing from source, and castView throws when the
    // view isn't of the field's type. The quoted description is used only in those error messages.
    view = finder.findRequiredView(source, R.id.button_title_left, "field 'button_title_left' and method 'onClick'");
    target.button_title_left = finder.castView(view, R.id.button_title_left, "field 'button_title_left'");
    // DebouncingOnClickListener ignores clicks that arrive before it has re-enabled itself after
    // the previous one, which limits repeated onClick calls from rapid taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_title, "field 'text_title'");
    target.text_title = finder.castView(view, R.id.text_title, "field 'text_title'");
    view = finder.findRequiredView(source, R.id.title_right, "field 'title_right'");
    target.title_right = finder.castView(view, R.id.title_right, "field 'title_right'");
    view = finder.findRequiredView(source, R.id.good_image, "field 'good_image'");
    target.good_image = finder.castView(view, R.id.good_image, "field 'good_image'");
    view = finder.findRequiredView(source, R.id.good_name, "field 'good_name'");
    target.good_name = finder.castView(view, R.id.good_name, "field 'good_name'");
    view = finder.findRequiredView(source, R.id.good_price, "field 'good_price'");
    target.good_price = finder.castView(view, R.id.good_price, "field 'good_price'");
    view = finder.findRequiredView(source, R.id.shop_name, "field 'shop_name'");
    target.shop_name = finder.castView(view, R.id.shop_name, "field 'shop_name'");
    view = finder.findRequiredView(source, R.id.edit_name, "field 'edit_name'");
    target.edit_name = finder.castView(view, R.id.edit_name, "field 'edit_name'");
    view = finder.findRequiredView(source, R.id.edit_phon, "field 'edit_phon'");
    target.edit_phon = finder.castView(view, R.id.edit_phon, "field 'edit_phon'");
    // address is a TextView rather than an input; clicking it opens the region picker that fills
    // it.
    view = finder.findRequiredView(source, R.id.address, "field 'address' and method 'onClick'");
    target.address = finder.castView(view, R.id.address, "field 'address'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.edit_address, "field 'edit_address'");
    target.edit_address = finder.castView(view, R.id.edit_address, "field 'edit_address'");
    view = finder.findRequiredView(source, R.id.good_number, "field 'good_number'");
    target.good_number = finder.castView(view, R.id.good_number, "field 'good_number'");
    view = finder.findRequiredView(source, R.id.submit, "field 'submit' and method 'onClick'");
    target.submit = finder.castView(view, R.id.submit, "field 'submit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields leaves the click listeners attached to the views.
    target.button_title_left = null;
    target.text_title = null;
    target.title_right = null;
    target.good_image = null;
    target.good_name = null;
    target.good_price = null;
    target.shop_name = null;
    target.edit_name = null;
    target.edit_phon = null;
    target.address = null;
    target.edit_address = null;
    target.good_number = null;
    target.submit = null;
  }
}
