/*
 * Binds the list, refresh layout and progress bar of the red packet layout into
 * UserRedPacketFragment's fields, and clears them again. bind looks up each id in source and casts
 * it to the field's type. unbind nulls the same three fields.
 */
package com.dranedor.cg.app.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.dranedor.cg.app.R;

public class UserRedPacketFragment$$ViewBinder<T extends UserRedPacketFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // ButterKnife's findRequiredView fails with an error naming the field if the layout has no
    // view with this id.
    view = finder.findRequiredView(source, R.id.order_listview, "field 'order_listview'");
    target.order_listview = finder.castView(view, R.id.order_listview, "field 'order_listview'");
    view = finder.findRequiredView(source, R.id.refreshlayout, "field 'refreshlayout'");
    target.refreshlayout = finder.castView(view, R.id.refreshlayout, "field 'refreshlayout'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
  }

  @Override
  public void unbind(T target) {
    target.order_listview = null;
    target.refreshlayout = null;
    target.progressBar = null;
  }
}
