package com.dranedor.cg.app.baseapp.uapp;

import android.os.Bundle;

import com.welmevio.highlibs.activity.AbsBaseActivity;
import com.dranedor.cg.app.base.AppManager;
import com.dranedor.cg.app.base.DataKeeper;
import com.dranedor.cg.app.baseapp.components.DefaultToast;
import com.dranedor.cg.app.core.datakeeper.Base64Cipher;
import com.dranedor.cg.app.core.http.RxNoHttpUtils;

/**
 * Base of the screens built on the library activity: subclasses give getLayoutID() and
 * init(Bundle, View). The screen is registered with AppManager while it exists, and requests made
 * with getNohttpSign() are cancelled when it is destroyed.
 */
public abstract class BaseActivity extends AbsBaseActivity {

    private DataKeeper keeper;

    private final Object nohttpSign = new Object();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppManager.getAppManager().addActivity(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        RxNoHttpUtils.cancel(nohttpSign);
        AppManager.getAppManager().removeActivity(this);
        super.onDestroy();
    }

    /**
     * The app's "aiduren" store; created on first use.
     */
    public synchronized DataKeeper getDataKeeper() {
        if (keeper == null) {
            keeper = new DataKeeper(getApplicationContext(), "aiduren", new Base64Cipher());
        }
        return keeper;
    }

    /**
     * The key of this screen's requests.
     */
    public Object getNohttpSign() {
        return nohttpSign;
    }

    /**
     * 显示Toast
     */
    public void showToast(String info) {
        new DefaultToast(this, info).show();
    }
}
