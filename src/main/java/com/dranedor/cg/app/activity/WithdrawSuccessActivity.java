package com.dranedor.cg.app.activity;

import android.view.View;

import com.dranedor.cg.app.R;
import com.dranedor.cg.app.base.BaseActivity;

/**
 * 提现申请已提交. WithdrawActivity opens it (no extras) once ADD_WITHDRAWALS_APPLY succeeds;
 * the back button and "完成" close it.
 */
public class WithdrawSuccessActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected int getContentView() {
        return R.layout.activity_withdraw_success;
    }

    @Override
    protected void initWidget() {
        findViewById(R.id.button_title_left).setOnClickListener(this);
        findViewById(R.id.withdraw_success_done).setOnClickListener(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
