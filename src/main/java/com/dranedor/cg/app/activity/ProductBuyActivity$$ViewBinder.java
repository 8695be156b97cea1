/*
 * Wires ProductBuyActivity's purchase-sheet views. It fills nine fields by id and attaches
 * debounced click listeners that forward to the activity's onClick for the reduce, add and save
 * controls and for the top view. Every lookup uses findRequiredView, so each id must exist in the
 * bound layout or binding throws.
 */
package com.dranedor.cg.app.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dranedor.cg.app.R;

public class ProductBuyActivity$$ViewBinder<T extends ProductBuyActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.good_name, "field 'good_name'");
    target.good_name = finder.castView(view, R.id.good_name, "field 'good_name'");
    view = finder.findRequiredView(source, R.id.good_price, "field 'good_price'");
    target.good_price = finder.castView(view, R.id.good_price, "field 'good_price'");
    // The field name oldPrice does not match the id good_old_price. The description string names
    // the field, and that name is what a lookup error would show.
    view = finder.findRequiredView(source, R.id.good_old_price, "field 'oldPrice'");
    target.oldPrice = finder.castView(view, R.id.good_old_price, "field 'oldPrice'");
    view = finder.findRequiredView(source, R.id.guige_gridview, "field 'guige_gridview'");
    target.guige_gridview = finder.castView(view, R.id.guige_gridview, "field 'guige_gridview'");
    view = finder.findRequiredView(source, R.id.reduce, "field 'reduce' and method 'onClick'");
    target.reduce = finder.castView(view, R.id.reduce, "field 'reduce'");
    // The debouncing listener ignores clicks that come too soon after one it has handled, so rapid
    // taps on reduce or add can change the quantity fewer times than the number of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.add, "field 'add' and method 'onClick'");
    target.add = finder.castView(view, R.id.add, "field 'add'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.number, "field 'number'");
    target.number = finder.castView(view, R.id.number, "field 'number'");
    view = finder.findRequiredView(source, R.id.save, "field 'save' and method 'onClick'");
    target.save = finder.castView(view, R.id.save, "field 'save'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.good_inner_image, "field 'good_inner_image'");
    target.good_inner_image = finder.castView(view, R.id.good_inner_image, "field 'good_inner_image'");
    // The top view gets a click listener but no field, so the activity holds no reference to it
    // and unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.top, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls each of the nine fields; the click listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.good_name = null;
    target.good_price = null;
    target.oldPrice = null;
    target.guige_gridview = null;
    target.reduce = null;
    target.add = null;
    target.number = null;
    target.save = null;
    target.good_inner_image = null;
  }
}
