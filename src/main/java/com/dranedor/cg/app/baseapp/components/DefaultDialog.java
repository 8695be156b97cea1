/*
 * Builds a confirmation dialog on BaseDialog without a layout file. The constructor stores the
 * three texts in the fragment arguments, onCreateContentView reads them back and stacks the
 * message over a row of two equal buttons, and createButton wires each button to dismiss and then
 * report to the listener. getLayoutID and init have nothing to do because all views and clicks
 * come from onCreateContentView.
 */
package com.dranedor.cg.app.baseapp.components;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmevio.highlibs.dialog.BaseDialog;

/**
 * 确认对话框：a message with a left and a right button. Either button closes the dialog, then
 * tells the listener which one was pressed. The back key and a tap outside close it too, without
 * calling the listener. The texts are kept in the arguments, so a dialog restored by the system
 * shows them again, but without its listener.
 */
public class DefaultDialog extends BaseDialog {

    /**
     * Both callbacks run after dismiss has been requested, so a callback may open another screen
     * or dialog.
     */
    public interface IDefaultDialogClickListener {
        void onClickLeftBtn();

        void onClickRightBtn();
    }

    /**
     * Argument keys; with the bare constructor they are absent, so getString returns null and the
     * views show no text.
     */
    private static final String KEY_MESSAGE = "message";
    private static final String KEY_LEFT = "left";
    private static final String KEY_RIGHT = "right";

    /**
     * Held only in this field, so it is null after the system recreates the dialog, and a click
     * then only closes it.
     */
    private IDefaultDialogClickListener mListener;

    /**
     * For the system to restore the dialog; use the other constructor.
     */
    public DefaultDialog() {
    }

    /**
     * setArguments runs here, before the fragment is attached, which is when it must be called.
     */
    public DefaultDialog(String message, String leftText, String rightText, IDefaultDialogClickListener listener) {
        Bundle args = new Bundle();
        args.putString(KEY_MESSAGE, message);
        args.putString(KEY_LEFT, leftText);
        args.putString(KEY_RIGHT, rightText);
        setArguments(args);
        mListener = listener;
    }

    @Override
    protected boolean cancelable() {
        return true;
    }

    /**
     * The view is built in code (see onCreateContentView).
     */
    @Override
    protected int getLayoutID() {
        return 0;
    }

    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container) {
        // density turns dp into pixels: at density 2.0 the 270 dp minimum width is 540 px and the
        // 46 dp button height is 92 px.
        float density = getResources().getDisplayMetrics().density;
        // Falls back to an empty Bundle so a dialog built with the bare constructor still lays
        // out, with blank texts.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();

        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setMinimumWidth((int) (270 * density));
        // A GradientDrawable gives the white card its rounded corners in code.
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(10 * density);
        root.setBackground(background);

        TextView message = new TextView(inflater.getContext());
        message.setText(args.getString(KEY_MESSAGE));
        message.setTextColor(0xFF333333);
        message.setTextSize(16);
        message.setGravity(Gravity.CENTER);
        int pad = (int) (20 * density);
        message.setPadding(pad, (int) (28 * density), pad, (int) (28 * density));
        root.addView(message, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        View line = new View(inflater.getContext());
        line.setBackgroundColor(0xFFE5E5E5);
        // The separator is 1 pixel, not 1 dp, so it stays hairline on any density.
        root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        LinearLayout buttons = new LinearLayout(inflater.getContext());
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        int buttonHeight = (int) (46 * density);
        // Width 0 with weight 1 on both buttons splits the row evenly on either side of the
        // 1-pixel divider, whatever the text lengths.
        buttons.addView(createButton(args.getString(KEY_LEFT), 0xFF666666, true),
                new LinearLayout.LayoutParams(0, buttonHeight, 1));
        View divider = new View(inflater.getContext());
        divider.setBackgroundColor(0xFFE5E5E5);
        buttons.addView(divider, new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
        buttons.addView(createButton(args.getString(KEY_RIGHT), 0xFF007AFF, false),
                new LinearLayout.LayoutParams(0, buttonHeight, 1));
        root.addView(buttons, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    private TextView createButton(String text, int color, final boolean left) {
        TextView button = new TextView(getContext());
        button.setText(text);
        button.setTextColor(color);
        button.setTextSize(16);
        button.setGravity(Gravity.CENTER);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss comes first, so the dialog closes whether or not a listener is set and
                // before the callback runs.
                dismiss();
                if (mListener == null) {
                    return;
                }
                if (left) {
                    mListener.onClickLeftBtn();
                } else {
                    mListener.onClickRightBtn();
                }
            }
        });
        return button;
    }

    @Override
    protected void init(Bundle savedInstanceState, View content) {
    }
}
