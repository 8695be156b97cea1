/*
 * Binds the views of the NearbyFragment layout to that fragment's fields and sends their clicks to
 * its onClick. bind looks up each required view by id in source, casts it to the field's declared
 * type and stores it on target. Three views get a click listener: the two "more" texts and
 * dingwei_linear. unbind nulls the nine fields that bind assigned, so the fields can only be used
 * between bind and unbind.
 */
package com.dranedor.cg.app.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dranedor.cg.app.R;
import com.dranedor.cg.app.view.Banner;

// Generated code from Butter Knife. Do not modify!
public class NearbyFragment$$ViewBinder<T extends com.dranedor.cg.app.fragment.NearbyFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Butter Knife's findRequiredView fails when an id is absent from source, so every id listed
   * here must exist in the inflated layout. The description string is only used in that failure
   * message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.nodata_cuxiao, "field 'nodata_cuxiao'");
    target.nodata_cuxiao = finder.castView(view, R.id.nodata_cuxiao, "field 'nodata_cuxiao'");
    view = finder.findRequiredView(source, R.id.recycler_view_huodongcuxiao, "field 'recycler_view_huodongcuxiao'");
    target.recycler_view_huodongcuxiao = finder.castView(view, R.id.recycler_view_huodongcuxiao, "field 'recycler_view_huodongcuxiao'");
    view = finder.findRequiredView(source, R.id.tv_more_cuxiao, "field 'tv_more_cuxiao' and method 'onClick'");
    target.tv_more_cuxiao = finder.castView(view, R.id.tv_more_cuxiao, "field 'tv_more_cuxiao'");
    // DebouncingOnClickListener filters rapid repeat taps before calling doClick. The clicked view
    // is passed through so the single onClick can tell the sources apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.recycler_view_product_type, "field 'recycler_view_product_type'");
    target.recycler_view_product_type = finder.castView(view, R.id.recycler_view_product_type, "field 'recycler_view_product_type'");
    view = finder.findRequiredView(source, R.id.recyclerview_nearby_shop, "field 'recyclerview_nearby_shop'");
    target.recyclerview_nearby_shop = finder.castView(view, R.id.recyclerview_nearby_shop, "field 'recyclerview_nearby_shop'");
    view = finder.findRequiredView(source, R.id.nodata, "field 'nodata'");
    target.nodata = finder.castView(view, R.id.nodata, "field 'nodata'");
    view = finder.findRequiredView(source, R.id.tv_more_nearby_shop, "field 'tv_more_nearby_shop' and method 'onClick'");
    target.tv_more_nearby_shop = finder.castView(view, R.id.tv_more_nearby_shop, "field 'tv_more_nearby_shop'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.banner, "field 'banner'");
    target.banner = finder.castView(view, R.id.banner, "field 'banner'");
    view = finder.findRequiredView(source, R.id.address, "field 'address'");
    target.address = finder.castView(view, R.id.address, "field 'address'");
    // dingwei_linear only gets a click listener and is never stored in a field, which is why
    // unbind has no line for it.
    view = finder.findRequiredView(source, R.id.dingwei_linear, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are cleared here. The click listeners stay on the views and still reference
   * target.
   */
  @Override public void unbind(T target) {
    target.nodata_cuxiao = null;
    target.recycler_view_huodongcuxiao = null;
    target.tv_more_cuxiao = null;
    target.recycler_view_product_type = null;
    target.recyclerview_nearby_shop = null;
    target.nodata = null;
    target.tv_more_nearby_shop = null;
    target.banner = null;
    target.address = null;
  }
}
