/*
 * Binds the views of an ExchangeActivity layout to its fields. bind looks up each required view by
 * id in the source, casts it to the field's type and stores it on the target. It also gives the
 * back button a click handler that forwards to the activity's onClick. unbind clears the same six
 * fields, so the fields are only usable between the two calls.
 */
package com.dranedor.cg.app.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dranedor.cg.app.R;
import com.dranedor.cg.app.view.SuperSwipeRefreshLayout;

public class ExchangeActivity$$ViewBinder<T extends com.dranedor.cg.app.activity.ExchangeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and the method, so a failed lookup reports every use
    // this view has.
    view = finder.findRequiredView(source, R.id.button_title_left, "field 'button_title_left' and method 'onClick'");
    target.button_title_left = finder.castView(view, R.id.button_title_left, "field 'button_title_left'");
    // The debouncing listener suppresses further clicks that arrive before the current one has
    // been handled, so one tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_title, "field 'text_title'");
    target.text_title = finder.castView(view, R.id.text_title, "field 'text_title'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.nodata, "field 'nodata'");
    target.nodata = finder.castView(view, R.id.nodata, "field 'nodata'");
    view = finder.findRequiredView(source, R.id.swipe_refresh, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipe_refresh, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.tv_chuangyexz, "field 'tv_chuangyexz'");
    target.tv_chuangyexz = finder.castView(view, R.id.tv_chuangyexz, "field 'tv_chuangyexz'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields drops the activity's references to the views once the binding ends.
    target.button_title_left = null;
    target.text_title = null;
    target.recyclerView = null;
    target.nodata = null;
    target.swipeRefreshLayout = null;
    target.tv_chuangyexz = null;
  }
}
