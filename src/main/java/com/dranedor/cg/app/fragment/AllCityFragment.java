/*
 * Supplies only the allcity_fragment layout to BaseFragment. Its bundle, widget and data hooks are
 * all empty, so it adds no behaviour of its own.
 */
package com.dranedor.cg.app.fragment;

import android.os.Bundle;
import android.view.View;

import com.dranedor.cg.app.R;
import com.dranedor.cg.app.base.BaseFragment;

public class AllCityFragment extends BaseFragment {
    @Override
    protected int getLayoutId() {
        return R.layout.allcity_fragment;
    }

    @Override
    protected void initBundle(Bundle bundle) {

    }

    @Override
    protected void initWidget(View root) {
    }

    @Override
    protected void initData() {

    }
}
