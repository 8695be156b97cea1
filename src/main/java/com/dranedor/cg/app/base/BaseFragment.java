package com.dranedor.cg.app.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dranedor.cg.app.core.datakeeper.Base64Cipher;
import com.dranedor.cg.app.core.http.RxNoHttpUtils;

import butterknife.ButterKnife;

/**
 * Base of the app's pages. onCreateView inflates getLayoutId, binds the views, then runs
 * initBundle with the arguments, initWidget with the root and initData.
 */
public abstract class BaseFragment extends Fragment {
    protected Context mContext;
    private DataKeeper dataKeeper;
    private final Object nohttpSign = new Object();

    protected abstract int getLayoutId();

    protected abstract void initBundle(Bundle bundle);

    protected abstract void initWidget(View root);

    protected abstract void initData();

    private View mRoot;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(getLayoutId(), container, false);
        mRoot = root;
        onBindViewBefore(root);
        ButterKnife.bind(this, root);
        initBundle(getArguments());
        initWidget(root);
        initData();
        if (getUserVisibleHint()) {
            onVisible();
        }
        return root;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getView() != null) {
            if (isVisibleToUser) {
                onVisible();
            } else {
                onInvisible();
            }
        }
    }

    /** Runs on the inflated root before the views are bound. */
    protected void onBindViewBefore(View root) {
    }

    /** The page has become the one shown. */
    protected void onVisible() {
    }

    /** The page is no longer the one shown. */
    protected void onInvisible() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        RxNoHttpUtils.cancel(nohttpSign);
        super.onDestroy();
    }

    public synchronized DataKeeper getDataKeeper() {
        if (dataKeeper == null) {
            dataKeeper = new DataKeeper(getContext().getApplicationContext(), "aiduren", new Base64Cipher());
        }
        return dataKeeper;
    }

    /** The key of this page's requests. */
    public Object getNohttpSign() {
        return nohttpSign;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        // initWidget runs before onCreateView returns, while getView() is still null.
        return (T) mRoot.findViewById(id);
    }
}
