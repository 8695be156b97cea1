/*
 * Supplies the realease_fragment layout to BaseFragment and leaves the bundle, widget and data
 * hooks empty, so nothing is bound or loaded at runtime.
 */
package com.dranedor.cg.app.fragment;

import android.os.Bundle;
import android.view.View;

import com.dranedor.cg.app.R;
import com.dranedor.cg.app.base.BaseFragment;

/**
 * 发布
 */

public
class ReleaseFragment extends BaseFragment {

	@Override
	protected int getLayoutId() {
		return R.layout.realease_fragment;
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
