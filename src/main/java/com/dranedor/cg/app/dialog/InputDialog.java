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
 * A white card with one text field and 取消 / 确定 buttons, built in code. 取消 cancels the
 * dialog; 确定 goes to the listener, which decides whether to close it. When the dialog is made
 * not cancelable, 取消 is hidden, so 确定 is the only way out.
 */
public class InputDialog extends Dialog {
    private final EditText editText;
    private final TextView leftButton;
    private OnButtonListener buttonListener;

    public InputDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout card = new LinearLayout(context);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setMinimumWidth(LoadingDialog.dp(context, 280));
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(LoadingDialog.dp(context, 8));
        card.setBackground(background);

        editText = new EditText(context);
        editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        editText.setTextColor(0xFF333333);
        LinearLayout.LayoutParams editParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        int margin = LoadingDialog.dp(context, 16);
        editParams.setMargins(margin, margin, margin, margin);
        card.addView(editText, editParams);

        card.addView(divider(context), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        leftButton = button(context, "取消", 0xFF666666);
        TextView rightButton = button(context, "确定", 0xFFE8382F);
        buttons.addView(leftButton, new LinearLayout.LayoutParams(0, LoadingDialog.dp(context, 48), 1));
        buttons.addView(rightButton, new LinearLayout.LayoutParams(0, LoadingDialog.dp(context, 48), 1));
        card.addView(buttons);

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

        setContentView(card);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    static View divider(Context context) {
        View line = new View(context);
        line.setBackgroundColor(0xFFE5E5E5);
        return line;
    }

    static TextView button(Context context, String text, int color) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextColor(color);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setGravity(Gravity.CENTER);
        return button;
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
