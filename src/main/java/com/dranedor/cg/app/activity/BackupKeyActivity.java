package com.dranedor.cg.app.activity;

import android.view.View;

import com.dranedor.cg.app.R;
import com.dranedor.cg.app.base.BaseActivity;
import com.dranedor.cg.app.wallet.WalletBackupMnemonicHintActivity;

/**
 * 备份钱包: the backup advice that BlockWalletActivity's "备份" opens (no extras); "开始备份"
 * goes on to the mnemonic backup steps (WalletBackupMnemonicHintActivity).
 */
public class BackupKeyActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected int getContentView() {
        return R.layout.activity_backup_key;
    }

    @Override
    protected void initWidget() {
        findViewById(R.id.button_title_left).setOnClickListener(this);
        findViewById(R.id.backup_key_start).setOnClickListener(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.backup_key_start) {
            WalletBackupMnemonicHintActivity.start(this);
        } else {
            finish();
        }
    }
}
