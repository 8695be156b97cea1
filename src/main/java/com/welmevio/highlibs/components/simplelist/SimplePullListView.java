package com.welmevio.highlibs.components.simplelist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListView;

import com.welmevio.highlibs.components.recycler.PullController;

/**
 * 支持下拉刷新、上拉加载更多的ListView。
 * A refresh header is the list's first header view (so positions given by the ListView count it,
 * see getRefreshHeaderCount) and a LoadingFooter is its last footer. Pulling down at the top past
 * the header's height and releasing calls OnEventListener.onRefresh; stopping the scroll with the
 * footer in view calls onLoadMore. Each stays in progress until stopRefresh / stopLoadMore.
 */
public class SimplePullListView extends ListView {

    public interface OnEventListener extends PullController.Listener {
    }

    private PullController mPull;

    private OnScrollListener mScrollListener;

    public SimplePullListView(Context context) {
        super(context);
        init();
    }

    public SimplePullListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SimplePullListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mPull = new PullController(getContext());
        addHeaderView(mPull.getRefreshHeader(), null, false);
        addFooterView(mPull.getFooterHolder(), null, false);

        super.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() >= getCount() - 1
                        && getCount() > getHeaderViewsCount() + getFooterViewsCount()) {
                    mPull.startLoadMore();
                }
                if (mScrollListener != null) {
                    mScrollListener.onScrollStateChanged(view, scrollState);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (mScrollListener != null) {
                    mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
            }
        });
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        mScrollListener = l;
    }

    public void setOnEventListener(OnEventListener listener) {
        mPull.setListener(listener);
    }

    /**
     * Header views this list adds before the caller's own: always 1.
     */
    public int getRefreshHeaderCount() {
        return 1;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        mPull.setPullRefreshEnabled(enabled);
    }

    /**
     * Shows or hides the load-more footer; a hidden footer never asks for more.
     */
    public void setLoadMoreEnabled(boolean enabled) {
        mPull.setLoadMoreEnabled(enabled);
    }

    public boolean isRefreshing() {
        return mPull.isRefreshing();
    }

    /**
     * 结束下拉刷新；does nothing when no refresh is running
     */
    public void stopRefresh() {
        mPull.stopRefresh();
    }

    /**
     * 结束加载更多
     */
    public void stopLoadMore() {
        mPull.stopLoadMore();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        mPull.onDispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // While the pull owns a move the list does not scroll.
        boolean onTop = getFirstVisiblePosition() == 0 && mPull.getRefreshHeader().getParent() != null;
        return !mPull.onTouchEvent(ev, onTop) && super.onTouchEvent(ev);
    }
}
