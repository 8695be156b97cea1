/*
 * Finds the nextStep view in the activity layout, throwing if it is missing, and forwards its
 * debounced clicks to clickNextStep on the target. With no bound fields, unbind does nothing.
 */
package com.dranedor.cg.app.wallet;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dranedor.cg.app.R;

public class WalletBackupMnemonicHintActivity$$ViewBinder<T extends com.dranedor.cg.app.wallet.WalletBackupMnemonicHintActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.nextStep, "method 'clickNextStep'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.clickNextStep();
        }
      });
  }

  @Override
  public void unbind(T target) {
  }
}
