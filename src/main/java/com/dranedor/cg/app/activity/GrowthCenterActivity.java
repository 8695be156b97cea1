/*
 * Shows the growth center screen with two task lists. initWidget sets the title and then fills
 * both RecyclerViews the same way. Each list gets seven entries with a fixed "title" and an
 * alternating "type", a one-column vertical layout, and its own TaskAdapter over its own data. The
 * back image closes the screen.
 */
package com.dranedor.cg.app.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.dranedor.cg.app.R;
import com.dranedor.cg.app.adapter.TaskAdapter;
import com.dranedor.cg.app.base.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 成长中心
 */
public class GrowthCenterActivity extends BaseActivity implements View.OnClickListener {


    @Bind(R.id.title_back)
    ImageView title_back;
    @Bind(R.id.title_msg)
    TextView title_msg;
    @Bind(R.id.xsrw_recyclerview)
    RecyclerView xsrw_recyclerview;
    @Bind(R.id.rcrw_recyclerview)
    RecyclerView rcrw_recyclerview;


    @Override
    protected int getContentView() {
        return R.layout.activity_growth_center;
    }

    @Override
    protected void initWidget() {
        initTitle();
        initView();


    }

    @Override
    protected void initData() {

    }

    public void initTitle() {
        title_msg.setText("成长中心");
    }
    
    public void initView(){
        List<Map<String,String>> list = new ArrayList<Map<String,String>>();
        // i%2+"" gives "0" for even and "1" for odd indices, so the seven types run 0,1,0,1,0,1,0.
        for (int i = 0; i<7;i++){
            Map map = new HashMap();
            map.put("title","发表帖子");
            map.put("type",i%2+"");
            list.add(map);
        }
        // With nested scrolling disabled, the list does not hand its scrolling to a
        // nested-scrolling parent. setHasFixedSize below tells RecyclerView that adapter changes
        // do not alter the view's own size.
        xsrw_recyclerview.setFocusableInTouchMode(false);
        xsrw_recyclerview.requestFocus();
        xsrw_recyclerview.setNestedScrollingEnabled(false);
        //列表样式设置
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        xsrw_recyclerview.setLayoutManager(manager);
        xsrw_recyclerview.setHasFixedSize(true);

        TaskAdapter mAdapter = new TaskAdapter(list,this);
        xsrw_recyclerview.setAdapter(mAdapter);

        // A second, separate list is built, so the two adapters never share the same entries.
        List<Map<String,String>> lists = new ArrayList<Map<String,String>>();
        for (int i = 0; i<7;i++){
            Map map = new HashMap();
            map.put("title","发表帖子");
            map.put("type",i%2+"");
            lists.add(map);
        }
        rcrw_recyclerview.setFocusableInTouchMode(false);
        rcrw_recyclerview.requestFocus();
        rcrw_recyclerview.setNestedScrollingEnabled(false);
        //列表样式设置
        StaggeredGridLayoutManager managers = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        rcrw_recyclerview.setLayoutManager(managers);
        rcrw_recyclerview.setHasFixedSize(true);

        TaskAdapter mAdapte = new TaskAdapter(lists,this);
        rcrw_recyclerview.setAdapter(mAdapte);
    }


    @OnClick(R.id.title_back)
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.title_back:
                finish();
                break;
        }
    }
}
