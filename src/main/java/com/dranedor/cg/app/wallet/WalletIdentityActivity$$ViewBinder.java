/*
 * Looks up the createIdentity view in the activity layout, throwing if it is absent, and routes
 * its debounced clicks to clickCreateIdentity. No fields are bound, so unbind has nothing to
 * clear.
 */
package com.dranedor.cg.app.wallet;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dranedor.cg.app.R;

public class WalletIdentityActivity$$ViewBinder<T extends com.dranedor.cg.app.wallet.WalletIdentityActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.createIdentity, "method 'clickCreateIdentity'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.clickCreateIdentity();
        }
      });
  }

  @Override
  public void unbind(T target) {
  }
}
