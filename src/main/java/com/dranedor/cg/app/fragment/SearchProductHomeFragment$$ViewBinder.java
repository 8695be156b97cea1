/*
 * Binds the refresh layout, grid and progress bar of SearchProductHomeFragment to its fields by
 * view id, and clears all three fields again on unbind.
 */
package com.dranedor.cg.app.fragment;

import android.view.View;
import android.widget.GridView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.cjj.MaterialRefreshLayout;
import com.dranedor.cg.app.R;

public class SearchProductHomeFragment$$ViewBinder<T extends SearchProductHomeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each required lookup stops binding with the quoted field name in its error if the id is not
    // in the layout.
    view = (View) finder.findRequiredView(source, R.id.refreshlayout, "field 'refreshlayout'");
    target.refreshlayout = (MaterialRefreshLayout) finder.castView(view, R.id.refreshlayout, "field 'refreshlayout'");
    view = (View) finder.findRequiredView(source, R.id.gridview, "field 'gridview'");
    target.gridview = (GridView) finder.castView(view, R.id.gridview, "field 'gridview'");
    view = (View) finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = (ProgressBar) finder.castView(view, R.id.progressBar, "field 'progressBar'");
  }

  /**
   * Clearing the fields drops the fragment's references to views that belong to a destroyed
   * layout.
   */
  @Override public void unbind(T target) {
    target.refreshlayout = null;
    target.gridview = null;
    target.progressBar = null;
  }
}
