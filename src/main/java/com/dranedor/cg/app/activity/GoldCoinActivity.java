/*
 * Screen listing daily gold-coin entries. initWidget sets the title and then initView, which
 * builds seven sample maps and hands them to CoinAdapter in a one-column RecyclerView. onDestroy
 * detaches the adapter before the activity is destroyed. The back arrow finishes the screen.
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
import com.dranedor.cg.app.adapter.CoinAdapter;
import com.dranedor.cg.app.base.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoldCoinActivity extends BaseActivity implements View.OnClickListener {
	@Bind(R.id.title_back)
	ImageView title_back;
	@Bind(R.id.title_msg)
	TextView title_msg;
	@Bind(R.id.recyclerView)
	RecyclerView recyclerView;

	@Override
	protected int getContentView() {
		return R.layout.activity_gold_coin;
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
		title_msg.setText("\u6bcf\u5929\u9886\u91d1\u5e01");
	}


	public void initView() {
		// seven sample entries cycling through three types
		List<Map<String, String>> list = new ArrayList<>();
		Map<String, String> map = null;
		for (int i = 0; i < 7; i++) {
			map = new HashMap<>();
			// Each entry's type is i mod 3 and its time is i times 3000, stored as strings. For
			// example, i = 4 gives type "1" and time "12000", and i = 6 gives type "0" and time
			// "18000".
			map.put("type", (i % 3) + "");
			map.put("time", (i * 3000) + "");
			list.add(map);
		}
		recyclerView.setFocusableInTouchMode(false);
		recyclerView.requestFocus();
		// With nested scrolling off, the list does not take part in nested scrolling with a
		// scrolling parent.
		recyclerView.setNestedScrollingEnabled(false);
		// A staggered grid with a single span lays the rows out as a plain vertical list.
		StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setHasFixedSize(true);
		CoinAdapter mAdapter = new CoinAdapter(list, this);
		recyclerView.setAdapter(mAdapter);

	}

	@Override
	protected void onDestroy() {
		// Recycles the rows, which stops their countdowns.
		recyclerView.setAdapter(null);
		super.onDestroy();
	}

	@OnClick(R.id.title_back)
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.title_back:
				finish();
				break;
		}
	}


}
