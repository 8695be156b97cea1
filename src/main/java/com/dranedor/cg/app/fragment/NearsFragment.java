/*
 * Fragment that only supplies the nears_fragment layout, with empty bundle, widget and data hooks.
 */
package com.dranedor.cg.app.fragment;

import android.os.Bundle;
import android.view.View;

import com.dranedor.cg.app.R;
import com.dranedor.cg.app.base.BaseFragment;

public class NearsFragment extends BaseFragment {

	public NearsFragment() {
	}

	@Override
	protected int getLayoutId() {
		return R.layout.nears_fragment;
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
