/*
 * Wires JoinApplyActivity's views. bind() looks up each required view by id, casts it into the
 * matching field of the target and attaches debounced click handlers. unbind() sets the same
 * fields back to null. findRequiredView throws when an id is missing from the layout, and the
 * quoted string names the field or method in that error.
 */
package com.dranedor.cg.app.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dranedor.cg.app.R;

/**
 * ButterKnife binder for JoinApplyActivity: binds its @Bind fields and @OnClick methods.
 */
public class JoinApplyActivity$$ViewBinder<T extends com.dranedor.cg.app.activity.JoinApplyActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_title, "field 'text_title'");
    // castView casts the view to the field's declared type; a layout view of another type fails
    // there, named by the description string.
    target.text_title = finder.castView(view, R.id.text_title, "field 'text_title'");
    view = finder.findRequiredView(source, R.id.join_type, "field 'join_type'");
    target.join_type = finder.castView(view, R.id.join_type, "field 'join_type'");
    view = finder.findRequiredView(source, R.id.join_price, "field 'join_price'");
    target.join_price = finder.castView(view, R.id.join_price, "field 'join_price'");
    view = finder.findRequiredView(source, R.id.join_addres, "field 'join_addres'");
    target.join_addres = finder.castView(view, R.id.join_addres, "field 'join_addres'");
    view = finder.findRequiredView(source, R.id.join_estate, "field 'join_estate'");
    target.join_estate = finder.castView(view, R.id.join_estate, "field 'join_estate'");
    view = finder.findRequiredView(source, R.id.ll_join_estate, "field 'll_join_estate'");
    target.ll_join_estate = finder.castView(view, R.id.ll_join_estate, "field 'll_join_estate'");
    view = finder.findRequiredView(source, R.id.button_title_left, "field 'button_title_left'");
    target.button_title_left = finder.castView(view, R.id.button_title_left, "field 'button_title_left'");
    view = finder.findRequiredView(source, R.id.zsjm_pro_cb, "field 'zsjm_pro_cb'");
    target.zsjm_pro_cb = finder.castView(view, R.id.zsjm_pro_cb, "field 'zsjm_pro_cb'");
    view = finder.findRequiredView(source, R.id.join_relative, "field 'relative'");
    // The description says field 'relative' while the id is join_relative; the string is used only
    // in error messages.
    target.relative = finder.castView(view, R.id.join_relative, "field 'relative'");
    view = finder.findRequiredView(source, R.id.join_button, "field 'join_Button'");
    target.join_Button = finder.castView(view, R.id.join_button, "field 'join_Button'");
    view = finder.findRequiredView(source, R.id.join_edittext, "field 'editText'");
    target.editText = finder.castView(view, R.id.join_edittext, "field 'editText'");
    // join_dimss is not kept in a field; its clicks go to close() rather than onClick.
    view = finder.findRequiredView(source, R.id.join_dimss, "method 'close'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
    // One listener instance serves every id in the loop below. It passes the clicked view on, so
    // the target can tell the ids apart. DebouncingOnClickListener drops rapid repeat clicks.
    DebouncingOnClickListener click = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    };
    // join_button, join_type, join_addres, join_estate and button_title_left are also bound to
    // fields above. submit and zsjm_pro only get the click handler, and each id must exist or bind
    // throws.
    for (int id : new int[]{R.id.join_button, R.id.join_type, R.id.join_addres, R.id.join_estate, R.id.submit,
        R.id.button_title_left, R.id.zsjm_pro}) {
      finder.<View>findRequiredView(source, id, "method 'onClick'").setOnClickListener(click);
    }
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the click listeners set in bind stay on the views.
    target.text_title = null;
    target.join_type = null;
    target.join_price = null;
    target.join_addres = null;
    target.join_estate = null;
    target.ll_join_estate = null;
    target.button_title_left = null;
    target.zsjm_pro_cb = null;
    target.relative = null;
    target.join_Button = null;
    target.editText = null;
  }
}
