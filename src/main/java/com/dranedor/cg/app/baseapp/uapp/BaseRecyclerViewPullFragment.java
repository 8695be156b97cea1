/*
 * Base for pull-to-refresh RecyclerView fragments: the loading, empty and error states use the
 * shared base_fragment_def layouts, every setup hook is left empty for subclasses, and showToast
 * displays a DefaultToast.
 */
package com.dranedor.cg.app.baseapp.uapp;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.welmevio.highlibs.activity.AbsBasePullRecyclerFragment;
import com.dranedor.cg.app.R;
import com.dranedor.cg.app.baseapp.components.DefaultToast;

public abstract class BaseRecyclerViewPullFragment extends AbsBasePullRecyclerFragment {

    /**
     * 显示Toast
     */
    public void showToast(String info) {
        // Only a BaseActivity host can show the toast; when the fragment is detached,
        // getActivity() is null and nothing is shown.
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

    @Override
    protected void initLoading(Bundle savedInstanceState, View loadingView) {

    }

    @Override
    protected void initEmpty(Bundle savedInstanceState, View emptyView) {

    }

    @Override
    protected void initError(Bundle savedInstanceState, View errorView) {

    }

    /**
     * Empty; a subclass overrides it for its own setup.
     */
    @Override
    protected void init(Bundle savedInstanceState) {

    }
}
