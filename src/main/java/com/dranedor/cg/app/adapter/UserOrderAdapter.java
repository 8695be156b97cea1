/*
 * Renders one row per user order and wires that row's three action buttons according to the type
 * string passed in at construction, which stays fixed for the adapter's life. Clicks go to private
 * handlers that mostly first find the commodity the user has marked as chosen, then either open
 * another screen (refund form, logistics, order detail, payment, review) or post a request through
 * RxNoHttpUtils. Every network handler shows one shared, lazily built loading dialog before its
 * request and dismisses it in both the success and error callbacks. A successful cancel or delete
 * removes the order from the shared list and redraws the list.
 */
package com.dranedor.cg.app.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dranedor.cg.app.R;
import com.dranedor.cg.app.activity.CheckLogisticActivity;
import com.dranedor.cg.app.activity.MyOrderActivity;
import com.dranedor.cg.app.activity.OrderInfoActivity;
import com.dranedor.cg.app.activity.OrderPayActivity;
import com.dranedor.cg.app.activity.PingjiaActivity;
import com.dranedor.cg.app.activity.RefundApplyActivity;
import com.dranedor.cg.app.base.HttpConstant;
import com.dranedor.cg.app.bean.QueryCommodityOrderExStatus;
import com.dranedor.cg.app.bean.QueryOrderShopOrCommodityUser;
import com.dranedor.cg.app.bean.QuerySHAddressBean;
import com.dranedor.cg.app.bean.UpdateCommodityFaHuoStatus;
import com.dranedor.cg.app.bean.User;
import com.dranedor.cg.app.core.http.OnIsRequestListener;
import com.dranedor.cg.app.core.http.RxNoHttpUtils;
import com.dranedor.cg.app.core.util.ToastUtil;
import com.dranedor.cg.app.fragment.UserOrderFragment;
import com.dranedor.cg.app.widget.dialog.QUMITipDialog;

import java.util.List;

public class UserOrderAdapter extends BaseAdapter {
	private UserOrderFragment fragment;
	private FragmentActivity mContext ;
	/**
	 * Same list object the caller passed in, so cancelUserOrder's removals are visible to the
	 * fragment holding it.
	 */
	private List<QueryOrderShopOrCommodityUser.ResultBean> mItems = null ; 
	
	/**
	 * Read once from the fragment's data keeper under "user"; ensureShouHuo sends the id of its
	 * first result entry.
	 */
	private User mLoginUser = null;
	/**
	 * Compared against "1" to "6" in getView; any other value leaves the three buttons as the
	 * layout defines them, with no listeners.
	 */
	private String type ;
	/**
	 * Created on first use by getLoadingDialog and reused by every request afterwards.
	 */
	private QUMITipDialog mDialog = null ;
	
	public UserOrderAdapter(UserOrderFragment fragment , List<QueryOrderShopOrCommodityUser.ResultBean> mItems,String type){
		this.type = type ;
		this.fragment = fragment ;
		this.mItems = mItems ;
		// getActivity is read once here, so the fragment must already be attached when the adapter
		// is built.
		mContext = this.fragment.getActivity();
		mLoginUser = (User) fragment.getDataKeeper().get("user");
	}
	
	@Override
	public int getCount() {
		return mItems.size();
	}

	@Override
	public Object getItem(int position) {
		return mItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift whenever cancelUserOrder removes an order.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Final so that each click listener below captures this row's order.
		final QueryOrderShopOrCommodityUser.ResultBean bean = mItems.get(position);
		View  layoutItem = LayoutInflater.from(mContext).inflate(R.layout.item_user_order_singleorder, null);
		LinearLayout order_singlewhole = (LinearLayout) layoutItem.findViewById(R.id.order_singlewhole);
		TextView buttonOne = layoutItem.findViewById(R.id.buttonOne);
		TextView buttonTwo = layoutItem.findViewById(R.id.buttonTwo);
		TextView buttonThree = layoutItem.findViewById(R.id.buttonThree);
		// INVISIBLE hides the buttons but keeps their space in the row.
		if(type.equals("1")){
			buttonOne.setVisibility(View.INVISIBLE);
			buttonTwo.setVisibility(View.INVISIBLE);
			buttonThree.setVisibility(View.INVISIBLE);
		}else if(type.equals("2")){
			buttonOne.setVisibility(View.INVISIBLE);
			buttonTwo.setVisibility(View.VISIBLE);
			buttonThree.setVisibility(View.VISIBLE);
			buttonTwo.setText("取消");
			buttonThree.setText("付款");
			buttonTwo.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					cancelUserOrder(bean);
				}
			});
			buttonThree.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					valideOrderGood(bean);
				}
			});
		}else if(type.equals("3")){
			buttonOne.setVisibility(View.INVISIBLE);
			buttonTwo.setVisibility(View.INVISIBLE);
			buttonThree.setVisibility(View.VISIBLE);
			buttonThree.setText("退款");
			buttonThree.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					backMoney(bean);
				}
			});
		}else if(type.equals("4")){
			buttonOne.setVisibility(View.VISIBLE);
			buttonTwo.setVisibility(View.VISIBLE);
			buttonThree.setVisibility(View.VISIBLE);
			buttonOne.setText("退款");
			buttonTwo.setText("查看物流");
			buttonThree.setText("确认收货");
			buttonOne.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					searchWuLiuStatus(bean);
				}
			});
			buttonTwo.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					checkWuLiu(bean);
				}
			});
			buttonThree.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ensureShouHuo(bean);
				}
			});
		}else if(type.equals("5")){
			buttonOne.setVisibility(View.INVISIBLE);
			buttonTwo.setVisibility(View.VISIBLE);
			buttonThree.setVisibility(View.VISIBLE);
			buttonTwo.setText("删除订单");
			buttonThree.setText("评价");
			// Deleting reuses cancelUserOrder, so it hits the same delete endpoint as cancel.
			buttonTwo.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					cancelUserOrder(bean);
				}
			});
			buttonOne.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					checkWuLiu(bean);
				}
			});
			buttonThree.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(fragment.getActivity(), PingjiaActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("orderinfo", bean);
					intent.putExtras(bundle);
					// Started on the host activity, so request code 105 comes back to the
					// activity's onActivityResult, not the fragment's.
					fragment.getActivity().startActivityForResult(intent, 105);
				}
			});
		} else if(type.equals("6")){
			buttonOne.setVisibility(View.INVISIBLE);
			buttonTwo.setVisibility(View.INVISIBLE);
			buttonThree.setVisibility(View.VISIBLE);
			buttonThree.setText("查看进度");
			buttonThree.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					backMoneyAfter(bean);
				}
			});
		}


		return layoutItem ;
	}

	/**
	 * Flags exactly the chosen commodity for detail display and clears the flag on every other
	 * one, so OrderInfoActivity gets the whole order with a single item marked, plus this
	 * adapter's type.
	 */
	private void backMoneyAfter(final QueryOrderShopOrCommodityUser.ResultBean bean) {
		QueryOrderShopOrCommodityUser.ResultBean.ShopOrCommodityBean.CommodityBean mBackCom = null ;
		// The break leaves only the inner loop, so when chosen commodities sit in several groups,
		// the first chosen one of the last such group wins; the other handlers use the same
		// search.
		for(QueryOrderShopOrCommodityUser.ResultBean.ShopOrCommodityBean igood : bean.getShopOrCommodity()){
			for(QueryOrderShopOrCommodityUser.ResultBean.ShopOrCommodityBean.CommodityBean comodity : igood.getCommodity()){
				if(comodity.isChoused()){
					mBackCom = comodity ;
					break ;
				}
			}
		}

		if(mBackCom == null){
			ToastUtil.showToast(mContext.getApplicationContext(),"请选择商品");
			return ;
		}else{
			mBackCom.setUi_typetwo_detail(true);
			for(QueryOrderShopOrCommodityUser.ResultBean.ShopOrCommodityBean ig : bean.getShopOrCommodity()){
				for(QueryOrderShopOrCommodityUser.ResultBean.ShopOrCommodityBean.CommodityBean igbean : ig.getCommodity()){
					// Identity comparison: only the very object found above keeps the flag.
					if(igbean != mBackCom){
						igbean.setUi_typetwo_detail(false);
					}
				}
			}
			Intent intent = new Intent(mContext, OrderInfoActivity.class);
			intent.putExtra("type",type);
			Bundle bundle = new Bundle();
			bundle.putSerializable("orderinfo", bean);
			intent.putExtras(bundle);
			fragment.startActivity(intent);
		}
	}



	/**
	 * Marks the chosen commodity with status 1 for the logged-in user; on success it reopens
	 * MyOrderActivity at tab index 3 and finishes the current activity instead of updating this
	 * list in place.
	 */
	private void ensureShouHuo(final QueryOrderShopOrCommodityUser.ResultBean bean) {
		QueryOrderShopOrCommodityUser.ResultBean.ShopOrCommodityBean.CommodityBean mBackCom = null ;
		for(QueryOrderShopOrCommodityUser.ResultBean.ShopOrCommodityBean igood : bean.getShopOrCommodity()){
			for(QueryOrderShopOrCommodityUser.ResultBean.ShopOrCommodityBean.CommodityBean comodity : igood.getCommodity()){
				if(comodity.isChoused()){
					mBackCom = comodity ;
					break ;
				}
			}
		}

		if(mBackCom == null){
			ToastUtil.showToast(mContext.getApplicationContext(),"请选择商品");
			return ;
		}else{
			getLoadingDialog().show();
			RxNoHttpUtils
					.rxNoHttpRequest()
					.post()
					.url(HttpConstant.UPDATE_COMMODITY_ORDER_COMMODITY_STATUS)
					.setQueue(true)
					.requestJsonObjectEntity()
					.addEntityParameter("id",mBackCom.getId())
					.addEntityParameter("userId",mLoginUser.getResult().get(0).getId())
					.addEntityParameter("orderId",mBackCom.getOrderId())
					.addEntityParameter("status",1)
					.transitionToRequest()
					.builder(UpdateCommodityFaHuoStatus.class, new OnIsRequestListener<UpdateCommodityFaHuoStatus>() {
						@Override
						public void onNext(UpdateCommodityFaHuoStatus result) {
							getLoadingDialog().dismiss();
							// "0" is the success code in every response handled by this adapter;
							// any other code only shows the server message.
							if("0".equals(result.getCode())){
								Intent intent=new Intent(mContext,MyOrderActivity.class);
								intent.putExtra("current",3);
								fragment.getActivity().startActivity(intent);
								fragment.getActivity().finish();
								ToastUtil.showToast(mContext.getApplicationContext(),result.getMsg());
							}else{
								ToastUtil.showToast(mContext.getApplicationContext(),result.getMsg());
							}
						}

						@Override
						public void onError(Throwable throwable) {
							getLoadingDialog().dismiss();
							ToastUtil.showToast(mContext.getApplicationContext(),throwable.getMessage());
						}
					})
					.requestRxNoHttp();
		}
	}

	/**
	 * No request is made; the chosen commodity's express code and number go straight to
	 * CheckLogisticActivity.
	 */
	private void checkWuLiu(final QueryOrderShopOrCommodityUser.ResultBean bean) {
		QueryOrderShopOrCommodityUser.ResultBean.ShopOrCommodityBean.CommodityBean mBackCom = null ;
		for(QueryOrderShopOrCommodityUser.ResultBean.ShopOrCommodityBean igood : bean.getShopOrCommodity()){
			for(QueryOrderShopOrCommodityUser.ResultBean.ShopOrCommodityBean.CommodityBean comodity : igood.getCommodity()){
				if(comodity.isChoused()){
					mBackCom = comodity ;
					break ;
				}
			}
		}

		if(mBackCom == null){
			ToastUtil.showToast(mContext.getApplicationContext(),"请选择商品");
			return ;
		}else{
			Intent intent = new Intent(fragment.getContext(), CheckLogisticActivity.class);
			intent.putExtra("code",mBackCom.getExpressCode());
			intent.putExtra("number",mBackCom.getExpressNumber());
			fragment.getContext().startActivity(intent);
		}
	}

	/**
	 * Asks the server whether the chosen commodity's parcel has been signed, and only then moves
	 * on to the refund form.
	 */
	private void searchWuLiuStatus(final QueryOrderShopOrCommodityUser.ResultBean bean) {
		QueryOrderShopOrCommodityUser.ResultBean.ShopOrCommodityBean.CommodityBean mBackCom = null ;
		for(QueryOrderShopOrCommodityUser.ResultBean.ShopOrCommodityBean igood : bean.getShopOrCommodity()){
			for(QueryOrderShopOrCommodityUser.ResultBean.ShopOrCommodityBean.CommodityBean comodity : igood.getCommodity()){
				if(comodity.isChoused()){
					mBackCom = comodity ;
					break ;
				}
			}
		}

		if(mBackCom == null){
			ToastUtil.showToast(mContext.getApplicationContext(),"请选择商品");
			return ;
		}else{
			getLoadingDialog().show();
			RxNoHttpUtils
					.rxNoHttpRequest()
					.post()
					.url(HttpConstant.QUERY_COMMODITY_ORDER_EXPRESS_STATUS)
					.setQueue(true)
					.requestJsonObjectEntity()
					.addEntityParameter("code",mBackCom.getExpressCode())
					.addEntityParameter("number",mBackCom.getExpressNumber())
					.transitionToRequest()
					.builder(QueryCommodityOrderExStatus.class, new OnIsRequestListener<QueryCommodityOrderExStatus>() {
						@Override
						public void onNext(QueryCommodityOrderExStatus paramT) {
							getLoadingDialog().dismiss();
							if("0".equals(paramT.getCode())){
								// Guards against a null or empty result and a null first entry
								// before comparing; a first entry of "0" leads to backMoney, which
								// repeats the selection search on the same order.
								if(paramT.getResult() != null && paramT.getResult().size() > 0 && paramT.getResult().get(0) != null){
									if(paramT.getResult().get(0).equals("0")){
										backMoney(bean);
									}else{
										ToastUtil.showToast(mContext.getApplicationContext(),"该商品快递未签收，签收后可申请退款");
									}
								}else{
									ToastUtil.showToast(mContext.getApplicationContext(),"物流签收状态无数据返回");
								}
							}else{
								ToastUtil.showToast(fragment.getContext(),paramT.getMsg());
							}
						}

						@Override
						public void onError(Throwable throwable) {
							getLoadingDialog().dismiss();
							ToastUtil.showToast(fragment.getContext(),throwable.getMessage());
						}
					})
					.requestRxNoHttp();
		}
	}

	/**
	 * Only the chosen commodity, not the whole order, is passed to RefundApplyActivity under
	 * "comitem", with request code 103 on the host activity.
	 */
	private void backMoney(final QueryOrderShopOrCommodityUser.ResultBean bean) {
		QueryOrderShopOrCommodityUser.ResultBean.ShopOrCommodityBean.CommodityBean mBackCom = null ;
		for(QueryOrderShopOrCommodityUser.ResultBean.ShopOrCommodityBean igood : bean.getShopOrCommodity()){
			for(QueryOrderShopOrCommodityUser.ResultBean.ShopOrCommodityBean.CommodityBean comodity : igood.getCommodity()){
				if(comodity.isChoused()){
					mBackCom = comodity ;
					break ;
				}
			}
		}

		if(mBackCom == null){
			ToastUtil.showToast(mContext.getApplicationContext(),"请选择商品");
			return ;
		}else{
			Intent intent2 = new Intent(mContext,RefundApplyActivity.class);
			Bundle bundle2 = new Bundle();
			bundle2.putSerializable("comitem", mBackCom);
			intent2.putExtras(bundle2);
			fragment.getActivity().startActivityForResult(intent2,103);
		}
	}

	/**
	 * Validates stock for the whole order by id; the response is read only for its code and
	 * message. On success it opens OrderPayActivity with the order price, order number and fixed
	 * type, payNum and subject extras, with request code 101.
	 */
	private void valideOrderGood(final QueryOrderShopOrCommodityUser.ResultBean bean) {
		getLoadingDialog().show();
		RxNoHttpUtils
		.rxNoHttpRequest()
		.post()
		.url(HttpConstant.VALIDATE_CONNODITY_ORDER_STOCKNUM)
		.setQueue(true)
		.requestJsonObjectEntity()
		.addEntityParameter("orderId",bean.getId())
		.transitionToRequest()
		.builder(QuerySHAddressBean.class, new OnIsRequestListener<QuerySHAddressBean>() {
			@Override
			public void onNext(QuerySHAddressBean paramT) {
				getLoadingDialog().dismiss();
				if("0".equals(paramT.getCode())){
					Intent intent = new Intent(mContext, OrderPayActivity.class);
					// Concatenating with "" turns the price into a String extra.
					intent.putExtra("money",bean.getOrderPrice()+"");
					intent.putExtra("type",21);
					intent.putExtra("payNum","002");
					intent.putExtra("subject","购买商品");
					intent.putExtra("orderNumber",bean.getOrderNumber());
					fragment.getActivity().startActivityForResult(intent,101);
				}else{
					ToastUtil.showToast(fragment.getContext(),paramT.getMsg());
				}
			}
			
			@Override
			public void onError(Throwable throwable) {
				getLoadingDialog().dismiss();
				ToastUtil.showToast(fragment.getContext(),throwable.getMessage());
				
			}
		})
		.requestRxNoHttp();
	}

	/**
	 * Deletes by order id, with the userId stored on the order itself rather than the logged-in
	 * user's id.
	 */
	private void cancelUserOrder(final QueryOrderShopOrCommodityUser.ResultBean bean) {
		getLoadingDialog().show();
		RxNoHttpUtils
		.rxNoHttpRequest()
		.post()
		.url(HttpConstant.DELETE_COMMODITY_ORDER)
		.setQueue(true)
		.requestJsonObjectEntity()
		.addEntityParameter("id",bean.getId())
		.addEntityParameter("userId",bean.getUserId())
		.transitionToRequest()
		.builder(QuerySHAddressBean.class, new OnIsRequestListener<QuerySHAddressBean>() {
			@Override
			public void onNext(QuerySHAddressBean result) {
				getLoadingDialog().dismiss();
				if("0".equals(result.getCode())){
					// Removes the captured order object from the shared list, then
					// notifyDataSetChanged redraws the rows from the shortened list.
					mItems.remove(bean);
					notifyDataSetChanged();
					ToastUtil.showToast(fragment.getContext(),result.getMsg());
				}else{
					ToastUtil.showToast(fragment.getContext(),result.getMsg());
				}
			}
			
			@Override
			public void onError(Throwable throwable) {
				getLoadingDialog().dismiss();
				ToastUtil.showToast(fragment.getContext(),throwable.getMessage());
			}
		})
		.requestRxNoHttp();
	}
    
    /**
     * Built with the fragment's context on the first call; later calls return the same instance,
     * so overlapping requests show and dismiss one dialog.
     */
    private QUMITipDialog getLoadingDialog(){
    	if(mDialog == null){
    		mDialog = new QUMITipDialog.Builder(fragment.getContext())
    				.setIconType(QUMITipDialog.ICON_TYPE_LOADING)
    				.setTipWord("请稍后...")
    				.create();
    	}
    	return mDialog ;
    }
}
