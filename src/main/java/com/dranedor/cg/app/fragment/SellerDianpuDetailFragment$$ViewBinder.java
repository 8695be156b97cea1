/*
 * Attaches the five views that a SellerDianpuDetailFragment marks with @Bind. bind finds each id
 * in the source, casts the view to the field's declared type and assigns it. unbind sets the same
 * five fields to null, so the fragment keeps no view references.
 */
package com.dranedor.cg.app.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dranedor.cg.app.R;
import com.dranedor.cg.app.widget.MultiImageShowGridView;

// Generated code from Butter Knife. Do not modify!
public class SellerDianpuDetailFragment$$ViewBinder<T extends SellerDianpuDetailFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so a layout lacking any of these ids makes bind fail with the
    // quoted field name rather than leave the field null.
    view = finder.findRequiredView(source, R.id.gridview, "field 'gridview'");
    target.gridview = finder.castView(view, R.id.gridview, "field 'gridview'");
    view = finder.findRequiredView(source, R.id.order_detail_seller, "field 'mOrderPaiXu'");
    target.mOrderPaiXu = finder.castView(view, R.id.order_detail_seller, "field 'mOrderPaiXu'");
    view = finder.findRequiredView(source, R.id.xiaoliang_order, "field 'xiaoliang_order'");
    target.xiaoliang_order = finder.castView(view, R.id.xiaoliang_order, "field 'xiaoliang_order'");
    view = finder.findRequiredView(source, R.id.price_order, "field 'price_order'");
    target.price_order = finder.castView(view, R.id.price_order, "field 'price_order'");
    view = finder.findRequiredView(source, R.id.price_order_img, "field 'price_order_img'");
    target.price_order_img = finder.castView(view, R.id.price_order_img, "field 'price_order_img'");
  }

  /**
   * After this the fields are null, so the fragment must not touch them until bind runs again.
   */
  @Override public void unbind(T target) {
    target.gridview = null;
    target.mOrderPaiXu = null;
    target.xiaoliang_order = null;
    target.price_order = null;
    target.price_order_img = null;
  }
}
