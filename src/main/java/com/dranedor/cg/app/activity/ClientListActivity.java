/*
 * Shows a vertical list of client rows under a fixed title. initData fills the list with five
 * fixed strings, "0" to "4", and freshData hands them to ClientListAdapter. Tapping any row opens
 * OtherInfoActivity with the extra "type" set to "2", and the title-bar back button closes the
 * activity.
 */
package com.dranedor.cg.app.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dranedor.cg.app.R;
import com.dranedor.cg.app.adapter.ClientListAdapter;
import com.dranedor.cg.app.base.BaseActivity;

import java.util.ArrayList;

/**
 * 客户列表
 *
 */
public class ClientListActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.button_title_left)
    ImageButton button_title_left;
    @Bind(R.id.text_title)
    TextView text_title;
    @Bind(R.id.recyclerview)
    RecyclerView recyclerview;
    private ClientListAdapter adapter;
    /**
     * Passed to ClientListAdapter when the adapter is first created; later freshData calls only
     * notify that adapter and never pass in a new list.
     */
    private ArrayList<String> values = new ArrayList<String>();
    @Override
    protected int getContentView() {
        return R.layout.activity_clientlist;
    }

    @Override
    protected void initWidget() {
        text_title.setText("搜索结果");
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(manager);
    }

    @Override
    protected void initData() {
        // Adds "0" through "4", so the list shows five rows.
        for(int i=0;i<5;i++){
            values.add(String.valueOf(i));
        }
        freshData();
    }


    @OnClick({R.id.button_title_left})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_title_left:
                finish();
                break;
        }
    }

    private void freshData() {
        // The adapter and its item-click listener are set up only on the first call; after that
        // the existing adapter is just told that its data changed.
        if (adapter == null) {
            adapter = new ClientListAdapter(values);
            recyclerview.setAdapter(adapter);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    Intent intent=new Intent(mContext, OtherInfoActivity.class);
                    intent.putExtra("type","2");
                    startActivity(intent);
                }
            });
        } else {
            adapter.notifyDataSetChanged();
        }
    }
}
