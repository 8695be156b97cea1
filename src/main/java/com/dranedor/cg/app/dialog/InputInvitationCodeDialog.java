/*
 * Shows a cancelable dialog with one text field for an invitation code. When the register button
 * is tapped, a non-empty code is handed to the caller's callback after the dialog is dismissed. An
 * empty field shows a toast and keeps the dialog open.
 */
package com.dranedor.cg.app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.dranedor.cg.app.R;
import com.dranedor.cg.app.util.ToastUtil;

/**
 * <p>Description: 输入邀请码</p>
 */
public class InputInvitationCodeDialog {
    private Dialog mDialog;


    public InputInvitationCodeDialog(Activity activity, OnClickGoRegister mOnClickGoRegister) {
        mDialog = new Dialog(activity, R.style.dialog);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_input_invitation_code, null);
        final EditText mEditText = view.findViewById(R.id.invitation_code_et);

        view.findViewById(R.id.go_register).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mEditText.getText() != null) {
                    String code = mEditText.getText().toString();
                    if (code.isEmpty()) {
                        ToastUtil.show(activity, "请输入邀请码");
                    } else {
                        // The dialog is dismissed before the callback runs. The code is passed
                        // exactly as typed, with no trimming, so a code made only of spaces passes
                        // the empty check.
                        mDialog.dismiss();
                        mOnClickGoRegister.onGoRegister(code);
                    }
                } else {
                    ToastUtil.show(activity, "请输入邀请码");
                }
            }
        });
        mDialog.setCancelable(true);//可取消
        mDialog.setContentView(view);
        mDialog.show();
    }

    public interface OnClickGoRegister {
        void onGoRegister(String code);
    }
}
