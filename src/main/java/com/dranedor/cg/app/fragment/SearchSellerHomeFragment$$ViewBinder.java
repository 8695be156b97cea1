/*
 * Connects a SearchSellerHomeFragment to its layout. bind finds the views with ids
 * refreshlayout_whole and recyclerview_whole in the source, casts each to its field's type and
 * stores it on the target, and unbind sets both fields back to null.
 */
package com.dranedor.cg.app.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.cjj.MaterialRefreshLayout;
import com.dranedor.cg.app.R;

// Generated code from Butter Knife. Do not modify!
public class SearchSellerHomeFragment$$ViewBinder<T extends SearchSellerHomeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A required lookup fails with this field description when the id is absent.
    view = finder.findRequiredView(source, R.id.refreshlayout_whole, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshlayout_whole, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.recyclerview_whole, "field 'recyclerview'");
    target.recyclerview = finder.castView(view, R.id.recyclerview_whole, "field 'recyclerview'");
  }

  @Override public void unbind(T target) {
    target.refreshLayout = null;
    target.recyclerview = null;
  }
}
