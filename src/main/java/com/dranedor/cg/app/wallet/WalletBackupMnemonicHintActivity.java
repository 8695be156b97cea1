/*
 * Screen reached after a valid identity form that opens WalletBackupHitDialog when the next-step
 * button is tapped. init caches the support fragment manager so that the click handler can show
 * the dialog.
 */
package com.dranedor.cg.app.wallet;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;

import butterknife.OnClick;

import com.dranedor.cg.app.R;
import com.dranedor.cg.app.baseapp.uapp.BaseActivity;

public class WalletBackupMnemonicHintActivity extends BaseActivity {
    private FragmentManager supportFragmentManager;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_backup_mnemonic_hint;
    }

    @Override
    protected void init(Bundle savedInstanceState, View contentView) {
        supportFragmentManager = getSupportFragmentManager();
    }

    @OnClick(R.id.nextStep)
    public void clickNextStep() {
        // Uses the manager cached in init, so a click must not arrive before init has run. The
        // dialog is added under the tag termsTip.
        WalletBackupHitDialog.newInstance().show(supportFragmentManager, "termsTip");
    }

    public static void start(Context context) {
        Intent starter = new Intent(context, WalletBackupMnemonicHintActivity.class);
        context.startActivity(starter);
    }
}
