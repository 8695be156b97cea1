package com.dranedor.cg.app.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

/**
 * A lighter base screen: onCreate sets the getLayoutId layout, binds the views with ButterKnife,
 * then runs initData and initClick in that order. Views are unbound in onDestroy.
 */
public abstract class BaseAcActivity extends AppCompatActivity {

    public abstract int getLayoutId();

    public abstract void initData();

    public abstract void initClick();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        initData();
        initClick();
    }

    @Override
    protected void onDestroy() {
        ButterKnife.unbind(this);
        AppManager.getAppManager().removeActivity(this);
        super.onDestroy();
    }
}
