// Stand-in for the NetEase UI kit's TAdapterDelegate: a small working replacement with only the members this app calls.
package com.netease.nim.uikit.common.adapter;

/** Tells a {@link TAdapter} which holder class shows each position. */
public interface TAdapterDelegate {
    int getViewTypeCount();

    Class<? extends TViewHolder> viewHolderAtPosition(int position);

    boolean enabled(int position);
}
