/*
 * Wires CategoryMainHomeProductActivity's layout views into its fields and clears them again. bind
 * finds each required id in source, casts the view and assigns it to target. It also attaches a
 * debounced click listener on title_right that calls target.onClick. unbind nulls the same five
 * fields.
 */
package com.dranedor.cg.app.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dranedor.cg.app.R;

public class CategoryMainHomeProductActivity$$ViewBinder<T extends com.dranedor.cg.app.activity.CategoryMainHomeProductActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if title_right is absent; the description string names what failed
    // in that error.
    view = finder.findRequiredView(source, R.id.title_right, "field 'title_right' and method 'onClick'");
    target.title_right = finder.castView(view, R.id.title_right, "field 'title_right'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.et_search, "field 'et_search'");
    target.et_search = finder.castView(view, R.id.et_search, "field 'et_search'");
    view = finder.findRequiredView(source, R.id.tabs, "field 'tabs'");
    target.tabs = finder.castView(view, R.id.tabs, "field 'tabs'");
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.allitem, "field 'allitem'");
    // allitem stays a plain View, so it is stored without castView.
    target.allitem = view;
  }

  @Override
  public void unbind(T target) {
    target.title_right = null;
    target.et_search = null;
    target.tabs = null;
    target.viewPager = null;
    target.allitem = null;
  }
}
