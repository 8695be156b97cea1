/*
 * Binds the order screen's views to NewMyOrderActivity fields by id, and sends clicks on the back
 * button and the empty-state image to the activity's onClick. bind must run after the layout is
 * set so that every id resolves, and unbind clears the same seven fields.
 */
package com.dranedor.cg.app.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dranedor.cg.app.R;
import com.dranedor.cg.app.view.SuperSwipeRefreshLayout;
import com.dranedor.cg.app.view.TabView;

public class NewMyOrderActivity$$ViewBinder<T extends NewMyOrderActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent, so every id bound
    // here must exist in the layout.
    view = finder.findRequiredView(source, R.id.button_title_left, "field 'button_title_left' and method 'onClick'");
    target.button_title_left = finder.castView(view, R.id.button_title_left, "field 'button_title_left'");
    // The debouncing listener collapses rapid repeated taps into one onClick call, so a quick
    // double tap on back finishes the screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_title, "field 'text_title'");
    target.text_title = finder.castView(view, R.id.text_title, "field 'text_title'");
    view = finder.findRequiredView(source, R.id.tabs, "field 'tabs'");
    target.tabs = finder.castView(view, R.id.tabs, "field 'tabs'");
    view = finder.findRequiredView(source, R.id.orderList, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.orderList, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.swipe_refresh, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipe_refresh, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.empty_layout, "field 'empty_layout'");
    // The empty layout is kept as a plain View, so no cast is applied.
    target.empty_layout = view;
    view = finder.findRequiredView(source, R.id.iv_emptyBg, "field 'iv_emptyBg' and method 'onClick'");
    target.iv_emptyBg = finder.castView(view, R.id.iv_emptyBg, "field 'iv_emptyBg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulling each bound field drops the activity's references to its views. The click listeners
    // set in bind are not removed here.
    target.button_title_left = null;
    target.text_title = null;
    target.tabs = null;
    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.empty_layout = null;
    target.iv_emptyBg = null;
  }
}
