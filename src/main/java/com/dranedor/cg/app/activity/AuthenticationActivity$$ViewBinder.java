/*
 * Binds the AuthenticationActivity's back button, title and two labels to its fields. Clicks on
 * button_title_left and auth_user go to the activity's onClick through debouncing listeners. Each
 * lookup is required, so a layout lacking any of the four ids fails when bind runs. unbind nulls
 * the same four fields.
 */
package com.dranedor.cg.app.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dranedor.cg.app.R;

public class AuthenticationActivity$$ViewBinder<T extends com.dranedor.cg.app.activity.AuthenticationActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string appears only in the error raised if this id is missing or its view
    // has the wrong type.
    view = finder.findRequiredView(source, R.id.button_title_left, "field 'button_title_left' and method 'onClick'");
    target.button_title_left = finder.castView(view, R.id.button_title_left, "field 'button_title_left'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_title, "field 'text_title'");
    target.text_title = finder.castView(view, R.id.text_title, "field 'text_title'");
    view = finder.findRequiredView(source, R.id.auth_user, "field 'auth_user' and method 'onClick'");
    target.auth_user = finder.castView(view, R.id.auth_user, "field 'auth_user'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // auth_qiye is bound as a field only, with no listener.
    view = finder.findRequiredView(source, R.id.auth_qiye, "field 'auth_qiye'");
    target.auth_qiye = finder.castView(view, R.id.auth_qiye, "field 'auth_qiye'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields drops the activity's view references once the activity is unbound.
    target.button_title_left = null;
    target.text_title = null;
    target.auth_user = null;
    target.auth_qiye = null;
  }
}
