/*
 * Shows a modal wait indicator: a dark, translucent card holding a spinner and a message that
 * starts hidden, which setMessage later turns on. Touches outside the card do not close it, but
 * back still cancels it unless the caller changes cancelability. The package-private dp helper
 * converts density-independent pixels, both for this class and for InputCardDialog.
 */
package com.dranedor.cg.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Wait dialog: a spinner above a short message on a dark rounded card. Built in code, so it
 * works with any dialog theme; setMessage returns the dialog for chaining.
 */
public class LoadingDialog extends Dialog {
    /**
     * The message starts GONE, so a dialog that never gets setMessage shows only the spinner.
     */
    private final TextView messageView;

    public LoadingDialog(Context context) {
        // A theme of 0 makes Dialog fall back to the context's default dialog theme.
        this(context, 0);
    }

    public LoadingDialog(Context context, int theme) {
        super(context, theme);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout card = new LinearLayout(context);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setGravity(Gravity.CENTER);
        int padding = dp(context, 20);
        card.setPadding(padding, padding, padding, padding);
        card.setMinimumWidth(dp(context, 120));
        GradientDrawable background = new GradientDrawable();
        // An alpha of 0xCC makes the black about 80% opaque, so the screen behind stays faintly
        // visible.
        background.setColor(0xCC000000);
        background.setCornerRadius(dp(context, 8));
        card.setBackground(background);

        ProgressBar progressBar = new ProgressBar(context);
        card.addView(progressBar, new LinearLayout.LayoutParams(dp(context, 40), dp(context, 40)));

        messageView = new TextView(context);
        messageView.setTextColor(Color.WHITE);
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        messageView.setGravity(Gravity.CENTER);
        messageView.setVisibility(TextView.GONE);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textParams.topMargin = dp(context, 12);
        card.addView(messageView, textParams);

        setContentView(card);
        // Only outside touches are blocked here; setCancelable is left at the Dialog default, so
        // the back key can still dismiss the dialog.
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    /** Shows the message under the spinner; null or "" hides the text. */
    public LoadingDialog setMessage(String message) {
        messageView.setText(message);
        // Visibility follows the text, so an empty message does not leave the 12dp top margin as a
        // gap under the spinner.
        messageView.setVisibility(message == null || message.isEmpty() ? TextView.GONE : TextView.VISIBLE);
        return this;
    }

    static int dp(Context context, float dp) {
        // Rounds to the nearest pixel by adding 0.5 before truncating. For example, 5dp at density
        // 1.5 is 7.5, plus 0.5 gives 8.0, so 8 pixels.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
