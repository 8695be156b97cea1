package com.dranedor.cg.app.dialog;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;

/**
 * Asks for the note of a transfer ("添加转账说明"): one text field with 取消 and 确定, built in
 * code. Both buttons go to the listener; without one they just close the dialog.
 */
public class ZhuanzhangDialog extends InputCardDialog {
    private OnButtonListener buttonListener;

    public ZhuanzhangDialog(Context context) {
        super(context, "添加转账说明");
        editText.setHint("请输入转账说明");
        editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        editText.setTextColor(0xFF333333);

        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (buttonListener != null) {
                    buttonListener.onLeftButtonClick(ZhuanzhangDialog.this);
                } else {
                    cancel();
                }
            }
        });
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (buttonListener != null) {
                    buttonListener.onRightButtonClick(ZhuanzhangDialog.this);
                } else {
                    dismiss();
                }
            }
        });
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
