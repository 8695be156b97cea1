/*
 * Connects CategoryActivity's fields to views in its layout through ButterKnife. bind finds each
 * required view by id, casts it into the matching field of the target, and sends clicks on the
 * back button to the target's onClick. unbind clears those same five fields so the activity no
 * longer holds the views.
 */
package com.dranedor.cg.app.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dranedor.cg.app.R;

public class CategoryActivity$$ViewBinder<T extends CategoryActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string goes into the error ButterKnife raises when this id is missing from
    // the layout, so a missing view fails here during bind instead of surfacing later as a null
    // field.
    view = finder.findRequiredView(source, R.id.button_title_left, "field 'button_title_left' and method 'onClick'");
    target.button_title_left = finder.castView(view, R.id.button_title_left, "field 'button_title_left'");
    // The debouncing listener ignores repeat clicks that arrive before the current one has been
    // handled, so a double tap on the back button reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.text_title, "field 'text_title'");
    target.text_title = finder.castView(view, R.id.text_title, "field 'text_title'");
    view = finder.findRequiredView(source, R.id.title_right, "field 'title_right'");
    target.title_right = finder.castView(view, R.id.title_right, "field 'title_right'");
    view = finder.findRequiredView(source, R.id.category_recyclerview, "field 'category_recyclerview'");
    target.category_recyclerview = finder.castView(view, R.id.category_recyclerview, "field 'category_recyclerview'");
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerview'");
    target.recyclerview = finder.castView(view, R.id.recyclerview, "field 'recyclerview'");
  }

  @Override
  public void unbind(T target) {
    // Each field assigned in bind is nulled here; a field added to bind needs a matching line
    // here.
    target.button_title_left = null;
    target.text_title = null;
    target.title_right = null;
    target.category_recyclerview = null;
    target.recyclerview = null;
  }
}
