package com.welmevio.highlibs.components.recycler;

import android.view.View;

/**
 * 下拉刷新的样式
 * 用户自定义下拉刷新样式的View需要实现该接口即可完成基本的下拉刷新动画
 */
public interface IRefreshHeader {

    /**
     * State codes run from 0 to 3 and overlap numerically with the TYPE_HEADER values.
     */
    int STATE_NORMAL = 0;

    int STATE_RELEASE_TO_REFRESH = 1;

    int STATE_REFRESHING = 2;

    int STATE_DONE = 3;

    /**
     * Values for getType; these share numbers with STATE_ codes, so never compare a type with a
     * state.
     */
    public static final int TYPE_HEADER_NORMAL = 0;
    public static final int TYPE_HEADER_MATERIAL = 1;

    int getType();

    /**
     * 返回该HeaderView显示的高度
     * @return
     */
    int getVisibleHeight();

    /**
     * 返回该HeaderView显示的宽度
     * @return
     */
    int getVisibleWidth();

    /**
     * 将HeaderView返回，给回调框架添加到列表的头部
     * @return
     */
    View getHeaderView();

    /**
     * 初始化实例化Header后调用
     */
    void onReset();

    /**
     * 一触摸到屏幕即会调用
     */
    void onPrepare();

    /**
     * 当用户是从上拉开始时不调用，
     * @param deltaY 本次移动到屏幕的高度
     * @param totalMoveY 一共移动了这个屏幕的高度
     */
    void onMove(float deltaY, float totalMoveY);

    /**
     * 手指抬起时会调用，请在这里去执行滑动的动画
     * @return 是否进行了下拉到刷新了
     */
    boolean onRelease();

    /**
     * 刷新成功调用
     */
    void refreshComplete();

    void onRefreshing();

}
