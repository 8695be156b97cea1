/*
 * Shows a non-cancelable payment dialog with a grid password field and a close icon, and resizes
 * it for the soft keyboard. When the grid is filled, the registered OnButtonListener is called
 * with this dialog. The caller then reads the entry with getPassword and can clear it with
 * clearPass for another attempt. setView replaces whatever is in the content container with a view
 * supplied by the caller.
 */
package com.dranedor.cg.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.dranedor.cg.app.R;
import com.dranedor.cg.app.base.BaseConfig;
import com.dranedor.cg.app.widget.passwordview.GridPasswordView;

/**
 * <p>Description: PAY</p>
 */
public class PayDialog {

    private OnButtonListener buttonListener;
    private GridPasswordView passwordView;
    private String password;
    private Dialog mDialog;
    private ViewGroup mContent;
    private ImageView iv_guanbi;
    View ll_all;

    private Context context;

    public PayDialog(Context context) {
        this.context = context;
        mDialog = new Dialog(context, R.style.dialog);
        // Set before the content is added, so the window resizes for the keyboard instead of
        // letting the keyboard cover the password grid.
        mDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_pay, null);
        mContent = view.findViewById(R.id.content);
        iv_guanbi = view.findViewById(R.id.iv_guanbi);
        passwordView = view.findViewById(R.id.gpv_normal);
        ll_all = view.findViewById(R.id.ll_all);
        iv_guanbi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        passwordView.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onTextChanged(String psw) {

            }

            @Override
            public void onInputFinish(String psw) {
                // With no listener set, a completed entry does nothing. Because the dialog is
                // already showing when the constructor returns, set the listener right after
                // construction.
                if (buttonListener != null) {
                    buttonListener.onRightButtonClick(PayDialog.this);
                }
            }
        });
        mDialog.setCancelable(false);//不可手动取消
        // Sets the container's width in pixels to BaseConfig.WIDTH on its existing layout params,
        // before the view is attached to the dialog.
        ll_all.getLayoutParams().width = BaseConfig.WIDTH;
        mDialog.setContentView(view);
        mDialog.show();

    }

    public void setView(View v) {
        mContent.removeAllViews();
        mContent.addView(v);
    }

    public void show() {
        mDialog.show();
    }

    public void cancel() {
        mDialog.cancel();
    }

    public OnButtonListener getButtonListener() {
        return buttonListener;
    }

    public void setButtonListener(OnButtonListener buttonListener) {
        this.buttonListener = buttonListener;
    }


    public void clearPass() {
        passwordView.clearPassword();
    }

    public String getPassword() {
        return passwordView.getPassWord();
    }


    public interface OnButtonListener {
        void onRightButtonClick(PayDialog dialog);

    }
}
