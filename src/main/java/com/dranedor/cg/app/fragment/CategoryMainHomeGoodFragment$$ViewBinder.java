/*
 * Generated ButterKnife binder that looks up CategoryMainHomeGoodFragment's refresh layout, grid,
 * progress bar and empty-state text by id and assigns them to its fields, then clears them on
 * unbind.
 */
package com.dranedor.cg.app.fragment;

import android.view.View;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cjj.MaterialRefreshLayout;
import com.dranedor.cg.app.R;

public class CategoryMainHomeGoodFragment$$ViewBinder<T extends CategoryMainHomeGoodFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up as required and then cast explicitly to its field type. A missing id or
   * a view of the wrong class fails with the quoted field description.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.refreshlayout, "field 'refreshlayout'");
    target.refreshlayout = (MaterialRefreshLayout) finder.castView(view, R.id.refreshlayout, "field 'refreshlayout'");
    view = finder.findRequiredView(source, R.id.gridview, "field 'gridview'");
    target.gridview = (GridView) finder.castView(view, R.id.gridview, "field 'gridview'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = (ProgressBar) finder.castView(view, R.id.progressBar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.emptyTextView, "field 'emptyTextView'");
    target.emptyTextView = (TextView) finder.castView(view, R.id.emptyTextView, "field 'emptyTextView'");
  }

  /**
   * Nulls the four references so the fragment no longer holds its views after unbinding. bind sets
   * no listeners, so there is nothing else to release.
   */
  @Override public void unbind(T target) {
    target.refreshlayout = null;
    target.gridview = null;
    target.progressBar = null;
    target.emptyTextView = null;
  }
}
