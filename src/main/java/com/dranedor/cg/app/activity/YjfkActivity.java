/*
 * Checks that the typed feedback is not empty after trimming, is at most MAX_LENGTH characters,
 * and that a user is stored. It then posts the text with that user's id and closes once the server
 * answers with code "0". The sending flag drops further taps while a request is in flight, and
 * either callback clears it so a failure lets the user try again.
 */
package com.dranedor.cg.app.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.dranedor.cg.app.R;
import com.dranedor.cg.app.base.BaseActivity;
import com.dranedor.cg.app.base.BaseResponse;
import com.dranedor.cg.app.base.HttpConstant;
import com.dranedor.cg.app.bean.User;
import com.dranedor.cg.app.core.http.OnIsRequestListener;
import com.dranedor.cg.app.core.http.RxNoHttpUtils;
import com.dranedor.cg.app.core.util.ToastUtil;

/**
 * 意见反馈: sends the typed text with the signed-in user's id (ADD_SYS_FEEDBACK) and closes on
 * success. Opened from NewMainActivity's "+" menu.
 */
public class YjfkActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Counted in Java chars after trimming, so 500 passes and 501 is refused.
     */
    private static final int MAX_LENGTH = 500;

    private EditText content;
    private boolean sending;

    @Override
    protected int getContentView() {
        return R.layout.activity_yjfk;
    }

    @Override
    protected void initWidget() {
        content = findView(R.id.yjfk_content);
        findView(R.id.yjfk_back).setOnClickListener(this);
        findView(R.id.yjfk_submit).setOnClickListener(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.yjfk_back:
                finish();
                break;
            case R.id.yjfk_submit:
                submit();
                break;
        }
    }

    private void submit() {
        // A tap while a request is still in flight does nothing.
        if (sending) return;
        String text = content.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            ToastUtil.showToast(mContext, "请输入您的意见或建议");
            return;
        }
        if (text.length() > MAX_LENGTH) {
            ToastUtil.showToast(mContext, "反馈内容不能超过" + MAX_LENGTH + "字");
            return;
        }
        User user = (User) getDataKeeper().get("user");
        // Checks every step of the chain, so get(0) below always has an entry to read.
        if (user == null || user.getResult() == null || user.getResult().isEmpty()) {
            ToastUtil.showToast(mContext, "请先登录");
            return;
        }
        sending = true;
        RxNoHttpUtils.rxNoHttpRequest().post().url(HttpConstant.ADD_SYS_FEEDBACK).setQueue(true)
                .setSign(getNohttpSign())
                .requestJsonObjectEntity()
                .addEntityParameter("userId", user.getResult().get(0).getId())
                .addEntityParameter("content", text)
                .transitionToRequest()
                .builder(BaseResponse.class, new OnIsRequestListener<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse response) {
                        sending = false;
                        if ("0".equals(response.getCode())) {
                            ToastUtil.showToast(mContext, "提交成功，感谢您的反馈");
                            finish();
                        } else {
                            // Any other code shows the server's message and keeps the screen open
                            // with the text intact.
                            ToastUtil.showToast(mContext, response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        sending = false;
                        ToastUtil.showToast(mContext, "提交失败");
                    }
                }).requestRxNoHttp();
    }
}
