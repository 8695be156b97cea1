/*
 * Presenter for an ISessionAtView that only passes its activity to BaseFragmentPresenter; its
 * fields start with empty push strings and a message count of five.
 */
package com.dranedor.cg.app.presenter;

import com.dranedor.cg.app.base.BaseFragmentActivity;
import com.dranedor.cg.app.base.BaseFragmentPresenter;
import com.dranedor.cg.app.view.ISessionAtView;

public class SessionAtPresenter extends BaseFragmentPresenter<ISessionAtView> {

    private String mSessionId;
    private String mPushCotent = "";
    private String mPushData = "";
    private int mMessageCount = 5;


    public SessionAtPresenter(BaseFragmentActivity mBaseActivity) {
        super(mBaseActivity);
    }

}
