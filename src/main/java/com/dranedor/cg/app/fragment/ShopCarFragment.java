/*
 * Shopping-cart screen that loads the user's cart from the server one page at a time into mItems.
 * mItems is a list of groups, and each group holds cart lines. The expandable list adapter renders
 * that list and reports checkbox and quantity changes back through checkGroup, checkChild,
 * doIncrease and doDecrease. Each of those changes ends in calculate, which recounts the selected
 * lines into totalCount and reformats the totals. The delete and checkout buttons use totalCount
 * to refuse to act when nothing is selected. onResume empties the list and reloads page 1,
 * load-more fetches the next page, and freshData merges each response into the groups already
 * shown.
 */
package com.dranedor.cg.app.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.dranedor.cg.app.R;
import com.dranedor.cg.app.activity.ConfirmOrderActivity;
import com.dranedor.cg.app.base.BaseActivity;
import com.dranedor.cg.app.base.HttpConstant;
import com.dranedor.cg.app.bean.DeletShoppingCarGood;
import com.dranedor.cg.app.bean.QueryShopCarNewBean;
import com.dranedor.cg.app.bean.User;
import com.dranedor.cg.app.core.http.OnIsRequestListener;
import com.dranedor.cg.app.core.http.RxNoHttpUtils;
import com.dranedor.cg.app.core.util.ToastUtil;
import com.dranedor.cg.app.dialog.LoadingDialog;
import com.dranedor.cg.app.shopping.ShopcartExpandableListViewAdapter;
import com.dranedor.cg.app.shopping.SuperExpandableListView;
import com.dranedor.cg.app.util.WeakHandler;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Extends BaseActivity, so this runs as an activity: title_left calls finish() and checkout starts
 * another activity with startActivity.
 */
public class ShopCarFragment extends BaseActivity implements View.OnClickListener,
        ShopcartExpandableListViewAdapter.CheckInterface, ShopcartExpandableListViewAdapter.ModifyCountInterface {
	@Bind(R.id.title_msg)
	TextView title_msg;
	@Bind(R.id.title_left)
	ImageView title_left;
	@Bind(R.id.title_right)
	TextView title_right;
	@Bind(R.id.exListView_whole)
	SuperExpandableListView exListView;
	@Bind(R.id.one_whole)
	View one_whole;
	@Bind(R.id.two_whole)
	View two_whole;
	@Bind(R.id.all_chekbox_c)
	CheckBox cb_check_all;
	@Bind(R.id.tv_total_price_c)
	TextView tv_total_price;
	@Bind(R.id.tv_delete_c)
	TextView tv_delete;
	@Bind(R.id.tv_yunfei)
	TextView tv_yunfei;
	@Bind(R.id.tv_jinkoushui_show)
	TextView tv_jinkoushui;
	@Bind(R.id.tv_go_to_pay_c)
	TextView tv_go_to_pay;
	@Bind(R.id.edit_linear)
	LinearLayout edit_linear;
	@Bind(R.id.submit_linear)
	LinearLayout submit_linear;
	@Bind(R.id.refreshlayout_shop)
	MaterialRefreshLayout refreshlayout_shop;
	/**
	 * Set only by processEditGoods, which also swaps the go-to-pay button label between the delete
	 * text and the checkout text.
	 */
	private boolean isEditState = false;//是否为编辑状态
	private LoadingDialog mDialog = null;
	/**
	 * Number of selected cart lines as of the last calculate(). It stays 0 until calculate runs,
	 * so delete and pay refuse to act before the first calculation.
	 */
	private int totalCount = 0;//统计选中商品个数
	/**
	 * Same formatting as the shown total: thousands grouped, two decimals, half-up rounding.
	 */
	private String totoalStringPrice = "0.00";//统计选中商品的总价
	private User mLoginUser = null;

	/**
	 * Used only for postDelayed. Its handleMessage takes no action for any message.
	 */
	private WeakHandler mHandler = null;
	//ui
	private ArrayList<QueryShopCarNewBean.ResultBean> mItems = new ArrayList<QueryShopCarNewBean.ResultBean>();
	private ShopcartExpandableListViewAdapter mAdapter = null;

	//page
	private int mCurrentPage = 1;
	/**
	 * This and the next two fields are copied from the response's page info. Only mCurrentPage is
	 * read back when building requests.
	 */
	private int mPerPageNumber = 0;
	private int mTotalElements = 0;
	private int mTotalPages = 0;

	@Override
	protected int getContentView() {
		return R.layout.fragment_shopcar;
	}

	@Override
	protected void initWidget() {
		// Created before the refresh listener below because both of its callbacks post through
		// mHandler.
		mHandler = new WeakHandler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 0) {
				}
			}
		};
		// getShopCarData takes the user id from the first entry of this object's result list, so
		// the "user" entry must be present before a fetch runs.
		mLoginUser = (User) getDataKeeper().get("user");
		refreshlayout_shop.setMaterialRefreshListener(new MaterialRefreshListener() {
			@Override
			public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
				// Pull-to-refresh only closes the indicator after 800 ms and issues no request.
				// Data is reloaded in onResume and on load-more.
				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						refreshlayout_shop.finishRefreshing();
					}
				}, 800);
			}

			@Override
			public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
				// Load-more moves to the next page before fetching. If the request fails, onError
				// steps mCurrentPage back so the next attempt asks for the same page.
				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						mCurrentPage++;
						getShopCarData();
					}
				}, 800);
			}
		});
		// Load-more starts disabled and is switched on by either callback of getShopCarData, so
		// paging is offered only after a first response.
		refreshlayout_shop.setLoadMore(false);
	}

	@Override
	protected void initData() {
		exListView.setSliding(false);
		one_whole.setVisibility(View.GONE);
		two_whole.setVisibility(View.GONE);
		mItems.clear();
		mCurrentPage = 1;
		// The adapter is given mItems itself, so later additions and removals in freshData,
		// doDelete and onResume reach the list once notifyDataSetChanged is called.
		mAdapter = new ShopcartExpandableListViewAdapter(mContext, mItems);
		mAdapter.setCheckInterface(this);//设置商品选中的监听
		mAdapter.setModifyCountInterface(this);//设置增减数量的监听
		exListView.setAdapter(mAdapter);
		for (int i = 0; i < mAdapter.getGroupCount(); i++) {
			exListView.expandGroup(i);
		}
		// This replaces the debounced listener the binder set on these two views, so their clicks
		// now reach onClick directly.
		cb_check_all.setOnClickListener(this);
		tv_go_to_pay.setOnClickListener(this);
		// Starts outside edit mode, which gives the go-to-pay button its checkout label.
		processEditGoods(false);
	}

	/**
	 * Requests page mCurrentPage of the cart for the logged-in user. The request is queued and
	 * signed.
	 */
	private void getShopCarData() {
		RxNoHttpUtils.rxNoHttpRequest().post().url(HttpConstant.QUERY_SHOPPING_CART)
				.setQueue(true).setSign(getNohttpSign())
				.requestJsonObjectEntity()
				.addEntityParameter("userId", mLoginUser.getResult().get(0).getId())
				.addEntityParameter("pageNum", mCurrentPage)
				.transitionToRequest()
				.builder(QueryShopCarNewBean.class, new OnIsRequestListener<QueryShopCarNewBean>() {
					@Override
					public void onNext(QueryShopCarNewBean response) {
						// Response code "0" means success. Any other code is only logged, and the
						// list and views stay as they were.
						if ("0".equals(response.getCode())) {
							if (response.getResult() != null && response.getResult().size() > 0) {
								if (response.getPage() != null) {
									// The server's page number overwrites the local counter, so
									// the next load-more continues from the page the server
									// actually returned.
									mCurrentPage = response.getPage().getNumber();
									mPerPageNumber = response.getPage().getSize();
									mTotalElements = response.getPage().getTotalElements();
									mTotalPages = response.getPage().getTotalPages();
								}
								one_whole.setVisibility(View.VISIBLE);
								two_whole.setVisibility(View.GONE);
								freshData(response.getResult());
							} else {
								// An empty page 1 means the cart is empty, so the list is cleared
								// and two_whole (the empty view) is shown. An empty later page
								// leaves the existing items untouched.
								if (mCurrentPage == 1) {
									mItems.clear();
									one_whole.setVisibility(View.GONE);
									two_whole.setVisibility(View.VISIBLE);
								}
							}
						} else {
							Log.e("TAG", "查询购物车:" + response.getMsg());
						}
						// Runs for every response, successful or not, so the refresh and load-more
						// spinners never stay open after a reply.
						refreshlayout_shop.setLoadMore(true);
						refreshlayout_shop.finishRefreshing();
						refreshlayout_shop.finishRefreshLoadMore();
					}

					@Override
					public void onError(Throwable e) {
						Log.e("TAG", "查询购物车:" + e.getMessage());
						// Never goes below page 1. For example, a failed load of page 3 sets the
						// counter back to 2, and the next load-more asks for 3 again.
						if (mCurrentPage > 1) {
							mCurrentPage--;
						}
						refreshlayout_shop.setLoadMore(true);
						refreshlayout_shop.finishRefreshing();
						refreshlayout_shop.finishRefreshLoadMore();
					}
				}).requestRxNoHttp();
	}

	/**
	 * Merges one page of groups into mItems, matching groups and lines by id. When the list is
	 * empty the page is added as is, which is the onResume path because onResume clears the list
	 * first.
	 */
	private void freshData(List<QueryShopCarNewBean.ResultBean> items) {
		if (mItems.size() <= 0) {
			mItems.addAll(items);
		} else {
			// Only a page-1 response is treated as the full current state of the cart. Groups and
			// lines missing from it are pruned; later pages only add.
			if (mCurrentPage == 1) {
				//有分类被删除了
				if (mItems.size() > items.size()) {
					//查找是否有错误的
					List<QueryShopCarNewBean.ResultBean> deleteParents = new ArrayList<>();
					// A local group is kept only if some incoming group has the same id. This pass
					// runs only when the local list holds more groups than the response.
					for (QueryShopCarNewBean.ResultBean bean : mItems) {
						boolean hadParent = false;
						for (QueryShopCarNewBean.ResultBean inner : items) {
							if (bean.getId() == inner.getId()) {
								hadParent = true;
							}
						}
						if (!hadParent) {
							deleteParents.add(bean);
						}
					}
					// Removed after the loop because removing from mItems while iterating over it
					// with for-each would throw ConcurrentModificationException.
					mItems.removeAll(deleteParents);
				}
				//某一分类的商品全部删除了
				List<QueryShopCarNewBean.ResultBean> deleteParents = new ArrayList<>();
				// For each group present on both sides, local lines missing from the response are
				// dropped when the local side has more lines. A group left with no lines is queued
				// for removal.
				for (QueryShopCarNewBean.ResultBean bean : mItems) {
					for (QueryShopCarNewBean.ResultBean inner : items) {
						if (bean.getId() == inner.getId()) {
							List<QueryShopCarNewBean.ResultBean.ShoppingCartBean> beanChildens = bean.getShoppingCart();
							List<QueryShopCarNewBean.ResultBean.ShoppingCartBean> innerChildens = inner.getShoppingCart();
							if (beanChildens.size() > innerChildens.size()) {
								//查找是否有错误的
								List<QueryShopCarNewBean.ResultBean.ShoppingCartBean> deleteChildens = new ArrayList<>();
								for (QueryShopCarNewBean.ResultBean.ShoppingCartBean beanChild : beanChildens) {
									boolean hadChild = false;
									for (QueryShopCarNewBean.ResultBean.ShoppingCartBean innerChild : innerChildens) {
										if (beanChild.getId() == innerChild.getId()) {
											hadChild = true;
										}
									}
									if (!hadChild) {
										deleteChildens.add(beanChild);
									}
								}
								if (deleteChildens.size() > 0) {
									beanChildens.removeAll(deleteChildens);
								}
							}
							// Example: a local group had lines {5, 9} and the response has the
							// same group with no lines. Both lines are removed, the size is 0, and
							// the group is deleted below.
							if (bean.getShoppingCart().size() <= 0) {
								deleteParents.add(bean);
							}
						}
					}
				}
				if (deleteParents.size() > 0) {
					mItems.removeAll(deleteParents);
				}
			}
			//处理重复添加
			List<QueryShopCarNewBean.ResultBean> add = new ArrayList<>();
			// For each pair with the same id, the incoming lines are appended to the local group
			// after dropping those whose id already exists locally. If the local group has no line
			// list, it takes the incoming one.
			for (QueryShopCarNewBean.ResultBean bean : mItems) {
				for (QueryShopCarNewBean.ResultBean inner : items) {
					if (inner.getId() == bean.getId()) {
						if (bean.getShoppingCart() == null) {
							bean.setShoppingCart(inner.getShoppingCart());
						} else if (inner.getShoppingCart() == null) {
						} else {
							//验证重复性
							List<QueryShopCarNewBean.ResultBean.ShoppingCartBean> errorChilds = new ArrayList<>();
							for (QueryShopCarNewBean.ResultBean.ShoppingCartBean child : bean.getShoppingCart()) {
								for (QueryShopCarNewBean.ResultBean.ShoppingCartBean innerChild : inner.getShoppingCart()) {
									if (innerChild.getId() == child.getId()) {
										if (!errorChilds.contains(innerChild)) {
											errorChilds.add(innerChild);
										}
									}
								}
							}
							// This removes entries from the response's own line list, so only ids
							// new to this group remain to be appended.
							inner.getShoppingCart().removeAll(errorChilds);
							//合并
							if (inner.getShoppingCart().size() > 0) {
								bean.getShoppingCart().addAll(inner.getShoppingCart());
							}
						}
					} else {
						//只添加列表中尚不存在的分类
						boolean hadGroup = false;
						// Incoming groups whose id matches no local group are collected once each
						// (the contains check) and appended after the loop.
						for (QueryShopCarNewBean.ResultBean other : mItems) {
							if (other.getId() == inner.getId()) {
								hadGroup = true;
							}
						}
						if (!hadGroup && !add.contains(inner)) {
							add.add(inner);
						}
					}
				}
			}
			// New groups go to the end, after the groups already shown.
			mItems.addAll(add);
		}
		for (int i = 0; i < mAdapter.getGroupCount(); i++) {
			exListView.expandGroup(i);
		}
		mAdapter.notifyDataSetChanged();
		// The totals are recalculated 500 ms later rather than immediately.
		exListView.postDelayed(new Runnable() {
			@Override
			public void run() {
				calculate();
			}
		}, 500);
	}

	/**
	 * 更改编辑或者完成状态的实现方法
	 *
	 * @param isEdit 是否为编辑状态
	 */
	public void processEditGoods(boolean isEdit) {
		// Only the flag and the button text change here; the edit and submit panels are switched
		// in onClick.
		isEditState = isEdit;
		if (isEditState) {
			//状态为删除(结算变为删除)
			tv_go_to_pay.setText("删除");
		} else {
			//状态为完成(删除变为结算)
			tv_go_to_pay.setText("结算");
		}
	}

	@Override
	public void onResume() {
		// Clearing the list and resetting to page 1 makes freshData take its plain add path, so
		// each return to the screen shows a fresh first page.
		mItems.clear();
		mCurrentPage = 1;
		getShopCarData();
		cb_check_all.setChecked(false);
		super.onResume();
	}

	@OnClick({R.id.title_left, R.id.title_right, R.id.all_chekbox_c, R.id.tv_delete_c, R.id.tv_go_to_pay_c})
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.title_right:
				// Toggles between the two bottom panels. While submit_linear is visible, the next
				// tap shows edit_linear and changes the title text; the tap after that switches
				// back.
				if (submit_linear.getVisibility() == View.VISIBLE) {
					title_right.setText("完成");
					submit_linear.setVisibility(View.GONE);
					edit_linear.setVisibility(View.VISIBLE);
				} else {
					title_right.setText("编辑");
					submit_linear.setVisibility(View.VISIBLE);
					edit_linear.setVisibility(View.GONE);
				}
				break;
			case R.id.title_left:
				finish();
				break;
			case R.id.all_chekbox_c:
				doCheckAll();
				break;
			case R.id.tv_delete_c:
				// Refuses with a toast when nothing is selected. The server request in
				// processDeletGoods is sent only after the positive dialog button is pressed.
				if (totalCount == 0) {
					ToastUtil.showToast(getApplicationContext(), "请选择要移除的商品");
					return;
				}
				AlertDialog alert = new AlertDialog.Builder(mContext).create();
				alert.setTitle("操作提示");
				alert.setMessage("您确定要将这些商品从购物车中移除吗？");
				alert.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});
				// Only the positive button triggers deletion. The negative button's listener does
				// nothing, so the dialog just closes.
				alert.setButton(DialogInterface.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						processDeletGoods();
					}
				});
				alert.show();
				break;
			case R.id.tv_go_to_pay_c:
				// totalCount comes from the most recent calculate(), so a selection change made
				// less than 500 ms after freshData ran is already counted, since the check
				// handlers call calculate directly.
				if (totalCount == 0) {
					ToastUtil.showToast(getApplicationContext(), "请选择要支付的商品");
					return;
				}
				Intent intent = new Intent(mContext, ConfirmOrderActivity.class);
				// ConfirmOrderActivity receives ordersource 1 and, under "buygoods", the selected
				// groups, each carrying only its chosen lines.
				intent.putExtra("ordersource", 1);
				Bundle bundle = new Bundle();
				bundle.putSerializable("buygoods", getCheckedGoods());
				intent.putExtras(bundle);
				startActivity(intent);
				break;
		}
	}

	/**
	 * 获取选中商品的集合
	 *
	 * @return 返回集合
	 */
	private ArrayList<QueryShopCarNewBean.ResultBean> getCheckedGoods() {
		//处理需要的数据
		ArrayList<QueryShopCarNewBean.ResultBean> checkedItems = new ArrayList<>();
		// Expects every group to have a non-null line list; a null list would throw in the inner
		// loop.
		for (QueryShopCarNewBean.ResultBean item : mItems) {
			List<QueryShopCarNewBean.ResultBean.ShoppingCartBean> checkedChilds = new ArrayList<>();
			List<QueryShopCarNewBean.ResultBean.ShoppingCartBean> childs = item.getShoppingCart();
			for (QueryShopCarNewBean.ResultBean.ShoppingCartBean child : childs) {
				if (child.isChoosed()) {
					checkedChilds.add(child);
				}
			}
			if (checkedChilds.size() > 0) {
				// A new group object is built instead of reusing the original, so the list handed
				// on holds only the chosen lines while mItems keeps all of them. The line objects
				// themselves are shared.
				QueryShopCarNewBean.ResultBean need = new QueryShopCarNewBean.ResultBean();
				need.setId(item.getId());
				need.setUserId(item.getUserId());
				need.setName(item.getName());
				need.setImg(item.getImg());
				need.setManCommodity(item.getManCommodity());
				need.setMenModel(item.getMenModel());
				need.setCommodityNum(item.getCommodityNum());
				need.setBuyerNum(item.getBuyerNum());
				need.setChoosed(item.isChoosed());
				// Groups with no chosen line are left out, so the result is empty when nothing is
				// selected.
				need.setShoppingCart(checkedChilds);
				checkedItems.add(need);
			}
		}
		return checkedItems;
	}

	/**
	 * 选中父列表项
	 *
	 * @param groupPosition 组元素位置
	 * @param isChecked     组元素选中与否
	 */
	@Override
	public void checkGroup(int groupPosition, boolean isChecked) {
		// Sets every line in the group to the group's new state and then updates the select-all
		// box from the group flags.
		QueryShopCarNewBean.ResultBean item = mItems.get(groupPosition);
		List<QueryShopCarNewBean.ResultBean.ShoppingCartBean> childs = item.getShoppingCart();
		if (childs != null) {
			for (QueryShopCarNewBean.ResultBean.ShoppingCartBean child : childs) {
				child.setChoosed(isChecked);
			}
		}
		if (isAllCheck()) {
			cb_check_all.setChecked(true);
		} else {
			cb_check_all.setChecked(false);
		}
		mAdapter.notifyDataSetChanged();
		calculate();
	}

	/**
	 * 选中子列表项
	 *
	 * @param groupPosition 组元素位置
	 * @param childPosition 子元素位置
	 * @param isChecked     子元素选中与否
	 */
	@Override
	public void checkChild(int groupPosition, int childPosition, boolean isChecked) {
		// The group becomes chosen only if every line already matches isChecked. For example,
		// lines [chosen, chosen] with isChecked true give a chosen group, and [chosen, not chosen]
		// give an unchosen group.
		boolean allChildSameState = true;//判断该组下面的所有子元素是否处于同一状态
		QueryShopCarNewBean.ResultBean item = mItems.get(groupPosition);
		List<QueryShopCarNewBean.ResultBean.ShoppingCartBean> childs = item.getShoppingCart();
		if (childs != null) {
			for (QueryShopCarNewBean.ResultBean.ShoppingCartBean child : childs) {
				if (child.isChoosed() != isChecked) {
					allChildSameState = false;
					break;
				}
			}
		}
		//该组的所有子元素选中状态一致
		if (allChildSameState) {
			// When every line is unchosen this also clears the group flag, which unchecks
			// select-all through isAllCheck.
			item.setChoosed(isChecked);//同时更改组元素选中状态
		} else {
			item.setChoosed(false);
		}
		if (isAllCheck()) {
			cb_check_all.setChecked(true);
		} else {
			cb_check_all.setChecked(false);
		}
		mAdapter.notifyDataSetChanged();
		calculate();
	}

	/**
	 * 增加数目
	 *
	 * @param groupPosition  组元素位置
	 * @param childPosition  子元素位置
	 * @param showCountView  用于展示商品数量
	 * @param isChecked      子元素选中与否
	 */
	@Override
	public void doIncrease(int groupPosition, int childPosition, View showCountView, boolean isChecked) {
		// The count changes only locally; no request is sent here. The new value appears in
		// showCountView and is priced by calculate.
		QueryShopCarNewBean.ResultBean.ShoppingCartBean child = (QueryShopCarNewBean.ResultBean.ShoppingCartBean) mAdapter.getChild(groupPosition, childPosition);
		int currentCount = child.getNum();
		currentCount++;
		child.setNum(currentCount);
		((TextView) showCountView).setText(currentCount + "");
		mAdapter.notifyDataSetChanged();
		calculate();
	}

	/**
	 * 删减数目
	 *
	 * @param groupPosition  组元素位置
	 * @param childPosition  子元素位置
	 * @param showCountView  用于展示商品数量
	 * @param isChecked      子元素选中与否
	 */
	@Override
	public void doDecrease(int groupPosition, int childPosition, View showCountView, boolean isChecked) {
		QueryShopCarNewBean.ResultBean.ShoppingCartBean child = (QueryShopCarNewBean.ResultBean.ShoppingCartBean) mAdapter.getChild(groupPosition, childPosition);
		int currentCount = child.getNum();
		// The quantity never drops below 1. Pressing decrease at 1 returns before the view or the
		// totals are touched.
		if (currentCount == 1)
			return;
		currentCount--;
		child.setNum(currentCount);
		((TextView) showCountView).setText(currentCount + "");
		mAdapter.notifyDataSetChanged();
		calculate();

	}

	/**
	 * 删除商品
	 */
	private void processDeletGoods() {
		// Gathers every chosen line from every group; deleting lines inside a group works without
		// the group flag being set.
		List<QueryShopCarNewBean.ResultBean.ShoppingCartBean> removeChilds = new ArrayList<>();
		for (QueryShopCarNewBean.ResultBean parent : mItems) {
			List<QueryShopCarNewBean.ResultBean.ShoppingCartBean> childs = parent.getShoppingCart();
			for (QueryShopCarNewBean.ResultBean.ShoppingCartBean child : childs) {
				if (child.isChoosed()) {
					removeChilds.add(child);
				}
			}
		}
		// Builds a comma-separated id list. For example, ids 3 and 7 give "3,7," and the trailing
		// comma is trimmed below to "3,7".
		StringBuilder ids = new StringBuilder();
		for (QueryShopCarNewBean.ResultBean.ShoppingCartBean inner : removeChilds) {
			ids.append(inner.getId() + ",");
		}
		if (ids.length() > 0) {
			// Only trims when the list is non-empty. Reaching this method with nothing chosen is
			// prevented by the totalCount check in onClick.
			ids.delete(ids.length() - 1, ids.length());
		}
		// The loading dialog is dismissed in both callbacks, so it closes whether the request
		// succeeds or fails.
		getLoadingDialog().show();
		RxNoHttpUtils.rxNoHttpRequest().post().url(HttpConstant.DELETE_SHOPPING_CART)
				.setQueue(true).setSign(getNohttpSign())
				.requestJsonObjectEntity().addEntityParameter("id", ids.toString())
				.transitionToRequest()
				.builder(DeletShoppingCarGood.class, new OnIsRequestListener<DeletShoppingCarGood>() {
					@Override
					public void onNext(DeletShoppingCarGood response) {
						getLoadingDialog().dismiss();
						// Local rows are removed only after the server reports code "0". On any
						// other code the rows stay and the server message is shown.
						if ("0".equals(response.getCode())) {
							doDelete();
						} else {
							ToastUtil.showToast(getApplicationContext(), response.getMsg());
						}
					}

					@Override
					public void onError(Throwable e) {
						getLoadingDialog().dismiss();
						ToastUtil.showToast(getApplicationContext(), e.getMessage());
					}
				}).requestRxNoHttp();
	}

	private void doDelete() {
		List<QueryShopCarNewBean.ResultBean> removeItems = new ArrayList<>();
		for (QueryShopCarNewBean.ResultBean parent : mItems) {
			// A group is dropped only by its own chosen flag. A group whose lines were all removed
			// but whose flag was not set stays in the list with no lines.
			if (parent.isChoosed()) {
				removeItems.add(parent);
			}
			List<QueryShopCarNewBean.ResultBean.ShoppingCartBean> removeChilds = new ArrayList<>();
			List<QueryShopCarNewBean.ResultBean.ShoppingCartBean> childs = parent.getShoppingCart();
			for (QueryShopCarNewBean.ResultBean.ShoppingCartBean child : childs) {
				if (child.isChoosed()) {
					removeChilds.add(child);
				}
			}
			// Lines are collected first and removed after the inner loop, which avoids modifying
			// the list during iteration.
			childs.removeAll(removeChilds);
		}
		// Totals are recalculated after removal, so totalCount goes back to 0 when every chosen
		// line is gone.
		mItems.removeAll(removeItems);
		mAdapter.notifyDataSetChanged();
		calculate();
		// When the list is empty, two_whole (the empty view) is shown and select-all is unchecked.
		if (mItems.size() <= 0) {
			one_whole.setVisibility(View.GONE);
			two_whole.setVisibility(View.VISIBLE);
			cb_check_all.setChecked(false);
		} else {
			one_whole.setVisibility(View.VISIBLE);
			two_whole.setVisibility(View.GONE);
		}
	}

	/**
	 * 全选和反选
	 */
	private void doCheckAll() {
		for (int i = 0; i < mItems.size(); i++) {
			// By the time onClick runs, the checkbox has already toggled, so isChecked() is the
			// new state, and it is applied to every group and every line.
			mItems.get(i).setChoosed(cb_check_all.isChecked());
			List<QueryShopCarNewBean.ResultBean.ShoppingCartBean> childs = mItems.get(i).getShoppingCart();
			if (childs != null) {
				for (int j = 0; j < childs.size(); j++) {
					childs.get(j).setChoosed(cb_check_all.isChecked());
				}
			}
        }
        mAdapter.notifyDataSetChanged();
        calculate();
    }

	/**
	 * 统计操作<br>
	 * 1.先清空全局计数器<br>
	 * 2.遍历所有子元素，只要是被选中状态的，就进行相关的计算操作
	 */
	private void calculate() {
		// Recomputed from scratch on each call. With nothing selected, totalCount is 0 and all
		// three texts show 0.00.
		totalCount = 0;
		float totalPrice = 0f;
		totoalStringPrice = "0.00";

		String yunfei = "0.00";
		float yunfei_num = 0f;
		String jinkouShui = "0.00";
		float jinkouShui_num = 0f;
		for (QueryShopCarNewBean.ResultBean item : mItems) {
			List<QueryShopCarNewBean.ResultBean.ShoppingCartBean> childs = item.getShoppingCart();
			for (QueryShopCarNewBean.ResultBean.ShoppingCartBean child : childs) {
				if (child.isChoosed()) {
					totalCount++;
					// Freight is added once per chosen line regardless of quantity, while import
					// duty below is multiplied by the quantity.
					yunfei_num += child.getCommodity().getFreight();
					BigDecimal yf = new BigDecimal(yunfei_num).setScale(2, BigDecimal.ROUND_HALF_UP);//四舍五入
					NumberFormat nfOne = new DecimalFormat(",##0.00");//数字格式的保留两位小数
					yunfei = nfOne.format(yf);

					// Sums are kept as float and converted to BigDecimal with HALF_UP rounding to
					// two places before formatting. ",##0.00" groups thousands, so 1234.5 shows as
					// "1,234.50".
					jinkouShui_num += child.getCommodity().getImportDuty() * child.getNum();
					BigDecimal jks = new BigDecimal(jinkouShui_num).setScale(2, BigDecimal.ROUND_HALF_UP);//四舍五入
					NumberFormat nfTwo = new DecimalFormat(",##0.00");//数字格式的保留两位小数
					jinkouShui = nfTwo.format(jks);

					// Line total = (price + import duty) × quantity + freight. For example, price
					// 10, duty 1, quantity 2 and freight 5 give 11 × 2 + 5 = 27, shown as "27.00".
					float wholePrice = (child.getCommodity().getPrice() + child.getCommodity().getImportDuty()) * child.getNum() + child.getCommodity().getFreight();
					totalPrice += wholePrice;
					BigDecimal b = new BigDecimal(totalPrice).setScale(2, BigDecimal.ROUND_HALF_UP);//四舍五入
					NumberFormat nfThree = new DecimalFormat(",##0.00");//数字格式的保留两位小数
					totoalStringPrice = nfThree.format(b);
				}
			}
		}
		// The strings are rebuilt inside the loop after each chosen line, so the last values
		// written are the final sums.
		tv_total_price.setText("￥" + totoalStringPrice);
		tv_yunfei.setText("运费:￥" + yunfei);
		tv_jinkoushui.setText("￥" + jinkouShui);
	}

	/**
	 * 判断是否是全选状态
	 *
	 * @return 所有分类都选中时为true
	 */
	private boolean isAllCheck() {
		// Checks only the group flags, not the lines, and returns true for an empty list.
		for (QueryShopCarNewBean.ResultBean item : mItems) {
			if (!item.isChoosed())
				return false;
		}
		return true;
	}

	private LoadingDialog getLoadingDialog() {
		// Created lazily on first use and then reused by later delete requests.
		if (mDialog == null) {
			mDialog = new LoadingDialog(mContext, R.style.dialog);
			mDialog.setMessage("请稍后...");
		}
		return mDialog;
	}
}
