package com.dranedor.cg.app.base;

/**
 * Base of presenters for a view of type V that live in a {@link BaseFragmentActivity}. It keeps
 * the activity for the subclass.
 */
public abstract class BaseFragmentPresenter<V> {
    protected final BaseFragmentActivity mActivity;

    public BaseFragmentPresenter(BaseFragmentActivity activity) {
        this.mActivity = activity;
    }
}
