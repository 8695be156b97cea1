/*
 * Connects SheQuFragment's view fields and click handling to its inflated layout for ButterKnife.
 * bind looks up each view by resource id in source, casts it to the field's type and stores it on
 * target. It then gives four more views a debouncing click listener that forwards to
 * target.onClick. unbind clears the thirteen view fields again, and SheQuFragment.onDestroyView
 * reaches it through ButterKnife.unbind, so the fields are non-null only between binding and view
 * destruction.
 */
package com.dranedor.cg.app.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.dranedor.cg.app.R;

/**
 * Generic in T, so any subclass of SheQuFragment can be bound with the same lookups.
 */
public class SheQuFragment$$ViewBinder<T extends com.dranedor.cg.app.fragment.SheQuFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView throws, quoting the description string, when an id is absent from source.
    // castView throws likewise when the view's class does not match the field. A layout change
    // that removes or retypes any of these ids therefore fails at bind time instead of leaving a
    // null field.
    View view;
    view = finder.findRequiredView(source, R.id.banner, "field 'banner'");
    target.banner = finder.castView(view, R.id.banner, "field 'banner'");
    view = finder.findRequiredView(source, R.id.top_category_gridview, "field 'topCategoryGridview'");
    target.topCategoryGridview = finder.castView(view, R.id.top_category_gridview, "field 'topCategoryGridview'");
    view = finder.findRequiredView(source, R.id.horizontal_scrollview, "field 'horizontalScrollview'");
    target.horizontalScrollview = finder.castView(view, R.id.horizontal_scrollview, "field 'horizontalScrollview'");
    view = finder.findRequiredView(source, R.id.mSeekBar, "field 'mSeekBar'");
    target.mSeekBar = finder.castView(view, R.id.mSeekBar, "field 'mSeekBar'");
    view = finder.findRequiredView(source, R.id.shequ_mall_lin, "field 'shequMallLin'");
    target.shequMallLin = finder.castView(view, R.id.shequ_mall_lin, "field 'shequMallLin'");
    view = finder.findRequiredView(source, R.id.address, "field 'address'");
    target.address = finder.castView(view, R.id.address, "field 'address'");
    view = finder.findRequiredView(source, R.id.dingwei_linear, "field 'dingweiLinear'");
    target.dingweiLinear = finder.castView(view, R.id.dingwei_linear, "field 'dingweiLinear'");
    view = finder.findRequiredView(source, R.id.serch_real, "field 'serchReal'");
    target.serchReal = finder.castView(view, R.id.serch_real, "field 'serchReal'");
    view = finder.findRequiredView(source, R.id.ll_check_in_daily, "field 'llCheckInDaily'");
    target.llCheckInDaily = finder.castView(view, R.id.ll_check_in_daily, "field 'llCheckInDaily'");
    view = finder.findRequiredView(source, R.id.collapsing_toolbar_layout, "field 'collapsingToolbarLayout'");
    target.collapsingToolbarLayout = finder.castView(view, R.id.collapsing_toolbar_layout, "field 'collapsingToolbarLayout'");
    view = finder.findRequiredView(source, R.id.tablayout, "field 'tablayout'");
    target.tablayout = finder.castView(view, R.id.tablayout, "field 'tablayout'");
    view = finder.findRequiredView(source, R.id.appBarLayout, "field 'appBarLayout'");
    target.appBarLayout = finder.castView(view, R.id.appBarLayout, "field 'appBarLayout'");
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
    // These four views get no field; each only receives a listener. DebouncingOnClickListener
    // drops a repeat click that arrives before the previous one is released on the next frame. It
    // passes the clicked view to target.onClick, which tells the four apart by id.
    view = finder.findRequiredView(source, R.id.shequshiji, "method 'onClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.shejiquxian, "method 'onClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.shequfengongsi, "method 'onClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.shequjishui, "method 'onClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.banner = null;
    target.topCategoryGridview = null;
    target.horizontalScrollview = null;
    target.mSeekBar = null;
    target.shequMallLin = null;
    target.address = null;
    target.dingweiLinear = null;
    target.serchReal = null;
    target.llCheckInDaily = null;
    target.collapsingToolbarLayout = null;
    target.tablayout = null;
    target.appBarLayout = null;
    target.viewPager = null;
  }
}
