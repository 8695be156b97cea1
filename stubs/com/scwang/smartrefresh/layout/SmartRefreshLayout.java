// Stand-in for SmartRefreshLayout 1.x's SmartRefreshLayout: a small working replacement with only the members this app calls.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * Pull-to-refresh / load-more frame around one scrolling child.
 * <ul>
 * <li>With a refresh listener, pulling down while the child is at its top and releasing past the
 * trigger distance (or {@link #autoRefresh()}) moves to {@link RefreshState#Refreshing}, shows a
 * spinner at the top and calls onRefresh.</li>
 * <li>With a load-more listener, load-more enabled and no "no more data" mark, pulling up while
 * the child is at its end (or a RecyclerView child scrolling down to its end) moves to
 * {@link RefreshState#Loading}, shows a spinner at the bottom and calls onLoadMore.</li>
 * <li>finishRefresh / finishLoadMore go back to {@link RefreshState#None}, after the given delay.</li>
 * </ul>
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    /**
     * Plain indeterminate spinners stand in for the library's header and footer views, so nothing
     * shows pull text, arrows or a finish message.
     */
    private final ProgressBar header;
    private final ProgressBar footer;
    private final int indicatorSize;
    private final int touchSlop;

    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean enableLoadMore = true;
    private boolean noMoreData;
    private RefreshState state = RefreshState.None;
    private Runnable pendingFinish;

    private float downY;
    private float pullDistance;
    private RecyclerView hookedList;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        indicatorSize = (int) (40 * getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        header = newIndicator(context, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        footer = newIndicator(context, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
    }

    private ProgressBar newIndicator(Context context, int gravity) {
        ProgressBar bar = new ProgressBar(context);
        bar.setIndeterminate(true);
        bar.setVisibility(GONE);
        LayoutParams lp = new LayoutParams(indicatorSize, indicatorSize, gravity);
        lp.topMargin = lp.bottomMargin = indicatorSize / 4;
        super.addView(bar, -1, lp);
        return bar;
    }

    /** Keeps the two spinners as the last (topmost) children whatever the app adds. */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (header != null && footer != null && (index < 0 || index > getChildCount() - 2)) {
            index = getChildCount() - 2;
        }
        super.addView(child, index, params);
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        refreshListener = listener;
        loadMoreListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        return this;
    }

    @Override
    public RefreshState getState() {
        return state;
    }

    /** Enters {@link RefreshState#Refreshing} at once; the listener is called from the message queue. */
    @Override
    public boolean autoRefresh() {
        if (state != RefreshState.None) {
            return false;
        }
        startRefresh();
        return true;
    }

    @Override
    public RefreshLayout finishRefresh(boolean success) {
        // The success flag is ignored in this stub, while the library hands it to the header so
        // the header can show whether the refresh worked.
        return finishRefresh(0, success, null);
    }

    @Override
    public RefreshLayout finishRefresh(int delayed, boolean success, final Boolean noMoreData) {
        return finishLater(delayed, RefreshState.Refreshing, noMoreData);
    }

    @Override
    public RefreshLayout finishLoadMore(boolean success) {
        // As with finishRefresh, success is ignored here, while the library passes it on to the
        // footer.
        return finishLater(0, RefreshState.Loading, null);
    }

    @Override
    public RefreshLayout finishLoadMore(int delayed, boolean success, boolean noMoreData) {
        return finishLater(delayed, RefreshState.Loading, noMoreData);
    }

    /** After delayed ms, leaves the given running state (if still in it) and applies noMoreData. */
    private RefreshLayout finishLater(int delayed, final RefreshState running, final Boolean noMore) {
        removeCallbacks(pendingFinish);
        pendingFinish = new Runnable() {
            @Override
            public void run() {
                pendingFinish = null;
                if (noMore != null) {
                    noMoreData = noMore;
                }
                if (state == running) {
                    // The state drops straight back to None, with none of the RefreshFinish or
                    // LoadFinish steps the library passes through while its finish animation
                    // plays.
                    setState(RefreshState.None);
                }
            }
        };
        if (delayed > 0) {
            postDelayed(pendingFinish, delayed);
        } else {
            pendingFinish.run();
        }
        return this;
    }

    private void startRefresh() {
        removeCallbacks(pendingFinish);
        pendingFinish = null;
        setState(RefreshState.Refreshing);
        post(new Runnable() {
            @Override
            public void run() {
                if (state != RefreshState.Refreshing) {
                    return;
                }
                if (refreshListener != null) {
                    refreshListener.onRefresh(SmartRefreshLayout.this);
                } else {
                    setState(RefreshState.None);
                }
            }
        });
    }

    private void startLoadMore() {
        if (state != RefreshState.None || !enableLoadMore || noMoreData || loadMoreListener == null) {
            return;
        }
        removeCallbacks(pendingFinish);
        pendingFinish = null;
        setState(RefreshState.Loading);
        loadMoreListener.onLoadMore(this);
    }

    private void setState(RefreshState newState) {
        state = newState;
        if (newState == RefreshState.Refreshing) {
            pullDistance = indicatorSize * 1.5f;
        } else if (newState == RefreshState.None) {
            pullDistance = 0;
        }
        header.setVisibility(pullDistance > 0 ? VISIBLE : GONE);
        header.setTranslationY(Math.min(pullDistance, indicatorSize * 1.5f) - indicatorSize * 1.25f);
        header.setAlpha(Math.min(1f, pullDistance / (indicatorSize * 1.5f)));
        footer.setVisibility(newState == RefreshState.Loading ? VISIBLE : GONE);
        View content = getContent();
        if (content != null) {
            content.setTranslationY(pullDistance);
        }
    }

    private View getContent() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header && child != footer) {
                return child;
            }
        }
        return null;
    }

    /** True when the view or any visible view inside it can still scroll in this direction. */
    private static boolean canScroll(View view, int direction) {
        if (view.getVisibility() != VISIBLE) {
            return false;
        }
        if (view.canScrollVertically(direction)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (canScroll(group.getChildAt(i), direction)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static RecyclerView findList(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView found = findList(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Lets a fling that reaches the end of a RecyclerView child start loading more. */
    private void hookList(View content) {
        RecyclerView list = findList(content);
        if (list == null || list == hookedList) {
            return;
        }
        hookedList = list;
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0 && recyclerView == hookedList && !recyclerView.canScrollVertically(1)) {
                    startLoadMore();
                }
            }
        });
    }

    /** Watches every gesture (even those a child keeps) to start loading when pulled up at the end. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        View content = getContent();
        if (content != null && isEnabled()) {
            if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
                downY = ev.getY();
                hookList(content);
            } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && state == RefreshState.None
                    && downY - ev.getY() > touchSlop && !canScroll(content, 1)) {
                startLoadMore();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    private boolean canStartPull(MotionEvent ev) {
        View content = getContent();
        return state == RefreshState.None && refreshListener != null && content != null
                && ev.getY() - downY > touchSlop && !canScroll(content, -1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && isEnabled() && canStartPull(ev)) {
            downY = ev.getY();
            state = RefreshState.PullDownToRefresh;
            return true;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_MOVE:
                if (state == RefreshState.None && canStartPull(ev)) {
                    downY = ev.getY();
                    state = RefreshState.PullDownToRefresh;
                }
                if (state == RefreshState.PullDownToRefresh) {
                    pullDistance = Math.max(0, Math.min((ev.getY() - downY) / 2, indicatorSize * 3));
                    // The state stays PullDownToRefresh even past the trigger distance, whereas
                    // the library switches to ReleaseToRefresh once a release would start a
                    // refresh.
                    setState(RefreshState.PullDownToRefresh);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (state == RefreshState.PullDownToRefresh) {
                    if (pullDistance >= indicatorSize * 1.5f && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                        startRefresh();
                    } else {
                        setState(RefreshState.None);
                    }
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }
}
