/*
 * Shows the fans screen: it sets the activity_fans layout and leaves the widget and data setup
 * hooks empty.
 */
package com.dranedor.cg.app.activity;

import com.dranedor.cg.app.R;
import com.dranedor.cg.app.base.BaseActivity;

/**
 * 我的粉丝
 */

public class FansActivity extends BaseActivity {
    @Override
    protected int getContentView() {
        return R.layout.activity_fans;
    }

    @Override
    protected void initWidget() {

    }

    @Override
    protected void initData() {

    }
}
