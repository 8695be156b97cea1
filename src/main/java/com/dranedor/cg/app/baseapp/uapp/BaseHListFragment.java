/*
 * Base for horizontal-list fragments: it maps the library's loading, empty and error states to the
 * shared base_fragment_def layouts and leaves every setup hook empty.
 */
package com.dranedor.cg.app.baseapp.uapp;

import android.os.Bundle;
import android.view.View;

import com.welmevio.highlibs.activity.AbsBaseHorizontalListFragment;
import com.dranedor.cg.app.R;

/**
 * 水平列表的抽象类
 */
public abstract class BaseHListFragment extends AbsBaseHorizontalListFragment {

    private static final String TAG = "BaseHListFragment";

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
     * init and the three state hooks do nothing here; subclasses override them to bind data or
     * wire up the state views.
     */
    @Override
    protected void init(Bundle state) {



    }

    @Override
    protected void initLoading(Bundle savedInstanceState, View loadingView) {

    }

    @Override
    protected void initEmpty(Bundle state, View emptyView) {

    }

    @Override
    protected void initError(Bundle state, View errorView) {

    }
}
