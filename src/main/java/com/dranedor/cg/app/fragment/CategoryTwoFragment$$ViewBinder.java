/*
 * Binds the recyclerview field of a CategoryTwoFragment to the view with id recyclerview found in
 * the given source, and sets that field back to null on unbind.
 */
package com.dranedor.cg.app.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.dranedor.cg.app.R;

public class CategoryTwoFragment$$ViewBinder<T extends CategoryTwoFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is absent, and the quoted field
    // name is used in that failure message.
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerview'");
    target.recyclerview = finder.castView(view, R.id.recyclerview, "field 'recyclerview'");
  }

  @Override
  public void unbind(T target) {
    target.recyclerview = null;
  }
}
