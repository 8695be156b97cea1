package com.dranedor.cg.app.task;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.dranedor.cg.app.R;
import com.dranedor.cg.app.adapter.NeighborhoodFragmentPagerAdapter;
import com.dranedor.cg.app.baseapp.components.TitleFragment;
import com.dranedor.cg.app.baseapp.uapp.BaseActivity;

import java.util.Arrays;
import java.util.List;

/****************************************
 * 功能说明:任务助手 — the task section that the older community tab (SheQuanFragment) carried:
 * the tabs 全城 (TaskListFragmet type 0, by city) and 附近 (type 1, by district), then 我的
 * (TaskHelperFragmen: the tasks the user published or took, with where each one stands), and the
 * title bar's "发布" to publish a task (TaskPublishActivity).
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
        titleFragment.setRightTitle("发布");
        findViewById(R.id.components_title_titlefragment_textview_righttext).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TaskPublishActivity.start(TaskHelperActivity.this);
            }
        });
        List<Fragment> pages = Arrays.asList(TaskListFragmet.newInstance(0), TaskListFragmet.newInstance(1),
                new TaskHelperFragmen());
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewPager);
        viewPager.setAdapter(new NeighborhoodFragmentPagerAdapter(getSupportFragmentManager(),
                Arrays.asList("全城", "附近", "我的"), pages));
        ((TabLayout) findViewById(R.id.tablayout)).setupWithViewPager(viewPager);
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, TaskHelperActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
