/*
 * Connects the two title-bar image views in a WalletActivity's layout to its click handlers: bind
 * finds each view by id in the source and attaches a debounced listener that calls the matching
 * target method.
 */
package com.dranedor.cg.app.wallet;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dranedor.cg.app.R;

public class WalletActivity$$ViewBinder<T extends com.dranedor.cg.app.wallet.WalletActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this description if the layout lacks the id. No field is
    // assigned, so unbind has nothing to clear.
    view = finder.findRequiredView(source, R.id.components_title_titlefragment_imageview_rightimg, "method 'clickRightImage'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.clickRightImage();
        }
      });
    view = finder.findRequiredView(source, R.id.components_title_titlefragment_imageview_back, "method 'clickBackImage'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.clickBackImage();
        }
      });
  }

  @Override
  public void unbind(T target) {
  }
}
