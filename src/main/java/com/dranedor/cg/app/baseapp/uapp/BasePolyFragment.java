/*
 * Base for fragments whose layout switches with state: it maps the loading, empty and error states
 * to the shared base_fragment_def layouts, leaves the three state hooks empty, and gives
 * subclasses a toast helper.
 */
package com.dranedor.cg.app.baseapp.uapp;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.welmevio.highlibs.activity.AbsPolyBaseFragment;
import com.dranedor.cg.app.R;
import com.dranedor.cg.app.baseapp.components.DefaultToast;

/**
 * 可以根据状态,而自动替换布局文件的抽象Fragment
 */
public abstract class BasePolyFragment extends AbsPolyBaseFragment {

    private static final String TAG = "BasePolyFragment";

    /**
     * 显示Toast
     */
    protected void showToast(String info) {
        // The toast needs a BaseActivity; with any other host, or with none after detach, the
        // message is dropped silently.
        Activity activity = getActivity();
        if (activity instanceof BaseActivity) {
            new DefaultToast(((BaseActivity) activity), info).show();
        }
    }

    @Override
    protected int getLoadingLayoutID() {

        return R.layout.base_fragment_def_loading;
    }

    @Override
    protected int getEmptyLayoutID() {

        return R.layout.base_fragment_def_empty;
    }

    @Override
    protected int getErrorLayoutID() {

        return R.layout.base_fragment_def_error;
    }

    /**
     * These hooks are empty, so a subclass overrides only the state views it customises.
     */
    @Override
    protected void initLoading(Bundle state, View loadingView) {

    }

    @Override
    protected void initEmpty(Bundle state, View emptyView) {

    }

    @Override
    protected void initError(Bundle state, View errorView) {

    }

}
