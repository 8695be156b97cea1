/*
 * Fills NgwhFragment's refresh layout, RecyclerView and ProgressBar fields by looking up
 * refreshlayout, recyclerview and progressBar in the source and casting each to its field's type.
 * Each lookup is required, so a layout missing one of these ids makes bind throw. unbind nulls the
 * three fields, after which the fragment must not use them until bound again.
 */
package com.dranedor.cg.app.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.cjj.MaterialRefreshLayout;
import com.dranedor.cg.app.R;

public class NgwhFragment$$ViewBinder<T extends NgwhFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.refreshlayout, "field 'refreshlayout'");
    target.refreshlayout = (MaterialRefreshLayout) finder.castView(view, R.id.refreshlayout, "field 'refreshlayout'");
    view = (View) finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerview'");
    target.recyclerview = (RecyclerView) finder.castView(view, R.id.recyclerview, "field 'recyclerview'");
    view = (View) finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = (ProgressBar) finder.castView(view, R.id.progressBar, "field 'progressBar'");
  }

  @Override
  public void unbind(T target) {
    target.refreshlayout = null;
    target.recyclerview = null;
    target.progressBar = null;
  }
}
