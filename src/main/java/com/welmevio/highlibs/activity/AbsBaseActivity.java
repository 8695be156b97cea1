package com.welmevio.highlibs.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * Activity基类。onCreate runs beforeSetContentView, then, unless that finished the screen, sets
 * the getLayoutID() layout (fragments declared in it are created then), binds the views with
 * ButterKnife and calls init with the layout's root view.
 */
public abstract class AbsBaseActivity extends AppCompatActivity {

    protected abstract int getLayoutID();

    protected abstract void init(Bundle savedInstanceState, View contentView);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        beforeSetContentView(savedInstanceState);
        if (isFinishing()) {
            return;
        }
        setContentView(getLayoutID());
        View contentView = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        ButterKnife.bind(this);
        init(savedInstanceState, contentView);
    }

    /**
     * Runs before the layout is set, for window setup; a screen that finishes here gets no layout
     * and no init call.
     */
    protected void beforeSetContentView(Bundle savedInstanceState) {
    }

    @Override
    protected void onDestroy() {
        ButterKnife.unbind(this);
        super.onDestroy();
    }

    public Context getContext() {
        return this;
    }

    /**
     * Log tag of this screen: its class's simple name.
     */
    protected String getTag() {
        return getClass().getSimpleName();
    }

    /**
     * 查找布局中声明或已添加的Fragment；没有时返回null
     */
    public Fragment findFragmentById(int id) {
        return getSupportFragmentManager().findFragmentById(id);
    }

    /**
     * 显示对话框。Does nothing when the dialog is already added, or when the screen is finishing
     * or has saved its state (showing then would throw).
     */
    public void showDialog(DialogFragment dialog, String tag) {
        FragmentManager manager = getSupportFragmentManager();
        if (dialog == null || dialog.isAdded() || isFinishing() || manager.isStateSaved()) {
            return;
        }
        dialog.show(manager, tag);
    }
}
