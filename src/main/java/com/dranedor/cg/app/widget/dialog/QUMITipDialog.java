/*
 * The Builder collects an icon type and a tip text, and each call to create() builds a fresh
 * dialog with a vertical card laid out in code. Only the Builder can construct the dialog, because
 * its constructor is private. The card is the whole visible content, since the window background
 * is made transparent and the title feature is removed.
 */
package com.dranedor.cg.app.widget.dialog;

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
 * A small tip dialog on a dark rounded card: an optional icon above a short text. Built with
 * {@link Builder}; icon type {@link #ICON_TYPE_LOADING} (1) shows a spinner.
 */
public class QUMITipDialog extends Dialog {
    public static final int ICON_TYPE_NOTHING = 0;
    public static final int ICON_TYPE_LOADING = 1;

    private QUMITipDialog(Context context) {
        super(context);
        // requestWindowFeature has to run before content is set; create() sets the content
        // afterwards through setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    public static class Builder {
        private final Context context;
        private int iconType = ICON_TYPE_NOTHING;
        private CharSequence tipWord;

        public Builder(Context context) {
            this.context = context;
        }

        /** {@link #ICON_TYPE_LOADING} for a spinner; any other value shows no icon. */
        public Builder setIconType(int iconType) {
            this.iconType = iconType;
            return this;
        }

        public Builder setTipWord(CharSequence tipWord) {
            this.tipWord = tipWord;
            return this;
        }

        public QUMITipDialog create() {
            QUMITipDialog dialog = new QUMITipDialog(context);
            LinearLayout card = new LinearLayout(context);
            card.setOrientation(LinearLayout.VERTICAL);
            card.setGravity(Gravity.CENTER);
            int padding = dp(20);
            card.setPadding(padding, padding, padding, padding);
            card.setMinimumWidth(dp(120));
            GradientDrawable background = new GradientDrawable();
            // An alpha of 0xCC makes the card about 80 percent opaque black behind the white text.
            background.setColor(0xCC000000);
            background.setCornerRadius(dp(12));
            card.setBackground(background);

            // Any iconType other than ICON_TYPE_LOADING, such as ICON_TYPE_NOTHING, leaves the
            // card without a spinner.
            boolean hasIcon = iconType == ICON_TYPE_LOADING;
            if (hasIcon) {
                ProgressBar spinner = new ProgressBar(context);
                card.addView(spinner, new LinearLayout.LayoutParams(dp(36), dp(36)));
            }
            // Null or empty text adds no TextView. With no icon either, the card is empty but
            // still at least 120dp wide, with its 20dp padding.
            if (tipWord != null && tipWord.length() > 0) {
                TextView text = new TextView(context);
                text.setText(tipWord);
                text.setTextColor(Color.WHITE);
                text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                text.setGravity(Gravity.CENTER);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // The 12dp gap is only needed when a spinner sits above the text.
                if (hasIcon) {
                    params.topMargin = dp(12);
                }
                card.addView(text, params);
            }
            dialog.setContentView(card);
            return dialog;
        }

        private int dp(float dp) {
            // Rounds to the nearest pixel: 20dp at density 2.625 is 52.5, and adding 0.5 gives 53.
            return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
        }
    }
}
