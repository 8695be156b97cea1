/*
 * Binds the search field and the result layout of MySellerOrderSearchActivity to its fields. It
 * routes taps on the title bar's left and right buttons to onClick through one shared debouncing
 * listener. unbind nulls only the two fields.
 */
package com.dranedor.cg.app.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dranedor.cg.app.R;

/**
 * ButterKnife binder for MySellerOrderSearchActivity: binds its @Bind fields and @OnClick methods.
 */
public class MySellerOrderSearchActivity$$ViewBinder<T extends com.dranedor.cg.app.activity.MySellerOrderSearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_search, "field 'et_search'");
    target.et_search = finder.castView(view, R.id.et_search, "field 'et_search'");
    view = finder.findRequiredView(source, R.id.search_result_lay, "field 'search_result_lay'");
    target.search_result_lay = finder.castView(view, R.id.search_result_lay, "field 'search_result_lay'");
    DebouncingOnClickListener click = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    };
    // Neither clicked view is stored in a field; onClick has to distinguish them by view id.
    for (int id : new int[]{R.id.button_title_left, R.id.title_right}) {
      finder.<View>findRequiredView(source, id, "method 'onClick'").setOnClickListener(click);
    }
  }

  @Override
  public void unbind(T target) {
    target.et_search = null;
    target.search_result_lay = null;
  }
}
