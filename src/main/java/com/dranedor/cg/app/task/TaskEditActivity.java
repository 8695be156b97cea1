package com.dranedor.cg.app.task;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dranedor.cg.app.R;
import com.dranedor.cg.app.baseapp.components.TitleFragment;
import com.dranedor.cg.app.baseapp.uapp.BaseActivity;
import com.dranedor.cg.app.core.util.ToastUtil;

/****************************************
 * 功能说明:我的任务 — hosts TaskEditFragmen for one task. Extras: "resultBean" (TaskBean.ResultBean)
 * and "type": 1 = the task may still be edited (its images can be changed and the title bar shows
 * "编辑", which unlocks the form), 0 = view only (the form stays locked; its button deletes).
 * The fragment sets the result: RESULT_OK after a save, RESULT_OK with "isdelete" = true after a
 * delete.
 ****************************************/
public class TaskEditActivity extends BaseActivity {

    private TitleFragment titleFragment;
    private TaskEditFragmen fragment;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_task_edit;
    }

    @Override
    protected void init(Bundle savedInstanceState, View contentView) {
        titleFragment = (TitleFragment) findFragmentById(R.id.title_fragment);
        titleFragment.setTitle("我的任务");
        TaskBean.ResultBean resultBean = (TaskBean.ResultBean) getIntent().getSerializableExtra("resultBean");
        if (resultBean == null) {
            ToastUtil.showToast(getContext(), "数据出错，请退出后重试");
            finish();
            return;
        }
        boolean canEdit = getIntent().getIntExtra("type", 0) == 1;
        findViewById(R.id.components_title_titlefragment_textview_righttext).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 编辑: unlock the form; the fragment shows "编辑" again once it locks it.
                fragment.setCanEdit(true);
                isHideRight(true);
            }
        });
        isHideRight(!canEdit);
        // setData must reach the fragment before its view is built, so it is called before the
        // add is committed (or, after a restore, before the restored fragment builds its view).
        if (findFragmentById(R.id.container) instanceof TaskEditFragmen) {
            fragment = (TaskEditFragmen) findFragmentById(R.id.container);
            fragment.setData(resultBean, canEdit);
        } else {
            fragment = new TaskEditFragmen();
            fragment.setData(resultBean, canEdit);
            getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
        }
    }

    /**
     * Hides (true) or shows (false) the title bar's "编辑".
     */
    public void isHideRight(boolean hide) {
        titleFragment.setRightTitle(hide ? null : "编辑");
    }

    /**
     * @param type 1 = editable task, 0 = view only
     */
    public static void startForResult(Activity activity, int type, TaskBean.ResultBean resultBean, int requestCode) {
        Intent intent = new Intent(activity, TaskEditActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("resultBean", resultBean);
        activity.startActivityForResult(intent, requestCode);
    }
}
