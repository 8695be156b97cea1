/*
 * Identity screen that shows activity_wallet_identity and opens WalletCreateIdentityActivity when
 * its create button is tapped. That is the start of the create-then-backup flow. start launches
 * this screen from a given Context.
 */
package com.dranedor.cg.app.wallet;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.dranedor.cg.app.R;
import com.dranedor.cg.app.baseapp.uapp.BaseActivity;

/**
 * 钱包身份
 */
public class WalletIdentityActivity extends BaseActivity {
    @Override
    protected int getLayoutID() {
        return R.layout.activity_wallet_identity;
    }

    @Override
    protected void init(Bundle savedInstanceState, View contentView) {
    }

    @OnClick(R.id.createIdentity)
    public void clickCreateIdentity(){
        WalletCreateIdentityActivity.start(this);
    }

    public static void start(Context context) {
        Intent starter = new Intent(context, WalletIdentityActivity.class);
        context.startActivity(starter);
    }
}
