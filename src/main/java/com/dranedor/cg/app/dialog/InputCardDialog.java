/*
 * Builds the card layout, entirely in code, for InputDialog, InputDynamicSecurityCodeDialog and
 * ZhuanzhangDialog. The constructor stacks, in a vertical LinearLayout, an optional title, the
 * text field, a one-pixel divider and a row of two equal buttons, and makes that stack the content
 * view. The base class attaches no listeners, so a button does nothing until a subclass sets one
 * after super returns. Every size goes through LoadingDialog.dp, so this class relies on that
 * helper in the same package.
 */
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
 * The white card the input dialogs share, built in code: an optional centred title, one text
 * field, a divider and 取消 / 确定 buttons. Subclasses style the field and give the buttons their
 * click listeners.
 */
abstract class InputCardDialog extends Dialog {
    /**
     * These three fields are assigned once, in the constructor, before any subclass code runs, so
     * a subclass can use them straight after super(context, title).
     */
    final EditText editText;
    final TextView leftButton;
    final TextView rightButton;

    /** @param title shown above the field; null for none */
    InputCardDialog(Context context, String title) {
        super(context);
        // This must come before setContentView, because Dialog throws if a window feature is
        // requested after its content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout card = new LinearLayout(context);
        card.setOrientation(LinearLayout.VERTICAL);
        // The 280dp minimum keeps the card from shrinking to the width of its short buttons. At
        // density 3 that is 280 * 3 + 0.5 = 840.5, so 840 pixels.
        card.setMinimumWidth(LoadingDialog.dp(context, 280));
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(LoadingDialog.dp(context, 8));
        card.setBackground(background);
        // The title and the field share one 16dp margin. The title gets no bottom margin because
        // the field's top margin already separates them.
        int margin = LoadingDialog.dp(context, 16);

        if (title != null) {
            TextView titleView = new TextView(context);
            titleView.setText(title);
            titleView.setTextColor(0xFF333333);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            titleView.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            titleParams.setMargins(margin, margin, margin, 0);
            card.addView(titleView, titleParams);
        }

        editText = new EditText(context);
        LinearLayout.LayoutParams editParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        editParams.setMargins(margin, margin, margin, margin);
        card.addView(editText, editParams);

        View divider = new View(context);
        divider.setBackgroundColor(0xFFE5E5E5);
        // The height of 1 is in raw pixels, not dp, so the line stays one pixel thick on every
        // screen.
        card.addView(divider, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        leftButton = button(context, "取消", 0xFF666666);
        rightButton = button(context, "确定", 0xFFE8382F);
        // A width of 0 with weight 1 splits the row evenly between the two buttons, whatever the
        // length of their text. Each button is 48dp tall.
        buttons.addView(leftButton, new LinearLayout.LayoutParams(0, LoadingDialog.dp(context, 48), 1));
        buttons.addView(rightButton, new LinearLayout.LayoutParams(0, LoadingDialog.dp(context, 48), 1));
        card.addView(buttons);

        setContentView(card);
        Window window = getWindow();
        if (window != null) {
            // A transparent window background lets the rounded white card show its corners instead
            // of sitting inside the default dialog frame.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    /**
     * Buttons are plain centred TextViews with no background, so they show no pressed state of
     * their own.
     */
    private static TextView button(Context context, String text, int color) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextColor(color);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setGravity(Gravity.CENTER);
        return button;
    }
}
