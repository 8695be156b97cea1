package com.dranedor.cg.app.dialog;

import android.content.Context;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;

import com.dranedor.cg.app.util.ToastUtil;

/**
 * Asks for the dynamic security code before an order goes out. 确定 with an empty field only
 * shows a toast; otherwise the dialog closes and the trimmed code goes to the listener. 取消
 * closes it without a callback.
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

    public interface OnClickConfirmListener {
        void onClickConfirm(String pwd);
    }
}
