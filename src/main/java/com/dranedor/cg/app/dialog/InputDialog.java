package com.dranedor.cg.app.dialog;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;

/**
 * A white card with one text field and 取消 / 确定 buttons, built in code. 取消 cancels the
 * dialog; 确定 goes to the listener, which decides whether to close it. When the dialog is made
 * not cancelable, 取消 is hidden, so 确定 is the only way out.
 */
public class InputDialog extends InputCardDialog {
    private OnButtonListener buttonListener;

    public InputDialog(Context context) {
        super(context, null);
        editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        editText.setTextColor(0xFF333333);

        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (buttonListener != null) {
                    buttonListener.onRightButtonClick(InputDialog.this);
                } else {
                    dismiss();
                }
            }
        });
    }

    /** The text field, e.g. to fill it in or disable it. */
    public EditText getEditContentView() {
        return editText;
    }

    /** Replaces the text of the field; null clears it. */
    public void setContentMessage(String message) {
        editText.setText(message);
    }

    public void setContentHintMessage(String hint) {
        editText.setHint(hint);
    }

    /** The text as typed (not trimmed). */
    public String getContent() {
        return editText.getText().toString();
    }

    /** Whether back and outside taps close the dialog; false also hides the 取消 button. */
    public void setDialogCancelable(boolean cancelable) {
        setCancelable(cancelable);
        setCanceledOnTouchOutside(cancelable);
        leftButton.setVisibility(cancelable ? View.VISIBLE : View.GONE);
    }

    public void setButtonListener(OnButtonListener listener) {
        this.buttonListener = listener;
    }

    public interface OnButtonListener {
        void onRightButtonClick(InputDialog dialog);
    }
}
