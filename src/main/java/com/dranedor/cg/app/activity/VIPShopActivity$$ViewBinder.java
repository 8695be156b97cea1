/*
 * Connects VIPShopActivity's tab layout and VIP image fields to its layout and makes the back
 * image call close. The back image is looked up only so the listener can be attached; it is not
 * stored. unbind therefore clears just the two stored fields.
 */
package com.dranedor.cg.app.activity;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dranedor.cg.app.R;

public class VIPShopActivity$$ViewBinder<T extends VIPShopActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tablayout, "field 'mTablayout'");
    target.mTablayout = finder.castView(view, R.id.tablayout, "field 'mTablayout'");
    view = finder.findRequiredView(source, R.id.vip_image, "field 'vip_image'");
    target.vip_image = finder.castView(view, R.id.vip_image, "field 'vip_image'");
    // No field holds this view; it is found only to attach the listener that calls close.
    view = finder.findRequiredView(source, R.id.components_title_titlefragment_imageview_back, "method 'close'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.close();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mTablayout = null;
    target.vip_image = null;
  }
}
