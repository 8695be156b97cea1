package com.dranedor.cg.app.activity;

import android.content.Intent;
import android.view.View;

import com.dranedor.cg.app.R;
import com.dranedor.cg.app.base.BaseActivity;
import com.dranedor.cg.app.base.BaseApplication;
import com.dranedor.cg.app.core.util.ToastUtil;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;

/**
 * 选择登录方式: phone sign-in (LoginOtherActivity), register, forgotten password, register by
 * invitation QR (ScanCodeRegisterActivity) and WeChat sign-in. AppStartActivity opens it when no
 * user is stored; MyReceiver opens it with push extras (a user is stored then, so it goes straight
 * on to chat login and the main screen with those extras). The push extras go on to whichever
 * screen signs in, which forwards them to NewMainActivity.
 */
public class ChoseLoginActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected int getContentView() {
        return R.layout.activity_chose_login;
    }

    @Override
    protected void initWidget() {
        findView(R.id.chose_phone_login).setOnClickListener(this);
        findView(R.id.chose_wx_login).setOnClickListener(this);
        findView(R.id.chose_register).setOnClickListener(this);
        findView(R.id.chose_scan_register).setOnClickListener(this);
        findView(R.id.chose_forget_password).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Opened from a tapped notification while a user is stored: sign-in is already done, only
        // the chat login and the main screen (with the push extras) are left.
        if (LoginFlow.hasPushExtras(mIntent) && getDataKeeper().get("user") != null) {
            new LoginFlow(this).chatLogin();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.chose_phone_login: {
                Intent intent = new Intent(mContext, LoginOtherActivity.class);
                LoginFlow.passOn(mIntent, intent);
                startActivity(intent);
                break;
            }
            case R.id.chose_register: {
                Intent intent = SecondCheckLoginOrRegisterActivity.newIntent(mContext,
                        SecondCheckLoginOrRegisterActivity.MODE_REGISTER, null);
                LoginFlow.passOn(mIntent, intent);
                startActivity(intent);
                break;
            }
            case R.id.chose_forget_password:
                startActivity(SecondCheckLoginOrRegisterActivity.newIntent(mContext,
                        SecondCheckLoginOrRegisterActivity.MODE_RESET_PASSWORD, null));
                break;
            case R.id.chose_scan_register:
                startActivity(new Intent(mContext, ScanCodeRegisterActivity.class));
                break;
            case R.id.chose_wx_login:
                wxLogin();
                break;
        }
    }

    /**
     * Asks WeChat for a sign-in code; WeChat answers in wxapi.WXEntryActivity. Without the WeChat
     * app the request is refused and the user stays here.
     */
    private void wxLogin() {
        IWXAPI api = ((BaseApplication) getApplication()).mWxApi;
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_login";
        if (api == null || !api.sendReq(req)) {
            ToastUtil.showToast(mContext, "您还未安装微信客户端");
        }
    }
}
