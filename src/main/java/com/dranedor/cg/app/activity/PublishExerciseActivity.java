/*
 * Shows the activity_exercise layout and nothing more: both setup hooks are empty, so no widgets
 * are wired and no data is loaded.
 */
package com.dranedor.cg.app.activity;

import com.dranedor.cg.app.R;
import com.dranedor.cg.app.base.BaseActivity;

/**
 * 发布练习
 */
public class PublishExerciseActivity extends BaseActivity {

    @Override
    protected int getContentView() {
        return R.layout.activity_exercise;
    }

    @Override
    protected void initWidget() {

    }

    @Override
    protected void initData() {

    }

}
