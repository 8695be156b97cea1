package com.welmevio.highlibs.components.simplelist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.welmevio.highlibs.components.recycler.ILoadMoreFooter;
import com.welmevio.highlibs.components.recycler.IRefreshHeader;
import com.welmevio.highlibs.components.recycler.LoadingFooter;
import com.welmevio.highlibs.components.recycler.SimpleRefreshHeader;

/**
 * 支持下拉刷新、上拉加载更多的ListView。
 * A refresh header is the list's first header view (so positions given by the ListView count it,
 * see getRefreshHeaderCount) and a LoadingFooter is its last footer. Pulling down at the top past
 * the header's height and releasing calls OnEventListener.onRefresh; stopping the scroll with the
 * footer in view calls onLoadMore. Each stays in progress until stopRefresh / stopLoadMore.
 */
public class SimplePullListView extends ListView {

    public interface OnEventListener {
        void onRefresh();

        void onLoadMore();
    }

    /** Finger travel per pixel of header height. */
    private static final float DRAG_RATE = 2f;

    private SimpleRefreshHeader mRefreshHeader;

    private LoadingFooter mLoadMoreFooter;

    private boolean mPullRefreshEnabled = true;

    private boolean mLoadMoreEnabled = true;

    private boolean mLoadingMore;

    private float mLastY = -1;

    private float mTotalMove;

    private OnEventListener mListener;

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
        mRefreshHeader = new SimpleRefreshHeader(getContext());
        addHeaderView(mRefreshHeader.getHeaderView(), null, false);

        // The footer sits in a holder, so hiding it takes its row height to zero.
        mLoadMoreFooter = new LoadingFooter(getContext());
        FrameLayout footerHolder = new FrameLayout(getContext());
        footerHolder.addView(mLoadMoreFooter.getFootView(), new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addFooterView(footerHolder, null, false);

        super.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() >= getCount() - 1) {
                    startLoadMore();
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
        mListener = listener;
    }

    /**
     * Header views this list adds before the caller's own: always 1.
     */
    public int getRefreshHeaderCount() {
        return 1;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        mPullRefreshEnabled = enabled;
        if (!enabled) {
            mRefreshHeader.onReset();
        }
    }

    /**
     * Shows or hides the load-more footer; a hidden footer never asks for more.
     */
    public void setLoadMoreEnabled(boolean enabled) {
        mLoadMoreEnabled = enabled;
        mLoadMoreFooter.setVisibility(enabled ? VISIBLE : GONE);
        if (!enabled) {
            stopLoadMore();
        }
    }

    public boolean isRefreshing() {
        return mRefreshHeader.getState() == IRefreshHeader.STATE_REFRESHING;
    }

    /**
     * 结束下拉刷新；does nothing when no refresh is running
     */
    public void stopRefresh() {
        if (isRefreshing()) {
            mRefreshHeader.refreshComplete();
        }
    }

    /**
     * 结束加载更多
     */
    public void stopLoadMore() {
        mLoadingMore = false;
        if (mLoadMoreFooter.getState() == ILoadMoreFooter.State.Loading) {
            mLoadMoreFooter.onComplete();
        }
    }

    private void startLoadMore() {
        if (mListener == null || !mLoadMoreEnabled || mLoadingMore || isRefreshing()
                || getCount() <= getHeaderViewsCount() + getFooterViewsCount()) {
            return;
        }
        mLoadingMore = true;
        mLoadMoreFooter.onLoading();
        mListener.onLoadMore();
    }

    private boolean isOnTop() {
        return getFirstVisiblePosition() == 0 && mRefreshHeader.getParent() != null;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mLastY = ev.getRawY();
            mTotalMove = 0;
            mRefreshHeader.onPrepare();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (mLastY == -1) {
                    mLastY = ev.getRawY();
                }
                float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                if (mPullRefreshEnabled && mListener != null && isOnTop()) {
                    mTotalMove += deltaY;
                    mRefreshHeader.onMove(deltaY / DRAG_RATE, mTotalMove);
                    if (mRefreshHeader.getVisibleHeight() > 0
                            && mRefreshHeader.getState() < IRefreshHeader.STATE_REFRESHING) {
                        // The pull owns this move; the list does not scroll meanwhile.
                        return false;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mLastY = -1;
                if (mPullRefreshEnabled && mListener != null && isOnTop() && mRefreshHeader.onRelease()) {
                    mListener.onRefresh();
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }
}
