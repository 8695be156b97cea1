package com.welmevio.highlibs.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;

import com.welmevio.highlibs.components.simplelist.SimplePullListView;

/**
 * 下拉刷新、上拉加载更多的ListView列表基类。The list (see getList) should be a
 * SimplePullListView; a plain list works without pulling. getMode() says which pulls are on:
 * 0 none, 1 pull-down refresh, 2 pull-up load more, 3 both. onRefresh / onLoadMore run when the
 * user pulls; call stopPull() once the data has arrived.
 */
public abstract class AbsBasePullListFragment extends AbsBaseListFragment {

    public static final int MODE_DISABLED = 0;
    public static final int MODE_PULL_REFRESH = 1;
    public static final int MODE_LOAD_MORE = 2;
    public static final int MODE_BOTH = 3;

    protected abstract int getMode();

    protected abstract void onRefresh();

    protected abstract void onLoadMore();

    @Override
    protected AbsListView createListView(Context context) {
        return new SimplePullListView(context);
    }

    @Override
    protected void initContent(Bundle savedInstanceState, View contentView) {
        super.initContent(savedInstanceState, contentView);
        SimplePullListView list = getPullListView();
        if (list == null) {
            return;
        }
        int mode = getMode();
        list.setPullRefreshEnabled((mode & MODE_PULL_REFRESH) != 0);
        list.setLoadMoreEnabled((mode & MODE_LOAD_MORE) != 0);
        list.setOnEventListener(new SimplePullListView.OnEventListener() {
            @Override
            public void onRefresh() {
                AbsBasePullListFragment.this.onRefresh();
            }

            @Override
            public void onLoadMore() {
                AbsBasePullListFragment.this.onLoadMore();
            }
        });
    }

    private SimplePullListView getPullListView() {
        AbsListView list = getListView();
        return list instanceof SimplePullListView ? (SimplePullListView) list : null;
    }

    /**
     * 结束下拉刷新和加载更多
     */
    public void stopPull() {
        SimplePullListView list = getPullListView();
        if (list != null) {
            list.stopRefresh();
            list.stopLoadMore();
        }
    }

    /**
     * 显示加载更多 (only when getMode() includes load more)
     */
    protected void showLoadMore() {
        SimplePullListView list = getPullListView();
        if (list != null) {
            list.setLoadMoreEnabled((getMode() & MODE_LOAD_MORE) != 0);
        }
    }

    /**
     * 隐藏加载更多，例如已是最后一页
     */
    protected void hideLoadMore() {
        SimplePullListView list = getPullListView();
        if (list != null) {
            list.setLoadMoreEnabled(false);
        }
    }
}
