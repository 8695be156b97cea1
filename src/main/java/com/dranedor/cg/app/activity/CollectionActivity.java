/*
 * Shows a collection page: a fixed title and a RecyclerView filled with eight entries built in
 * setData, which runs from initWidget. The back image closes the activity, and initData does
 * nothing.
 */
package com.dranedor.cg.app.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.dranedor.cg.app.R;
import com.dranedor.cg.app.adapter.CollectionAdapter;
import com.dranedor.cg.app.base.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 收藏页
 * 
 *
 */
public class CollectionActivity extends BaseActivity implements View.OnClickListener {

	@Bind(R.id.title_back)
	ImageView title_back;
	@Bind(R.id.title_msg)
	TextView title_msg;
	@Bind(R.id.recyclerview)
	RecyclerView recyclerview;

	@Override
	protected int getContentView() {
		return R.layout.activity_collection;
	}

	@Override
	protected void initWidget() {
		setData();
	}

	@Override
	protected void initData() {

	}

	public void setData() {
		title_msg.setText("收藏");
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		String[] title = new String[] {"央行：四季度我国城镇居民投资意愿略有上升","济南交警开启新一轮违法抓拍 专盯“开车六不让”"};
		// Builds eight maps: "type" cycles through "0" to "3" by i % 4 and "title" alternates
		// between the two headlines by i % 2, so entry 5 gets type "1" and the second headline.
		for (int i = 0; i < 8; i++) {
			Map<String, String> map = new HashMap();
			map.put("type", "" + i % 4);
			map.put("title", title[i % 2]);
			list.add(map);
		}
		// Each call installs a new layout manager and adapter, replacing any that were set before.
		recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
		CollectionAdapter mAdapter = new CollectionAdapter(list, mContext);
		recyclerview.setAdapter(mAdapter);
	}

	
	@OnClick({R.id.title_back})
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.title_back:
			finish();
			break;
		}
	}
}
