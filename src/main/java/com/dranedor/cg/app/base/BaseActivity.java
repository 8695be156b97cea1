package com.dranedor.cg.app.base;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.dranedor.cg.app.R;
import com.dranedor.cg.app.core.datakeeper.Base64Cipher;
import com.dranedor.cg.app.core.http.RxNoHttpUtils;
import com.dranedor.cg.app.core.util.ToastUtil;
import com.welmevio.highlibs.activity.AbsBaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the app's screens. onCreate runs befInit (which may finish the screen), sets the
 * getContentView layout, binds the views, then runs init, initWidget and initData in that order.
 * Requests made with getNohttpSign are cancelled when the screen is destroyed.
 */
public abstract class BaseActivity extends AbsBaseActivity {
    protected static final int PERMISSON_REQUESTCODE = 0;

    protected Context mContext;
    protected Intent mIntent;
    /** The permissions that checkPermissions asks for by default. */
    protected String[] needPermissions = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    };
    /** Whether a tap may ask again for permissions that are still denied. */
    protected boolean isNeedCheck = true;

    private DataKeeper dataKeeper;
    private final Object nohttpSign = new Object();

    protected abstract int getContentView();

    protected abstract void initWidget();

    protected abstract void initData();

    /** Runs before the layout is set; a screen that finishes here gets no layout. */
    protected void befInit() {
    }

    /** Runs after the layout is set and bound, before initWidget. */
    @Override
    protected void init(Bundle savedInstanceState, View contentView) {
    }

    @Override
    protected int getLayoutID() {
        return getContentView();
    }

    @Override
    protected void beforeSetContentView(Bundle savedInstanceState) {
        mContext = this;
        mIntent = getIntent();
        AppManager.getAppManager().addActivity(this);
        befInit();
        if (!isFinishing()) {
            setStatusBar();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!isFinishing()) {
            initWidget();
            initData();
        }
    }

    @Override
    protected void onDestroy() {
        RxNoHttpUtils.cancel(nohttpSign);
        AppManager.getAppManager().removeActivity(this);
        super.onDestroy();
    }

    /** Colours the status bar; a screen that draws under it overrides this. */
    protected void setStatusBar() {
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
    }

    /** Lets the layout draw under a transparent status bar. */
    protected void setStatusColor() {
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    public void showToast(String message) {
        ToastUtil.showToast(getApplicationContext(), message);
    }

    public synchronized DataKeeper getDataKeeper() {
        if (dataKeeper == null) {
            dataKeeper = new DataKeeper(getApplicationContext(), "aiduren", new Base64Cipher());
        }
        return dataKeeper;
    }

    /** The key of this screen's requests. */
    public Object getNohttpSign() {
        return nohttpSign;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        return (T) findViewById(id);
    }

    /** The permissions of the list that are not granted yet. */
    protected List<String> findDeniedPermissions(String[] permissions) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied;
    }

    protected void checkPermissions(String... permissions) {
        List<String> denied = findDeniedPermissions(permissions);
        if (!denied.isEmpty()) {
            ActivityCompat.requestPermissions(this, denied.toArray(new String[0]), PERMISSON_REQUESTCODE);
        }
    }

    public void showConfirmDialog(String title, String message, DialogInterface.OnClickListener okEvent,
                                  DialogInterface.OnClickListener cancelEvent) {
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.ok, okEvent)
                .setNegativeButton(R.string.cancel, cancelEvent)
                .setCancelable(false)
                .show();
    }
}
