package com.dranedor.cg.app.base;

import android.os.Bundle;
import android.view.View;

import com.gyf.immersionbar.ImmersionBar;

/**
 * A screen that draws under a tinted status bar; initImmersionBar sets the bar up once the
 * layout is in place.
 */
public abstract class BaseImmersionActivity extends BaseActivity {

    @Override
    protected void init(Bundle savedInstanceState, View contentView) {
        super.init(savedInstanceState, contentView);
        initImmersionBar();
    }

    public void initImmersionBar() {
        ImmersionBar.with(this).init();
    }
}
