package com.dranedor.cg.app.activity;

import android.view.View;

import com.dranedor.cg.app.R;
import com.dranedor.cg.app.base.BaseActivity;

/**
 * 数据挖宝, opened from BlockChainActivity. The app has no endpoint for it yet (HttpConstant has no
 * 数据挖宝 service), so the page only shows its title and "暂无数据".
 */
public class MinerShopActivity extends BaseActivity {

    @Override
    protected int getContentView() {
        return R.layout.activity_miner_shop;
    }

    @Override
    protected void initWidget() {
        findView(R.id.button_title_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
    }
}
