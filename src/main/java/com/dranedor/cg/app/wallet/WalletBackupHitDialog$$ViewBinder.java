/*
 * Wires the dialog's cancel and gotIt views to clickCancel and clickGotIt through debounced click
 * listeners found by id in the dialog's view. Both lookups are required, so a layout missing
 * either id makes bind throw. No fields are assigned, so unbind clears nothing.
 */
package com.dranedor.cg.app.wallet;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dranedor.cg.app.R;

public class WalletBackupHitDialog$$ViewBinder<T extends com.dranedor.cg.app.wallet.WalletBackupHitDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cancel, "method 'clickCancel'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.clickCancel();
        }
      });
    view = finder.findRequiredView(source, R.id.gotIt, "method 'clickGotIt'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.clickGotIt();
        }
      });
  }

  @Override
  public void unbind(T target) {
  }
}
