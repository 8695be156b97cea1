package com.welmevio.highlibs.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import butterknife.ButterKnife;

/**
 * 对话框基类。Shown with show(FragmentManager, tag). The window has no title and a transparent
 * background, so the layout draws its own frame. onCreateView inflates getLayoutID(), binds the
 * views, then calls init; the dialog window already exists then, so init may use getDialog().
 */
public abstract class BaseDialog extends DialogFragment {

    /**
     * 是否可以通过返回键或点击外部关闭
     */
    protected abstract boolean cancelable();

    protected abstract int getLayoutID();

    protected abstract void init(Bundle savedInstanceState, View content);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(cancelable());
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.setCanceledOnTouchOutside(cancelable());
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View content = onCreateContentView(inflater, container);
        ButterKnife.bind(this, content);
        init(savedInstanceState, content);
        return content;
    }

    /**
     * Builds the dialog's view; by default it inflates getLayoutID(). Override to build it in
     * code.
     */
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(getLayoutID(), container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * 对话框是否正在显示
     */
    public boolean isShowing() {
        Dialog dialog = getDialog();
        return dialog != null && dialog.isShowing();
    }
}
