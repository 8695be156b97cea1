package com.welmevio.highlibs.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 可以根据状态自动切换布局的Fragment。
 * The view is a FrameLayout holding the loading, empty, error and content layouts (a layout id of
 * 0 leaves that state blank); only the one for the current status is visible. The status starts
 * as STATUS_LOADING. Creation calls init(Bundle), then initLoading, initEmpty, initError and
 * initContent with their views.
 */
public abstract class AbsPolyBaseFragment extends AbsBaseFragment {

    /** 加载中 */
    public static final int STATUS_LOADING = 0;
    /** 显示内容 */
    public static final int STATUS_CONTENT = 1;
    /** 无数据 */
    public static final int STATUS_EMPTY = 2;
    /** 出错 */
    public static final int STATUS_ERROR = 3;

    private int mCurrentStatus = STATUS_LOADING;

    private View mLoadingView;
    private View mEmptyView;
    private View mErrorView;
    private View mContentView;

    protected abstract int getLoadingLayoutID();

    protected abstract int getEmptyLayoutID();

    protected abstract int getErrorLayoutID();

    protected abstract int getContentLayoutID();

    protected abstract void init(Bundle savedInstanceState);

    protected abstract void initLoading(Bundle savedInstanceState, View loadingView);

    protected abstract void initEmpty(Bundle savedInstanceState, View emptyView);

    protected abstract void initError(Bundle savedInstanceState, View errorView);

    protected abstract void initContent(Bundle savedInstanceState, View contentView);

    /**
     * The content layout; the other state layouts come from their own getters.
     */
    @Override
    protected int getLayoutID() {
        return getContentLayoutID();
    }

    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        mLoadingView = inflateState(inflater, root, getLoadingLayoutID());
        mEmptyView = inflateState(inflater, root, getEmptyLayoutID());
        mErrorView = inflateState(inflater, root, getErrorLayoutID());
        mContentView = inflateState(inflater, root, getLayoutID());
        return root;
    }

    private View inflateState(LayoutInflater inflater, FrameLayout root, int layoutId) {
        if (layoutId == 0) {
            return null;
        }
        View view = inflater.inflate(layoutId, root, false);
        view.setVisibility(View.GONE);
        root.addView(view);
        return view;
    }

    @Override
    protected void init(Bundle savedInstanceState, View contentView) {
        init(savedInstanceState);
        if (mLoadingView != null) {
            initLoading(savedInstanceState, mLoadingView);
        }
        if (mEmptyView != null) {
            initEmpty(savedInstanceState, mEmptyView);
        }
        if (mErrorView != null) {
            initError(savedInstanceState, mErrorView);
        }
        if (mContentView != null) {
            initContent(savedInstanceState, mContentView);
        }
        showStatus();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mLoadingView = null;
        mEmptyView = null;
        mErrorView = null;
        mContentView = null;
    }

    /**
     * 切换状态：STATUS_LOADING(0)、STATUS_CONTENT(1)、STATUS_EMPTY(2)、STATUS_ERROR(3)。
     * Safe to call when the view is gone; the status is then applied when the view is next built.
     */
    protected void setCurrentViewStatus(int status) {
        mCurrentStatus = status;
        showStatus();
    }

    protected int getCurrentViewStatus() {
        return mCurrentStatus;
    }

    private void showStatus() {
        setVisible(mLoadingView, mCurrentStatus == STATUS_LOADING);
        setVisible(mEmptyView, mCurrentStatus == STATUS_EMPTY);
        setVisible(mErrorView, mCurrentStatus == STATUS_ERROR);
        setVisible(mContentView, mCurrentStatus == STATUS_CONTENT);
    }

    private static void setVisible(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
