// Stand-in for LQRAdapter's LQRHeaderAndFooterAdapter: a small working replacement with only the members this app calls.
package com.lqr.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows header rows, then the rows of an inner {@link LQRAdapterForRecyclerView}, then footer rows.
 * Changes the inner adapter reports are passed on with the header offset.
 */
public class LQRHeaderAndFooterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int HEADER_TYPE = Integer.MIN_VALUE;
    private static final int FOOTER_TYPE = Integer.MIN_VALUE / 2;

    private final LQRAdapterForRecyclerView<?> inner;
    private final List<View> headers = new ArrayList<>();
    private final List<View> footers = new ArrayList<>();

    public LQRHeaderAndFooterAdapter(LQRAdapterForRecyclerView<?> inner) {
        this.inner = inner;
        inner.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart + headers.size(), itemCount);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart + headers.size(), itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart + headers.size(), itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                notifyDataSetChanged();
            }
        });
    }

    /** The wrapped item adapter. */
    public LQRAdapterForRecyclerView<?> getInnerAdapter() {
        return inner;
    }

    public void addHeaderView(View header) {
        headers.add(header);
        notifyDataSetChanged();
    }

    public void addFooterView(View footer) {
        footers.add(footer);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return headers.size() + inner.getItemCount() + footers.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headers.size()) {
            return HEADER_TYPE + position;
        }
        int inItems = position - headers.size();
        if (inItems < inner.getItemCount()) {
            return inner.getItemViewType(inItems);
        }
        return FOOTER_TYPE + inItems - inner.getItemCount();
    }

    private static boolean isHeaderType(int viewType) {
        return viewType >= HEADER_TYPE && viewType < FOOTER_TYPE;
    }

    private boolean isFooterType(int viewType) {
        return viewType >= FOOTER_TYPE && viewType < FOOTER_TYPE + footers.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (isHeaderType(viewType) || isFooterType(viewType)) {
            // A fresh box per holder; the header/footer view is moved into it on bind.
            FrameLayout box = new FrameLayout(parent.getContext());
            box.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(box) {
            };
        }
        return inner.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = holder.getItemViewType();
        if (isHeaderType(viewType)) {
            moveInto((ViewGroup) holder.itemView, headers.get(viewType - HEADER_TYPE));
        } else if (isFooterType(viewType)) {
            moveInto((ViewGroup) holder.itemView, footers.get(viewType - FOOTER_TYPE));
        } else {
            inner.onBindViewHolder((LQRViewHolderForRecyclerView) holder, position - headers.size());
        }
    }

    private static void moveInto(ViewGroup box, View content) {
        if (content.getParent() == box) {
            return;
        }
        if (content.getParent() instanceof ViewGroup) {
            ((ViewGroup) content.getParent()).removeView(content);
        }
        box.removeAllViews();
        box.addView(content);
    }
}
