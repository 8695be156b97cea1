/*
 * Binds SubPromotionActivity's refresh layout, list and empty view to its fields, and attaches
 * debouncing click listeners to the title bar's back image and right-hand text, which call
 * clickBack and onClick. The two title-bar views are looked up only to attach listeners, so they
 * have no fields, and unbind clears only the three bound fields. Every id must be in the layout,
 * or findRequiredView fails during bind.
 */
package com.dranedor.cg.app.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cjj.MaterialRefreshLayout;
import com.dranedor.cg.app.R;

public class SubPromotionActivity$$ViewBinder<T extends SubPromotionActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.refreshlayout_whole, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshlayout_whole, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recycler_view'");
    target.recycler_view = finder.castView(view, R.id.recycler_view, "field 'recycler_view'");
    view = finder.findRequiredView(source, R.id.empty_layout, "field 'empty_layout'");
    // empty_layout is declared as a plain View, so it is stored without castView.
    target.empty_layout = view;
    view = finder.findRequiredView(source, R.id.components_title_titlefragment_imageview_back, "method 'clickBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickBack();
      }
    });
    view = finder.findRequiredView(source, R.id.components_title_titlefragment_textview_righttext, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.refreshLayout = null;
    target.recycler_view = null;
    target.empty_layout = null;
  }
}
