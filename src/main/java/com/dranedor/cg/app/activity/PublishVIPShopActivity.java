/*
 * Screen that only inflates publish_vip_shop_layout; init is empty, so everything shown comes from
 * the layout and BaseActivity.
 */
package com.dranedor.cg.app.activity;

import android.os.Bundle;
import android.view.View;

import com.dranedor.cg.app.R;
import com.dranedor.cg.app.baseapp.uapp.BaseActivity;

public class PublishVIPShopActivity extends BaseActivity {
    @Override
    protected int getLayoutID() {
        return R.layout.publish_vip_shop_layout;
    }

    @Override
    protected void init(Bundle savedInstanceState, View contentView) {

    }
}
