/*
 * Callback contract for item clicks and long clicks, identified by position.
 */
package com.dranedor.cg.app.circle.listener;

/**
 * RecycleView的item点击接口回调
 */
public interface RecycleViewItemListener {
    void onItemClick(int position);
    boolean onItemLongClick(int position);
}
