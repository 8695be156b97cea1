/*
 * Lets the user choose a six-character pay password and submits it to the server. The logged-in
 * user is read from the shared data keeper when the layout is chosen, and the verification code
 * arrives as the intent extra "code". updatePass sends both with the new password. On a success
 * reply, the first user result's pay-password flag is changed, and the user is written back to the
 * data keeper before the screen closes with RESULT_OK.
 */
package com.dranedor.cg.app.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.dranedor.cg.app.R;
import com.dranedor.cg.app.base.BaseActivity;
import com.dranedor.cg.app.base.BaseResponse;
import com.dranedor.cg.app.base.HttpConstant;
import com.dranedor.cg.app.bean.User;
import com.dranedor.cg.app.core.http.OnIsRequestListener;
import com.dranedor.cg.app.core.http.RxNoHttpUtils;
import com.dranedor.cg.app.core.util.ToastUtil;
import com.dranedor.cg.app.util.LogHelper;

//设置支付密码
public class PayPasswordSetActivity extends BaseActivity implements View.OnClickListener {
    public static final String TAG = PayPasswordSetActivity.class.getSimpleName();
    @Bind(R.id.text_title)
    TextView text_title;
    @Bind(R.id.button_title_left)
    ImageButton button_title_left;
    @Bind(R.id.password_edit_one)
    EditText password_edit_one;
    @Bind(R.id.password_edit_two)
    EditText password_edit_two;
    @Bind(R.id.submit)
    Button submit;


    //获取的user基类和用户结果类
    private User.ResultBean bean;
    private User user;
    //用于传递过来的验证码
    private String code;
    /**
     * The data keeper must hold a User under "user" whose result list is not empty, or this method
     * throws before the layout is returned.
     */
    @Override
    protected int getContentView() {
        user = (User) getDataKeeper().get("user");
        bean = user.getResult().get(0);
        return R.layout.activity_paypasswordset;
    }

    @Override
    protected void initWidget() {
        text_title.setText("设置支付密码");
        // If the launching intent has no "code" extra, code stays null and is passed on as is to
        // the request as effectiveCode.
        code = mIntent.getStringExtra("code");
    }

    @Override
    protected void initData() {

    }

    @Override
    @OnClick({R.id.button_title_left, R.id.submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_title_left:
                finish();
                break;
            case R.id.submit:
                updatePass();
                break;
        }
    }

    /**
     * Both entries are trimmed before checking, so "12345 " counts as five characters and is
     * rejected. Only the length is checked, so any six characters pass, not just digits. The
     * checks stop at the first failure, so the mismatch toast appears only when both entries have
     * six characters.
     */
    private void updatePass() {
        String payPassworda = password_edit_one.getText().toString().trim();
        String payPasswordb = password_edit_two.getText().toString().trim();
        if (payPassworda.length() != 6) {
            ToastUtil.showToast(getApplicationContext(), "请输入六位支付密码");
            return;
        }
        if (payPasswordb.length() != 6) {
            ToastUtil.showToast(getApplicationContext(), "请输入六位确认密码");
            return;
        }
        if (!payPassworda.equals(payPasswordb)) {
            ToastUtil.showToast(getApplicationContext(), "两次输入密码不相同");
            return;
        }
        //开启请求
        RxNoHttpUtils.rxNoHttpRequest().post().url(HttpConstant.UPDATE_PAY_PASSWORD).setQueue(true).setSign(getNohttpSign()).requestJsonObjectEntity()
                .addEntityParameter("userId", bean.getId())
                .addEntityParameter("payPassword", payPassworda)
                .addEntityParameter("effectiveCode", code)
                .transitionToRequest()
                .builder(BaseResponse.class, new OnIsRequestListener<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse response) {
                        // Only the code string "0" counts as success; any other code shows the
                        // server's message and keeps the screen open.
                        if ("0".equals(response.getCode())) {
                            // The same bean object is put back at index 0, and the user is stored
                            // again under "user". Later readers of the data keeper therefore see
                            // the flag value 0 set here.
                            bean.setIsSetPayPassword(0);
                            user.getResult().set(0, bean);
                            LogHelper.e(TAG, "请求结果为：" + new Gson().toJson(response));
                            LogHelper.e(TAG, "修改支付密码后为：" + new Gson().toJson(user));
                            getDataKeeper().put("user", user);
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            ToastUtil.showToast(getApplicationContext(), response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network or parsing failures show a fixed message, and the entered
                        // passwords stay in their fields.
                        ToastUtil.showToast(getApplicationContext(), "设置密码失败");
                    }
                })
                .requestRxNoHttp();

    }
}
