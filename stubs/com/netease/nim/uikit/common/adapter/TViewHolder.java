// Stand-in for the NetEase UI kit's TViewHolder: a small working replacement with only the members this app calls.
package com.netease.nim.uikit.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

/** Builds and fills one list row of a {@link TAdapter}; subclasses need a public no-argument constructor. */
public abstract class TViewHolder {
    protected Context context;
    protected TAdapter adapter;
    protected View view;
    protected int position;

    /** Layout of the row; 0 when {@link #createView} builds it in code. */
    protected abstract int getResId();

    /** Looks up the row's child views. */
    protected abstract void inflate();

    /** Shows {@code item}. */
    protected abstract void refresh(Object item);

    protected View createView(LayoutInflater inflater) {
        return inflater.inflate(getResId(), null);
    }

    public View getView(LayoutInflater inflater) {
        view = createView(inflater);
        inflate();
        return view;
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T findView(int resId) {
        return (T) view.findViewById(resId);
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public TAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(TAdapter adapter) {
        this.adapter = adapter;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isFirstItem() {
        return position == 0;
    }

    public boolean isLastItem() {
        return adapter != null && position == adapter.getCount() - 1;
    }

    public void reclaim() {
    }
}
