// Stand-in for SmartRefreshLayout's RefreshState: a small working replacement with only the members this app calls.
package com.scwang.smartrefresh.layout.constant;

/** What a {@link com.scwang.smartrefresh.layout.api.RefreshLayout} is doing now. */
public enum RefreshState {
    /** Idle. */
    None,
    /** The user is pulling the header down. */
    PullDownToRefresh,
    /** A refresh is running (from release of a pull-down or autoRefresh()). */
    Refreshing,
    /** Loading more is running. */
    Loading
}
