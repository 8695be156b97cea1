/*
 * Base for fragments built around a ViewPager: it fixes the layout to base_view_base_view_pager
 * and gives subclasses a toast helper.
 */
package com.dranedor.cg.app.baseapp.uapp;

import android.app.Activity;

import com.welmevio.highlibs.activity.AbsBaseViewPagerFragment;
import com.dranedor.cg.app.R;
import com.dranedor.cg.app.baseapp.components.DefaultToast;

/**
 *  带ViewPager的抽象Fragment
 */
public abstract class BaseViewPagerFragment extends AbsBaseViewPagerFragment {

    private static final String TAG = "BaseViewPageFragment";

    /**
     * 显示Toast
     */
    protected void showToast(String info) {
        // Skipped when the host is not a BaseActivity or the fragment is detached.
        Activity activity = getActivity();
        if (activity instanceof BaseActivity) {
            new DefaultToast(((BaseActivity) activity),info).show();
        }
    }
    @Override
    protected int getLayoutID() {
        return R.layout.base_view_base_view_pager;
    }
}
