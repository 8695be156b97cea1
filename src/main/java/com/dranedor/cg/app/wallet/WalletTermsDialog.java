/*
 * Supplies BaseDialog with its layout and a non-cancelable flag, then wires the layout's views in
 * init. The checkbox alone controls whether the confirm button is enabled. Confirm only dismisses
 * the dialog, while cancel dismisses it and also finishes the host activity.
 */
package com.dranedor.cg.app.wallet;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.welmevio.highlibs.dialog.BaseDialog;
import com.dranedor.cg.app.R;

/**
 * 钱包服务条款弹窗, shown when identity creation opens. "同意" is enabled once the box is ticked and
 * closes the dialog; "不同意" closes the screen beneath it as well. Back and outside taps do nothing.
 */
public class WalletTermsDialog extends BaseDialog {

    public static WalletTermsDialog newInstance() {
        return new WalletTermsDialog();
    }

    @Override
    protected boolean cancelable() {
        return false;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.dialog_wallet_terms;
    }

    @Override
    protected void init(Bundle savedInstanceState, View content) {
        final View confirm = content.findViewById(R.id.terms_confirm);
        CheckBox agree = (CheckBox) content.findViewById(R.id.terms_agree_check);
        // Syncs the button with the checkbox's starting state from the layout, since the listener
        // only fires on later changes.
        confirm.setEnabled(agree.isChecked());
        agree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                confirm.setEnabled(isChecked);
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        content.findViewById(R.id.terms_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // getActivity() is null once the fragment is detached, so finishing is skipped in
                // that case.
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        });
    }
}
