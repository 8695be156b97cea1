// Stand-in for MaterialRefreshLayout's MaterialRefreshListener: a small working replacement with only the members this app calls.
package com.cjj;

/** Callbacks of {@link MaterialRefreshLayout}. */
public abstract class MaterialRefreshListener {

    /** A pull-down (or {@link MaterialRefreshLayout#autoRefresh()}) started a refresh. */
    public abstract void onRefresh(MaterialRefreshLayout materialRefreshLayout);

    /** The list was pulled up at its end (or {@link MaterialRefreshLayout#autoRefreshLoadMore()} ran). */
    public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
    }
}
