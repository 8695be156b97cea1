// Stand-in for the NetEase UI kit's TAdapter: a small working replacement with only the members this app calls.
package com.netease.nim.uikit.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/** A list adapter whose rows are {@link TViewHolder}s chosen by a {@link TAdapterDelegate}. */
public class TAdapter<T> extends BaseAdapter {
    protected final Context context;
    protected final List<T> items;
    private final TAdapterDelegate delegate;
    private final LayoutInflater inflater;
    private final List<Class<?>> holderTypes = new ArrayList<>();

    public TAdapter(Context context, List<T> items, TAdapterDelegate delegate) {
        this.context = context;
        this.items = items;
        this.delegate = delegate;
        this.inflater = LayoutInflater.from(context);
    }

    public List<T> getItems() {
        return items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return Math.max(1, delegate.getViewTypeCount());
    }

    @Override
    public int getItemViewType(int position) {
        Class<?> c = delegate.viewHolderAtPosition(position);
        int i = holderTypes.indexOf(c);
        if (i < 0) {
            holderTypes.add(c);
            i = holderTypes.size() - 1;
        }
        return Math.min(i, getViewTypeCount() - 1);
    }

    @Override
    public boolean isEnabled(int position) {
        return delegate.enabled(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Class<? extends TViewHolder> type = delegate.viewHolderAtPosition(position);
        TViewHolder holder = convertView == null ? null : (TViewHolder) convertView.getTag();
        if (holder == null || holder.getClass() != type) {
            try {
                holder = type.newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot create " + type, e);
            }
            holder.setContext(context);
            holder.setAdapter(this);
            convertView = holder.getView(inflater);
            convertView.setTag(holder);
        }
        holder.setPosition(position);
        holder.refresh(getItem(position));
        return convertView;
    }
}
