/*
 * Connects UserAddressManagerActivity's view fields to the views in its layout and sends clicks on
 * the back button and the add button to the activity's onClick. bind looks up each id in the
 * source with findRequiredView, casts the view to the field's type and stores it. Where a click
 * handler is declared, it also attaches a debouncing listener. unbind nulls every field that bind
 * set, so the activity stops holding the views. bind has to run after the layout exists, because
 * every lookup is required and fails if the id is missing.
 */
package com.dranedor.cg.app.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cjj.MaterialRefreshLayout;
import com.dranedor.cg.app.R;

public class UserAddressManagerActivity$$ViewBinder<T extends UserAddressManagerActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text names the field in the error ButterKnife raises when the id is absent from
    // the source.
    view = finder.findRequiredView(source, R.id.refreshlayout_whole, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshlayout_whole, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.recyclerview_whole, "field 'recyclerview'");
    target.recyclerview = finder.castView(view, R.id.recyclerview_whole, "field 'recyclerview'");
    view = finder.findRequiredView(source, R.id.button_title_left, "field 'button_title_left' and method 'onClick'");
    target.button_title_left = finder.castView(view, R.id.button_title_left, "field 'button_title_left'");
    // The debouncing listener drops a click that follows another too closely. It passes the
    // clicked view on, so onClick can tell the back button and the add button apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_title, "field 'text_title'");
    target.text_title = finder.castView(view, R.id.text_title, "field 'text_title'");
    view = finder.findRequiredView(source, R.id.title_right, "field 'title_right'");
    target.title_right = finder.castView(view, R.id.title_right, "field 'title_right'");
    view = finder.findRequiredView(source, R.id.add, "field 'add' and method 'onClick'");
    target.add = finder.castView(view, R.id.add, "field 'add'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are cleared here; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.refreshLayout = null;
    target.recyclerview = null;
    target.button_title_left = null;
    target.text_title = null;
    target.title_right = null;
    target.add = null;
  }
}
