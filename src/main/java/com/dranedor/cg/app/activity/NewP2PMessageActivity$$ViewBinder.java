/*
 * Connects the chat screen's title-bar views to the activity's fields once its layout exists, and
 * clears them on unbind. bind looks up each required view by id, casts it into the matching field,
 * and hooks the left title button to the activity's onClick; unbind nulls the same three fields.
 */
package com.dranedor.cg.app.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dranedor.cg.app.R;

public class NewP2PMessageActivity$$ViewBinder<T extends com.dranedor.cg.app.activity.NewP2PMessageActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.button_title_left, "field 'button_title_left' and method 'onClick'");
    target.button_title_left = finder.castView(view, R.id.button_title_left, "field 'button_title_left'");
    // The debouncing listener suppresses repeated clicks in quick succession before forwarding to
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_title, "field 'text_title'");
    target.text_title = finder.castView(view, R.id.text_title, "field 'text_title'");
    view = finder.findRequiredView(source, R.id.button_title_right, "field 'button_title_right'");
    target.button_title_right = finder.castView(view, R.id.button_title_right, "field 'button_title_right'");
  }

  @Override public void unbind(T target) {
    target.button_title_left = null;
    target.text_title = null;
    target.button_title_right = null;
  }
}
