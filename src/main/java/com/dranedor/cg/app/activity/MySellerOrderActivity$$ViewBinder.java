/*
 * Binds the five view fields of MySellerOrderActivity by id from the source and casts each one to
 * its field's type. Clicks on the back button and on the right title view go to the activity's
 * onClick through debouncing listeners. unbind clears the same five fields.
 */
package com.dranedor.cg.app.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dranedor.cg.app.R;
import com.dranedor.cg.app.core.view.PagerSlidingTabStrip;

public class MySellerOrderActivity$$ViewBinder<T extends MySellerOrderActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails and reports this description when the id is absent, so every id bound
    // here must exist in the bound layout.
    view = finder.findRequiredView(source, R.id.button_title_left, "field 'button_title_left' and method 'onClick'");
    target.button_title_left = finder.castView(view, R.id.button_title_left, "field 'button_title_left'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so onClick cannot
    // run twice for one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tabs, "field 'tabs'");
    target.tabs = finder.castView(view, R.id.tabs, "field 'tabs'");
    view = finder.findRequiredView(source, R.id.text_title, "field 'text_title'");
    target.text_title = finder.castView(view, R.id.text_title, "field 'text_title'");
    view = finder.findRequiredView(source, R.id.title_right, "field 'title_right' and method 'onClick'");
    target.title_right = finder.castView(view, R.id.title_right, "field 'title_right'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
  }

  /**
   * After this runs the fields are null, so the activity must not touch them until bind runs
   * again.
   */
  @Override public void unbind(T target) {
    target.button_title_left = null;
    target.tabs = null;
    target.text_title = null;
    target.title_right = null;
    target.viewPager = null;
  }
}
