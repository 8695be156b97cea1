package com.welmevio.highlibs.activity;

import android.view.View;

/**
 * Note that onItemLongClick takes position before view, the reverse of onItemChildClick.
 */
public interface OnRecyclerViewClickListener {

    /**
     * item点击事件
     * @param position
     */
    void onItemClick(int position);

    /**
     * item viewId的点击事件
     * @param view
     * @param position
     */
    void onItemChildClick(View view, int position);

    /**
     * item长按事件
     * @param position
     * @param view
     */
    void onItemLongClick(int position, View view);
}
