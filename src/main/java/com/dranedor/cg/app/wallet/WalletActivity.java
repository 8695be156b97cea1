/*
 * Wallet screen: it inflates activity_wallet, then sets the embedded title fragment's title and
 * its right and left icons. Taps on those two title icons reach clickRightImage and clickBackImage
 * through WalletActivity$$ViewBinder. Other screens open it through start.
 */
package com.dranedor.cg.app.wallet;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.dranedor.cg.app.R;
import com.dranedor.cg.app.baseapp.components.TitleFragment;
import com.dranedor.cg.app.baseapp.uapp.BaseActivity;

/**
 * 钱包
 */
public class WalletActivity extends BaseActivity {
    @Override
    protected int getLayoutID() {
        return R.layout.activity_wallet;
    }

    @Override
    protected void init(Bundle savedInstanceState, View contentView) {
        // Assumes the fragment at title_fragment in activity_wallet is a TitleFragment and is
        // already attached when init runs; otherwise the cast or the setters throw.
        TitleFragment fragment = (TitleFragment) findFragmentById(R.id.title_fragment);
        fragment.setTitle("钱包");
        fragment.setRightImg(R.mipmap.icon_wallet_saomiao);
        fragment.setLeftImg(R.mipmap.icon_wallet_menu);
    }

    @OnClick(R.id.components_title_titlefragment_imageview_rightimg)
    public void clickRightImage() {
    }

    @OnClick(R.id.components_title_titlefragment_imageview_back)
    public void clickBackImage() {
    }

    public static void start(Context context) {
        Intent starter = new Intent(context, WalletActivity.class);
        context.startActivity(starter);
    }
}
