/*
 * Wires the fragment's recyclerview, refreshlayout and progressBar fields to their views by id,
 * casting each view to the field's type, and sets the three fields back to null in unbind. Because
 * findRequiredView is used, bind fails if any of these ids is missing from the source view, so the
 * layout and the fields must match.
 */
package com.dranedor.cg.app.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.cjj.MaterialRefreshLayout;
import com.dranedor.cg.app.R;

public class FaxianFragment$$ViewBinder<T extends FaxianFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerview'");
    target.recyclerview = finder.castView(view, R.id.recyclerview, "field 'recyclerview'");
    view = finder.findRequiredView(source, R.id.refreshlayout, "field 'refreshlayout'");
    target.refreshlayout = finder.castView(view, R.id.refreshlayout, "field 'refreshlayout'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
  }

  @Override public void unbind(T target) {
    target.recyclerview = null;
    target.refreshlayout = null;
    target.progressBar = null;
  }
}
