/*
 * Binds NewsInformationActivity's ViewPager and TabLayout into mViewPager and mTab, and makes the
 * title back image call clickBack through a debouncing listener; unbind sets both fields back to
 * null.
 */
package com.dranedor.cg.app.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dranedor.cg.app.R;

public class NewsInformationActivity$$ViewBinder<T extends NewsInformationActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewPager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.viewPager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.tabLayout, "field 'mTab'");
    target.mTab = finder.castView(view, R.id.tabLayout, "field 'mTab'");
    // The back image is only a click target, so it is not kept in a field.
    view = finder.findRequiredView(source, R.id.components_title_titlefragment_imageview_back, "method 'clickBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mViewPager = null;
    target.mTab = null;
  }
}
