package com.dranedor.cg.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Asks for the note of a transfer ("添加转账说明"): one text field with 取消 and 确定, built in
 * code. Both buttons go to the listener; without one they just close the dialog.
 */
public class ZhuanzhangDialog extends Dialog {
    private final EditText editText;
    private OnButtonListener buttonListener;

    public ZhuanzhangDialog(Context context) {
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
        title.setText("添加转账说明");
        title.setTextColor(0xFF333333);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        title.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        titleParams.setMargins(margin, margin, margin, 0);
        card.addView(title, titleParams);

        editText = new EditText(context);
        editText.setHint("请输入转账说明");
        editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        editText.setTextColor(0xFF333333);
        LinearLayout.LayoutParams editParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        editParams.setMargins(margin, margin, margin, margin);
        card.addView(editText, editParams);

        card.addView(InputDialog.divider(context), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        TextView left = InputDialog.button(context, "取消", 0xFF666666);
        TextView right = InputDialog.button(context, "确定", 0xFFE8382F);
        buttons.addView(left, new LinearLayout.LayoutParams(0, LoadingDialog.dp(context, 48), 1));
        buttons.addView(right, new LinearLayout.LayoutParams(0, LoadingDialog.dp(context, 48), 1));
        card.addView(buttons);

        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (buttonListener != null) {
                    buttonListener.onLeftButtonClick(ZhuanzhangDialog.this);
                } else {
                    cancel();
                }
            }
        });
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (buttonListener != null) {
                    buttonListener.onRightButtonClick(ZhuanzhangDialog.this);
                } else {
                    dismiss();
                }
            }
        });

        setContentView(card);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    /** The note as typed, trimmed. */
    public String getText() {
        return editText.getText().toString().trim();
    }

    public void setButtonListener(OnButtonListener listener) {
        this.buttonListener = listener;
    }

    public interface OnButtonListener {
        void onLeftButtonClick(ZhuanzhangDialog dialog);

        void onRightButtonClick(ZhuanzhangDialog dialog);
    }
}
