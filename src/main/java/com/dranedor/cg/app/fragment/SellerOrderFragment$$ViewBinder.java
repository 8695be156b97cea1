/*
 * Connects a SellerOrderFragment to its layout: bind finds four views by id in the source, casts
 * each to its field's type and stores it on the target, and unbind nulls the same four fields.
 */
package com.dranedor.cg.app.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.dranedor.cg.app.R;
import com.dranedor.cg.app.view.SuperSwipeRefreshLayout;

public class SellerOrderFragment$$ViewBinder<T extends SellerOrderFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each view is required, and the quoted field name is used in the error ButterKnife reports
    // when the id is absent or the cast fails.
    view = finder.findRequiredView(source, R.id.order_listview, "field 'order_listview'");
    target.order_listview = finder.castView(view, R.id.order_listview, "field 'order_listview'");
    view = finder.findRequiredView(source, R.id.swipe_refresh, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipe_refresh, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.nodata, "field 'nodata'");
    target.nodata = finder.castView(view, R.id.nodata, "field 'nodata'");
  }

  /**
   * Clearing the references keeps the fragment from holding views after they are torn down.
   */
  @Override public void unbind(T target) {
    target.order_listview = null;
    target.swipeRefreshLayout = null;
    target.progressBar = null;
    target.nodata = null;
  }
}
