package com.dranedor.cg.app.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dranedor.cg.app.R;
import com.dranedor.cg.app.base.BaseActivity;
import com.dranedor.cg.app.bean.User;

/**
 * 物业缴费: opened from the community menu. The service has no endpoint yet, so the page only
 * shows who is signed in and that paying property fees is not open yet.
 */
public class ProPertPaymentActivity extends BaseActivity {

    @Override
    protected int getContentView() {
        return R.layout.activity_pro_pert_payment;
    }

    @Override
    protected void initWidget() {
        findView(R.id.payment_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        TextView userView = findView(R.id.payment_user);
        User user = (User) getDataKeeper().get("user");
        if (user == null || user.getResult() == null || user.getResult().isEmpty()) {
            userView.setVisibility(View.GONE);
            return;
        }
        User.ResultBean bean = user.getResult().get(0);
        StringBuilder text = new StringBuilder("缴费账户：");
        text.append(TextUtils.isEmpty(bean.getNickName()) ? bean.getTelNum() : bean.getNickName());
        if (!TextUtils.isEmpty(bean.getAddress())) {
            text.append("\n地址：").append(bean.getAddress());
        }
        userView.setText(text);
    }
}
