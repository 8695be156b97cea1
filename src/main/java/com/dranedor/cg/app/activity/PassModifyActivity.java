/*
 * Changes either the login password or the pay password, depending on the "type" intent extra.
 * getContentView also loads the stored user, whose first result entry supplies the ids sent to the
 * server. initWidget sets the title from type, and onClick routes the submit button to the
 * matching update method using the same test. Each update method trims the three inputs, rejects a
 * mismatched confirmation locally, then posts the change with a loading dialog and closes the page
 * one second after a success code.
 */
package com.dranedor.cg.app.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.dranedor.cg.app.R;
import com.dranedor.cg.app.base.BaseActivity;
import com.dranedor.cg.app.base.BaseResponse;
import com.dranedor.cg.app.base.HttpConstant;
import com.dranedor.cg.app.bean.User;
import com.dranedor.cg.app.core.http.DialogGetListener;
import com.dranedor.cg.app.core.http.OnIsRequestListener;
import com.dranedor.cg.app.core.http.RxNoHttpUtils;
import com.dranedor.cg.app.core.util.ToastUtil;
import com.dranedor.cg.app.widget.dialog.QUMITipDialog;

/**
 * 密码修改界面
 */
public class PassModifyActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.button_title_left)
    ImageButton button_title_left;
    @Bind(R.id.text_title)
    TextView    text_title;
    @Bind(R.id.title_right)
    TextView    title_right;
    @Bind(R.id.et_old)
    EditText    et_old;
    @Bind(R.id.et_new)
    EditText    et_new;
    @Bind(R.id.et_repet)
    EditText    et_repet;

    /**
     * "1" selects the login password; any other value, including a missing extra, selects the pay
     * password.
     */
    private String          type;
    private User            user;
    private User.ResultBean bean;

    @Override
    protected int getContentView() {
        // Loaded as a side effect of returning the layout id; the stored "user" must have at least
        // one result entry or get(0) fails.
        user = (User) getDataKeeper().get("user");
        bean = user.getResult().get(0);
        return R.layout.activity_passmodify;
    }

    @Override
    protected void initWidget() {
        type = mIntent.getStringExtra("type");
        if ("1".equals(type)) {
            // The title and the submit routing in onClick use the same "1" test, so the screen
            // always names the password it changes.
            text_title.setText("密码修改");
        } else {
            text_title.setText("支付密码修改");
        }
    }

    @Override
    protected void initData() {
    }

    @OnClick({R.id.button_title_left, R.id.add})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_title_left:
                finish();
                break;
            case R.id.add:
                if ("1".equals(type)) {
                    updatePassword();
                } else {
                    updatePayPassword();
                }
                break;
        }
    }

    /**
     * 更新登陆密码
     */
    private void updatePassword() {
        // The inputs are trimmed, so "abc " and "abc" count as equal; only the confirmation is
        // checked here, and two empty fields also pass.
        final String oldPass = et_old.getText().toString().trim();
        final String newPass = et_new.getText().toString().trim();
        String repetPass = et_repet.getText().toString().trim();

        if (!newPass.equals(repetPass)) {
            ToastUtil.showToast(getApplicationContext(), "两次输入的密码不一致");
            return;
        }

        // Sends the user's id and phone number with the old and new passwords; checking the old
        // password is left to the server.
        RxNoHttpUtils.rxNoHttpRequest().post().url(HttpConstant.UPDATE_PASSWORD)
                .setQueue(true)
                .setSign(getNohttpSign())
                .requestJsonObjectEntity()
                .addEntityParameter("id", bean.getId())
                .addEntityParameter("telNum", bean.getTelNum())
                .addEntityParameter("oldPassword", oldPass)
                .addEntityParameter("newPassword", newPass)
                .transitionToRequest()
                .setDialogGetListener(new DialogGetListener() {
                    @Override
                    public Dialog getDialog() {
                        // 加载中图标
                        return new QUMITipDialog.Builder(mContext)
                                .setIconType(QUMITipDialog.ICON_TYPE_LOADING)
                                .setTipWord("请稍后...")
                                .create();
                    }
                })
                .builder(BaseResponse.class, new OnIsRequestListener<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse user) {
                        // The code is compared as the string "0"; other codes show the server's
                        // message and keep the page open.
                        if ("0".equals(user.getCode())) {
                            // Storing the new value under "password" keeps later reads of the
                            // saved password in step with the server.
                            getDataKeeper().put("password",newPass);
                            ToastUtil.showToast(getApplicationContext(), "修改成功");
                            // Posting through a bound view delays finish by 1000 ms on the UI
                            // thread, so the success toast is visible before the page closes.
                            title_right.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    finish();
                                }
                            },1000);
                        } else {
                            ToastUtil.showToast(getApplicationContext(), user.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport or parse failures show a generic failure toast and leave the
                        // inputs for another try.
                        ToastUtil.showToast(getApplicationContext(), "修改失败");
                    }
                }).requestRxNoHttp();
    }

    /**
     * 更新支付密码
     */
    private void updatePayPassword() {
        // Not final, unlike newPass, because only the request body uses it; the callback below
        // never reads it.
        String oldPass = et_old.getText().toString().trim();
        final String newPass = et_new.getText().toString().trim();
        String repetPass = et_repet.getText().toString().trim();

        if (!newPass.equals(repetPass)) {
            ToastUtil.showToast(getApplicationContext(), "两次输入的密码不一致");
            return;
        }

        // Pay-password changes send userId with the old and new pay passwords; the phone number is
        // not sent.
        RxNoHttpUtils.rxNoHttpRequest().post().url(HttpConstant.UPDATE_PAY_PASSWORD)
                .setQueue(true)
                .setSign(getNohttpSign())
                .requestJsonObjectEntity()
                .addEntityParameter("userId", bean.getId())
                .addEntityParameter("payPassword", oldPass)
                .addEntityParameter("newPayPassword", newPass)
                .transitionToRequest()
                .setDialogGetListener(new DialogGetListener() {
                    @Override
                    public Dialog getDialog() {
                        // 加载中图标
                        return new QUMITipDialog.Builder(mContext)
                                .setIconType(QUMITipDialog.ICON_TYPE_LOADING)
                                .setTipWord("请稍后...")
                                .create();
                    }
                })
                .builder(BaseResponse.class, new OnIsRequestListener<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse user) {
                        // On success nothing is written to the data keeper; the page just closes
                        // one second later.
                        if ("0".equals(user.getCode())) {
                            ToastUtil.showToast(getApplicationContext(), "修改成功");
                            title_right.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    finish();
                                }
                            },1000);
                        } else {
                            ToastUtil.showToast(getApplicationContext(), user.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Same generic failure toast as the login-password path.
                        ToastUtil.showToast(getApplicationContext(), "修改失败");
                    }
                }).requestRxNoHttp();
    }
}
