/*
 * Connects CategoryMainHomeActivity's back button, two category lists and search entry to views in
 * its layout by id. The back button and the search entry both send clicks to the target's single
 * onClick, which tells them apart by view id. unbind nulls all four fields again.
 */
package com.dranedor.cg.app.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dranedor.cg.app.R;

public class CategoryMainHomeActivity$$ViewBinder<T extends CategoryMainHomeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // If this id is missing from the layout, ButterKnife raises an error that carries this
    // description, so the failure appears during bind rather than later as a null field.
    view = finder.findRequiredView(source, R.id.button_title_left, "field 'button_title_left' and method 'onClick'");
    target.button_title_left = finder.castView(view, R.id.button_title_left, "field 'button_title_left'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.category_recyclerview, "field 'category_recyclerview'");
    target.category_recyclerview = finder.castView(view, R.id.category_recyclerview, "field 'category_recyclerview'");
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerview'");
    target.recyclerview = finder.castView(view, R.id.recyclerview, "field 'recyclerview'");
    // Like the back button, this view is both stored in a field and given a click handler, so its
    // lookup description names both.
    view = finder.findRequiredView(source, R.id.layout_search_whole, "field 'layout_search_whole' and method 'onClick'");
    target.layout_search_whole = finder.castView(view, R.id.layout_search_whole, "field 'layout_search_whole'");
    // Same debounced forwarding as the back button: repeat clicks that arrive before the current
    // one is handled are ignored, and onClick sorts the two views by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Every field assigned in bind is cleared here; a new binding needs a matching line.
    target.button_title_left = null;
    target.category_recyclerview = null;
    target.recyclerview = null;
    target.layout_search_whole = null;
  }
}
