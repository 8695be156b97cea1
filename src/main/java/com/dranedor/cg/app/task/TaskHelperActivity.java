package com.dranedor.cg.app.task;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dranedor.cg.app.R;
import com.dranedor.cg.app.baseapp.components.TitleFragment;
import com.dranedor.cg.app.baseapp.uapp.BaseActivity;

/****************************************
 * 功能说明:任务助手 — hosts TaskHelperFragmen, the list of the user's own tasks.
 ****************************************/
public class TaskHelperActivity extends BaseActivity {

    @Override
    protected int getLayoutID() {
        return R.layout.activity_task_helper;
    }

    @Override
    protected void init(Bundle savedInstanceState, View contentView) {
        TitleFragment titleFragment = (TitleFragment) findFragmentById(R.id.title_fragment);
        titleFragment.setTitle("任务助手");
        // After a restore the manager has already put the list back.
        if (findFragmentById(R.id.container) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, new TaskHelperFragmen()).commit();
        }
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, TaskHelperActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
