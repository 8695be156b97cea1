// Stand-in for SmartRefreshLayout's RefreshLayout interface: a small working replacement with only the members this app calls.
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/** The refresh layout as seen by its listeners. */
public interface RefreshLayout {

    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener);

    RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener);

    /** Allows or forbids loading more at the end of the content. */
    RefreshLayout setEnableLoadMore(boolean enabled);

    /** While true, reaching the end of the content does not load more. */
    RefreshLayout setNoMoreData(boolean noMoreData);

    /** Starts a refresh now; false when one is already running or loading more is. */
    boolean autoRefresh();

    RefreshLayout finishRefresh(boolean success);

    /** Ends the refresh after delayed ms; a non-null noMoreData is then applied. */
    RefreshLayout finishRefresh(int delayed, boolean success, Boolean noMoreData);

    RefreshLayout finishLoadMore(boolean success);

    /** Ends loading more after delayed ms and then applies noMoreData. */
    RefreshLayout finishLoadMore(int delayed, boolean success, boolean noMoreData);

    RefreshState getState();
}
