/*
 * Connects CountryProductActivity's twelve annotated views to the source layout. Clicks from the
 * title-left button and the three ll_ containers are routed to the activity's onClick. The tv_
 * labels and divider_ views get no listener, and the dividers are plain View fields, so they are
 * assigned without a cast. Every lookup is required, so bind fails if the layout lacks any of
 * these ids.
 */
package com.dranedor.cg.app.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dranedor.cg.app.R;

public class CountryProductActivity$$ViewBinder<T extends com.dranedor.cg.app.activity.CountryProductActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.button_title_left, "field 'button_title_left' and method 'onClick'");
    target.button_title_left = finder.castView(view, R.id.button_title_left, "field 'button_title_left'");
    // Each clickable view gets its own debouncing listener, all calling the same onClick, so a
    // rapid repeat tap is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tabs, "field 'tabs'");
    target.tabs = finder.castView(view, R.id.tabs, "field 'tabs'");
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
    // The three ll_ containers form a separate selector row; their clicks reach onClick, which
    // switches on the view id.
    view = finder.findRequiredView(source, R.id.ll_1, "field 'll_1' and method 'onClick'");
    target.ll_1 = finder.castView(view, R.id.ll_1, "field 'll_1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_2, "field 'll_2' and method 'onClick'");
    target.ll_2 = finder.castView(view, R.id.ll_2, "field 'll_2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_3, "field 'll_3' and method 'onClick'");
    target.ll_3 = finder.castView(view, R.id.ll_3, "field 'll_3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_1, "field 'tv_1'");
    target.tv_1 = finder.castView(view, R.id.tv_1, "field 'tv_1'");
    view = finder.findRequiredView(source, R.id.tv_2, "field 'tv_2'");
    target.tv_2 = finder.castView(view, R.id.tv_2, "field 'tv_2'");
    view = finder.findRequiredView(source, R.id.tv_3, "field 'tv_3'");
    target.tv_3 = finder.castView(view, R.id.tv_3, "field 'tv_3'");
    view = finder.findRequiredView(source, R.id.divider_1, "field 'divider_1'");
    target.divider_1 = view;
    view = finder.findRequiredView(source, R.id.divider_2, "field 'divider_2'");
    target.divider_2 = view;
    view = finder.findRequiredView(source, R.id.divider_3, "field 'divider_3'");
    target.divider_3 = view;
  }

  /**
   * Clears every field set in bind so the activity no longer holds its views after unbinding.
   */
  @Override
  public void unbind(T target) {
    target.button_title_left = null;
    target.tabs = null;
    target.viewPager = null;
    target.ll_1 = null;
    target.ll_2 = null;
    target.ll_3 = null;
    target.tv_1 = null;
    target.tv_2 = null;
    target.tv_3 = null;
    target.divider_1 = null;
    target.divider_2 = null;
    target.divider_3 = null;
  }
}
