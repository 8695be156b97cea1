/*
 * Binds the grid and bottom container of SearchHomeFragment to its fields by view id, and clears
 * both fields again on unbind.
 */
package com.dranedor.cg.app.fragment;

import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.dranedor.cg.app.R;

public class SearchHomeFragment$$ViewBinder<T extends SearchHomeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView stops binding with the quoted field name in its error if the layout has no
    // view with this id.
    view = (View) finder.findRequiredView(source, R.id.search_home_gridview, "field 'search_home_gridview'");
    target.search_home_gridview = (GridView) finder.castView(view, R.id.search_home_gridview, "field 'search_home_gridview'");
    view = (View) finder.findRequiredView(source, R.id.bottom_whole, "field 'bottom_whole'");
    target.bottom_whole = (LinearLayout) finder.castView(view, R.id.bottom_whole, "field 'bottom_whole'");
  }

  /**
   * Nulling the fields on unbind leaves the fragment holding no references to its destroyed views.
   */
  @Override public void unbind(T target) {
    target.search_home_gridview = null;
    target.bottom_whole = null;
  }
}
