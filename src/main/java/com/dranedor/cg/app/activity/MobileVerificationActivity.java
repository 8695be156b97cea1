/*
 * Verifies a phone number by SMS code. Send-code posts the number and, when the server answers
 * "0", starts a 60-second countdown that disables the button. Submit posts number and code, and on
 * "0" with type 1 opens the pay-password screen carrying the accepted code. The countdown runs on
 * a background thread that posts each remaining second to a Handler which rewrites the button, and
 * the destroyed flag together with cancel stops late responses and ticks from touching a finished
 * screen. The pay-password screen's result is handed straight back to this screen's caller.
 */
package com.dranedor.cg.app.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.dranedor.cg.app.R;
import com.dranedor.cg.app.base.BaseActivity;
import com.dranedor.cg.app.base.BaseResponse;
import com.dranedor.cg.app.base.HttpConstant;
import com.dranedor.cg.app.core.http.OnIsRequestListener;
import com.dranedor.cg.app.core.http.RxNoHttpUtils;
import com.dranedor.cg.app.core.util.ToastUtil;

/**
 * 手机验证
 */

public class MobileVerificationActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.text_title)
    TextView text_title;
    @Bind(R.id.button_title_left)
    ImageButton button_title_left;

    @Bind(R.id.number_edit)
    EditText number_edit;
    @Bind(R.id.code_edit)
    EditText code_edit;
    @Bind(R.id.code_btn)
    TextView code_btn;

    @Bind(R.id.submit)
    Button submit;

    /**
     * Read from the launch intent's "type" extra in initTitle, defaulting to 0; only 1 changes
     * anything, setting the title and letting an accepted code lead on to the pay-password screen.
     */
    private int type;

    /** The code the server last accepted for the current phone number. */
    private String verifiedCode;

    @Override
    protected int getContentView() {
        return R.layout.activity_mobile_verification;
    }

    @Override
    protected void initWidget() {
        initTitle();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onDestroy() {
        // Set before cancelling so that a send-code response arriving afterwards finds it and
        // starts no new countdown thread.
        destroyed = true;
        if (timeThread != null) timeThread.cancel();
        super.onDestroy();
    }

    @Override
    @OnClick({R.id.button_title_left,R.id.submit,R.id.code_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_title_left:
                finish();
                break;
            case R.id.submit://提交按钮
                clickSubmit();
                break;
            case R.id.code_btn:
                getCode();
                break;
        }
    }

    /**
     * Checks in order a non-empty number, the mobile pattern, then a code of exactly six
     * characters, stopping with a toast at the first failure. Only then are telNum and code
     * posted. verifiedCode is set only on a "0" response, so updatePass always forwards a code the
     * server accepted.
     */
    private void clickSubmit() {
        String number = number_edit.getText().toString().trim();
        if (TextUtils.isEmpty(number)) {
            ToastUtil.showToast(this,"请输入手机号");
            return;
        }

        if (!isMobileNO(number)) {
            ToastUtil.showToast(this,"手机号格式不正确");
            return;
        }
        final String code=code_edit.getText().toString().trim();
        // Only the length is checked here, so "12ab56" passes and is left for the server to judge.
        if (TextUtils.isEmpty(code)||code.length()!=6) {
            ToastUtil.showToast(this,"请输入6位验证码");
            return;
        }
        RxNoHttpUtils.rxNoHttpRequest()
                .post()
                .url(HttpConstant.VAILD_CODE)
                .setQueue(true)
                .setSign(getNohttpSign())
                .requestJsonObjectEntity()
                .addEntityParameter("telNum",number)//手机号
                .addEntityParameter("code",code)
                .transitionToRequest()
                .builder(BaseResponse.class, new OnIsRequestListener<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse response) {
                        if ("0".equals(response.getCode())) {
                            verifiedCode = code;
                            updatePass();
                        }else {
                            ToastUtil.showToast(getApplicationContext(),response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showToast(getApplicationContext(),"验证验证码失败");
                    }
                }).requestRxNoHttp();

    }

    /**
     * Does nothing unless type is 1. The code passed on is the one the server just accepted.
     */
    private void updatePass() {
        if (type==1) {//支付密码
            Intent intent=new Intent(this,PayPasswordSetActivity.class);
            intent.putExtra("code",verifiedCode);
            startActivityForResult(intent,1);
        }
    }

    private void initTitle() {
        type=mIntent.getIntExtra("type",0);

        if (type ==1) {
           text_title.setText("支付密码设置");
        }
    }
    /**
     * Matches exactly 11 characters: a three-digit prefix from the listed ranges followed by eight
     * digits. For example 13812345678 matches, while 16612345678 does not because no 16x prefix is
     * listed. Null or empty input returns false before any matching.
     */
    public static boolean isMobileNO(String mobileNums) {
        // 判断字符串是否符合手机号码格式
         String telRegex = "^((13[0-9])|(14[579])|(15[0-35-9])|(18[0-9])|(17[0135678]))\\d{8}$";
        if (TextUtils.isEmpty(mobileNums)) return false;
        else return mobileNums.matches(telRegex);
    }
    private void getCode() {
        String number = number_edit.getText().toString().trim();
        if (TextUtils.isEmpty(number)) {
            ToastUtil.showToast(this,"请输入手机号");
            return;
        }

        if (!isMobileNO(number)) {
            ToastUtil.showToast(this,"手机号格式不正确");
            return;
        }
        RxNoHttpUtils.rxNoHttpRequest()
                .post()
                .url(HttpConstant.SEND_CODE)
                .setQueue(true)
                .setSign(getNohttpSign())
                .requestJsonObjectEntity()
                .addEntityParameter("telNum",number)//手机号
                .transitionToRequest()
                .builder(BaseResponse.class, new OnIsRequestListener<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse response) {
                        if ("0".equals(response.getCode())) {
                            // The response can arrive after onDestroy, and starting a thread then
                            // would leave a countdown running with no screen.
                            if (destroyed) return;
                            // An earlier countdown is cancelled first, so each successful resend
                            // restarts from 60 and no two threads write to the button at once.
                            if (timeThread != null) timeThread.cancel();
                            timeThread = new TimeThread(new TimeHandler(MobileVerificationActivity.this));
                            timeThread.start();
                        }else {
                            ToastUtil.showToast(getApplicationContext(),response.getMsg());

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showToast(getApplicationContext(),"获取验证码失败");
                    }
                }).requestRxNoHttp();

    }

    private TimeThread timeThread;
    private boolean destroyed;
    /**
     * Static, so it reaches the activity only through the activity field, which cancel sets to
     * null. msg.what carries the seconds left, and -1 means the countdown is over, so the button
     * is enabled again with the resend text.
     */
    private static class TimeHandler extends Handler {
        MobileVerificationActivity activity;
        public TimeHandler(MobileVerificationActivity activity) {
            this.activity = activity;
        }
        @Override
        public void handleMessage(Message msg) {
            if (activity == null) return;
            if (msg.what != -1) {
                activity.code_btn.setEnabled(false);
                activity.code_btn.setText(Html.fromHtml(msg.what + "<font>秒"));
            } else {
                activity.code_btn.setEnabled(true);
                activity.code_btn.setText("重新发送");
            }
        }
    }
    /**
     * Posts 60, 59 … 1 about one second apart. When the loop ends, whether it ran out or was
     * cancelled, it always posts -1.
     */
    private class TimeThread extends Thread {

        private int curr;

        private TimeHandler timeHandler;

        public TimeThread(TimeHandler timeHandler) {
            this.timeHandler = timeHandler;
        }

        private volatile boolean cancelled;

        void cancel() {
            // Either curr at 0 or the cancelled flag ends the loop, and interrupt cuts the current
            // sleep short. The queued ticks are removed and the handler is detached, so the -1 the
            // thread still sends afterwards finds no activity and does nothing.
            this.curr = 0;
            cancelled = true;
            interrupt();
            timeHandler.removeCallbacksAndMessages(null);
            timeHandler.activity = null;
        }

        @Override
        public void run() {
            curr = 60;
            while (curr > 0 && !cancelled) {
                timeHandler.sendEmptyMessage(curr);
                try {
                    // An interrupt is swallowed; the loop stops early only once cancelled.
                    sleep(1000);
                } catch (InterruptedException e) {
                }
                curr--;
            }
            timeHandler.sendEmptyMessage(-1);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 1 is the pay-password screen started in updatePass. Its result code and
        // data go back unchanged to whoever opened this screen, which then closes.
        if (requestCode==1) {//修改支付密码后。返回
            setResult(resultCode, data);
            finish();
        }
    }
}
