/*
 * Binds the four views of SysCategoryNextActivity's layout to the activity's fields by resource
 * id, and clears them again in unbind. bind has to run after the layout is inflated, because each
 * lookup is required and fails when the id is missing. Only the back button also gets a click
 * listener, which forwards to the activity's onClick.
 */
package com.dranedor.cg.app.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dranedor.cg.app.R;

public class SysCategoryNextActivity$$ViewBinder<T extends com.dranedor.cg.app.activity.SysCategoryNextActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.button_title_left, "field 'button_title_left' and method 'onClick'");
    target.button_title_left = finder.castView(view, R.id.button_title_left, "field 'button_title_left'");
    // DebouncingOnClickListener collapses rapid repeated taps into one call, so a double tap on
    // back reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_title, "field 'text_title'");
    target.text_title = finder.castView(view, R.id.text_title, "field 'text_title'");
    view = finder.findRequiredView(source, R.id.left_listview, "field 'left_listview'");
    target.left_listview = finder.castView(view, R.id.left_listview, "field 'left_listview'");
    view = finder.findRequiredView(source, R.id.right_listview, "field 'right_listview'");
    target.right_listview = finder.castView(view, R.id.right_listview, "field 'right_listview'");
  }

  /**
   * unbind nulls the same four fields that bind set, but it leaves the click listener attached to
   * the view.
   */
  @Override public void unbind(T target) {
    target.button_title_left = null;
    target.text_title = null;
    target.left_listview = null;
    target.right_listview = null;
  }
}
