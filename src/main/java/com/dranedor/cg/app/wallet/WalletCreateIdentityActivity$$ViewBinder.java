/*
 * Binds the create-identity form. Two password-visibility checkboxes, four text fields and the
 * create button are found by id in the source view. The fields are cast to their declared types,
 * and the button's debounced clicks go to clickCreateIdentity. unbind nulls every bound field, so
 * the activity stops holding the views.
 */
package com.dranedor.cg.app.wallet;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dranedor.cg.app.R;

public class WalletCreateIdentityActivity$$ViewBinder<T extends com.dranedor.cg.app.wallet.WalletCreateIdentityActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.passwardIcon, "field 'passwardIcon'");
    // castView checks the found view against the field's declared type, here CheckBox, and fails
    // with this description if the layout holds a view of another type.
    target.passwardIcon = finder.castView(view, R.id.passwardIcon, "field 'passwardIcon'");
    view = finder.findRequiredView(source, R.id.passwardAgainIcon, "field 'passwardAgainIcon'");
    target.passwardAgainIcon = finder.castView(view, R.id.passwardAgainIcon, "field 'passwardAgainIcon'");
    view = finder.findRequiredView(source, R.id.accountNumber, "field 'accountNumber'");
    target.accountNumber = finder.castView(view, R.id.accountNumber, "field 'accountNumber'");
    view = finder.findRequiredView(source, R.id.passward, "field 'passward'");
    target.passward = finder.castView(view, R.id.passward, "field 'passward'");
    view = finder.findRequiredView(source, R.id.passwardAgain, "field 'passwardAgain'");
    target.passwardAgain = finder.castView(view, R.id.passwardAgain, "field 'passwardAgain'");
    view = finder.findRequiredView(source, R.id.passwordHint, "field 'passwordHint'");
    target.passwordHint = finder.castView(view, R.id.passwordHint, "field 'passwordHint'");
    // The button is not kept in a field; only its listener holds the target.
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
    target.passwardIcon = null;
    target.passwardAgainIcon = null;
    target.accountNumber = null;
    target.passward = null;
    target.passwardAgain = null;
    target.passwordHint = null;
  }
}
