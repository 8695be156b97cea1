/*
 * Connects the views of CategoryMainHomeCountryProductActivity's layout to its fields and clears
 * them again. bind looks up each id in source, casts the view to the field's type and stores it on
 * target. It also routes clicks on the title's left button to target.onClick. unbind sets the same
 * six fields back to null.
 */
package com.dranedor.cg.app.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dranedor.cg.app.R;

public class CategoryMainHomeCountryProductActivity$$ViewBinder<T extends com.dranedor.cg.app.activity.CategoryMainHomeCountryProductActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from source; the text argument names the field
    // and method in that error message.
    view = finder.findRequiredView(source, R.id.button_title_left, "field 'button_title_left' and method 'onClick'");
    target.button_title_left = finder.castView(view, R.id.button_title_left, "field 'button_title_left'");
    // DebouncingOnClickListener drops a click that arrives right after an earlier one, so a quick
    // double tap reaches onClick only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tabs, "field 'tabs'");
    target.tabs = finder.castView(view, R.id.tabs, "field 'tabs'");
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.main_right_bottom_horizscroll, "field 'horizontalScrollView'");
    target.horizontalScrollView = finder.castView(view, R.id.main_right_bottom_horizscroll, "field 'horizontalScrollView'");
    view = finder.findRequiredView(source, R.id.main_right_bottom_gridview, "field 'gridView'");
    target.gridView = finder.castView(view, R.id.main_right_bottom_gridview, "field 'gridView'");
    view = finder.findRequiredView(source, R.id.allitem, "field 'allitem'");
    // allitem is declared as a plain View, so it is stored without castView.
    target.allitem = view;
  }

  @Override
  public void unbind(T target) {
    target.button_title_left = null;
    target.tabs = null;
    target.viewPager = null;
    target.horizontalScrollView = null;
    target.gridView = null;
    target.allitem = null;
  }
}
