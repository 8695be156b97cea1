/*
 * Builds a radio group of fixed complaint reasons in code. On submit it joins the checked reason
 * and the optional remark into one content string and posts it with the complained-about user's
 * id, the stored user's id and the type. A sending flag ignores repeated taps until either
 * callback clears it, and a loading dialog is passed to the request through DialogGetListener.
 */
package com.dranedor.cg.app.activity;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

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
 * 投诉: complains about a user with ADD_COMPLAINT (complaintUserId, userId, plus the chosen reason
 * and remark as content) and closes on success. Extras: "id" (int, the user complained about) and
 * "tousuType" (int, 1 = a user; sent as type).
 */
public class TousuActivity extends BaseActivity implements View.OnClickListener {
    /**
     * These labels become the radio buttons, and the checked label's text itself is sent, not its
     * index.
     */
    private static final String[] REASONS = {"色情低俗", "广告骚扰", "欺诈骗钱", "侮辱谩骂", "政治敏感", "其他"};

    private RadioGroup reasons;
    private EditText remark;
    private int complaintUserId;
    private int tousuType;
    /**
     * Set when the request starts and cleared in onNext or onError, so submit ignores taps made in
     * between.
     */
    private boolean sending;

    @Override
    protected int getContentView() {
        return R.layout.activity_tousu;
    }

    @Override
    protected void initWidget() {
        // 0 means no user was given, and submit refuses to send in that case.
        complaintUserId = mIntent.getIntExtra("id", 0);
        tousuType = mIntent.getIntExtra("tousuType", 1);
        reasons = findView(R.id.tousu_reasons);
        for (int i = 0; i < REASONS.length; i++) {
            RadioButton button = new RadioButton(mContext);
            // Buttons created in code need an id for the RadioGroup to report which one is
            // checked.
            button.setId(View.generateViewId());
            button.setText(REASONS[i]);
            button.setTextColor(getResources().getColor(R.color.t_1));
            button.setPadding(0, 24, 0, 24);
            reasons.addView(button);
        }
        remark = findView(R.id.tousu_content);
        findView(R.id.tousu_back).setOnClickListener(this);
        findView(R.id.tousu_submit).setOnClickListener(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tousu_back:
                finish();
                break;
            case R.id.tousu_submit:
                submit();
                break;
        }
    }

    private void submit() {
        if (sending) return;
        if (complaintUserId == 0) {
            ToastUtil.showToast(mContext, "投诉对象不存在");
            return;
        }
        int checked = reasons.getCheckedRadioButtonId();
        if (checked == View.NO_ID) {
            ToastUtil.showToast(mContext, "请选择投诉原因");
            return;
        }
        // The reason is read back from the checked button's text.
        String reason = ((RadioButton) findViewById(checked)).getText().toString();
        String text = remark.getText().toString().trim();
        // For example, 广告骚扰 with remark 频繁私信 gives 广告骚扰：频繁私信, and an empty remark sends just 广告骚扰.
        String content = TextUtils.isEmpty(text) ? reason : reason + "：" + text;
        User user = (User) getDataKeeper().get("user");
        // The id of the first entry in the stored user's result is sent as userId.
        int userId = user.getResult().get(0).getId();
        sending = true;
        RxNoHttpUtils.rxNoHttpRequest().post().url(HttpConstant.ADD_COMPLAINT).setQueue(true)
                .setSign(getNohttpSign())
                .requestJsonObjectEntity()
                .addEntityParameter("complaintUserId", complaintUserId)
                .addEntityParameter("userId", userId)
                .addEntityParameter("type", tousuType)
                .addEntityParameter("content", content)
                .transitionToRequest()
                .setDialogGetListener(new DialogGetListener() {
                    @Override
                    public Dialog getDialog() {
                        return new QUMITipDialog.Builder(mContext).setIconType(QUMITipDialog.ICON_TYPE_LOADING).setTipWord("请稍后...").create();
                    }
                })
                .builder(BaseResponse.class, new OnIsRequestListener<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse response) {
                        sending = false;
                        // Code "0" closes the screen; any other code shows the server's message
                        // and keeps the entered text.
                        if ("0".equals(response.getCode())) {
                            ToastUtil.showToast(mContext, "投诉成功");
                            finish();
                        } else {
                            ToastUtil.showToast(mContext, response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        sending = false;
                        ToastUtil.showToast(mContext, "投诉失败");
                    }
                }).requestRxNoHttp();
    }
}
