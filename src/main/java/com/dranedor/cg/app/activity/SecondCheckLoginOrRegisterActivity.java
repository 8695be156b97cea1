/*
 * Runs phone-plus-SMS-code registration or password reset, chosen by the "mode" extra (register
 * when the extra is missing). initWidget uses the mode to set the title and button text and to
 * hide the nickname and invitation fields for reset. getCode sends SEND_CODE and locks the code
 * button for 60 s once the server accepts. submit checks the input in order, then always verifies
 * the code with VAILD_CODE before it chains to register or resetPassword. The submitting flag is
 * set before that chain and cleared at each final response or failure. A finished registration
 * signs in through LoginFlow; a finished reset returns the phone to the caller or opens phone
 * sign-in.
 */
package com.dranedor.cg.app.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dranedor.cg.app.R;
import com.dranedor.cg.app.base.BaseActivity;
import com.dranedor.cg.app.base.BaseResponse;
import com.dranedor.cg.app.base.HttpConstant;
import com.dranedor.cg.app.core.http.OnIsRequestListener;
import com.dranedor.cg.app.core.http.RxNoHttpUtils;
import com.dranedor.cg.app.core.util.ToastUtil;
import com.dranedor.cg.app.util.StringUtils;

/**
 * Phone + SMS code screen with two modes. Register (注册): phone, code, password, nickname and
 * invitation code; the code is checked (VAILD_CODE), then ADD_USER with the fields
 * BindPhoneActivity sends, then sign-in through LoginFlow. Reset password (忘记密码): phone, code
 * and a new password; VAILD_CODE, then UPDATE_PASSWORD with the code instead of the old
 * password, then back to phone sign-in. A refused code shows the server's message and stays.
 */
public class SecondCheckLoginOrRegisterActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Values of the "mode" extra. initWidget and the VAILD_CODE callback test only for
     * MODE_RESET_PASSWORD, so any other value gets the register layout and the register request.
     */
    public static final int MODE_REGISTER = 0;
    public static final int MODE_RESET_PASSWORD = 1;

    private int mode;
    private EditText phone;
    private EditText code;
    private TextView codeBtn;
    private EditText password;
    private EditText nickname;
    private EditText invitation;
    private LoginFlow loginFlow;
    private CountDownTimer countDown;
    /**
     * True from the moment the code check is sent until ADD_USER or UPDATE_PASSWORD answers, or
     * any step fails. Together with loginFlow.isBusy() it makes submit ignore repeated taps.
     */
    private boolean submitting;

    /** Opens registration with the invitation code filled in (from a scanned or typed invite). */
    public static void startRegister(Context context, String invitationCode) {
        Intent intent = newIntent(context, MODE_REGISTER, invitationCode);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that
        // is not an Activity, such as the application context.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** The intent for a mode; invitationCode may be null. */
    public static Intent newIntent(Context context, int mode, String invitationCode) {
        Intent intent = new Intent(context, SecondCheckLoginOrRegisterActivity.class);
        intent.putExtra("mode", mode);
        // A null invitation code leaves the extra out. initData treats a missing extra and an
        // empty one the same way.
        if (invitationCode != null) {
            intent.putExtra("invitationCode", invitationCode);
        }
        return intent;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_second_check_login_or_register;
    }

    @Override
    protected void initWidget() {
        // The mode is read here rather than in initData because it decides the labels and which
        // fields are visible.
        mode = mIntent.getIntExtra("mode", MODE_REGISTER);
        phone = findView(R.id.reg_phone);
        code = findView(R.id.reg_code);
        codeBtn = findView(R.id.reg_code_btn);
        password = findView(R.id.reg_password);
        nickname = findView(R.id.reg_nickname);
        invitation = findView(R.id.reg_invitation);
        Button submit = findView(R.id.reg_submit);
        TextView title = findView(R.id.reg_title);
        codeBtn.setOnClickListener(this);
        submit.setOnClickListener(this);
        findView(R.id.reg_back).setOnClickListener(this);
        // Kept for the sign-in after registration. Its isBusy() also stops submit while a sign-in
        // is still running.
        loginFlow = new LoginFlow(this);

        if (mode == MODE_RESET_PASSWORD) {
            title.setText("忘记密码");
            password.setHint("请输入新密码");
            submit.setText("重置密码");
            // The fields are only hidden in reset mode. submit still reads the invitation text,
            // but checks it and sends it only when registering.
            nickname.setVisibility(View.GONE);
            invitation.setVisibility(View.GONE);
        } else {
            title.setText("注册");
            submit.setText("注册");
        }
    }

    @Override
    protected void initData() {
        // A "telNum" extra, if present, pre-fills the phone field; newIntent never sets it.
        String telNum = mIntent.getStringExtra("telNum");
        if (!StringUtils.isEmpty(telNum)) {
            phone.setText(telNum);
        }
        String invitationCode = mIntent.getStringExtra("invitationCode");
        if (!StringUtils.isEmpty(invitationCode)) {
            invitation.setText(invitationCode);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reg_back:
                finish();
                break;
            case R.id.reg_code_btn:
                getCode();
                break;
            case R.id.reg_submit:
                submit();
                break;
        }
    }

    /** The phone number typed, or null (after a toast) when it is not 11 digits. */
    private String checkedPhone() {
        String telNum = phone.getText().toString().trim();
        if (StringUtils.isEmpty(telNum)) {
            ToastUtil.showToast(mContext, "请输入手机号");
            return null;
        }
        // The trimmed input must be exactly eleven digits. "1380013800" (ten digits) or
        // "138-0013-8000" is refused; the leading digit is not checked.
        if (!telNum.matches("\\d{11}")) {
            ToastUtil.showToast(mContext, "您输入的手机号不正确");
            return null;
        }
        return telNum;
    }

    private void getCode() {
        String telNum = checkedPhone();
        if (telNum == null) return;
        // Only a "0" reply starts the countdown. Any other code shows the server's message and
        // leaves the button enabled.
        RxNoHttpUtils.rxNoHttpRequest().post().url(HttpConstant.SEND_CODE).setQueue(true)
                .setSign(getNohttpSign())
                .requestJsonObjectEntity()
                .addEntityParameter("telNum", telNum)
                .transitionToRequest()
                .builder(BaseResponse.class, new OnIsRequestListener<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse response) {
                        if ("0".equals(response.getCode())) {
                            ToastUtil.showToast(mContext, "验证码已发送");
                            startCountDown();
                        } else {
                            ToastUtil.showToast(mContext, response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showToast(mContext, "获取验证码失败");
                    }
                }).requestRxNoHttp();
    }

    /** 60 s before another code can be asked for. */
    private void startCountDown() {
        codeBtn.setEnabled(false);
        // The old timer is cancelled first, so only one countdown ever writes to the button.
        if (countDown != null) {
            countDown.cancel();
        }
        // The countdown lasts 60000 ms with a tick every 1000 ms. onTick shows whole seconds left,
        // so 59500 ms remaining shows "59秒". onFinish re-enables the button with "重新发送".
        countDown = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                codeBtn.setText((millisUntilFinished / 1000) + "秒");
            }

            @Override
            public void onFinish() {
                codeBtn.setEnabled(true);
                codeBtn.setText("重新发送");
            }
        }.start();
    }

    private void submit() {
        // A tap while the code chain or the sign-in is running is dropped without a message.
        if (submitting || loginFlow.isBusy()) return;
        final String telNum = checkedPhone();
        if (telNum == null) return;
        final String strCode = code.getText().toString().trim();
        if (StringUtils.isEmpty(strCode)) {
            ToastUtil.showToast(mContext, "请输入验证码");
            return;
        }
        // The code must be exactly six characters after trimming; whether they are digits is not
        // checked.
        if (strCode.length() != 6) {
            ToastUtil.showToast(mContext, "请输入六位验证码");
            return;
        }
        final String pass = password.getText().toString().trim();
        if (StringUtils.isEmpty(pass)) {
            ToastUtil.showToast(mContext, "请输入密码");
            return;
        }
        final String invitationCode = invitation.getText().toString().trim();
        // Only in register mode, the invitation code must be 6 to 20 characters: "ABC12" (5) is
        // refused, while "ABC123" passes.
        if (mode == MODE_REGISTER && (TextUtils.isEmpty(invitationCode) || invitationCode.length() < 6
                || invitationCode.length() > 20)) {
            ToastUtil.showToast(mContext, "推荐人邀请码输入错误");
            return;
        }
        // Set only after every check has passed, so a rejected form never blocks the next attempt.
        submitting = true;
        RxNoHttpUtils.rxNoHttpRequest().post().url(HttpConstant.VAILD_CODE).setQueue(true)
                .setSign(getNohttpSign())
                .requestJsonObjectEntity()
                .addEntityParameter("telNum", telNum)
                .addEntityParameter("code", strCode)
                .transitionToRequest()
                .builder(BaseResponse.class, new OnIsRequestListener<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse response) {
                        // A refused code clears the flag and stays on the screen. An accepted code
                        // leaves the flag set, and the follow-up request clears it when it
                        // answers.
                        if (!"0".equals(response.getCode())) {
                            submitting = false;
                            ToastUtil.showToast(mContext, response.getMsg());
                        } else if (mode == MODE_RESET_PASSWORD) {
                            resetPassword(telNum, strCode, pass);
                        } else {
                            // The already-checked code goes along because ADD_USER sends it again
                            // as verificationCode.
                            register(telNum, strCode, pass, invitationCode);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        submitting = false;
                        ToastUtil.showToast(mContext, "验证验证码失败");
                    }
                }).requestRxNoHttp();
    }

    /** ADD_USER with the fields BindPhoneActivity sends (no third-party account here), then sign-in. */
    private void register(final String telNum, String strCode, final String pass, String invitationCode) {
        RxNoHttpUtils.rxNoHttpRequest().post().url(HttpConstant.ADD_USER).setQueue(true)
                .setSign(getNohttpSign())
                .requestJsonObjectEntity()
                .addEntityParameter("nickName", nickname.getText().toString().trim())
                .addEntityParameter("telNum", telNum)
                .addEntityParameter("password", pass)
                .addEntityParameter("verificationCode", strCode)
                .addEntityParameter("invitationCode", invitationCode)
                .addEntityParameter("openIdType", 0)
                .addEntityParameter("openId", "")
                .transitionToRequest()
                .builder(BaseResponse.class, new OnIsRequestListener<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse response) {
                        // The flag is cleared before sign-in starts. From then on,
                        // loginFlow.isBusy() is what blocks another submit.
                        submitting = false;
                        if ("0".equals(response.getCode())) {
                            ToastUtil.showToast(mContext, "注册成功");
                            loginFlow.login(telNum, pass);
                        } else if ("106".equals(response.getCode())) {
                            ToastUtil.showToast(mContext, "手机号已经注册，请使用手机号登录");
                        } else {
                            ToastUtil.showToast(mContext, response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        submitting = false;
                        ToastUtil.showToast(mContext, "注册失败");
                    }
                }).requestRxNoHttp();
    }

    /**
     * UPDATE_PASSWORD with the SMS code in place of the old password. Opened for a result (from
     * LoginOtherActivity) the phone goes back to it; otherwise phone sign-in opens with it.
     */
    private void resetPassword(final String telNum, String strCode, String pass) {
        RxNoHttpUtils.rxNoHttpRequest().post().url(HttpConstant.UPDATE_PASSWORD).setQueue(true)
                .setSign(getNohttpSign())
                .requestJsonObjectEntity()
                .addEntityParameter("telNum", telNum)
                .addEntityParameter("verificationCode", strCode)
                .addEntityParameter("newPassword", pass)
                .transitionToRequest()
                .builder(BaseResponse.class, new OnIsRequestListener<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse response) {
                        submitting = false;
                        if ("0".equals(response.getCode())) {
                            ToastUtil.showToast(mContext, "密码重置成功，请登录");
                            Intent data = new Intent();
                            data.putExtra("telNum", telNum);
                            // getCallingActivity() is non-null only when this screen was started
                            // with startActivityForResult. In that case the caller receives the
                            // phone number in the result.
                            if (getCallingActivity() != null) {
                                setResult(RESULT_OK, data);
                            } else {
                                // The same intent, already carrying "telNum", is reused to start
                                // phone sign-in so that screen can fill in the number.
                                data.setClass(mContext, LoginOtherActivity.class);
                                startActivity(data);
                            }
                            finish();
                        } else {
                            ToastUtil.showToast(mContext, response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        submitting = false;
                        ToastUtil.showToast(mContext, "重置密码失败");
                    }
                }).requestRxNoHttp();
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer stops it from ticking onto the button after the activity is gone.
        if (countDown != null) {
            countDown.cancel();
        }
        super.onDestroy();
    }
}
