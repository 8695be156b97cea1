/*
 * Connects UserFollowSellerGoodActivity's back button, title texts, tab strip, view pager and tab
 * title to the views in its layout. Only the back button gets a click handler, which forwards to
 * the activity's onClick through a debouncing listener. unbind nulls the six fields that bind
 * assigned. Every lookup is required, so the layout must contain all six ids.
 */
package com.dranedor.cg.app.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dranedor.cg.app.R;
import com.dranedor.cg.app.core.view.PagerSlidingTabStrip;
import com.dranedor.cg.app.view.TabTitle;
import com.dranedor.cg.app.widget.CentViewPager;

public class UserFollowSellerGoodActivity$$ViewBinder<T extends UserFollowSellerGoodActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The same view is stored in the field and given the listener, so the view passed to onClick
    // carries the button_title_left id.
    view = finder.findRequiredView(source, R.id.button_title_left, "field 'button_title_left' and method 'onClick'");
    target.button_title_left = finder.castView(view, R.id.button_title_left, "field 'button_title_left'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_title, "field 'text_title'");
    target.text_title = finder.castView(view, R.id.text_title, "field 'text_title'");
    view = finder.findRequiredView(source, R.id.title_right, "field 'title_right'");
    target.title_right = finder.castView(view, R.id.title_right, "field 'title_right'");
    // The tab strip, the pager and the tab title are cast to the app's own view classes; a view of
    // another type at these ids fails the cast.
    view = finder.findRequiredView(source, R.id.tabs, "field 'tabs'");
    target.tabs = finder.castView(view, R.id.tabs, "field 'tabs'");
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.tabTitle, "field 'tabTitle'");
    target.tabTitle = finder.castView(view, R.id.tabTitle, "field 'tabTitle'");
  }

  /**
   * Only the fields are cleared; the listener stays on the back button.
   */
  @Override public void unbind(T target) {
    target.button_title_left = null;
    target.text_title = null;
    target.title_right = null;
    target.tabs = null;
    target.viewPager = null;
    target.tabTitle = null;
  }
}
