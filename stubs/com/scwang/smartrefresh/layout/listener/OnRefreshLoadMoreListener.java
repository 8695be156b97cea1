// Stand-in for SmartRefreshLayout's OnRefreshLoadMoreListener: a small working replacement with only the members this app calls.
package com.scwang.smartrefresh.layout.listener;

/** Both refresh and load-more callbacks in one listener. */
public interface OnRefreshLoadMoreListener extends OnRefreshListener, OnLoadMoreListener {
}
