package com.welmevio.highlibs.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * 水平列表的基类：a RecyclerView list laid out left to right, with no item decoration and the
 * default item animator unless overridden.
 */
public abstract class AbsBaseHorizontalListFragment extends AbsBaseRecyclerFragment {

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        return null;
    }

    @Override
    protected RecyclerView.ItemAnimator getItemAnimator() {
        return null;
    }
}
