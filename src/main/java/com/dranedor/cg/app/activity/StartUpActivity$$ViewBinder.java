/*
 * Connects the StartUpActivity layout's views to that activity's fields and click handler through
 * ButterKnife's finder. bind looks up each id in the source, casts the view to the field's
 * declared type and stores it on the target. The back button and tv_chuangyexz also get a
 * debouncing listener that forwards to target.onClick, which tells the two apart by view id.
 * unbind clears the same six fields, so bind must run before any of them is read.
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

public class StartUpActivity$$ViewBinder<T extends StartUpActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming this description when the id is absent, so every
    // id bound here must exist in the activity's layout.
    view = finder.findRequiredView(source, R.id.button_title_left, "field 'button_title_left' and method 'onClick'");
    target.button_title_left = finder.castView(view, R.id.button_title_left, "field 'button_title_left'");
    // The debouncing listener ignores clicks that repeat in quick succession, so a fast double tap
    // does not finish the activity or open the detail screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_title, "field 'text_title'");
    target.text_title = finder.castView(view, R.id.text_title, "field 'text_title'");
    view = finder.findRequiredView(source, R.id.tv_chuangyexz, "field 'tv_chuangyexz' and method 'onClick'");
    target.tv_chuangyexz = finder.castView(view, R.id.tv_chuangyexz, "field 'tv_chuangyexz'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.nodata, "field 'nodata'");
    target.nodata = finder.castView(view, R.id.nodata, "field 'nodata'");
    view = finder.findRequiredView(source, R.id.swipe_refresh, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipe_refresh, "field 'swipeRefreshLayout'");
  }

  @Override public void unbind(T target) {
    // Only the fields are cleared; the click listeners attached in bind stay on the views.
    target.button_title_left = null;
    target.text_title = null;
    target.tv_chuangyexz = null;
    target.recyclerView = null;
    target.nodata = null;
    target.swipeRefreshLayout = null;
  }
}
