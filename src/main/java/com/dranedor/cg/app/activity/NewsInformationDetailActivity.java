/*
 * Shows the webview layout but sets up no widgets and loads no data, since both hooks are empty.
 */
package com.dranedor.cg.app.activity;

import com.dranedor.cg.app.R;
import com.dranedor.cg.app.base.BaseActivity;

/**
 * 详情
 */

public class NewsInformationDetailActivity extends BaseActivity {

    @Override
    protected int getContentView() {
        return R.layout.activity_webview;
    }

    @Override
    protected void initWidget() {
    }

    @Override
    protected void initData() {
    }


}
