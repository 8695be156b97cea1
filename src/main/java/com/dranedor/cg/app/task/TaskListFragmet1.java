/*
 * A fragment whose only view field, shequRecy, is filled by the generated view binder; initData
 * depends on that binding having run, because it sets a vertical layout manager on the field. The
 * static factory stores the type in the arguments Bundle in the same way as TaskListFragmet.
 */
package com.dranedor.cg.app.task;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dranedor.cg.app.R;
import com.dranedor.cg.app.base.BaseFragment;

public class TaskListFragmet1 extends BaseFragment {

    @Bind(R.id.shequ_recy)
    RecyclerView shequRecy;


    @Override
    protected int getLayoutId() {
        return R.layout.shequitem;
    }

    public static TaskListFragmet1 newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        TaskListFragmet1 fragment = new TaskListFragmet1();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initBundle(Bundle bundle) {

    }

    @Override
    protected void initWidget(View root) {

    }

    @Override
    protected void initData() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        shequRecy.setLayoutManager(linearLayoutManager);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs the binder's unbind, which sets shequRecy to null, so the field must not be used
        // after the view is destroyed.
        ButterKnife.unbind(this);
    }
}
