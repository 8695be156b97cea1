package com.welmevio.highlibs.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * 通用列表的基类：a RecyclerView list with the usual choices made, a vertical list with no item
 * decoration and the default item animator. Subclasses override these only to change them.
 */
public abstract class AbsBaseGeneralListFragment extends AbsBaseRecyclerFragment {

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getContext());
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
