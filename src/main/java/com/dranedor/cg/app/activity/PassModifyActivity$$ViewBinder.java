/*
 * Binds the password-change views declared in PassModifyActivity and routes their clicks. bind
 * finds each required view by id in source, casts it into the matching target field, and attaches
 * debounced listeners that call target.onClick for both the back button and the submit button.
 * unbind nulls the six stored fields.
 */
package com.dranedor.cg.app.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dranedor.cg.app.R;

/**
 * ButterKnife finds this class through the "$$ViewBinder" suffix; T allows subclasses of the
 * activity to reuse it.
 */
public class PassModifyActivity$$ViewBinder<T extends PassModifyActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The back button is both kept in a field and forwarded to onClick, which finishes the page
    // for this id.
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
    view = finder.findRequiredView(source, R.id.title_right, "field 'title_right'");
    target.title_right = finder.castView(view, R.id.title_right, "field 'title_right'");
    view = finder.findRequiredView(source, R.id.et_old, "field 'et_old'");
    target.et_old = finder.castView(view, R.id.et_old, "field 'et_old'");
    view = finder.findRequiredView(source, R.id.et_new, "field 'et_new'");
    target.et_new = finder.castView(view, R.id.et_new, "field 'et_new'");
    view = finder.findRequiredView(source, R.id.et_repet, "field 'et_repet'");
    target.et_repet = finder.castView(view, R.id.et_repet, "field 'et_repet'");
    // The submit view has no field, only a listener; onClick picks the login or pay-password
    // request from type.
    view = finder.findRequiredView(source, R.id.add, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * The add button has no field, so it is not cleared here; listeners stay on their views.
   */
  @Override public void unbind(T target) {
    target.button_title_left = null;
    target.text_title = null;
    target.title_right = null;
    target.et_old = null;
    target.et_new = null;
    target.et_repet = null;
  }
}
