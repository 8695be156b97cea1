// Stand-in for LQRAdapter's LQRAdapterForRecyclerView: a small working replacement with only the members this app calls.
package com.lqr.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter that inflates one layout per item and hands each row to
 * {@link #convert(LQRViewHolderForRecyclerView, Object, int)}. The list given to the constructor is
 * used as is (not copied). Header and footer rows live in a wrapping
 * {@link LQRHeaderAndFooterAdapter}, which is what the list must show once any were added.
 */
public abstract class LQRAdapterForRecyclerView<T> extends RecyclerView.Adapter<LQRViewHolderForRecyclerView> {

    private final Context lqrContext;
    private final List<T> lqrData;
    private final int lqrLayoutId;
    private OnItemClickListener lqrItemClickListener;
    private LQRHeaderAndFooterAdapter lqrWrapper;

    public LQRAdapterForRecyclerView(Context context, List<T> data, int layoutId) {
        lqrContext = context;
        lqrData = data == null ? new ArrayList<T>() : data;
        lqrLayoutId = layoutId;
    }

    /** Fills the row of the item at this data index. */
    public abstract void convert(LQRViewHolderForRecyclerView helper, T item, int position);

    /** The live data list. */
    public List<T> getData() {
        return lqrData;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        lqrItemClickListener = listener;
    }

    /** The wrapper adding header and footer rows around this adapter; created once. */
    public LQRHeaderAndFooterAdapter getHeaderAndFooterAdapter() {
        if (lqrWrapper == null) {
            lqrWrapper = new LQRHeaderAndFooterAdapter(this);
        }
        return lqrWrapper;
    }

    /** Adds a row above the items (shown through {@link #getHeaderAndFooterAdapter()}). */
    public void addHeaderView(View header) {
        getHeaderAndFooterAdapter().addHeaderView(header);
    }

    /** Adds a row below the items (shown through {@link #getHeaderAndFooterAdapter()}). */
    public void addFooterView(View footer) {
        getHeaderAndFooterAdapter().addFooterView(footer);
    }

    /** Redraws through the header/footer wrapper when there is one, else this adapter. */
    public void notifyDataSetChangedWrapper() {
        if (lqrWrapper != null) {
            lqrWrapper.notifyDataSetChanged();
        } else {
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return lqrData.size();
    }

    @Override
    public LQRViewHolderForRecyclerView onCreateViewHolder(final ViewGroup parent, int viewType) {
        Context context = lqrContext != null ? lqrContext : parent.getContext();
        View view = LayoutInflater.from(context).inflate(lqrLayoutId, parent, false);
        final LQRViewHolderForRecyclerView holder = new LQRViewHolderForRecyclerView(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (lqrItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    lqrItemClickListener.onItemClick(holder, parent, v, position);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(LQRViewHolderForRecyclerView holder, int position) {
        convert(holder, lqrData.get(position), position);
    }
}
