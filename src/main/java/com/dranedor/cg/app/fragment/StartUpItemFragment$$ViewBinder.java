/*
 * Binds the eight views of StartUpItemFragment's layout to its fields. For each id,
 * findRequiredView looks the view up in the source and castView casts it to the field's type
 * before it is assigned. No step depends on another, so the order just follows the list. unbind
 * sets the same eight fields back to null. StartUpItemFragment reaches it through
 * ButterKnife.unbind in onDestroyView.
 */
package com.dranedor.cg.app.fragment;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.dranedor.cg.app.R;
import com.dranedor.cg.app.view.Banner;

public class StartUpItemFragment$$ViewBinder<T extends StartUpItemFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the container the finder searches. Any id missing from the layout makes
   * findRequiredView throw, and the message names the quoted field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.startup_item_banner, "field 'startupItemBanner'");
    // Banner is the app's own view class, so the cast only succeeds if the layout declares that
    // type for this id.
    target.startupItemBanner = (Banner) finder.castView(view, R.id.startup_item_banner, "field 'startupItemBanner'");
    view = (View) finder.findRequiredView(source, R.id.startup_item_zonghe, "field 'startupItemZonghe'");
    target.startupItemZonghe = (LinearLayout) finder.castView(view, R.id.startup_item_zonghe, "field 'startupItemZonghe'");
    view = (View) finder.findRequiredView(source, R.id.startup_item_sale, "field 'startupItemSale'");
    target.startupItemSale = (LinearLayout) finder.castView(view, R.id.startup_item_sale, "field 'startupItemSale'");
    view = (View) finder.findRequiredView(source, R.id.startup_item_price, "field 'startupItemPrice'");
    target.startupItemPrice = (LinearLayout) finder.castView(view, R.id.startup_item_price, "field 'startupItemPrice'");
    view = (View) finder.findRequiredView(source, R.id.startup_item_shaixuan, "field 'startupItemShaixuan'");
    target.startupItemShaixuan = (LinearLayout) finder.castView(view, R.id.startup_item_shaixuan, "field 'startupItemShaixuan'");
    view = (View) finder.findRequiredView(source, R.id.startup_item_choose, "field 'startupItemChoose'");
    target.startupItemChoose = (LinearLayout) finder.castView(view, R.id.startup_item_choose, "field 'startupItemChoose'");
    view = (View) finder.findRequiredView(source, R.id.startup_item_product_recy, "field 'startupItemProductRecy'");
    target.startupItemProductRecy = (RecyclerView) finder.castView(view, R.id.startup_item_product_recy, "field 'startupItemProductRecy'");
    view = (View) finder.findRequiredView(source, R.id.startup_item_scroolView, "field 'startupItemScroolView'");
    target.startupItemScroolView = (NestedScrollView) finder.castView(view, R.id.startup_item_scroolView, "field 'startupItemScroolView'");
  }

  /**
   * Only the references are cleared. The views themselves are not changed.
   */
  @Override public void unbind(T target) {
    target.startupItemBanner = null;
    target.startupItemZonghe = null;
    target.startupItemSale = null;
    target.startupItemPrice = null;
    target.startupItemShaixuan = null;
    target.startupItemChoose = null;
    target.startupItemProductRecy = null;
    target.startupItemScroolView = null;
  }
}
