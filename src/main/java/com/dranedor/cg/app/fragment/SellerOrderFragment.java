/*
 * Shows one shop's orders, filtered by the type string given to newInstance, in a paged list with
 * pull-to-refresh and load-more. initWidget loads the shop bean and wires the swipe layout's
 * refresh and load callbacks to getSellerOrderData. initData resets the list and schedules the
 * first fetch. Each fetch posts the shop id, a status and the page number, and its callback
 * updates the paging fields before handing results to freshData. freshData merges them into
 * mItems, the list given to the adapter, and showData switches between the list and the empty
 * view.
 */
package com.dranedor.cg.app.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import butterknife.Bind;

import com.dranedor.cg.app.R;
import com.dranedor.cg.app.adapter.SellerOrderAdapter;
import com.dranedor.cg.app.base.BaseFragment;
import com.dranedor.cg.app.base.HttpConstant;
import com.dranedor.cg.app.bean.QueryShop;
import com.dranedor.cg.app.bean.UserOrder;
import com.dranedor.cg.app.core.http.OnIsRequestListener;
import com.dranedor.cg.app.core.http.RxNoHttpUtils;
import com.dranedor.cg.app.core.http.RxRequestJsonObjectEntity;
import com.dranedor.cg.app.core.util.ToastUtil;
import com.dranedor.cg.app.util.WeakHandler;
import com.dranedor.cg.app.view.SuperSwipeRefreshLayout;
import com.dranedor.cg.app.view.SuperSwipeRefreshLayoutUtil;

import java.util.ArrayList;
import java.util.List;

public class SellerOrderFragment extends BaseFragment{
	@Bind(R.id.order_listview)
	ListView order_listview;
	@Bind(R.id.swipe_refresh)
	SuperSwipeRefreshLayout swipeRefreshLayout;
	@Bind(R.id.progressBar)
	ProgressBar progressBar;
	@Bind(R.id.nodata)
	LinearLayout nodata;
	private SellerOrderAdapter adapter;
	/**
	 * This is the filter key from the "type" argument. Every request calls equals on it, so it
	 * must be set before getSellerOrderData runs.
	 */
	private String type = null;
	/**
	 * This list is passed to the adapter once in initData and is only changed in place, never
	 * reassigned.
	 */
	private ArrayList<UserOrder.ResultBean> mItems = new ArrayList<>();
	private QueryShop.ResultBean	mBaseMessage = null;
	
	SuperSwipeRefreshLayoutUtil ssru;
	private WeakHandler mHandler = new WeakHandler();

	/**
	 * This is the 1-based page to request. onLoad increments it, onRefresh and initData reset it
	 * to 1, and a response carrying page info overwrites it with the server's page number.
	 */
	private int		mCurrentPage = 1;
	private int		mPerPageNumber = 0;
	private int     mTotalElements = 0;
	private int     mTotalPages = 0;
	
	
	
	/**
	 * The type is stored under the "type" key that initBundle reads back.
	 */
	public static SellerOrderFragment newInstance(String type){
		SellerOrderFragment sellerOrderSinglewholeFragment = new SellerOrderFragment();
		Bundle bundle = new Bundle();
		bundle.putString("type", type);
		sellerOrderSinglewholeFragment.setArguments(bundle);
		return sellerOrderSinglewholeFragment;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_sellerorder_singlewhole;
	}

	@Override
	protected void initBundle(Bundle bundle) {
		type = bundle.getString("type");
	}

	@Override
	protected void initWidget(View root) {
		// getSellerOrderData reads mBaseMessage.getId(), so this entry must hold a
		// QueryShop.ResultBean before any fetch.
		mBaseMessage = (QueryShop.ResultBean) getDataKeeper().get("BaseMessageBean");
		progressBar.setVisibility(View.VISIBLE);
		initSwipeRefreshLayout();
	}
	
	public void initSwipeRefreshLayout(){
    	ssru=new SuperSwipeRefreshLayoutUtil(mContext, swipeRefreshLayout, new SuperSwipeRefreshLayoutUtil.OnRefreshAndLoad() {
			@Override
			public void onLoad() {
				mCurrentPage ++ ;
				getSellerOrderData(); 
			}
			@Override
			public void onRefresh() {
				mCurrentPage = 1 ;
				getSellerOrderData(); 
			}
		});
    	ssru.initSwipeRefreshLayoutHeader();    	
    	ssru.initSwipeRefreshLayoutFooter();
        // Load-more starts disabled. The first response with page info enables it when more pages
        // remain.
        ssru.setLoad(false);
    }

	@Override
	protected void initData() {
		mItems.clear() ;
		mCurrentPage = 1 ;
		adapter = new SellerOrderAdapter(this,mItems,type);
		order_listview.setAdapter(adapter);
		// The first fetch runs 800 ms later through the WeakHandler. onActivityResult calls
		// initData again to reload from page one.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				getSellerOrderData(); 
			}
		}, 800);
	}

	/**
	 * 根据商铺id查询 订单
	 */
	private void getSellerOrderData() {
		RxRequestJsonObjectEntity re = RxNoHttpUtils.rxNoHttpRequest() // 创建Rx请求对象
				.post() // 设置请求方法为post
				.url(HttpConstant.QUERY_COMMODITY_ORDER) // 设置请求地址
				.setQueue(true) // 是否使用队列
				.setSign(getNohttpSign()).requestJsonObjectEntity()
				.addEntityParameter("shopId",mBaseMessage.getId());
				// Types 1, 2, 3, 5 and 6 send the same number as status, and type 4 sends 7. Type
				// 7 returns without sending any request, and any other type sends no status.
				if (type.equals("1")) {
					re = re.addEntityParameter("status",1);
				}else if (type.equals("2")) {
					re = re.addEntityParameter("status",2);
				}else if (type.equals("3")) {
					re = re.addEntityParameter("status",3);
				}else if (type.equals("4")) {
					re = re.addEntityParameter("status", 7);
				}else if (type.equals("5")) {
					re = re.addEntityParameter("status",5);
				}else if (type.equals("6")) {
					re = re.addEntityParameter("status",6);
				}else if (type.equals("7")){
					return;
				}
				re
				.addEntityParameter("pageNum",mCurrentPage)
				.transitionToRequest().builder(UserOrder.class, new OnIsRequestListener<UserOrder>() {
					@Override
					public void onNext(UserOrder response) {
						progressBar.setVisibility(View.GONE);
						if (!"0".equals(response.getCode())) { // 请求失败
							ToastUtil.showToast(mContext.getApplicationContext(), response.getMsg());
							return;
						}
						// An empty or missing result leaves the paging state unchanged. On page 1
						// it empties the list, so the empty view shows.
						if (response.getResult() == null || response.getResult().size() == 0) {
							if (mCurrentPage == 1) {
								freshData(new ArrayList<UserOrder.ResultBean>());
							}
							return;
						}
						
						if ( response.getPage() != null) {
							mCurrentPage = response.getPage().getNumber() ;
							mPerPageNumber = response.getPage().getSize();
							mTotalElements = response.getPage().getTotalElements() ;
							mTotalPages = response.getPage().getTotalPages() ;							
							// For example, page number 3 of 3 total pages disables load-more,
							// while page 2 of 3 enables it.
							if (mCurrentPage >= mTotalPages) {
								ssru.setLoad(false);
							} else {
								ssru.setLoad(true);
							}
						}
						freshData(response.getResult());
					}
					@Override
					public void onError(Throwable e) {
						progressBar.setVisibility(View.GONE);
						ToastUtil.showToast(getActivity(), e.getMessage());
					}
				}).requestRxNoHttp();
	}
	
	/**
	 * On page 1 the list is emptied first, so a refresh replaces its contents. On later pages,
	 * incoming items whose id matches an existing item are removed from items before appending, so
	 * a page that overlaps the previous one adds no duplicate rows. The caller's list is modified
	 * in the process.
	 */
	private void freshData( List<UserOrder.ResultBean> items ){
		if (mCurrentPage == 1 ) {
			mItems.clear();
		}
		
		if (mItems.size() <=0) {
			mItems.addAll(items);
		} else {
			UserOrder.ResultBean old_comment = null ;
			for (UserOrder.ResultBean new_bean : mItems) {
				for (UserOrder.ResultBean itemBean : items) {
					if (itemBean.getId() == new_bean.getId()) {
						old_comment = itemBean ;
						break;
					}	
				}
				items.remove(old_comment) ;
			}
			mItems.addAll(items);
		}
		showData() ;
	}
	
	
	public void showData(){
		progressBar.setVisibility(View.GONE);
		// The empty view shows only when page 1 yields no items. An empty later page never reaches
		// this method, so the current list stays visible.
		if (mCurrentPage==1 && mItems.size()==0) {
			swipeRefreshLayout.setVisibility(View.GONE);
			nodata.setVisibility(View.VISIBLE);
		} else {
			swipeRefreshLayout.setVisibility(View.VISIBLE);
			nodata.setVisibility(View.GONE);
			adapter.notifyDataSetChanged();
		}
		
	}
	
	public void showProgressBar(){
		progressBar.setVisibility(View.VISIBLE);
	}
	
	public void hiddenProgressBar(){
		progressBar.setVisibility(View.GONE);
	}

	 @Override
	    public void onActivityResult(int requestCode, int resultCode, Intent data) {
	        // Request code 10 with RESULT_OK and a "success" extra of "0" reloads the whole list
	        // from page one. Any other extra only hides the progress bar.
	        if (requestCode == 10 && resultCode==Activity.RESULT_OK ) {
	    		String result = data.getStringExtra("success");
	    		if (result != null && result.equals("0")) {
	    			initData();
				} else {
					hiddenProgressBar();
				}
	        }
	    }
}
