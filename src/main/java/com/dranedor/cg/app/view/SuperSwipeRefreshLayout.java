/*
 * Turns vertical drags into a shared translation of all children: the header is laid out just
 * above the top edge and the footer just below the bottom, so moving everything down or up brings
 * one of them into view. onInterceptTouchEvent watches a gesture and, once it passes the touch
 * slop in a direction that canPull or canPush allows, picks a mode and takes the events from the
 * child. onTouchEvent then turns finger travel into pullOffset or pushOffset, and applyOffsets
 * turns those into translationY. On release, finishDrag either settles at the header or footer
 * height and calls the listener, or slides back to zero through the same ValueAnimator path that
 * setRefreshing and setLoadMore use.
 */
package com.dranedor.cg.app.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Wraps one scrolling child (usually a RecyclerView). Pulling down while the child is at its top
 * reveals the header view and, once it is pulled past the header's height and released, calls
 * {@link OnPullRefreshListener#onRefresh()}. Pushing up while the child is at its bottom reveals
 * the footer view and calls {@link OnPushLoadMoreListener#onLoadMore()} the same way. The header
 * or footer stays visible until {@link #setRefreshing(boolean) setRefreshing(false)} or
 * {@link #setLoadMore(boolean) setLoadMore(false)} is called.
 */
public class SuperSwipeRefreshLayout extends ViewGroup {

    /** Finger travel is halved, so the content moves at half the finger's speed. */
    private static final float DRAG_RATE = 0.5f;
    /**
     * Length of every settle or spring-back slide, in milliseconds.
     */
    private static final int ANIM_DURATION = 200;

    /**
     * No drag is under way, or the gesture has not yet passed the slop in an allowed direction.
     */
    private static final int MODE_NONE = 0;
    /**
     * Dragging downwards; only pullOffset changes.
     */
    private static final int MODE_PULL = 1;
    /**
     * Dragging upwards; only pushOffset changes.
     */
    private static final int MODE_PUSH = 2;

    /**
     * The scrolling content, found by findTarget as the first child that is neither the header nor
     * the footer.
     */
    private View target;
    private View headerView;
    private View footerView;
    private OnPullRefreshListener pullListener;
    private OnPushLoadMoreListener pushListener;

    /**
     * While either flag is set, canPull and canPush refuse a new drag, so refresh and load-more
     * never run together.
     */
    private boolean refreshing;
    private boolean loadingMore;
    private boolean pullEnabled = true;
    private boolean pushEnabled = true;

    /** Current downward offset of the content (pull) and upward offset (push), in pixels. */
    private int pullOffset;
    private int pushOffset;
    private int mode = MODE_NONE;
    /**
     * After a drag starts, this no longer holds the touch-down position; it is shifted so that
     * (current y - initialY) * DRAG_RATE gives the current offset directly.
     */
    private float initialY;
    /**
     * Only this pointer's y moves the content; the pointer-down and pointer-up cases hand it over
     * to another finger.
     */
    private int activePointerId = MotionEvent.INVALID_POINTER_ID;
    /**
     * Minimum finger travel, in pixels, before a drag direction is chosen.
     */
    private final int touchSlop;
    private ValueAnimator animator;

    public SuperSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public SuperSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setWillNotDraw(false);
    }

    public void setOnPullRefreshListener(OnPullRefreshListener listener) {
        pullListener = listener;
    }

    public void setOnPushLoadMoreListener(OnPushLoadMoreListener listener) {
        pushListener = listener;
    }

    /** Replaces the view shown above the content while pulling down and refreshing. */
    public void setHeaderView(View view) {
        if (headerView != null) {
            removeView(headerView);
        }
        headerView = view;
        if (view != null) {
            // addView appends, so the content keeps its earlier child index and findTarget still
            // picks it first.
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    /** Replaces the view shown below the content while pushing up and loading more. */
    public void setFooterView(View view) {
        if (footerView != null) {
            removeView(footerView);
        }
        footerView = view;
        if (view != null) {
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    /** When false, pulling down does nothing. */
    public void setPullEnabled(boolean enabled) {
        pullEnabled = enabled;
    }

    /** When false, pushing up does nothing (no more pages to load). */
    public void setPushEnabled(boolean enabled) {
        pushEnabled = enabled;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public boolean isLoadMore() {
        return loadingMore;
    }

    /**
     * true shows the header in its refreshing position without calling the listener; false ends a
     * refresh and slides the header away.
     */
    public void setRefreshing(boolean refresh) {
        if (refresh) {
            if (!refreshing && !loadingMore) {
                refreshing = true;
                // Before the first measure the header height is 0, so no slide starts here;
                // onLayout moves the header into place once it has a height.
                if (headerHeight() > 0) {
                    animatePull(headerHeight());
                }
            }
        } else if (refreshing) {
            refreshing = false;
            animatePull(0);
        }
    }

    /**
     * true shows the footer in its loading position without calling the listener; false ends a
     * load and slides the footer away.
     */
    public void setLoadMore(boolean load) {
        if (load) {
            if (!loadingMore && !refreshing) {
                loadingMore = true;
                animatePush(footerHeight());
            }
        } else if (loadingMore) {
            loadingMore = false;
            animatePush(0);
        }
    }

    private View findTarget() {
        // Rescans when the cached view was removed, so swapping the content view is picked up on
        // the next measure, layout or scroll check.
        if (target == null || target.getParent() != this) {
            target = null;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child != headerView && child != footerView) {
                    target = child;
                    break;
                }
            }
        }
        return target;
    }

    private int headerHeight() {
        return headerView == null ? 0 : headerView.getMeasuredHeight();
    }

    private int footerHeight() {
        return footerView == null ? 0 : footerView.getMeasuredHeight();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        View child = findTarget();
        int contentW = width - getPaddingLeft() - getPaddingRight();
        int contentH = height - getPaddingTop() - getPaddingBottom();
        if (child != null && child.getVisibility() != GONE) {
            // With an exact height the content fills the padded area; otherwise it is measured
            // normally and the layout wraps it, clamped to the AT_MOST limit.
            if (heightMode == MeasureSpec.EXACTLY) {
                child.measure(MeasureSpec.makeMeasureSpec(Math.max(0, contentW), MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(Math.max(0, contentH), MeasureSpec.EXACTLY));
            } else {
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
                int wanted = child.getMeasuredHeight() + getPaddingTop() + getPaddingBottom();
                height = heightMode == MeasureSpec.AT_MOST ? Math.min(wanted, height) : wanted;
            }
        } else if (heightMode != MeasureSpec.EXACTLY) {
            height = getPaddingTop() + getPaddingBottom();
        }
        // A non-exact width takes the content's measured width plus padding, so the header and
        // footer below get the same width as the layout.
        if (widthMode != MeasureSpec.EXACTLY && child != null) {
            width = child.getMeasuredWidth() + getPaddingLeft() + getPaddingRight();
        }
        int childWidthSpec = MeasureSpec.makeMeasureSpec(Math.max(0, width), MeasureSpec.EXACTLY);
        // An unspecified height lets the header and footer report their natural height, which
        // later serves as the pull or push distance that triggers the callback.
        int childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        if (headerView != null) {
            headerView.measure(childWidthSpec, childHeightSpec);
        }
        if (footerView != null) {
            footerView.measure(childWidthSpec, childHeightSpec);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        View child = findTarget();
        if (child != null) {
            int left = getPaddingLeft();
            int top = getPaddingTop();
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
        if (headerView != null) {
            // Lies entirely above the top edge (bottom at 0), so the header is seen only while the
            // children are translated down.
            headerView.layout(0, -headerView.getMeasuredHeight(), width, 0);
        }
        if (footerView != null) {
            // Starts at the bottom edge, out of sight until the children are translated up.
            footerView.layout(0, height, width, height + footerView.getMeasuredHeight());
        }
        // Completes setRefreshing(true) called before the header had a height: once it is
        // measured, the header is jumped to its refreshing position, unless a slide is already
        // running.
        if (refreshing && pullOffset == 0 && headerHeight() > 0
                && (animator == null || !animator.isRunning())) {
            setPullOffset(headerHeight());
        }
        // Layout places children at untranslated positions, so the current offset is applied again
        // after each layout.
        applyOffsets();
    }

    /** Moves every child by the current pull or push offset. */
    private void applyOffsets() {
        // Only one offset is non-zero at a time; for example a pull of 80 moves the header,
        // content and footer 80 px down, and the header's bottom edge moves from 0 to 80.
        float dy = pullOffset - pushOffset;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationY(dy);
        }
    }

    private boolean canChildScrollUp() {
        View child = findTarget();
        return child != null && child.canScrollVertically(-1);
    }

    private boolean canChildScrollDown() {
        View child = findTarget();
        return child != null && child.canScrollVertically(1);
    }

    private boolean canPull() {
        // Pulling starts only when the content is already at its top (cannot scroll up) and no
        // refresh or load is showing.
        return pullEnabled && isEnabled() && headerView != null && !refreshing && !loadingMore
                && !canChildScrollUp();
    }

    private boolean canPush() {
        // Pushing starts only when the content is at its bottom (cannot scroll down) and no
        // refresh or load is showing.
        return pushEnabled && isEnabled() && footerView != null && !refreshing && !loadingMore
                && !canChildScrollDown();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                activePointerId = ev.getPointerId(0);
                initialY = ev.getY();
                mode = MODE_NONE;
                break;
            case MotionEvent.ACTION_MOVE: {
                int index = ev.findPointerIndex(activePointerId);
                if (index < 0 || mode != MODE_NONE) {
                    break;
                }
                float dy = ev.getY(index) - initialY;
                if (dy > touchSlop && canPull()) {
                    mode = MODE_PULL;
                    // Drops the slop and continues from any offset left by an interrupted slide.
                    // Example: slop 16, pullOffset 30, dy 20; initialY moves by 16 - 60 = -44, so
                    // the offset becomes (20 + 44) * 0.5 = 32, which is 30 plus half of the 4 px
                    // past the slop.
                    initialY += touchSlop - pullOffset / DRAG_RATE;
                    stopAnimation();
                } else if (dy < -touchSlop && canPush()) {
                    mode = MODE_PUSH;
                    // Mirrors the pull case: the push offset becomes pushOffset plus half of how
                    // far the finger has gone past the slop upwards.
                    initialY -= touchSlop - pushOffset / DRAG_RATE;
                    stopAnimation();
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mode == MODE_NONE) {
                    activePointerId = MotionEvent.INVALID_POINTER_ID;
                }
                break;
        }
        // Returning true once a mode is chosen takes the rest of the gesture from the content.
        return mode != MODE_NONE;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Reached when no child consumed the down; returning true keeps the gesture here
                // so the drag can still start.
                activePointerId = ev.getPointerId(0);
                initialY = ev.getY();
                mode = MODE_NONE;
                return true;
            case MotionEvent.ACTION_MOVE: {
                int index = ev.findPointerIndex(activePointerId);
                if (index < 0) {
                    return false;
                }
                float dy = ev.getY(index) - initialY;
                if (mode == MODE_NONE) {
                    if (dy > touchSlop && canPull()) {
                        mode = MODE_PULL;
                        initialY += touchSlop - pullOffset / DRAG_RATE;
                        stopAnimation();
                    } else if (dy < -touchSlop && canPush()) {
                        mode = MODE_PUSH;
                        initialY -= touchSlop - pushOffset / DRAG_RATE;
                        stopAnimation();
                    }
                    // While no mode is chosen the event only decides the direction; the content is
                    // first moved on the next move.
                    return true;
                }
                if (mode == MODE_PULL) {
                    // Clamped at 0, so moving back above the start point leaves the header hidden
                    // while the mode stays pull. Example: initialY 100, finger at 300 gives an
                    // offset of 100.
                    setPullOffset((int) Math.max(0, (ev.getY(index) - initialY) * DRAG_RATE));
                } else {
                    setPushOffset((int) Math.max(0, (initialY - ev.getY(index)) * DRAG_RATE));
                }
                return true;
            }
            case MotionEvent.ACTION_POINTER_DOWN: {
                int index = ev.getActionIndex();
                // The new finger takes over from where the content currently is.
                float offset = mode == MODE_PUSH ? -pushOffset / DRAG_RATE : pullOffset / DRAG_RATE;
                // Chosen so that (y - initialY) * DRAG_RATE, or (initialY - y) * DRAG_RATE in push
                // mode, still gives the current offset, and the content does not jump.
                initialY = ev.getY(index) - offset;
                activePointerId = ev.getPointerId(index);
                return true;
            }
            case MotionEvent.ACTION_POINTER_UP: {
                int index = ev.getActionIndex();
                if (ev.getPointerId(index) == activePointerId) {
                    // The other of the first two pointers takes over, and initialY is rebased the
                    // same way so the content stays put.
                    int newIndex = index == 0 ? 1 : 0;
                    float offset = mode == MODE_PUSH ? -pushOffset / DRAG_RATE : pullOffset / DRAG_RATE;
                    initialY = ev.getY(newIndex) - offset;
                    activePointerId = ev.getPointerId(newIndex);
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                finishDrag();
                activePointerId = MotionEvent.INVALID_POINTER_ID;
                // Returns false after clearing the drag; the mode is reset to none by finishDrag.
                return false;
        }
        return true;
    }

    /** On release: past the header/footer height starts the refresh/load, otherwise springs back. */
    private void finishDrag() {
        if (mode == MODE_PULL) {
            // A zero-height header never triggers a refresh. Example: header 120, released at 130,
            // so it slides 130 to 120 and onRefresh is called; released at 100, it slides back to
            // 0.
            if (pullOffset >= headerHeight() && headerHeight() > 0) {
                refreshing = true;
                animatePull(headerHeight());
                if (pullListener != null) {
                    pullListener.onRefresh();
                }
            } else {
                animatePull(0);
            }
        } else if (mode == MODE_PUSH) {
            if (pushOffset >= footerHeight() && footerHeight() > 0) {
                loadingMore = true;
                animatePush(footerHeight());
                if (pushListener != null) {
                    pushListener.onLoadMore();
                }
            } else {
                animatePush(0);
            }
        }
        // Cleared whatever the outcome, so the next gesture has to pass the slop again.
        mode = MODE_NONE;
    }

    private void setPullOffset(int offset) {
        pullOffset = offset;
        // Zeroing the other offset keeps the invariant that at most one of the two is non-zero.
        pushOffset = 0;
        applyOffsets();
        if (pullListener != null) {
            pullListener.onPullDistance(offset);
            // Not reported while refreshing, so the settle slide after release does not flip the
            // listener back to the not-yet-far-enough state.
            if (!refreshing) {
                pullListener.onPullEnable(offset >= headerHeight());
            }
        }
    }

    private void setPushOffset(int offset) {
        pushOffset = offset;
        pullOffset = 0;
        applyOffsets();
        if (pushListener != null) {
            pushListener.onPushDistance(offset);
            if (!loadingMore) {
                // Same as the pull side: the threshold flag is only reported before a load starts.
                pushListener.onPushEnable(offset >= footerHeight());
            }
        }
    }

    private void animatePull(int to) {
        startAnimation(pullOffset, to, true);
    }

    private void animatePush(int to) {
        startAnimation(pushOffset, to, false);
    }

    /** Stops a running slide so the finger alone moves the content. */
    private void stopAnimation() {
        if (animator != null) {
            animator.cancel();
        }
    }

    /**
     * Any running slide is cancelled first, and each frame goes through setPullOffset or
     * setPushOffset, so listeners get distances during slides as well as drags.
     */
    private void startAnimation(int from, int to, final boolean pull) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofInt(from, to);
        animator.setDuration(ANIM_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (Integer) animation.getAnimatedValue();
                if (pull) {
                    setPullOffset(value);
                } else {
                    setPushOffset(value);
                }
            }
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            // Stops a slide so its frames do not keep moving children of a detached layout.
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }

    /** Pull-down callbacks. */
    public interface OnPullRefreshListener {
        /** The header was released past its height; reload, then call setRefreshing(false). */
        void onRefresh();

        /** How far, in pixels, the content is currently pulled down. */
        void onPullDistance(int distance);

        /** true once the pull is far enough that releasing would refresh. */
        void onPullEnable(boolean enable);
    }

    /** Push-up callbacks. */
    public interface OnPushLoadMoreListener {
        /** The footer was released past its height; load the next page, then call setLoadMore(false). */
        void onLoadMore();

        /** How far, in pixels, the content is currently pushed up. */
        void onPushDistance(int distance);

        /** true once the push is far enough that releasing would load more. */
        void onPushEnable(boolean enable);
    }
}
