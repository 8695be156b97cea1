/*
 * Connects an InvitingCardActivity's back button, code text and image views to its fields by
 * resource id and sends back-button clicks to the activity's onClick. unbind clears the three
 * fields.
 */
package com.dranedor.cg.app.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dranedor.cg.app.R;

public class InvitingCardActivity$$ViewBinder<T extends InvitingCardActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_back, "field 'title_back' and method 'onClick'");
    target.title_back = finder.castView(view, R.id.title_back, "field 'title_back'");
    // Clicks are debounced, so a quick repeat tap is ignored while the first one is handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_idCode, "field 'text_idCode'");
    target.text_idCode = finder.castView(view, R.id.text_idCode, "field 'text_idCode'");
    view = finder.findRequiredView(source, R.id.image_download, "field 'image_download'");
    target.image_download = finder.castView(view, R.id.image_download, "field 'image_download'");
  }

  @Override
  public void unbind(T target) {
    target.title_back = null;
    target.text_idCode = null;
    target.image_download = null;
  }
}
