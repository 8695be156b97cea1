/*
 * Binds NoticeDetailActivity's five view fields from the given source and sends clicks on the back
 * button and on tv_know to the activity's onClick; unbind clears the same five fields.
 */
package com.dranedor.cg.app.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dranedor.cg.app.R;

public class NoticeDetailActivity$$ViewBinder<T extends com.dranedor.cg.app.activity.NoticeDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup throws if its id is missing from the source, naming the field and method in the
    // message, so all five views are required.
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
    // title_right and tv_announce are bound as fields only and get no click listener.
    view = finder.findRequiredView(source, R.id.title_right, "field 'title_right'");
    target.title_right = finder.castView(view, R.id.title_right, "field 'title_right'");
    view = finder.findRequiredView(source, R.id.tv_announce, "field 'tv_announce'");
    target.tv_announce = finder.castView(view, R.id.tv_announce, "field 'tv_announce'");
    view = finder.findRequiredView(source, R.id.tv_know, "field 'tv_know' and method 'onClick'");
    target.tv_know = finder.castView(view, R.id.tv_know, "field 'tv_know'");
    // Clicks go through a debouncing listener, which ignores a repeat click that arrives before
    // the previous one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clears the field references only; the listeners set in bind remain on the views.
    target.button_title_left = null;
    target.text_title = null;
    target.title_right = null;
    target.tv_announce = null;
    target.tv_know = null;
  }
}
