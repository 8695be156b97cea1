/*
 * Base for RecyclerView fragments: it supplies the shared state layouts, empty setup hooks, a
 * toast helper that needs a BaseActivity host, and a lazily built DataKeeper for each fragment.
 */
package com.dranedor.cg.app.baseapp.uapp;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.welmevio.highlibs.activity.AbsBaseRecyclerFragment;
import com.dranedor.cg.app.R;
import com.dranedor.cg.app.base.DataKeeper;
import com.dranedor.cg.app.baseapp.components.DefaultToast;
import com.dranedor.cg.app.core.datakeeper.Base64Cipher;

public abstract class BaseRecyclerViewFragment extends AbsBaseRecyclerFragment {

    /**
     * 显示Toast
     */
    public void showToast(String info) {
        Activity activity = getActivity();
        if (activity instanceof BaseActivity) {
            new DefaultToast(((BaseActivity) activity), info).show();
        }
    }

    private DataKeeper keeper;

    /**
     * synchronized keeps two threads from each building a keeper on the first call. The keeper is
     * built from whatever getContext() returns at that moment, the name aiduren and a new
     * Base64Cipher, and every later call returns that same instance.
     */
    public synchronized DataKeeper getDataKeeper(){
        if(keeper == null){
            keeper = new DataKeeper(getContext(), "aiduren", new Base64Cipher());
        }
        return keeper;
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

    @Override
    protected void init(Bundle savedInstanceState) {

    }
}
