package com.dranedor.cg.app.task;

import android.os.Bundle;
import android.view.View;

import com.dranedor.cg.app.baseapp.uapp.BaseRecyclerViewFragment;

/**
 * RecyclerView page that loads its data only once it is shown (a support-v4 Fragment, for use in
 * a FragmentPagerAdapter). onVisibleLoad is called each time the page becomes visible to the user
 * while its view exists: when the view is created for a page that is already the visible one, and
 * when a pager makes the page the current one. isFirst is true only on the first call for this
 * instance.
 */
public abstract class LazyBaseFragment extends BaseRecyclerViewFragment {

    private boolean mViewCreated;
    private boolean mLoadedOnce;

    /**
     * 页面可见时加载数据
     */
    public abstract void onVisibleLoad(boolean isFirst);

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mViewCreated = true;
        if (getUserVisibleHint()) {
            dispatchVisibleLoad();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && mViewCreated) {
            dispatchVisibleLoad();
        }
    }

    @Override
    public void onDestroyView() {
        mViewCreated = false;
        super.onDestroyView();
    }

    private void dispatchVisibleLoad() {
        boolean isFirst = !mLoadedOnce;
        mLoadedOnce = true;
        onVisibleLoad(isFirst);
    }
}
