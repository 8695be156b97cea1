/*
 * Connects an InviteAddTwoActivity's five views to its fields by resource id and sends clicks on
 * the left title button to the activity's onClick. bind casts each view found to its field's
 * declared type; unbind clears the fields again.
 */
package com.dranedor.cg.app.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dranedor.cg.app.R;

public class InviteAddTwoActivity$$ViewBinder<T extends InviteAddTwoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.button_title_left, "field 'button_title_left' and method 'onClick'");
    target.button_title_left = finder.castView(view, R.id.button_title_left, "field 'button_title_left'");
    // The debouncing listener drops a repeat tap that arrives before the previous one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_title, "field 'text_title'");
    target.text_title = finder.castView(view, R.id.text_title, "field 'text_title'");
    view = finder.findRequiredView(source, R.id.title_right, "field 'title_right'");
    target.title_right = finder.castView(view, R.id.title_right, "field 'title_right'");
    view = finder.findRequiredView(source, R.id.xinlang, "field 'xinlang'");
    target.xinlang = finder.castView(view, R.id.xinlang, "field 'xinlang'");
    view = finder.findRequiredView(source, R.id.xinniang, "field 'xinniang'");
    target.xinniang = finder.castView(view, R.id.xinniang, "field 'xinniang'");
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the click listener set in bind stays on the button.
    target.button_title_left = null;
    target.text_title = null;
    target.title_right = null;
    target.xinlang = null;
    target.xinniang = null;
  }
}
