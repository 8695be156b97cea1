/*
 * Shows a read-only payment summary built from four string extras (amount, receiver name, receiver
 * remarks and payer remarks) and closes when the back button or the finish view is tapped.
 */
package com.dranedor.cg.app.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.dranedor.cg.app.R;
import com.dranedor.cg.app.base.BaseActivity;

public class OrderPaySuccessActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.pay_money) TextView pay_money;
    @Bind(R.id.pay_receiver) TextView pay_receiver;
    @Bind(R.id.pay_receiver_remarks) TextView pay_receiver_remarks;
    @Bind(R.id.pay_payer_remarks) TextView pay_payer_remarks;

    @Override
    protected int getContentView() {
        return R.layout.activity_pay_success;
    }

    @Override
    protected void initWidget() {
        // The extras are not checked; a missing one arrives as null and its text view stays empty.
        String money = getIntent().getStringExtra("money");
        String recNickName = getIntent().getStringExtra("recNickName");
        String recRemarks = getIntent().getStringExtra("recRemarks");
        String payerRemarks = getIntent().getStringExtra("payerRemarks");

        pay_money.setText(money);
        pay_receiver.setText(recNickName);
        pay_receiver_remarks.setText(recRemarks);
        pay_payer_remarks.setText(payerRemarks);
    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.button_title_left, R.id.pay_finish})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_title_left:
            // Both ids share one finish call with no setResult, so the screen hands no result data
            // back to its caller.
            case R.id.pay_finish:
                finish();
                break;
        }
    }
}
