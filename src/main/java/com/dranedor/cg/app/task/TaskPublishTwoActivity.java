package com.dranedor.cg.app.task;

import android.os.Bundle;
import android.view.View;

import com.dranedor.cg.app.R;
import com.dranedor.cg.app.baseapp.components.TitleFragment;
import com.dranedor.cg.app.baseapp.uapp.BaseActivity;
import com.dranedor.cg.app.core.util.ToastUtil;

/****************************************
 * 功能说明:发布任务第二步 — hosts TaskPublishTwoFragment and hands it the task from step one
 * (Serializable extra "resultBean", a TaskBean.ResultBean). The fragment sets RESULT_OK on this
 * activity and closes it once the task has been paid for.
 ****************************************/
public class TaskPublishTwoActivity extends BaseActivity {

    @Override
    protected int getLayoutID() {
        return R.layout.activity_task_publish_two;
    }

    @Override
    protected void init(Bundle savedInstanceState, View contentView) {
        TitleFragment titleFragment = (TitleFragment) findFragmentById(R.id.title_fragment);
        titleFragment.setTitle("发布任务");
        TaskBean.ResultBean resultBean = (TaskBean.ResultBean) getIntent().getSerializableExtra("resultBean");
        if (resultBean == null) {
            ToastUtil.showToast(getContext(), "数据出错，请退出后重试");
            finish();
            return;
        }
        TaskPublishTwoFragment fragment;
        if (findFragmentById(R.id.container) instanceof TaskPublishTwoFragment) {
            fragment = (TaskPublishTwoFragment) findFragmentById(R.id.container);
        } else {
            fragment = new TaskPublishTwoFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
        }
        fragment.putResultBean(resultBean);
    }
}
