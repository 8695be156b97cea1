package com.welmevio.highlibs.components.recycler;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * The pull state that SimplePullRecyclerView and SimplePullListView share: the refresh header,
 * the load-more footer (in a holder, so hiding it takes its row height to zero), whether each
 * pull is on, and the drag that moves the header. The list places the header and the holder and
 * says when it is at its top ({@link #onTouchEvent}) and when its end is in view
 * ({@link #startLoadMore}). A refresh or a load stays in progress until stopRefresh / stopLoadMore.
 */
public class PullController {

    /** Told when the user pulls for a refresh or for more. */
    public interface Listener {
        void onRefresh();

        void onLoadMore();
    }

    /** Finger travel per pixel of header height. */
    private static final float DRAG_RATE = 2f;

    private final SimpleRefreshHeader mRefreshHeader;
    private final LoadingFooter mLoadMoreFooter;
    private final FrameLayout mFooterHolder;
    private boolean mPullRefreshEnabled = true;
    private boolean mLoadMoreEnabled = true;
    private boolean mLoadingMore;
    private float mLastY = -1;
    private float mTotalMove;
    private Listener mListener;

    public PullController(Context context) {
        mRefreshHeader = new SimpleRefreshHeader(context);
        mLoadMoreFooter = new LoadingFooter(context);
        mFooterHolder = new FrameLayout(context);
        mFooterHolder.addView(mLoadMoreFooter, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public SimpleRefreshHeader getRefreshHeader() {
        return mRefreshHeader;
    }

    /** The view to place last in the list: it holds the load-more footer. */
    public FrameLayout getFooterHolder() {
        return mFooterHolder;
    }

    public void setListener(Listener listener) {
        mListener = listener;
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
        mLoadMoreFooter.setVisibility(enabled ? FrameLayout.VISIBLE : FrameLayout.GONE);
        if (!enabled) {
            stopLoadMore();
        }
    }

    public boolean isRefreshing() {
        return mRefreshHeader.getState() == IRefreshHeader.STATE_REFRESHING;
    }

    /** Ends the refresh; does nothing when none is running. */
    public void stopRefresh() {
        if (isRefreshing()) {
            mRefreshHeader.refreshComplete();
        }
    }

    /** Ends loading more; does nothing when no load is running. */
    public void stopLoadMore() {
        if (mLoadingMore) {
            mLoadingMore = false;
            mLoadMoreFooter.onComplete();
        }
    }

    /**
     * Called when the list's end has come into view: asks the listener for more unless load more
     * is off, a load or a refresh is running, or there is no listener.
     */
    public void startLoadMore() {
        if (mListener == null || !mLoadMoreEnabled || mLoadingMore || isRefreshing()) {
            return;
        }
        mLoadingMore = true;
        mLoadMoreFooter.onLoading();
        mListener.onLoadMore();
    }

    /** To be called from the list's dispatchTouchEvent: a new touch starts a new drag. */
    public void onDispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mLastY = ev.getRawY();
            mTotalMove = 0;
            mRefreshHeader.onPrepare();
        }
    }

    /**
     * To be called from the list's onTouchEvent: moves the header while the list is at its top
     * and starts a refresh on a release past the header's height.
     *
     * @param onTop whether the list shows its first row with the header attached
     * @return true when the pull owns this move, so the list must not scroll meanwhile
     */
    public boolean onTouchEvent(MotionEvent ev, boolean onTop) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (mLastY == -1) {
                    mLastY = ev.getRawY();
                }
                float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                if (mPullRefreshEnabled && mListener != null && onTop) {
                    mTotalMove += deltaY;
                    mRefreshHeader.onMove(deltaY / DRAG_RATE, mTotalMove);
                    return mRefreshHeader.getVisibleHeight() > 0
                            && mRefreshHeader.getState() < IRefreshHeader.STATE_REFRESHING;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mLastY = -1;
                if (mPullRefreshEnabled && mListener != null && onTop && mRefreshHeader.onRelease()) {
                    mListener.onRefresh();
                }
                break;
            default:
                break;
        }
        return false;
    }
}
