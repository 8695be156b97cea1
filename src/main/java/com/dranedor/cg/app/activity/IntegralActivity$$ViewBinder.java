/*
 * Connects an IntegralActivity's views to its fields and its back-button click to its onClick.
 * bind looks up each view by resource id in the source, casts it to the field's declared type and
 * assigns it; a missing id makes the lookup fail rather than leave the field null. unbind clears
 * the same ten fields so the activity stops holding the views. bind must run after the layout has
 * been inflated.
 */
package com.dranedor.cg.app.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dranedor.cg.app.R;

public class IntegralActivity$$ViewBinder<T extends IntegralActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_msg, "field 'title_msg'");
    target.title_msg = finder.castView(view, R.id.title_msg, "field 'title_msg'");
    // The description names both the field and the click method, so a failed lookup reports every
    // binding that depends on this id.
    view = finder.findRequiredView(source, R.id.title_bakc, "field 'title_bakc' and method 'onClick'");
    target.title_bakc = finder.castView(view, R.id.title_bakc, "field 'title_bakc'");
    // The debouncing listener ignores a second tap that arrives before the first has been handled,
    // so onClick (which finishes the activity) runs once per burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.top_bg, "field 'top_bg'");
    target.top_bg = finder.castView(view, R.id.top_bg, "field 'top_bg'");
    view = finder.findRequiredView(source, R.id.integral_number1, "field 'integral_number1'");
    target.integral_number1 = finder.castView(view, R.id.integral_number1, "field 'integral_number1'");
    view = finder.findRequiredView(source, R.id.integral_number2, "field 'integral_number2'");
    target.integral_number2 = finder.castView(view, R.id.integral_number2, "field 'integral_number2'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.me_sv, "field 'me_sv'");
    target.me_sv = finder.castView(view, R.id.me_sv, "field 'me_sv'");
    view = finder.findRequiredView(source, R.id.title_banner, "field 'title_banner'");
    target.title_banner = finder.castView(view, R.id.title_banner, "field 'title_banner'");
    view = finder.findRequiredView(source, R.id.slide_screen_switch, "field 'slide_screen_switch'");
    target.slide_screen_switch = finder.castView(view, R.id.slide_screen_switch, "field 'slide_screen_switch'");
    // The layout id swipe_refresh feeds the field swipeRefreshLayout; the id and field names
    // differ.
    view = finder.findRequiredView(source, R.id.swipe_refresh, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipe_refresh, "field 'swipeRefreshLayout'");
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the click listener set in bind stays attached to the back view.
    target.title_msg = null;
    target.title_bakc = null;
    target.top_bg = null;
    target.integral_number1 = null;
    target.integral_number2 = null;
    target.recyclerView = null;
    target.me_sv = null;
    target.title_banner = null;
    target.slide_screen_switch = null;
    target.swipeRefreshLayout = null;
  }
}
