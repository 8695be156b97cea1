package com.dranedor.cg.app.baseapp.uapp;

import android.app.Activity;

import com.welmevio.highlibs.activity.AbsBaseFragment;
import com.dranedor.cg.app.baseapp.components.DefaultToast;

/**
 * Base of the plain fragments: subclasses give getLayoutID() and init(Bundle, View).
 */
public abstract class BaseFragment extends AbsBaseFragment {

    /**
     * 显示Toast; does nothing unless the fragment is hosted by a BaseActivity.
     */
    protected void showToast(String info) {
        Activity activity = getActivity();
        if (activity instanceof BaseActivity) {
            new DefaultToast(((BaseActivity) activity), info).show();
        }
    }
}
