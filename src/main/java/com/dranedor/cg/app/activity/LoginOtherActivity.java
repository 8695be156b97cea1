package com.dranedor.cg.app.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.dranedor.cg.app.R;
import com.dranedor.cg.app.base.BaseActivity;
import com.dranedor.cg.app.core.util.ToastUtil;
import com.dranedor.cg.app.util.StringUtils;

/**
 * 手机号登录: phone and password sign-in. ChoseLoginActivity opens it (passing its push extras
 * on), and MyReceiver opens it with the tapped notification's JPush bundle when no user is
 * stored; after sign-in LoginFlow opens the main screen and hands the notification back to
 * MyReceiver. Also leads to registration and to resetting a forgotten password.
 */
public class LoginOtherActivity extends BaseActivity implements View.OnClickListener {
    private static final int REQUEST_RESET_PASSWORD = 1;

    private EditText phone;
    private EditText password;
    private LoginFlow loginFlow;

    @Override
    protected int getContentView() {
        return R.layout.activity_login_other;
    }

    @Override
    protected void initWidget() {
        phone = findView(R.id.login_phone);
        password = findView(R.id.login_password);
        findView(R.id.login_back).setOnClickListener(this);
        findView(R.id.login_submit).setOnClickListener(this);
        findView(R.id.login_forget_password).setOnClickListener(this);
        findView(R.id.login_register).setOnClickListener(this);
        loginFlow = new LoginFlow(this);
    }

    @Override
    protected void initData() {
        // The phone handed in (after a password reset), else the last phone number signed in
        // with (putLoginInfo keeps it as "username").
        String last = mIntent.getStringExtra("telNum");
        if (StringUtils.isEmpty(last)) {
            last = (String) getDataKeeper().get("username");
        }
        if (!StringUtils.isEmpty(last)) {
            phone.setText(last);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_back:
                finish();
                break;
            case R.id.login_submit:
                login();
                break;
            case R.id.login_forget_password: {
                Intent intent = SecondCheckLoginOrRegisterActivity.newIntent(mContext,
                        SecondCheckLoginOrRegisterActivity.MODE_RESET_PASSWORD, null);
                intent.putExtra("telNum", phone.getText().toString().trim());
                startActivityForResult(intent, REQUEST_RESET_PASSWORD);
                break;
            }
            case R.id.login_register: {
                Intent intent = SecondCheckLoginOrRegisterActivity.newIntent(mContext,
                        SecondCheckLoginOrRegisterActivity.MODE_REGISTER, null);
                LoginFlow.passOn(mIntent, intent);
                startActivity(intent);
                break;
            }
        }
    }

    private void login() {
        if (loginFlow.isBusy()) return;
        String userName = phone.getText().toString().trim();
        String pass = password.getText().toString().trim();
        if (StringUtils.isEmpty(userName)) {
            ToastUtil.showToast(mContext, "请输入手机号");
            return;
        }
        if (!userName.matches("\\d{11}")) {
            ToastUtil.showToast(mContext, "您输入的手机号不正确");
            return;
        }
        if (StringUtils.isEmpty(pass)) {
            ToastUtil.showToast(mContext, "请输入密码");
            return;
        }
        loginFlow.login(userName, pass);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After a password reset the phone comes back; the new password is typed here.
        if (requestCode == REQUEST_RESET_PASSWORD && resultCode == RESULT_OK && data != null) {
            phone.setText(data.getStringExtra("telNum"));
            password.setText("");
        }
    }
}
