/*
 * Abstracts a list container so callers can read child views, the child count, the first and last
 * visible positions, and a child's index.
 */
package com.dranedor.cg.app.circle.widgets.videolist.visibility.scroll;

import android.view.View;

public interface ItemsPositionGetter {
    /**
     * 是第几个item的view
     */
    View getChildAt(int position);

    /**
     * 获取item的长度
     */
    int getChildCount();

    /**
     * 获取可显示的第一个item的位置
     */
    int getFirstVisiblePosition();

    /**
     * 获取可显示的最后一个item的位置
     */
    int getLastVisiblePosition();

    /**
     * 获取item的位置
     */
    int indexOfChild(View child);
}
