package com.welmevio.highlibs.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dranedor.cg.app.core.http.RxNoHttpUtils;

import butterknife.ButterKnife;

/**
 * Fragment基类。onCreateView builds the view (by default from getLayoutID()), binds it with
 * ButterKnife, then calls init with it. Requests made with getNohttpSign() are cancelled when
 * the fragment is destroyed.
 */
public abstract class AbsBaseFragment extends Fragment {

    private final Object mNohttpSign = new Object();

    protected abstract int getLayoutID();

    protected abstract void init(Bundle savedInstanceState, View contentView);

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View contentView = onCreateContentView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, contentView);
        init(savedInstanceState, contentView);
        return contentView;
    }

    /**
     * Builds the fragment's view; by default it inflates getLayoutID().
     */
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutID(), container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        RxNoHttpUtils.cancel(mNohttpSign);
        super.onDestroy();
    }

    /**
     * 本页面网络请求的标记
     */
    public Object getNohttpSign() {
        return mNohttpSign;
    }

    /**
     * The host activity, or null when it is not an AbsBaseActivity (or the fragment is detached).
     */
    public AbsBaseActivity getBaseActivity() {
        Activity activity = getActivity();
        return activity instanceof AbsBaseActivity ? (AbsBaseActivity) activity : null;
    }

    /**
     * 页面标题，例如ViewPager的标签文字；默认null
     */
    protected String getTitle() {
        return null;
    }
}
