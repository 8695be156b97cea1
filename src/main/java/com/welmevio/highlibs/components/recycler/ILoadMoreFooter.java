package com.welmevio.highlibs.components.recycler;

import android.view.View;

/**
 * 上拉加载更多的样式。
 * 用户自定义加载更多的View需要实现该接口，完成基本的加载动画、没有更多数据等操作
 */
public interface ILoadMoreFooter {

    //正常 、 手动加载更多 、 没有更多数据 、 加载中 、网络异常 状态码
    public enum State {
        /**
         * LoadingFooter.setState handles only Normal, Loading and NoMore; ManualLoadMore and
         * NetWorkError just hide the hint and progress views.
         */
        Normal, ManualLoadMore, NoMore, Loading, NetWorkError
    }

    /**
     * 初始化完毕后的状态调用，开发者可以在这个方法初始化、填充footer的样式
     */
    void onReset();

    /**
     * 加载中
     */
    void onLoading();

    /**
     * 加载完成
     */
    void onComplete();

    /**
     * 加载没有更多
     */
    void onNoMore();

    /**
     * 把view返回给框架
     * @return
     */
    View getFootView();

    /**
     * 设置点击加载更多的监听
     * @param listener
     */
    void setOnClickLoadMoreListener(SimplePullRecyclerView.OnEventListener listener);
}
