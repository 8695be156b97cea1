package com.dranedor.cg.app.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Bottom sheet with two choices and a cancel row: "语音通话" (first) and "视频通话" (second).
 * Either choice closes the sheet and is reported to the {@link ButtonResultListener}.
 */
public class BottomPopDialog extends Dialog {

    private ButtonResultListener resultListener;

    public BottomPopDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.parseColor("#F2F2F2"));

        root.addView(row("语音通话", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (resultListener != null) {
                    resultListener.onFirstClick();
                }
            }
        }), rowParams(0));
        root.addView(row("视频通话", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (resultListener != null) {
                    resultListener.onSecondClick();
                }
            }
        }), rowParams(1));
        root.addView(row("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        }), rowParams(8));
        setContentView(root);

        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        setCanceledOnTouchOutside(true);
    }

    public void setResultListener(ButtonResultListener listener) {
        this.resultListener = listener;
    }

    private TextView row(String text, View.OnClickListener click) {
        TextView row = new TextView(getContext());
        row.setText(text);
        row.setGravity(Gravity.CENTER);
        row.setTextColor(Color.parseColor("#333333"));
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        row.setBackgroundColor(Color.WHITE);
        row.setOnClickListener(click);
        return row;
    }

    private LinearLayout.LayoutParams rowParams(int topMarginDp) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, dp(50));
        lp.topMargin = dp(topMarginDp);
        return lp;
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getContext().getResources().getDisplayMetrics());
    }

    public interface ButtonResultListener {
        void onFirstClick();

        void onSecondClick();
    }
}
