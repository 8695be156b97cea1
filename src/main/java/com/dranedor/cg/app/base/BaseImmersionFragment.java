package com.dranedor.cg.app.base;

/**
 * A page that sets the status bar up (initImmersionBar) each time it becomes the page shown.
 */
public abstract class BaseImmersionFragment extends BaseFragment {

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isResumed()) {
            initImmersionBar();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint()) {
            initImmersionBar();
        }
    }

    public void initImmersionBar() {
    }
}
