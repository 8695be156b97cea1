/*
 * Shows the pay-type layout and does nothing else; its setup methods are empty.
 */
package com.dranedor.cg.app.activity;

import android.view.View;

import butterknife.OnClick;

import com.dranedor.cg.app.R;
import com.dranedor.cg.app.base.BaseActivity;

//支付方式页
public class PayTypeActivity extends BaseActivity implements View.OnClickListener {
    @Override
    protected int getContentView() {
        return R.layout.activity_pay_type;
    }

    @Override
    protected void initWidget() {

    }

    @Override
    protected void initData() {

    }

    @Override
    @OnClick({})
    public void onClick(View view) {
        switch (view.getId()) {
            default:
                break;

        }
    }
}
