/*
 * Connects a SheQuanFragment to its inflated layout. bind looks up each view id in the source,
 * casts the view to the type of the matching fragment field and assigns it, then attaches three
 * click handlers that call fragment methods. unbind later clears the eleven view fields so the
 * fragment no longer holds the views; the click listeners stay on the views themselves.
 */
package com.dranedor.cg.app.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dranedor.cg.app.R;

public class SheQuanFragment$$ViewBinder<T extends SheQuanFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with an error quoting the description string if the id is absent, so
   * every id here must exist in the source layout; castView uses the same text if the view's type
   * does not match the field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.suggestRecyclerView, "field 'mSuggestRecyclerView'");
    target.mSuggestRecyclerView = finder.castView(view, R.id.suggestRecyclerView, "field 'mSuggestRecyclerView'");
    view = finder.findRequiredView(source, R.id.viewPager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.viewPager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.tablayout, "field 'mTab'");
    target.mTab = finder.castView(view, R.id.tablayout, "field 'mTab'");
    view = finder.findRequiredView(source, R.id.suggestion, "field 'suggestion'");
    target.suggestion = finder.castView(view, R.id.suggestion, "field 'suggestion'");
    view = finder.findRequiredView(source, R.id.circleRelativeLayout, "field 'circleRelativeLayout'");
    target.circleRelativeLayout = finder.castView(view, R.id.circleRelativeLayout, "field 'circleRelativeLayout'");
    view = finder.findRequiredView(source, R.id.publishDuty, "field 'publishDuty'");
    target.publishDuty = finder.castView(view, R.id.publishDuty, "field 'publishDuty'");
    view = finder.findRequiredView(source, R.id.publishCard, "field 'publishCard'");
    target.publishCard = finder.castView(view, R.id.publishCard, "field 'publishCard'");
    view = finder.findRequiredView(source, R.id.fadongtai, "field 'fadongtai'");
    target.fadongtai = finder.castView(view, R.id.fadongtai, "field 'fadongtai'");
    view = finder.findRequiredView(source, R.id.banner, "field 'banner'");
    target.banner = finder.castView(view, R.id.banner, "field 'banner'");
    view = finder.findRequiredView(source, R.id.buttons_wrapper_layout, "field 'buttons_wrapper_layout'");
    target.buttons_wrapper_layout = finder.castView(view, R.id.buttons_wrapper_layout, "field 'buttons_wrapper_layout'");
    // This view is both a field and a click target, so its description names both.
    view = finder.findRequiredView(source, R.id.buttons_show_hide_button_layout, "field 'buttons_show_hide_button_layout' and method 'onClickbuttonsShowHideButtonLayout'");
    target.buttons_show_hide_button_layout = finder.castView(view, R.id.buttons_show_hide_button_layout, "field 'buttons_show_hide_button_layout'");
    // The debouncing listener lets rapid repeated taps reach the fragment method once rather than
    // many times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickbuttonsShowHideButtonLayout();
      }
    });
    // The two title images are bound only for clicks and have no field, so unbind has nothing of
    // theirs to clear.
    view = finder.findRequiredView(source, R.id.main_title_image_lift, "method 'onClickTitleImageLeft'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTitleImageLeft();
      }
    });
    view = finder.findRequiredView(source, R.id.main_title_image_right, "method 'onClickTitleImageRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Unlike the other handlers, this one passes the clicked view on, and the fragment uses it
        // as the popup anchor.
        target.onClickTitleImageRight(p0);
      }
    });
  }

  /**
   * Only the fields are reset, so the fragment must not use these views after this call.
   */
  @Override public void unbind(T target) {
    target.mSuggestRecyclerView = null;
    target.mViewPager = null;
    target.mTab = null;
    target.suggestion = null;
    target.circleRelativeLayout = null;
    target.publishDuty = null;
    target.publishCard = null;
    target.fadongtai = null;
    target.banner = null;
    target.buttons_wrapper_layout = null;
    target.buttons_show_hide_button_layout = null;
  }
}
