/*
 * Gives the general list fragment a pull-to-refresh list: after the parent builds the content, the
 * list view it returns is kept as a SimplePullRecyclerView so that stopPull can end both the
 * refresh and the load-more animations.
 */
package com.welmevio.highlibs.activity;

import android.os.Bundle;
import android.view.View;

import com.welmevio.highlibs.components.recycler.SimplePullRecyclerView;

/**
 * 通用列表的基类，添加了pullRecyclerView
 */
public abstract class AbsBaseGeneraPullListFragment extends AbsBaseGeneralListFragment{

    /**
     * Empty listener whose onRefresh and onLoadMore do nothing, so a subclass can override only
     * the callback it needs.
     */
    public class PullOnEvent implements SimplePullRecyclerView.OnEventListener{
        @Override
        public void onRefresh() {

        }

        @Override
        public void onLoadMore() {

        }
    }

    private SimplePullRecyclerView mRecyclerView;

    @Override
    protected void initContent(Bundle savedInstanceState, View contentView) {
        super.initContent(savedInstanceState, contentView);
        // The cast needs getList to return a SimplePullRecyclerView; any other view type throws
        // ClassCastException here.
        mRecyclerView = (SimplePullRecyclerView) getList(contentView);
    }

    protected abstract int getHeaderLayoutID();

    protected abstract int getFooterLayoutID();

    protected void initHeader(View headerView){

    }

    protected void initFooter(View footView){

    }

    public void stopPull(){
        // mRecyclerView stays null until initContent has run, so calling stopPull before that does
        // nothing.
        if (mRecyclerView != null){
            mRecyclerView.stopLoadMore();
            mRecyclerView.stopRefresh();
        }
    }

}
