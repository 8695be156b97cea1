// Stand-in for the NetEase UI kit's EasyAlertDialog: a small working replacement with only the members this app calls.
package com.netease.nim.uikit.common.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A simple alert: optional title, a message, and up to two buttons (negative left, positive right). */
public class EasyAlertDialog extends Dialog {
    /** Passed as a button colour: keep the default. */
    public static final int NO_TEXT_COLOR = -99999999;
    /** Passed as a button text size: keep the default. */
    public static final float NO_TEXT_SIZE = -1E08F;

    private final TextView titleView;
    private final TextView messageView;
    private final Button positiveButton;
    private final Button negativeButton;

    public EasyAlertDialog(Context context) {
        this(context, 0);
    }

    public EasyAlertDialog(Context context, int theme) {
        super(context, theme);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        float d = context.getResources().getDisplayMetrics().density;
        int pad = (int) (16 * d);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad / 2);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(8 * d);
        root.setBackground(bg);

        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setTextColor(Color.BLACK);
        titleView.setGravity(Gravity.CENTER);
        titleView.setVisibility(View.GONE);
        root.addView(titleView);

        messageView = new TextView(context);
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        messageView.setTextColor(Color.DKGRAY);
        messageView.setGravity(Gravity.CENTER);
        messageView.setPadding(0, pad / 2, 0, pad);
        root.addView(messageView);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        negativeButton = new Button(context);
        negativeButton.setVisibility(View.GONE);
        positiveButton = new Button(context);
        positiveButton.setVisibility(View.GONE);
        buttons.addView(negativeButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(positiveButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);
        setContentView(root);
    }

    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title);
        titleView.setVisibility(title == null || title.length() == 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setTitle(int titleId) {
        setTitle(getContext().getString(titleId));
    }

    public void setTitleVisible(boolean visible) {
        titleView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setMessage(CharSequence message) {
        messageView.setText(message);
    }

    public void setMessageVisible(boolean visible) {
        messageView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void addPositiveButton(CharSequence title, View.OnClickListener listener) {
        addPositiveButton(title, NO_TEXT_COLOR, NO_TEXT_SIZE, listener);
    }

    public void addPositiveButton(CharSequence title, int color, float size, View.OnClickListener listener) {
        setButton(positiveButton, title, color, size, listener);
    }

    public void addNegativeButton(CharSequence title, View.OnClickListener listener) {
        addNegativeButton(title, NO_TEXT_COLOR, NO_TEXT_SIZE, listener);
    }

    public void addNegativeButton(CharSequence title, int color, float size, View.OnClickListener listener) {
        setButton(negativeButton, title, color, size, listener);
    }

    private static void setButton(Button b, CharSequence title, int color, float size, View.OnClickListener listener) {
        b.setVisibility(View.VISIBLE);
        b.setText(title);
        if (color != NO_TEXT_COLOR) {
            b.setTextColor(color);
        }
        if (size != NO_TEXT_SIZE) {
            b.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        }
        b.setOnClickListener(listener);
    }
}
