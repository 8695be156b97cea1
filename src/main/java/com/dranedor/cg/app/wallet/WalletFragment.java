/*
 * Wallet fragment that only supplies the fragment_wallet layout to the base fragment; init does no
 * further setup.
 */
package com.dranedor.cg.app.wallet;

import android.os.Bundle;
import android.view.View;

import com.dranedor.cg.app.R;
import com.dranedor.cg.app.baseapp.uapp.BaseFragment;

/**
 * 钱包Fragment
 */
public class WalletFragment extends BaseFragment {

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_wallet;
    }

    @Override
    protected void init(Bundle savedInstanceState, View contentView) {

    }
}
