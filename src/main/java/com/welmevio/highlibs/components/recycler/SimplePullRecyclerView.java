/*
 * Wraps any RecyclerView.Adapter so that the pull-to-refresh header and the load-more footer, both
 * owned by a PullController, ride along as extra items at the two ends. Touch events go to the
 * controller first: every event through dispatchTouchEvent to mark the start of a drag, then
 * onTouchEvent, where the controller may take a downward pull away from scrolling. When scrolling
 * settles with the footer on screen, the controller is asked to load more. The wrapper also
 * re-registers the wrapped adapter's change notifications and shifts them by one, and it makes the
 * two fixed rows span the full width in grid and staggered layouts.
 */
package com.welmevio.highlibs.components.recycler;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 支持下拉刷新、上拉加载更多的RecyclerView。
 * setAdapter wraps the given adapter so that a refresh header is item 0 and a load-more footer
 * (a LoadingFooter) is the last item; adapter positions seen by the RecyclerView, its layout
 * manager and its view holders are therefore one more than in the given adapter (see
 * getRefreshHeaderCount). Pulling down at the top and releasing past the header's height calls
 * OnEventListener.onRefresh; stopping the scroll with the footer in view calls onLoadMore. Each
 * stays in progress until stopRefresh / stopLoadMore.
 */
public class SimplePullRecyclerView extends RecyclerView {

    public interface OnEventListener extends PullController.Listener {
    }

    /**
     * These two view types are reserved: if the wrapped adapter returned either value from
     * getItemViewType, its items would be built from the header or footer view.
     */
    private static final int TYPE_REFRESH_HEADER = Integer.MIN_VALUE;
    private static final int TYPE_LOAD_MORE_FOOTER = Integer.MIN_VALUE + 1;

    private PullController mPull;

    private WrapAdapter mWrapAdapter;

    public SimplePullRecyclerView(Context context) {
        super(context);
        init();
    }

    public SimplePullRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SimplePullRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Header and footer are inserted directly as item views, so they need
     * RecyclerView.LayoutParams before the first layout.
     */
    private void init() {
        mPull = new PullController(getContext());
        mPull.getRefreshHeader().setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mPull.getFooterHolder().setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setOnEventListener(OnEventListener listener) {
        mPull.setListener(listener);
    }

    /**
     * Items this view puts before the adapter's own: always 1.
     */
    public int getRefreshHeaderCount() {
        return 1;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // Unregisters the old wrapper from its adapter, so changes in a replaced adapter stop
        // being forwarded to this view.
        if (mWrapAdapter != null) {
            mWrapAdapter.release();
        }
        mWrapAdapter = adapter == null ? null : new WrapAdapter(adapter);
        super.setAdapter(mWrapAdapter);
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
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        LayoutManager layoutManager = getLayoutManager();
        Adapter adapter = getAdapter();
        // Count > 2 means the wrapped adapter has at least one item of its own. The footer is the
        // last position, so with 10 own items (count 12) loading starts once position 11 is
        // visible and scrolling has stopped.
        if (state == SCROLL_STATE_IDLE && layoutManager != null && adapter != null && adapter.getItemCount() > 2
                && findLastVisiblePosition(layoutManager) >= adapter.getItemCount() - 1) {
            mPull.startLoadMore();
        }
    }

    /**
     * GridLayoutManager extends LinearLayoutManager and is handled by the first branch. Any other
     * layout manager gets NO_POSITION (-1), so load more never fires for it.
     */
    private static int findLastVisiblePosition(LayoutManager layoutManager) {
        if (layoutManager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        }
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            // A staggered grid reports one last position per span, and the largest of them is
            // used.
            int[] last = ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null);
            int max = NO_POSITION;
            for (int position : last) {
                max = Math.max(max, position);
            }
            return max;
        }
        return NO_POSITION;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A ViewGroup passes every event through dispatchTouchEvent, including an ACTION_DOWN
        // consumed by a child, which onTouchEvent would never see. Without this call a drag could
        // start from a stale last Y.
        mPull.onDispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    /**
     * onTop is true while the header is attached as a child, meaning item 0 is laid out. When the
     * controller claims the move, short-circuiting skips super.onTouchEvent.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // While the pull owns a move the list does not scroll.
        return !mPull.onTouchEvent(ev, mPull.getRefreshHeader().getParent() != null) && super.onTouchEvent(ev);
    }

    /**
     * Marks the two fixed rows, so recycle and attach callbacks are not passed to an adapter that
     * never created them.
     */
    private static class FixedViewHolder extends ViewHolder {
        FixedViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Puts the header before and the footer after the wrapped adapter's items, and forwards its
     * change notifications shifted by one.
     */
    @SuppressWarnings("unchecked")
    private class WrapAdapter extends Adapter<ViewHolder> {

        private final Adapter mAdapter;

        private final AdapterDataObserver mObserver;

        /**
         * Registers at construction and stays registered until release(), which setAdapter calls
         * when it replaces this wrapper.
         */
        WrapAdapter(Adapter adapter) {
            mAdapter = adapter;
            mObserver = new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    notifyItemRangeChanged(positionStart + 1, itemCount);
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount, @Nullable Object payload) {
                    notifyItemRangeChanged(positionStart + 1, itemCount, payload);
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    notifyItemRangeInserted(positionStart + 1, itemCount);
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    notifyItemRangeRemoved(positionStart + 1, itemCount);
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    // Each moved item is reported on its own, shifted past the header. For
                    // example, a wrapped move from 2 to 5 of one item becomes notifyItemMoved(3,
                    // 6).
                    for (int i = 0; i < itemCount; i++) {
                        notifyItemMoved(fromPosition + 1 + i, toPosition + 1 + i);
                    }
                }
            };
            mAdapter.registerAdapterDataObserver(mObserver);
        }

        void release() {
            mAdapter.unregisterAdapterDataObserver(mObserver);
        }

        /**
         * Depends on getItemCount, so the footer position moves with the wrapped adapter's size.
         */
        private boolean isFixed(int position) {
            return position == 0 || position == getItemCount() - 1;
        }

        @Override
        public int getItemCount() {
            // With 3 wrapped items the count is 5: position 0 is the header, positions 1 to 3 map
            // to wrapped 0 to 2, and position 4 is the footer.
            return mAdapter.getItemCount() + 2;
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return TYPE_REFRESH_HEADER;
            }
            if (position == getItemCount() - 1) {
                return TYPE_LOAD_MORE_FOOTER;
            }
            return mAdapter.getItemViewType(position - 1);
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == TYPE_REFRESH_HEADER) {
                return new FixedViewHolder(mPull.getRefreshHeader());
            }
            if (viewType == TYPE_LOAD_MORE_FOOTER) {
                return new FixedViewHolder(mPull.getFooterHolder());
            }
            return mAdapter.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // The fixed rows have nothing to bind. Their look is driven by the PullController.
            if (!isFixed(position)) {
                mAdapter.onBindViewHolder(holder, position - 1);
            }
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
            if (!isFixed(position)) {
                mAdapter.onBindViewHolder(holder, position - 1, payloads);
            }
        }

        @Override
        public void onViewRecycled(@NonNull ViewHolder holder) {
            if (!(holder instanceof FixedViewHolder)) {
                mAdapter.onViewRecycled(holder);
            }
        }

        @Override
        public void onViewAttachedToWindow(@NonNull ViewHolder holder) {
            // In a staggered grid the header and footer must span all columns. The flag is set on
            // attach because the layout params exist by then.
            if (holder instanceof FixedViewHolder) {
                ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
                if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
                    ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
                }
            } else {
                mAdapter.onViewAttachedToWindow(holder);
            }
        }

        @Override
        public void onViewDetachedFromWindow(@NonNull ViewHolder holder) {
            if (!(holder instanceof FixedViewHolder)) {
                mAdapter.onViewDetachedFromWindow(holder);
            }
        }

        @Override
        public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
            // Only a GridLayoutManager that is already set when the adapter is attached gets the
            // lookup wrapped. Fixed rows take the whole row, and other positions ask the previous
            // lookup with the wrapped adapter's index.
            LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof GridLayoutManager) {
                final GridLayoutManager grid = (GridLayoutManager) layoutManager;
                final GridLayoutManager.SpanSizeLookup original = grid.getSpanSizeLookup();
                grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        return isFixed(position) ? grid.getSpanCount() : original.getSpanSize(position - 1);
                    }
                });
            }
            mAdapter.onAttachedToRecyclerView(recyclerView);
        }

        @Override
        public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
            mAdapter.onDetachedFromRecyclerView(recyclerView);
        }
    }
}
