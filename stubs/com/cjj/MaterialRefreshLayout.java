// Stand-in for MaterialRefreshLayout's MaterialRefreshLayout: a small working replacement with only the members this app calls.
package com.cjj;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Pull-to-refresh frame around one scrolling child.
 * <ul>
 * <li>Pulling down while the child is at its top and releasing past the trigger distance starts a
 * refresh: a spinner shows at the top and {@link MaterialRefreshListener#onRefresh} is called.
 * {@link #autoRefresh()} does the same without a gesture.</li>
 * <li>When load-more is on ({@link #setLoadMore(boolean)}), pulling up while the child is at its
 * end, or a RecyclerView child scrolling down to its end, starts loading: a spinner shows at the
 * bottom and {@link MaterialRefreshListener#onRefreshLoadMore} is called.
 * {@link #autoRefreshLoadMore()} does the same without a gesture.</li>
 * <li>{@link #finishRefresh()} / {@link #finishRefreshing()} and {@link #finishRefreshLoadMore()}
 * hide the spinners again; nothing new starts while one is running.</li>
 * </ul>
 */
public class MaterialRefreshLayout extends FrameLayout {

    private final ProgressBar header;
    private final ProgressBar footer;
    private final int indicatorSize;
    private final int touchSlop;
    private final Paint wavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private MaterialRefreshListener listener;
    private boolean loadMore;
    private boolean overlay;
    private boolean waveShow = true;
    private boolean refreshing;
    private boolean loadingMore;

    private float downY;
    private boolean pulling;
    private float pullDistance;
    private RecyclerView hookedList;

    public MaterialRefreshLayout(Context context) {
        this(context, null);
    }

    public MaterialRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaterialRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        indicatorSize = (int) (40 * density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        wavePaint.setColor(0x3390CAF9);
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

    public void setMaterialRefreshListener(MaterialRefreshListener listener) {
        this.listener = listener;
    }

    /** Turns loading more at the end of the list on or off. */
    public void setLoadMore(boolean loadMore) {
        this.loadMore = loadMore;
    }

    /** When true the refresh spinner floats over the content instead of pushing it down. */
    public void setIsOverLay(boolean overlay) {
        this.overlay = overlay;
        applyPull();
    }

    /** Shows or hides the coloured band drawn behind the refresh spinner. */
    public void setWaveShow(boolean waveShow) {
        this.waveShow = waveShow;
        invalidate();
    }

    /** Starts a refresh as if the user had pulled down; ignored while refreshing or loading. */
    public void autoRefresh() {
        post(new Runnable() {
            @Override
            public void run() {
                startRefresh();
            }
        });
    }

    /** Starts loading more as if the user had pulled up at the end; needs load-more on. */
    public void autoRefreshLoadMore() {
        post(new Runnable() {
            @Override
            public void run() {
                startLoadMore();
            }
        });
    }

    /** Ends the refresh and hides its spinner. */
    public void finishRefresh() {
        refreshing = false;
        pullDistance = 0;
        applyPull();
    }

    /** Same as {@link #finishRefresh()}. */
    public void finishRefreshing() {
        finishRefresh();
    }

    /** Ends loading more and hides its spinner. */
    public void finishRefreshLoadMore() {
        loadingMore = false;
        footer.setVisibility(GONE);
    }

    private void startRefresh() {
        if (refreshing || loadingMore) {
            return;
        }
        refreshing = true;
        pullDistance = indicatorSize * 1.5f;
        applyPull();
        if (listener != null) {
            listener.onRefresh(this);
        }
    }

    private void startLoadMore() {
        if (!loadMore || refreshing || loadingMore) {
            return;
        }
        loadingMore = true;
        footer.setVisibility(VISIBLE);
        if (listener != null) {
            listener.onRefreshLoadMore(this);
        }
    }

    /** Places the refresh spinner (and the content, unless overlaid) for the current pull. */
    private void applyPull() {
        boolean shown = pullDistance > 0 || refreshing;
        header.setVisibility(shown ? VISIBLE : GONE);
        header.setTranslationY(Math.min(pullDistance, indicatorSize * 1.5f) - indicatorSize * 1.25f);
        header.setAlpha(Math.min(1f, pullDistance / (indicatorSize * 1.5f)));
        View content = getContent();
        if (content != null) {
            content.setTranslationY(overlay ? 0 : pullDistance);
        }
        invalidate();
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
            } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !pulling
                    && downY - ev.getY() > touchSlop && !canScroll(content, 1)) {
                startLoadMore();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View content = getContent();
        if (content == null || !isEnabled() || refreshing || loadingMore) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (ev.getY() - downY > touchSlop && !canScroll(content, -1)) {
                    pulling = true;
                    downY = ev.getY();
                }
                break;
            default:
                break;
        }
        return pulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!pulling) {
                    if (refreshing || loadingMore || ev.getY() - downY <= touchSlop
                            || getContent() == null || canScroll(getContent(), -1)) {
                        return true;
                    }
                    pulling = true;
                    downY = ev.getY();
                }
                pullDistance = Math.max(0, Math.min((ev.getY() - downY) / 2, indicatorSize * 3));
                applyPull();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pulling) {
                    pulling = false;
                    if (pullDistance >= indicatorSize * 1.5f && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                        startRefresh();
                    } else {
                        pullDistance = 0;
                        applyPull();
                    }
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        float band = overlay ? Math.min(pullDistance, indicatorSize * 1.5f) : pullDistance;
        if (waveShow && band > 0) {
            canvas.drawRect(0, 0, getWidth(), band, wavePaint);
        }
        super.dispatchDraw(canvas);
    }
}
