package com.dranedor.cg.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dranedor.cg.app.util.ToastUtil;

/**
 * Asks for the dynamic security code before an order goes out. 确定 with an empty field only
 * shows a toast; otherwise the dialog closes and the trimmed code goes to the listener. 取消
 * closes it without a callback.
 */
public class InputDynamicSecurityCodeDialog extends Dialog {

    public InputDynamicSecurityCodeDialog(final Context context, final OnClickConfirmListener listener) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout card = new LinearLayout(context);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setMinimumWidth(LoadingDialog.dp(context, 280));
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(LoadingDialog.dp(context, 8));
        card.setBackground(background);
        int margin = LoadingDialog.dp(context, 16);

        TextView title = new TextView(context);
        title.setText("请输入动态安全码");
        title.setTextColor(0xFF333333);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        title.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        titleParams.setMargins(margin, margin, margin, 0);
        card.addView(title, titleParams);

        final EditText codeEdit = new EditText(context);
        codeEdit.setHint("动态安全码");
        codeEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        codeEdit.setGravity(Gravity.CENTER);
        codeEdit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        LinearLayout.LayoutParams editParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        editParams.setMargins(margin, margin, margin, margin);
        card.addView(codeEdit, editParams);

        card.addView(InputDialog.divider(context), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        TextView cancel = InputDialog.button(context, "取消", 0xFF666666);
        TextView confirm = InputDialog.button(context, "确定", 0xFFE8382F);
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, LoadingDialog.dp(context, 48), 1));
        buttons.addView(confirm, new LinearLayout.LayoutParams(0, LoadingDialog.dp(context, 48), 1));
        card.addView(buttons);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = codeEdit.getText().toString().trim();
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

        setContentView(card);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    public interface OnClickConfirmListener {
        void onClickConfirm(String pwd);
    }
}
