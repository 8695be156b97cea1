/*
 * Shows a security code with each character preceded by a tab, plus a countdown that refreshes
 * every 100 ms until the given time runs out. When it runs out, the dialog shows a toast and
 * dismisses itself. The countdown is a chain of delayed runnables posted on the countdown
 * TextView; each tick posts the next, and the latest is kept in the tick field so onStop can
 * remove it. onStop sets paused and onStart restarts the chain from the remaining time, so time
 * spent while the dialog is stopped is not subtracted.
 */
package com.dranedor.cg.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dranedor.cg.app.R;
import com.dranedor.cg.app.util.ToastUtil;

import java.util.Locale;

public class DynamicSecurityCodeDialog extends Dialog {
    private String code;
    /**
     * Remaining milliseconds, lowered by 100 per tick and only while the chain is running.
     */
    private Long time;
    private TextView countdownTv;
    private TextView codeTv;
    private Runnable tick;
    /**
     * Set by onStop so that onStart restarts the countdown only after a stop. On the first start
     * it stays false, because init has already begun the chain.
     */
    private boolean paused;

    public DynamicSecurityCodeDialog(@NonNull Context context, String code, Long overtime) {
        super(context);
        this.code = code;
        this.time = overtime;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (paused) {
            paused = false;
            countdownRecursion();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        paused = true;
        if (countdownTv != null && tick != null) {
            countdownTv.removeCallbacks(tick);
        }
    }

    public void init() {
        View view;
        view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_dynamic_security_code, null);
        countdownTv = view.findViewById(R.id.dialog_time_tv);
        codeTv = view.findViewById(R.id.dialog_code_tv);
        view.findViewById(R.id.confirm_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.dialog_close_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // For example, code "1234" becomes "\t1\t2\t3\t4".
        StringBuilder codeBuilder = new StringBuilder();
        for (int i = 0; i < code.length(); i++) {
            codeBuilder.append("\t");
            codeBuilder.append(code.charAt(i));
        }
        codeTv.setText(codeBuilder);
        // Posting needs only the TextView, so the chain can start before the view becomes the
        // content. The first text appears 100 ms later.
        countdownRecursion();
        setContentView(view);
    }

    /**
     * Ticks every 100 ms and takes 100 from the remaining time each tick; 90000 ms gives 900
     * ticks, shown as minutes and seconds, e.g. 90000 shows "约01分30秒后失效". Once less than 100 ms
     * is left, it shows an expiry toast and dismisses.
     */
    private void countdownRecursion() {
        if (countdownTv != null) {
            countdownTv.postDelayed(tick = new Runnable() {
                @Override
                public void run() {
                    if (time >= 100) {
                        countdownTv.setText(String.format(Locale.ROOT, "约%02d分%02d秒后失效", time / 60000, time / 1000 % 60));
                        time = time - 100;
                        countdownRecursion();
                    } else {
                        ToastUtil.show(getContext(),"安全码已失效请重新获取");
                        dismiss();
                    }
                }
            }, 100);
        }
    }

}
