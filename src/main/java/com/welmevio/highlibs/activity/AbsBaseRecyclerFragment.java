package com.welmevio.highlibs.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welmevio.highlibs.components.recycler.SimplePullRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView列表的基类。Each row inflates getItemLayout() and is held by the holder that
 * getViewHolder returns; its init finds the child views once and bindData fills them. Row taps
 * call onItemClick, long presses onItemLongClick, and taps on the child view whose id
 * getChilClickId() returns call onItemChildClick; positions index getData().
 * setData shows the content layout when there are rows and the empty layout when there are none;
 * addData with rows shows the content layout.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public abstract class AbsBaseRecyclerFragment extends AbsPolyBaseFragment {

    /**
     * 列表的一行
     */
    public static abstract class ListRecyclerViewHolder<T> extends RecyclerView.ViewHolder {

        public ListRecyclerViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Called once, right after the holder is created, with its item view.
         */
        public abstract void init(View view);

        public abstract void bindData(T t);
    }

    private final List mData = new ArrayList();

    private RecyclerView mRecyclerView;

    private ItemAdapter mAdapter;

    protected abstract RecyclerView getList(View contentView);

    protected abstract RecyclerView.LayoutManager getLayoutManager();

    /**
     * null for none
     */
    protected abstract RecyclerView.ItemDecoration getItemDecoration();

    /**
     * null keeps the RecyclerView's default animator
     */
    protected abstract RecyclerView.ItemAnimator getItemAnimator();

    protected abstract ListRecyclerViewHolder getViewHolder(View itemView);

    public abstract int getItemLayout();

    protected void onItemClick(int position) {

    }

    protected void onItemLongClick(int position, View view) {

    }

    protected void onItemChildClick(View view, int position) {

    }

    /**
     * The id of the child view in each row whose taps go to onItemChildClick; 0 for none.
     */
    protected int getChilClickId() {
        return 0;
    }

    @Override
    protected void initContent(Bundle savedInstanceState, View contentView) {
        mRecyclerView = getList(contentView);
        mRecyclerView.setLayoutManager(getLayoutManager());
        RecyclerView.ItemDecoration decoration = getItemDecoration();
        if (decoration != null) {
            mRecyclerView.addItemDecoration(decoration);
        }
        RecyclerView.ItemAnimator animator = getItemAnimator();
        if (animator != null) {
            mRecyclerView.setItemAnimator(animator);
        }
        mAdapter = new ItemAdapter(new OnRecyclerViewClickListener() {
            @Override
            public void onItemClick(int position) {
                AbsBaseRecyclerFragment.this.onItemClick(position);
            }

            @Override
            public void onItemChildClick(View view, int position) {
                AbsBaseRecyclerFragment.this.onItemChildClick(view, position);
            }

            @Override
            public void onItemLongClick(int position, View view) {
                AbsBaseRecyclerFragment.this.onItemLongClick(position, view);
            }
        });
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * The list in use; null before initContent.
     */
    protected RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    /**
     * 替换全部数据 (null counts as no rows)
     */
    protected void setData(List data) {
        List copy = data == null ? new ArrayList() : new ArrayList(data);
        mData.clear();
        mData.addAll(copy);
        notifyDataSetChanged();
        setCurrentViewStatus(mData.isEmpty() ? STATUS_EMPTY : STATUS_CONTENT);
    }

    /**
     * 追加数据；null or empty data changes nothing
     */
    protected void addData(List data) {
        if (data == null || data.isEmpty()) {
            return;
        }
        int start = mData.size();
        mData.addAll(new ArrayList(data));
        if (mAdapter != null) {
            mAdapter.notifyItemRangeInserted(start, data.size());
        }
        setCurrentViewStatus(STATUS_CONTENT);
    }

    /**
     * 删除一行；a position outside the data is ignored. Removing the last row shows the empty
     * layout.
     */
    protected void removeDataByPosition(int position) {
        if (position < 0 || position >= mData.size()) {
            return;
        }
        mData.remove(position);
        if (mAdapter != null) {
            mAdapter.notifyItemRemoved(position);
            mAdapter.notifyItemRangeChanged(position, mData.size() - position);
        }
        if (mData.isEmpty()) {
            setCurrentViewStatus(STATUS_EMPTY);
        }
    }

    /**
     * The rows shown, in order. Changes made to it show after notifyDataSetChanged().
     */
    protected List getData() {
        return mData;
    }

    protected void notifyDataSetChanged() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Index in getData() of a holder's row, or -1 when it has none.
     */
    private int dataPosition(RecyclerView.ViewHolder holder) {
        int position = holder.getAdapterPosition();
        if (position == RecyclerView.NO_POSITION) {
            return -1;
        }
        if (mRecyclerView instanceof SimplePullRecyclerView) {
            position -= ((SimplePullRecyclerView) mRecyclerView).getRefreshHeaderCount();
        }
        return position >= 0 && position < mData.size() ? position : -1;
    }

    private class ItemAdapter extends RecyclerView.Adapter<ListRecyclerViewHolder> {

        private final OnRecyclerViewClickListener mClickListener;

        ItemAdapter(OnRecyclerViewClickListener clickListener) {
            mClickListener = clickListener;
        }

        @NonNull
        @Override
        public ListRecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(getItemLayout(), parent, false);
            final ListRecyclerViewHolder holder = getViewHolder(itemView);
            holder.init(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = dataPosition(holder);
                    if (position >= 0) {
                        mClickListener.onItemClick(position);
                    }
                }
            });
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int position = dataPosition(holder);
                    if (position >= 0) {
                        mClickListener.onItemLongClick(position, v);
                    }
                    return true;
                }
            });
            int childId = getChilClickId();
            View child = childId == 0 ? null : itemView.findViewById(childId);
            if (child != null) {
                child.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = dataPosition(holder);
                        if (position >= 0) {
                            mClickListener.onItemChildClick(v, position);
                        }
                    }
                });
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull ListRecyclerViewHolder holder, int position) {
            holder.bindData(mData.get(position));
        }

        @Override
        public int getItemCount() {
            return mData.size();
        }
    }
}
