/*
 * Connects PromotionSelectGoodsActivity to its layout. bind finds the refresh layout, the list and
 * the empty-state view by id and stores them in fields. It then attaches click handlers to two
 * title-bar views that are not kept in fields: the back image goes to clickBack and the right-hand
 * text goes to onClick, each through a debouncing listener. unbind clears only the three stored
 * fields.
 */
package com.dranedor.cg.app.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cjj.MaterialRefreshLayout;
import com.dranedor.cg.app.R;

public class PromotionSelectGoodsActivity$$ViewBinder<T extends PromotionSelectGoodsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.refreshlayout_whole, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshlayout_whole, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recycler_view'");
    target.recycler_view = finder.castView(view, R.id.recycler_view, "field 'recycler_view'");
    view = finder.findRequiredView(source, R.id.empty_layout, "field 'empty_layout'");
    // Stored without a cast because the field is declared as a plain View.
    target.empty_layout = view;
    ((View) finder.findRequiredView(source, R.id.components_title_titlefragment_imageview_back, "method 'clickBack'")).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.clickBack();
        }
      });
    ((View) finder.findRequiredView(source, R.id.components_title_titlefragment_textview_righttext, "method 'onClick'")).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  /**
   * The two title-bar listeners stay attached; only the field references are dropped.
   */
  @Override public void unbind(T target) {
    target.refreshLayout = null;
    target.recycler_view = null;
    target.empty_layout = null;
  }
}
