/*
 * Copies the pay-password screen's views into PayPasswordSetActivity's fields and sends clicks on
 * the title-bar back button and the submit button to the activity's onClick, each through a
 * DebouncingOnClickListener. bind must run before the activity touches any of the five fields, and
 * unbind clears them afterwards.
 */
package com.dranedor.cg.app.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dranedor.cg.app.R;

public class PayPasswordSetActivity$$ViewBinder<T extends PayPasswordSetActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with the description string in its message when the layout lacks
    // this id, so a view renamed or removed from the layout breaks binding instead of leaving a
    // null field.
    view = finder.findRequiredView(source, R.id.text_title, "field 'text_title'");
    target.text_title = finder.castView(view, R.id.text_title, "field 'text_title'");
    view = finder.findRequiredView(source, R.id.button_title_left, "field 'button_title_left' and method 'onClick'");
    target.button_title_left = finder.castView(view, R.id.button_title_left, "field 'button_title_left'");
    // The debouncing listener ignores clicks that come too soon after one it has handled, so a
    // fast double tap on submit reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.password_edit_one, "field 'password_edit_one'");
    target.password_edit_one = finder.castView(view, R.id.password_edit_one, "field 'password_edit_one'");
    view = finder.findRequiredView(source, R.id.password_edit_two, "field 'password_edit_two'");
    target.password_edit_two = finder.castView(view, R.id.password_edit_two, "field 'password_edit_two'");
    view = finder.findRequiredView(source, R.id.submit, "field 'submit' and method 'onClick'");
    target.submit = finder.castView(view, R.id.submit, "field 'submit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the field references are cleared; the click listeners set in bind stay attached to their
   * views.
   */
  @Override public void unbind(T target) {
    target.text_title = null;
    target.button_title_left = null;
    target.password_edit_one = null;
    target.password_edit_two = null;
    target.submit = null;
  }
}
