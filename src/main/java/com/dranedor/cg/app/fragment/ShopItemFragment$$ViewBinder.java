/*
 * Looks up the two views ShopItemFragment marks with @Bind, casts each to its field's type and
 * assigns it. A missing id makes findRequiredView throw, naming the quoted field. unbind clears
 * both fields so the fragment stops holding the views.
 */
package com.dranedor.cg.app.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.dranedor.cg.app.R;

public class ShopItemFragment$$ViewBinder<T extends ShopItemFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerview'");
    target.recyclerview = (RecyclerView) finder.castView(view, R.id.recyclerview, "field 'recyclerview'");
    view = (View) finder.findRequiredView(source, R.id.nodata, "field 'nodata'");
    target.nodata = (LinearLayout) finder.castView(view, R.id.nodata, "field 'nodata'");
  }

  @Override public void unbind(T target) {
    target.recyclerview = null;
    target.nodata = null;
  }
}
