package com.dranedor.cg.app.dialog;

import android.content.Context;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;

import com.dranedor.cg.app.base.BaseApplication;
import com.dranedor.cg.app.base.BaseResponse;
import com.dranedor.cg.app.base.HttpConstant;
import com.dranedor.cg.app.core.http.OnIsRequestListener;
import com.dranedor.cg.app.core.http.RxNoHttpUtils;
import com.dranedor.cg.app.util.ToastUtil;

/**
 * Asks for the dynamic security code before an order goes out. On opening it has the server send
 * the signed-in user's code to their phone (GET_DYNAMIC_PASSWORD) and shows the answer's message.
 * 确定 with an empty field only shows a toast; otherwise the dialog closes and the trimmed code
 * goes to the listener. 取消 closes it without a callback.
 */
public class InputDynamicSecurityCodeDialog extends InputCardDialog {

    public InputDynamicSecurityCodeDialog(final Context context, final OnClickConfirmListener listener) {
        super(context, "请输入动态安全码");
        editText.setHint("动态安全码");
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText.setGravity(Gravity.CENTER);
        editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);

        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = editText.getText().toString().trim();
                if (code.isEmpty()) {
                    ToastUtil.show(context, "请输入动态安全码");
                    return;
                }
                dismiss();
                if (listener != null) {
                    listener.onClickConfirm(code);
                }
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        RxNoHttpUtils.rxNoHttpRequest()
                .post()
                .url(HttpConstant.GET_DYNAMIC_PASSWORD)
                .setQueue(true)
                .requestJsonObjectEntity()
                .addEntityParameter("userId", BaseApplication.getIntance().getUserBean().getId())
                .transitionToRequest()
                .builder(BaseResponse.class, new OnIsRequestListener<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse response) {
                        ToastUtil.show(getContext(), response.getMsg());
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.show(getContext(), "获取动态安全码失败");
                    }
                }).requestRxNoHttp();
    }

    public interface OnClickConfirmListener {
        void onClickConfirm(String pwd);
    }
}
