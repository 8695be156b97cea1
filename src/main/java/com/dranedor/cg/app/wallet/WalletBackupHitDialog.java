/*
 * Bottom-sheet style prompt shown by WalletBackupMnemonicHintActivity. The base dialog inflates
 * dialog_wallet_backup_hit and calls init, which pins the window to the bottom of the screen at
 * full width. The cancel button dismisses it, and cancelable returns true so it can also be
 * dismissed by the usual cancel actions.
 */
package com.dranedor.cg.app.wallet;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.OnClick;

import com.welmevio.highlibs.dialog.BaseDialog;
import com.dranedor.cg.app.R;

/**
 * 钱包助记词备份提示弹窗
 */
public class WalletBackupHitDialog extends BaseDialog {
    public static WalletBackupHitDialog newInstance() {
        WalletBackupHitDialog fragment = new WalletBackupHitDialog();
        return fragment;
    }

    @Override
    protected boolean cancelable() {
        return true;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.dialog_wallet_backup_hit;
    }

    @Override
    protected void init(Bundle savedInstanceState, View content) {
        Window window = getDialog().getWindow();
        // The attributes are edited first and then handed back through setAttributes, which is
        // what applies the new gravity and width to the window.
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity= Gravity.BOTTOM;
        attributes.width=WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(attributes);
    }

    @OnClick(R.id.cancel)
    public void clickCancel(){
        dismiss();
    }

    @OnClick(R.id.gotIt)
    public void clickGotIt(){

    }


}
