/*
 * Receives list scroll events: an idle notice and scroll-state updates during scrolling.
 */
package com.dranedor.cg.app.circle.widgets.videolist.visibility.calculator;

/**
 * 列表滑动监听
 */

public interface ListItemsVisibilityCalculator {
    void onScrollStateIdle();
    void onScrolled(int scrollState);
}
