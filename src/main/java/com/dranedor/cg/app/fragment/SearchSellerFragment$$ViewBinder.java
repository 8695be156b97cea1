/*
 * Binds the RecyclerView of SearchSellerFragment by id and clears the field on unbind, so the
 * fragment keeps no view reference afterwards.
 */
package com.dranedor.cg.app.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.dranedor.cg.app.R;

public class SearchSellerFragment$$ViewBinder<T extends SearchSellerFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Binding stops with the quoted field name if this id is missing from the layout.
    view = (View) finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerview'");
    target.recyclerview = (RecyclerView) finder.castView(view, R.id.recyclerview, "field 'recyclerview'");
  }

  @Override public void unbind(T target) {
    target.recyclerview = null;
  }
}
