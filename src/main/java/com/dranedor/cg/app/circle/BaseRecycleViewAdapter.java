/*
 * Abstract RecyclerView adapter base that holds one item listener, set through setItemListener,
 * which subclasses read from the protected field.
 */
package com.dranedor.cg.app.circle;

import android.support.v7.widget.RecyclerView;

import com.dranedor.cg.app.circle.listener.RecycleViewItemListener;

public abstract class BaseRecycleViewAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    protected RecycleViewItemListener itemListener;

    public void setItemListener(RecycleViewItemListener itemListener) {
        this.itemListener = itemListener;
    }
}
