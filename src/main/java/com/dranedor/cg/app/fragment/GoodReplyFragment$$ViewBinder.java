/*
 * Binds the review fragment's refresh layout and list by id; note that the recyclerview field is
 * filled from recyclerview_good. bind fails if either id is missing, and unbind sets both fields
 * to null.
 */
package com.dranedor.cg.app.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.cjj.MaterialRefreshLayout;
import com.dranedor.cg.app.R;

public class GoodReplyFragment$$ViewBinder<T extends GoodReplyFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.refreshlayout_good, "field 'refreshlayout_good'");
    target.refreshlayout_good = finder.castView(view, R.id.refreshlayout_good, "field 'refreshlayout_good'");
    view = finder.findRequiredView(source, R.id.recyclerview_good, "field 'recyclerview'");
    target.recyclerview = finder.castView(view, R.id.recyclerview_good, "field 'recyclerview'");
  }

  @Override public void unbind(T target) {
    target.refreshlayout_good = null;
    target.recyclerview = null;
  }
}
