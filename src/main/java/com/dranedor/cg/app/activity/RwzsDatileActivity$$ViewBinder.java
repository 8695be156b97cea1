/*
 * Wires the detail screen's views into its fields and routes two of them to its click handler,
 * following Butter Knife's binder contract. bind looks up each required view by ID in the source,
 * casts it to the field's type and stores it on the target. The back button and the submit view
 * also get a debouncing listener that forwards to target.onClick. unbind clears the same fourteen
 * fields, so the two methods must stay in step with the target's annotated fields.
 */
package com.dranedor.cg.app.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dranedor.cg.app.R;
import com.dranedor.cg.app.circle.widgets.NewCircleVideoView;
import com.dranedor.cg.app.widget.NoScrollGridView;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class RwzsDatileActivity$$ViewBinder<T extends RwzsDatileActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the ID is absent from the inflated layout, and the description
    // string names the field and method in that error.
    view = finder.findRequiredView(source, R.id.button_title_left, "field 'button_title_left' and method 'onClick'");
    target.button_title_left = finder.castView(view, R.id.button_title_left, "field 'button_title_left'");
    // The debouncing listener ignores a second click that arrives before the first has been
    // handled, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_title, "field 'text_title'");
    target.text_title = finder.castView(view, R.id.text_title, "field 'text_title'");
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
    view = finder.findRequiredView(source, R.id.address, "field 'address'");
    target.address = finder.castView(view, R.id.address, "field 'address'");
    view = finder.findRequiredView(source, R.id.userNum, "field 'userNum'");
    target.userNum = finder.castView(view, R.id.userNum, "field 'userNum'");
    view = finder.findRequiredView(source, R.id.start_date, "field 'start_date'");
    target.start_date = finder.castView(view, R.id.start_date, "field 'start_date'");
    view = finder.findRequiredView(source, R.id.end_date, "field 'end_date'");
    target.end_date = finder.castView(view, R.id.end_date, "field 'end_date'");
    // The layout ID is lowercase gridview while the field is gridView, and both names must stay as
    // written for the lookup and the assignment to match.
    view = finder.findRequiredView(source, R.id.gridview, "field 'gridView'");
    target.gridView = finder.castView(view, R.id.gridview, "field 'gridView'");
    view = finder.findRequiredView(source, R.id.videoView, "field 'videoView'");
    target.videoView = finder.castView(view, R.id.videoView, "field 'videoView'");
    // Submit shares target.onClick with the back button, and the handler tells them apart by view
    // ID.
    view = finder.findRequiredView(source, R.id.submit, "field 'submit' and method 'onClick'");
    target.submit = finder.castView(view, R.id.submit, "field 'submit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.price, "field 'price'");
    target.price = finder.castView(view, R.id.price, "field 'price'");
    view = finder.findRequiredView(source, R.id.user_layout, "field 'user_layout'");
    target.user_layout = finder.castView(view, R.id.user_layout, "field 'user_layout'");
    view = finder.findRequiredView(source, R.id.users, "field 'users'");
    target.users = finder.castView(view, R.id.users, "field 'users'");
    view = finder.findRequiredView(source, R.id.number, "field 'number'");
    target.number = finder.castView(view, R.id.number, "field 'number'");
  }

  /**
   * Nulls every field that bind set so the target no longer holds the views, and nothing should
   * read these fields after unbinding.
   */
  @Override
  public void unbind(T target) {
    target.button_title_left = null;
    target.text_title = null;
    target.content = null;
    target.address = null;
    target.userNum = null;
    target.start_date = null;
    target.end_date = null;
    target.gridView = null;
    target.videoView = null;
    target.submit = null;
    target.price = null;
    target.user_layout = null;
    target.users = null;
    target.number = null;
  }
}
