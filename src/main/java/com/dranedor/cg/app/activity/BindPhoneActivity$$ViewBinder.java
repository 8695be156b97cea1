/*
 * Binds the views of BindPhoneActivity's layout to the activity's fields, and sends clicks on the
 * back button, the code button and the submit button to the activity's single onClick. bind must
 * run after the layout is set, because every lookup is required. unbind clears the fields
 * afterwards.
 */
package com.dranedor.cg.app.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dranedor.cg.app.R;

public class BindPhoneActivity$$ViewBinder<T extends com.dranedor.cg.app.activity.BindPhoneActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, using the description string in its message, when the id is absent
    // from the source. A layout missing any of these ids fails at bind time rather than leaving a
    // null field.
    view = finder.findRequiredView(source, R.id.button_title_left, "field 'button_title_left' and method 'onClick'");
    target.button_title_left = (ImageButton) finder.castView(view, R.id.button_title_left, "field 'button_title_left'");
    // DebouncingOnClickListener drops a click that arrives before the previous click has been
    // dispatched, so a fast double tap runs onClick once. The raw view is passed on so onClick can
    // switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The title only gets a field, with no listener; initWidget sets its text.
    view = finder.findRequiredView(source, R.id.text_title, "field 'text_title'");
    target.text_title = (TextView) finder.castView(view, R.id.text_title, "field 'text_title'");
    view = finder.findRequiredView(source, R.id.phone, "field 'phone'");
    target.phone = (EditText) finder.castView(view, R.id.phone, "field 'phone'");
    view = finder.findRequiredView(source, R.id.code, "field 'code'");
    target.code = (EditText) finder.castView(view, R.id.code, "field 'code'");
    view = finder.findRequiredView(source, R.id.code_btn, "field 'code_btn' and method 'onClick'");
    // code_btn is a TextView but takes clicks like a button; the countdown handler later disables
    // it and rewrites its text.
    target.code_btn = (TextView) finder.castView(view, R.id.code_btn, "field 'code_btn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.password, "field 'password'");
    target.password = (EditText) finder.castView(view, R.id.password, "field 'password'");
    view = finder.findRequiredView(source, R.id.invitation, "field 'invitation'");
    target.invitation = (EditText) finder.castView(view, R.id.invitation, "field 'invitation'");
    view = finder.findRequiredView(source, R.id.submit, "field 'submit' and method 'onClick'");
    target.submit = (Button) finder.castView(view, R.id.submit, "field 'submit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * unbind only nulls the fields. The click listeners set in bind stay attached to the views.
   */
  @Override
  public void unbind(T target) {
    target.button_title_left = null;
    target.text_title = null;
    target.phone = null;
    target.code = null;
    target.code_btn = null;
    target.password = null;
    target.invitation = null;
    target.submit = null;
  }
}
