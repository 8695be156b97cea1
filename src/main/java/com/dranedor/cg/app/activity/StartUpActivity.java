/*
 * Shows the start-up section as a paged, pull-to-refresh list loaded from QUERY_STARTUP.
 * initWidget reads the logged-in user, builds the RecyclerView over the shared items list, wires
 * refresh and load-more, and fetches page 1. Each request sends pageIndex with isMyself 1. onNext
 * either passes the page through addData and showData, or on a non-"0" code rolls the page number
 * back and shows the server message. Refresh resets pageIndex to 1 and load-more increments it,
 * and the footer's load flag is switched off once the server reports the last page.
 */
package com.dranedor.cg.app.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.dranedor.cg.app.R;
import com.dranedor.cg.app.adapter.StartUpAdapter;
import com.dranedor.cg.app.base.BaseActivity;
import com.dranedor.cg.app.base.HttpConstant;
import com.dranedor.cg.app.bean.QueryExchange;
import com.dranedor.cg.app.bean.User;
import com.dranedor.cg.app.core.http.DialogGetListener;
import com.dranedor.cg.app.core.http.OnIsRequestListener;
import com.dranedor.cg.app.core.http.RxNoHttpUtils;
import com.dranedor.cg.app.dialog.LoadingDialog;
import com.dranedor.cg.app.view.SuperSwipeRefreshLayout;
import com.dranedor.cg.app.view.SuperSwipeRefreshLayoutUtil;

import java.util.ArrayList;
import java.util.List;

public class StartUpActivity extends BaseActivity implements
		View.OnClickListener {
	@Bind(R.id.button_title_left)
	ImageButton button_title_left;
	@Bind(R.id.text_title)
	TextView text_title;
	@Bind(R.id.tv_chuangyexz)
	TextView tv_chuangyexz;

	@Bind(R.id.recyclerView)
	RecyclerView recyclerView;
	@Bind(R.id.nodata)
	LinearLayout nodata;
	@Bind(R.id.swipe_refresh)
	SuperSwipeRefreshLayout swipeRefreshLayout;

	SuperSwipeRefreshLayoutUtil ssru;
	StartUpAdapter mAdapter;
	List<QueryExchange.ResultBean> items;
	private int pageIndex = 1;

	User user;
	User.ResultBean userBean;

	/**
	 * A null context is ignored; FLAG_ACTIVITY_NEW_TASK lets callers start this screen from a
	 * context that is not an activity.
	 */
	public static void start(Context context) {
		if (context == null)
			return;
		context.startActivity(new Intent(context, StartUpActivity.class)
				.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));

	}

	@Override
	protected int getContentView() {
		return R.layout.activity_exchange;
	}

	@Override
	protected void initWidget() {
		// Requires a User stored under "user" in the data keeper with at least one result;
		// otherwise these lines throw before the screen is set up.
		user = (User) getDataKeeper().get("user");
		userBean = user.getResult().get(0);

		text_title.setText("创业专区");
		initRecyclerView();
		initSwipeRefreshLayout();
		// The refresh helper must exist before this first request, because onNext calls
		// ssru.setLoad.
		queryExchange();
	}

	public void initRecyclerView() {
		recyclerView.setLayoutManager(new LinearLayoutManager(this,
				LinearLayoutManager.VERTICAL, false));
		// items is shared with the adapter, so the later clear and addAll calls followed by
		// notifyDataSetChanged update the list in place.
		items = new ArrayList<QueryExchange.ResultBean>();
		mAdapter = new StartUpAdapter(mContext, items);
		recyclerView.setAdapter(mAdapter);
	}

	public void initSwipeRefreshLayout() {

		ssru = new SuperSwipeRefreshLayoutUtil(mContext, swipeRefreshLayout,
				new SuperSwipeRefreshLayoutUtil.OnRefreshAndLoad() {
					@Override
					public void onLoad() {
						// The page is advanced before the request; if the server returns a non-"0"
						// code, onNext steps it back again.
						pageIndex++;
						queryExchange();
					}

					@Override
					public void onRefresh() {
						pageIndex = 1;
						queryExchange();
					}
				});

		ssru.initSwipeRefreshLayoutHeader();
		ssru.initSwipeRefreshLayoutFooter();
	}

	@Override
	public void initData() {

	}


	/**
	 * 拉取
	 */
	public void queryExchange() {
		RxNoHttpUtils.rxNoHttpRequest().post()
				.url(HttpConstant.QUERY_STARTUP).setQueue(true)
				.setSign(getNohttpSign()).requestJsonObjectEntity()
				.addEntityParameter("isMyself", 1)
				.addEntityParameter("pageNum", pageIndex).transitionToRequest()
				.setDialogGetListener(new DialogGetListener() {
					@Override
					public Dialog getDialog() {
						LoadingDialog loadingDialog = new LoadingDialog(
								mContext, R.style.dialog);
						loadingDialog.setMessage("请稍等...");
						loadingDialog.setCancelable(false);
						return loadingDialog;
					}
				})
				.builder(QueryExchange.class,
						new OnIsRequestListener<QueryExchange>() {
							@Override
							public void onNext(QueryExchange response) {
								// Example: page number 3 with totalPages 3 turns load-more off;
								// page 2 of 3 keeps it on.
								if ("0".equals(response.getCode())) {
									if (response.getPage().getNumber() >= response
											.getPage().getTotalPages()) {
										ssru.setLoad(false);
									} else {
										ssru.setLoad(true);
									}
									addData(response.getResult());
								} else {
									// Undoes the increment from onLoad so the next load-more asks
									// for the same page again; for example, a failed request for
									// page 2 leaves pageIndex at 1. It never goes below 1.
									if (pageIndex > 1) {
										pageIndex--;
									}
									Toast.makeText(mContext,
											response.getMsg(),
											Toast.LENGTH_SHORT).show();
								}
							}

							@Override
							public void onError(Throwable e) {
								Toast.makeText(mContext, e.getMessage(),
										Toast.LENGTH_SHORT).show();
								// A transport error closes the screen after the toast instead of
								// leaving a partly loaded list.
								finish();
							}
						}).requestRxNoHttp();
	}

	public void addData(List<QueryExchange.ResultBean> datas) {
		// Page 1, from the first load or a refresh, replaces the list; later pages are appended.
		if (pageIndex == 1) {
			items.clear();
		}

		items.addAll(datas);
		showData();
	}

	public void showData() {

		// The empty view replaces the refresh layout only for an empty first page; an empty later
		// page leaves the existing entries on screen.
		if (pageIndex == 1 && items.size() == 0) {
			nodata.setVisibility(View.VISIBLE);

			swipeRefreshLayout.setVisibility(View.GONE);
		} else {
			nodata.setVisibility(View.GONE);

			swipeRefreshLayout.setVisibility(View.VISIBLE);
			mAdapter.notifyDataSetChanged();
		}
	}

	@OnClick({ R.id.button_title_left, R.id.tv_chuangyexz })
	@Override
	public void onClick(View v) {

		// Both ids are wired in the view binder: the back button closes the screen, and
		// tv_chuangyexz opens EntrepreneurshipDetailActivity.
		switch (v.getId()) {
		case R.id.button_title_left:
			finish();
			break;
		case R.id.tv_chuangyexz:
			Intent intent = new Intent(this, EntrepreneurshipDetailActivity.class);
			startActivity(intent);
			break;
		}
	}

}
