/*
 * Sets up the title bar and the step-one fragment, and forwards the later step's success as this
 * screen's own result. init either reuses the fragment restored into the container or adds a new
 * one, so the click always reaches the fragment on screen.
 */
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
 * 功能说明:发布任务第一步 — hosts TaskPublishFragment (title, content, images). The title bar's
 * "下一步" runs the fragment's clickNextStep, which opens TaskPublishTwoActivity from this
 * activity with TaskPublishFragment.REQUESTCODE_next; when that step reports RESULT_OK (the task
 * was paid for) this screen closes with RESULT_OK too.
 ****************************************/
public class TaskPublishActivity extends BaseActivity {

    private TaskPublishFragment fragment;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_task_publish;
    }

    @Override
    protected void init(Bundle savedInstanceState, View contentView) {
        TitleFragment titleFragment = (TitleFragment) findFragmentById(R.id.title_fragment);
        titleFragment.setTitle("发布任务");
        titleFragment.setRightTitle("下一步");
        findViewById(R.id.components_title_titlefragment_textview_righttext).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.clickNextStep();
            }
        });
        // After a rotation or process restore the fragment manager has already re-added the old
        // fragment, and adding another would stack a second one in the container.
        if (findFragmentById(R.id.container) instanceof TaskPublishFragment) {
            fragment = (TaskPublishFragment) findFragmentById(R.id.container);
        } else {
            fragment = new TaskPublishFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code, or a cancel, leaves this screen open so the user can keep
        // editing.
        if (requestCode == TaskPublishFragment.REQUESTCODE_next && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, TaskPublishActivity.class);
        // A context that is not an activity has no task to start into, so it needs the new-task
        // flag.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
