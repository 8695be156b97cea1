/*
 * Shows a list of orders where each row groups an order's commodities by shop and by stage, and
 * wires the taps and buttons that act on them. getView rebuilds a row through showshow. showshow
 * sorts each shop's commodities into buckets keyed "2" to "8", draws them with getShopSingleGood
 * and adds an action bar from type2Button for keys "2" to "6". The isChoused flag on commodities
 * is the shared selection: tapping a checkbox clears the flag on every other commodity of that
 * order, and the refund, logistics and receipt actions read the flag back. Requests go through
 * RxNoHttpUtils behind one shared loading dialog.
 */
package com.dranedor.cg.app.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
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
import com.dranedor.cg.app.bean.QueryOrderShopOrCommodityUser.ResultBean.ShopOrCommodityBean;
import com.dranedor.cg.app.bean.QueryOrderShopOrCommodityUser.ResultBean.ShopOrCommodityBean.CommodityBean;
import com.dranedor.cg.app.bean.QuerySHAddressBean;
import com.dranedor.cg.app.bean.UpdateCommodityFaHuoStatus;
import com.dranedor.cg.app.bean.User;
import com.dranedor.cg.app.core.http.OnIsRequestListener;
import com.dranedor.cg.app.core.http.RxNoHttpUtils;
import com.dranedor.cg.app.core.util.ToastUtil;
import com.dranedor.cg.app.fragment.UserOrderFragment;
import com.dranedor.cg.app.widget.dialog.QUMITipDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @description 从商品角度显示订单
 *
 */
public class UserOrderWholeAdapter extends BaseAdapter{

	/**
	 * Host activity, taken once from the fragment in the constructor and then used for inflating,
	 * Glide and intents.
	 */
	private FragmentActivity mContext = null;
	private UserOrderFragment fragment = null;
	/**
	 * Held by reference, so the removal in cancelUserOrder also changes the list the caller passed
	 * in.
	 */
	private List<QueryOrderShopOrCommodityUser.ResultBean> mItems = null;
    /**
     * Logged-in user read from the fragment's data keeper under "user"; ensureShouHuo sends the id
     * of the first entry of its result list.
     */
    private User mLoginUser = null;
    /**
     * Built on first use by getLoadingDialog and then reused by every request in this adapter.
     */
    private QUMITipDialog mDialog = null;
    private String whole_type = "";

	/**
	 * The fragment must already be attached when the adapter is built, because its activity is
	 * captured here only once and getActivity returns null while the fragment is detached.
	 */
	public UserOrderWholeAdapter(UserOrderFragment fragment, List<QueryOrderShopOrCommodityUser.ResultBean> items,String  type) {
		super();
		whole_type  = type;
		this.fragment = fragment;
		this.mItems = items;
		this.mContext = this.fragment.getActivity();
        mLoginUser = (User) fragment.getDataKeeper().get("user");
	}
	
  
	@Override
	public int getCount() {
		// One list row per order, not per shop or per commodity.
		return mItems.size();
	}

	@Override
	public Object getItem(int i) {
		return mItems.get(i);
	}

	@Override
	public long getItemId(int i) {
		// The position doubles as the id, so ids shift after cancelUserOrder removes an order.
		return i;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
	 final	QueryOrderShopOrCommodityUser.ResultBean item = mItems.get(i);
	 // A new row is inflated on every call and the passed view is dropped. showshow only appends
	 // shop views with addView, so reusing a row would stack a second copy of its shops under the
	 // first.
	 view = LayoutInflater.from(mContext).inflate(R.layout.item_user_order_wholesinglehad, null);
		LinearLayout order_singlewhole = (LinearLayout) view.findViewById(R.id.order_singlewhole);
		showshow(item,item.getPayStatus(),order_singlewhole);
		return view;
	}

	private void showshow(final QueryOrderShopOrCommodityUser.ResultBean item, int payStatus,

			LinearLayout order_singlewhole) {
		// For each shop, maps a status key to its commodities. With payStatus 0 every commodity
		// goes to "2", and with payStatus 1 the commodity status picks a key. Any other payStatus
		// puts every commodity into "8".
		HashMap<ShopOrCommodityBean, HashMap<String, ArrayList<CommodityBean>>>shopMap = new HashMap<> ();
		//首先根据支付状态，将商家和商品重新组装
    	for(ShopOrCommodityBean shop : item.getShopOrCommodity()){
    		//待付款
    		ArrayList<CommodityBean> daiFuKuan = new ArrayList<>();
    		//待发货
    		ArrayList<CommodityBean> daiFaHuo = new ArrayList<>();
    		//待收货
    		ArrayList<CommodityBean> daiShouHuo = new ArrayList<>();
    		//待评价
    		ArrayList<CommodityBean> daiPingJia = new ArrayList<>();
    		//退款
    		ArrayList<CommodityBean> tuikuan = new ArrayList<>();
    		//已评价
    		ArrayList<CommodityBean> hadPingJia = new ArrayList<>();
    		//已取消
    		ArrayList<CommodityBean> cancel = new ArrayList<>();
    		// Example with payStatus 1 and commodity statuses 0, 1, 5, 9: they land in "3", "4"
    		// and "6", and status 9 matches no branch. It is never drawn, yet it is still counted
    		// in the shop total text.
    		if(payStatus == 0){
    			for(CommodityBean comodity : shop.getCommodity()){
    				daiFuKuan.add(comodity);
    			}
    		}else if(payStatus == 1){
    			for(CommodityBean comodity : shop.getCommodity()){
    				if(comodity.getStatus()==0){
    					daiFaHuo.add(comodity);
    				}else if(comodity.getStatus() == 1){
    					daiShouHuo.add(comodity);
    				}else if(comodity.getStatus() == 2){
    					daiPingJia.add(comodity);
    				}else if(comodity.getStatus() == 3){
    					hadPingJia.add(comodity);
    				}else if(comodity.getStatus() == 4||comodity.getStatus() == 5||comodity.getStatus() == 6||comodity.getStatus() == 7||comodity.getStatus() == 8){
    					tuikuan.add(comodity);
    				}
    			}
    		}else{
    			//已取消的
    			for(CommodityBean comodity : shop.getCommodity()){
    				cancel.add(comodity);
    			}
    		}
    		// All seven keys are always present, empty lists included; the drawing loop skips the
    		// empty ones.
    		HashMap<String, ArrayList<CommodityBean>> innerMap = new HashMap<>();
    		innerMap.put("2", daiFuKuan);
    		innerMap.put("3", daiFaHuo);
    		innerMap.put("4", daiShouHuo);
    		innerMap.put("5", daiPingJia);
    		innerMap.put("6", tuikuan);
    		
    		innerMap.put("7", hadPingJia);
    		innerMap.put("8", cancel);
    		shopMap.put(shop, innerMap);
    	}
    	// The second pass draws shops in the order of getShopOrCommodity and looks up the buckets
    	// built by the first pass.
    	for(final ShopOrCommodityBean shop : item.getShopOrCommodity()){
    		View shopView = LayoutInflater.from(mContext).inflate(R.layout.item_user_order_wholesingle, null);
    		LinearLayout order_shop_whole = (LinearLayout) shopView.findViewById(R.id.order_shop_whole);
    		TextView shop_name = (TextView) shopView.findViewById(R.id.shop_name);
    		TextView shop_statename = (TextView) shopView.findViewById(R.id.shop_statename);
    		TextView shop_wholemessage = (TextView) shopView.findViewById(R.id.shop_wholemessage);
    		shop_name.setText(shop.getName());
    		HashMap<String, ArrayList<CommodityBean>> commodiInner = shopMap.get(shop);
    		
    		// HashMap promises no key order. Each non-empty bucket appends its own rows, and for
    		// "2" to "6" its own bar, to the same shop view. The status label is overwritten each
    		// time, so a shop with mixed stages shows the label of whichever bucket is visited
    		// last.
    		for(String inType:commodiInner.keySet()){
        		ArrayList<CommodityBean> keys = commodiInner.get(inType);
        		if(keys.size()>0){
        			if(inType.equals("2")){
        				shop_statename.setText("待付款");
        				//显示单个商品
        				getShopSingleGood(item, keys,inType,order_shop_whole);
        					type2Button(item, inType,order_shop_whole);
        			}else if(inType.equals("3")){
        				shop_statename.setText("待发货");
        				getShopSingleGood(item, keys,inType,order_shop_whole);
        					type2Button(item, inType,order_shop_whole);
        			}else if(inType.equals("4")){
        				shop_statename.setText("待收货");
        				getShopSingleGood(item, keys,inType,order_shop_whole);
        					type2Button(item, inType,order_shop_whole);
        			}else if(inType.equals("5")){
        				shop_statename.setText("待评价");
        				getShopSingleGood(item, keys,inType,order_shop_whole);
        					type2Button(item, inType,order_shop_whole);
        			}
        			else if(inType.equals("6")){
        				shop_statename.setText("退款售后");
        				getShopSingleGood(item, keys,inType,order_shop_whole);
        					type2Button(item, inType,order_shop_whole);
        			}
        			else if(inType.equals("7")){
        				shop_statename.setText("已评价");
        				getShopSingleGood(item, keys,inType,order_shop_whole);
        			}else if(inType.equals("8")){
        				shop_statename.setText("已取消");
        				getShopSingleGood(item, keys,inType,order_shop_whole);
        			}
        		}
			}
    		   		
    		Log.e("使用的积分", ""+shop.getDeductionIntegral());
    		// Example: 3 commodities, price 99.0, 10 points, freight 5 and duty 2 give
    		// "共3件商品合计：￥99.0+10积分（包含运费￥5 进口税￥2）". The count covers every commodity of the shop,
    		// drawn or not.
    		shop_wholemessage.setText("共" + shop.getCommodity().size() + "件商品合计：￥" + shop.getPrice() + "+" + shop.getDeductionIntegral() + "积分（包含运费￥" + shop.getTotalFreight() + " 进口税￥" + shop.getTotalImportDuty()+"）");
    		// Shop views are appended to the row's container in the same order as the shop list.
    		order_singlewhole.addView(shopView);
    	}	
    	
	}

	//按订单状态显示底部按钮
	private void type2Button(final QueryOrderShopOrCommodityUser.ResultBean item, String type,LinearLayout order_shop_whole) {
		// A fresh bar is inflated per call, so a shop with two non-empty buckets among "2" to "6"
		// gets two bars.
		View bootomButton = LayoutInflater.from(mContext).inflate(R.layout.item_user_order_wholesinglehad_bottombutton, null);
		TextView button0 = (TextView) bootomButton.findViewById(R.id.buttonOne);
		TextView button1 = (TextView) bootomButton.findViewById(R.id.buttonTwo);
		TextView  button2 = (TextView) bootomButton.findViewById(R.id.buttonThree);
		// INVISIBLE keeps a button's space in the layout, so the visible buttons stay in the same
		// slots whichever stage is shown.
		if (type.equals("2")) {
			button0.setVisibility(View.INVISIBLE);
			button1.setVisibility(View.VISIBLE);
			button2.setVisibility(View.VISIBLE);
			button1.setText("取消");
			button2.setText("付款");
			button1.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					cancelUserOrder(item);
				}
			});
			button2.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					valideOrderGood(item);
				}
			});
		} else if (type.equals("3")) {
			// Awaiting shipment offers only refund, which needs a commodity chosen through the
			// checkbox column shown for this stage.
			button0.setVisibility(View.INVISIBLE);
			button1.setVisibility(View.INVISIBLE);
			button2.setVisibility(View.VISIBLE);
			button2.setText("退款");
			button2.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					backMoney(item);
				}
			});
		} else if (type.equals("4")) {
			// Awaiting receipt sends refund through the logistics check first, and shows view
			// logistics and confirm receipt beside it; all three act on the chosen commodity.
			button0.setVisibility(View.VISIBLE);
			button1.setVisibility(View.VISIBLE);
			button2.setVisibility(View.VISIBLE);
			button0.setText("退款");
			button1.setText("查看物流");
			button2.setText("确认收货");
			button0.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					//获取物流信息，如果未签收，不允许退款
					searchWuLiuStatus(item);
				} 
			});
			button1.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					checkWuLiu(item);
				}
			});
			button2.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					ensureShouHuo(item);
				}
			});
		} else if (type.equals("5")) {
			button0.setVisibility(View.INVISIBLE);
			button1.setVisibility(View.VISIBLE);
			button2.setVisibility(View.VISIBLE);
			// Delete for awaiting review uses the same cancelUserOrder request as cancel for
			// unpaid orders.
			button1.setText("删除订单");
			button2.setText("评价");
			button1.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					cancelUserOrder(item);
				}
			});
			button0.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					checkWuLiu(item);
				}
			});
			button2.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(fragment.getActivity(), PingjiaActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("orderinfo", item);
					intent.putExtras(bundle);
					// Request code 105 matches the one used when an awaiting-review commodity row
					// is tapped, so both report to the host activity the same way.
					fragment.getActivity().startActivityForResult(intent, 105);
				}
			});
		} else if (type.equals("6")) {
			button0.setVisibility(View.INVISIBLE);
			button1.setVisibility(View.INVISIBLE);
			button2.setVisibility(View.VISIBLE);
			button2.setText("查看进度");
			button2.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Passes "6" as the type extra that OrderInfoActivity receives.
					backMoneyAfter(item,"6");
				}
			});
		} 
		order_shop_whole.addView(bootomButton);
	}
	//逐对单个商品现实 并设置监听事件 
	private void getShopSingleGood(final QueryOrderShopOrCommodityUser.ResultBean item,ArrayList<CommodityBean> keys,final  String type,LinearLayout order_shop_whole) {
		// One inflated row per commodity in the bucket, appended in list order under the shop's
		// header.
		for(final CommodityBean comodity:keys){
			View comView = LayoutInflater.from(mContext).inflate(R.layout.item_user_order_wholenew, null);
			View left_whole = comView.findViewById(R.id.left_whole);
			CheckBox checked = (CheckBox) left_whole.findViewById(R.id.check_box);
			TextView com_name = (TextView) comView.findViewById(R.id.com_name);
			TextView com_guige = (TextView) comView.findViewById(R.id.com_guige);
			TextView com_price = (TextView) comView.findViewById(R.id.com_price);
			TextView com_number = (TextView) comView.findViewById(R.id.com_number);
			ImageView order_com_img = (ImageView) comView.findViewById(R.id.order_com_img);
			
	        // Glide shows the placeholder until the commodity image has loaded, cropped to fill
	        // the view.
	        Glide.with(mContext)
            .load(comodity.getCommodity().getImgUrl())
            .placeholder(R.mipmap.chengtitong)
            .centerCrop()
            .into(order_com_img);

			//待发货、待收货、退款售后的商品显示勾选框
			if(type.equals("3") || type.equals("4") || type.equals("6")){
				left_whole.setVisibility(View.VISIBLE);
			}else{
				left_whole.setVisibility(View.GONE);
				if(type.equals("2")|| type.equals("5")){
					// Unpaid and awaiting-review rows open the order details through the host
					// activity with request codes 102 and 105.
					comView.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(mContext, OrderInfoActivity.class);
							intent.putExtra("type", type);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("orderinfo", item);
                            intent.putExtras(bundle);
                            if(type.equals("2")){//代付款
                            	fragment.getActivity().startActivityForResult(intent, 102); 
                            }else if(type.equals("5")){//待评价的
                            	fragment.getActivity().startActivityForResult(intent, 105);
                            }else{
                            	fragment.startActivity(intent);
                            }
						}
					});
				}
				
			}
			if(type.equals("3") || type.equals("4") || type.equals("6")){
				// The tap marks this commodity's ui_typetwo_detail flag and clears it on every
				// other commodity of the order before the item is put in the bundle, so the detail
				// screen gets exactly one flagged commodity. Stages "3" and "6" use request code
				// 103, and "4" uses 104.
				comView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						//并将当前商品设置成选中
						comodity.setUi_typetwo_detail(true);
						for(ShopOrCommodityBean ishop:item.getShopOrCommodity()){
							for(CommodityBean icomodity:ishop.getCommodity()){
								if(icomodity!=comodity){
									icomodity.setUi_typetwo_detail(false);
								}
							}
						}
						if(type.equals("6") || type.equals("3")){
                            Intent intent = new Intent(mContext, OrderInfoActivity.class);
							intent.putExtra("type", type);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("orderinfo", item);
                            intent.putExtras(bundle);
                            fragment.getActivity().startActivityForResult(intent, 103); 
						}else if(type.equals("4")){
							   Intent intent = new Intent(mContext, OrderInfoActivity.class);
								intent.putExtra("type", type);
	                            Bundle bundle = new Bundle();
	                            bundle.putSerializable("orderinfo", item);
	                            intent.putExtras(bundle);
	                            fragment.getActivity().startActivityForResult(intent, 104); 
						}else{
							   Intent intent = new Intent(mContext, OrderInfoActivity.class);
								intent.putExtra("type", type);
	                            Bundle bundle = new Bundle();
	                            bundle.putSerializable("orderinfo", item);
	                            intent.putExtras(bundle);
	                            fragment.startActivity(intent); 
						}
					
					}
				  });
			}
			// Rated and cancelled rows open details with plain startActivity, so no result comes
			// back for them.
			if(type.equals("7") ||type.equals("8")){
				comView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						   Intent intent = new Intent(mContext, OrderInfoActivity.class);
							intent.putExtra("type", type);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("orderinfo", item);
                            intent.putExtras(bundle);
                            fragment.getActivity().startActivity(intent); 
					}
				});
			}
			// Each rebuild sets the checkbox from isChoused. The tag carries the commodity, so the
			// listener acts on the one this row shows.
			checked.setChecked(comodity.isChoused());
	        checked.setTag(comodity);
	        checked.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					com.dranedor.cg.app.bean.QueryOrderShopOrCommodityUser.ResultBean.ShopOrCommodityBean.CommodityBean iCom = (CommodityBean) view.getTag();
					// Example: tapping A and then B leaves only B chosen; tapping A twice leaves
					// nothing chosen. notifyDataSetChanged then rebuilds every row, so all
					// checkboxes redraw from the flags.
					iCom.setChoused(!iCom.isChoused());
					for(ShopOrCommodityBean innerShop:item.getShopOrCommodity()){
						for(CommodityBean innerCOM:innerShop.getCommodity()){
							if(innerCOM!=iCom){
								innerCOM.setChoused(false);
							}
						}
					}
					//刷新Adapter
					notifyDataSetChanged();
				}
			});
			com_name.setText(comodity.getCommodity().getName());
			com_guige.setText("规格："+comodity.getSpeName());
			// The unit price comes from the nested commodity, and the quantity is shown after an
			// "X".
			com_price.setText("￥："+comodity.getCommodity().getPrice()+"");
			com_number.setText("X"+comodity.getNum()+"");
			order_shop_whole.addView(comView);
		}
	}

	//退款进度查询
	private void backMoneyAfter(QueryOrderShopOrCommodityUser.ResultBean item,String type) {
		// The scan picks the chosen commodity. break leaves only the inner loop, so a chosen
		// commodity in a later shop would replace an earlier one. ensureShouHuo, checkWuLiu,
		// searchWuLiuStatus and backMoney use the same scan.
		CommodityBean  mBackCom = null;
		for(ShopOrCommodityBean shop : item.getShopOrCommodity()){
			for(CommodityBean comodity : shop.getCommodity()){
				if(comodity.isChoused()){
					mBackCom = comodity;
					break;
				}
			}
		}
		// With nothing chosen the user gets a prompt to pick a commodity, and nothing is opened.
		if(mBackCom==null){
			ToastUtil.showToast(mContext.getApplicationContext(), "请选择商品");
		}else{
			//设置当前商品为选中
			mBackCom.setUi_typetwo_detail(true);
			for(ShopOrCommodityBean ishop:item.getShopOrCommodity()){
				for(CommodityBean icomodity:ishop.getCommodity()){
					if(icomodity!=mBackCom){
						icomodity.setUi_typetwo_detail(false);
					}
				}
			}
          Intent intent = new Intent(mContext, OrderInfoActivity.class);
			intent.putExtra("type", type);
            Bundle bundle = new Bundle();
            bundle.putSerializable("orderinfo", item);
            intent.putExtras(bundle);
			fragment.startActivity(intent);
		}
		
	}

	/**
	 * 确认收货
	 * @param item
	 */
	private void ensureShouHuo(QueryOrderShopOrCommodityUser.ResultBean item) {
		CommodityBean  mBackCom = null;
		for(ShopOrCommodityBean shop : item.getShopOrCommodity()){
			for(CommodityBean comodity : shop.getCommodity()){
				if(comodity.isChoused()){
					mBackCom = comodity;
					break;
				}
			}
		}
		if(mBackCom==null){
			ToastUtil.showToast(mContext.getApplicationContext(), "请选择商品");
		}else{
		 // The dialog is shown before the request and dismissed in both callbacks.
		 getLoadingDialog().show();
	        // Posts the chosen commodity's id and order id, the logged-in user's id and status 1.
	        RxNoHttpUtils.rxNoHttpRequest()
	                .post()
	                .url(HttpConstant.UPDATE_COMMODITY_ORDER_COMMODITY_STATUS)
	                .setQueue(true)
	                .requestJsonObjectEntity()
	                .addEntityParameter("id", mBackCom.getId())
	                .addEntityParameter("userId", mLoginUser.getResult().get(0).getId())
	                .addEntityParameter("orderId",  mBackCom.getOrderId())
	                .addEntityParameter("status",  1)
	                .transitionToRequest()
	                .builder(UpdateCommodityFaHuoStatus.class, new OnIsRequestListener<UpdateCommodityFaHuoStatus>() {
						@Override
						public void onNext(UpdateCommodityFaHuoStatus response) {
							getLoadingDialog().dismiss();
							// On code "0" it opens MyOrderActivity with current set to 3 and
							// finishes the host activity, replacing the screen rather than
							// updating this adapter. The server message is shown in either branch.
							if ("0".equals(response.getCode())) {
								Intent intent = new Intent(mContext, MyOrderActivity.class);
								intent.putExtra("current", 3);
								fragment.getActivity().startActivity(intent);
								fragment.getActivity().finish();
								ToastUtil.showToast(mContext.getApplicationContext(), response.getMsg());
							} else {
								ToastUtil.showToast(mContext.getApplicationContext(), response.getMsg());
							}
						}

						@Override
						public void onError(Throwable e) {
							getLoadingDialog().dismiss();
							ToastUtil.showToast(mContext.getApplicationContext(), e.getMessage());
						}
					}).requestRxNoHttp();
		}
	}

	/**
	 * 查看物流
	 * @param item
	 */
	private void checkWuLiu(QueryOrderShopOrCommodityUser.ResultBean item) {
		CommodityBean  mBackCom = null;
		for(ShopOrCommodityBean shop : item.getShopOrCommodity()){
			for(CommodityBean comodity : shop.getCommodity()){
				if(comodity.isChoused()){
					mBackCom = comodity;
					break;
				}
			}
		}
		if(mBackCom==null){
			ToastUtil.showToast(mContext.getApplicationContext(), "请选择商品");
		}else{
			// Only passes the chosen commodity's express code and number to the logistics screen;
			// no request is made here.
			Intent intent = new Intent(fragment.getContext(), CheckLogisticActivity.class);
			intent.putExtra("code", mBackCom.getExpressCode());
			intent.putExtra("number", mBackCom.getExpressNumber());
			fragment.getContext().startActivity(intent);
		}
	}

	/**
	 * 查询物流签收状态，已签收才可申请退款
	 * @param item
	 */
	private void searchWuLiuStatus(final QueryOrderShopOrCommodityUser.ResultBean item) {
		CommodityBean  mBackCom = null;
		for(ShopOrCommodityBean shop : item.getShopOrCommodity()){
			for(CommodityBean comodity : shop.getCommodity()){
				if(comodity.isChoused()){
					mBackCom = comodity;
					break;
				}
			}
		}
		if(mBackCom==null){
			ToastUtil.showToast(mContext.getApplicationContext(), "请选择商品");
		}else{
			getLoadingDialog().show();
			 // Posts the chosen commodity's express code and number to ask for the delivery
			 // status.
			 RxNoHttpUtils.rxNoHttpRequest()
		                .post()
		                .url(HttpConstant.QUERY_COMMODITY_ORDER_EXPRESS_STATUS)
		                .setQueue(true)
		                .requestJsonObjectEntity()
		                .addEntityParameter("code", mBackCom.getExpressCode())
		                .addEntityParameter("number", mBackCom.getExpressNumber())
		                .transitionToRequest()
		                .builder(QueryCommodityOrderExStatus.class, new OnIsRequestListener<QueryCommodityOrderExStatus>() {
							@Override
							public void onNext(QueryCommodityOrderExStatus response) {
								getLoadingDialog().dismiss();
								if ("0".equals(response.getCode())) {
									// The checks for null list, empty list and null first entry
									// come before the comparison, so a missing result shows a
									// no-data message instead of failing.
									if(response.getResult()!=null
											&&response.getResult().size()>0
											&&response.getResult().get(0)!=null){
										// Only a first entry equal to "0" leads on to backMoney,
										// which scans for the chosen commodity again. Any other
										// value shows a not-yet-signed message.
										if(response.getResult().get(0).equals("0")){
											//0表示已签收
											backMoney(item);
										}else{
											ToastUtil.showToast(mContext.getApplicationContext(), "该商品快递未签收，签收后可申请退款");
										}
									}else{
										ToastUtil.showToast(mContext.getApplicationContext(), "物流签收状态无数据返回");
									}
								} else {
									// A non-"0" code shows the server's message and nothing is
									// opened.
									ToastUtil.showToast(fragment.getContext(), response.getMsg());
								}
							}

							@Override
							public void onError(Throwable e) {
								getLoadingDialog().dismiss();
								ToastUtil.showToast(fragment.getContext(), e.getMessage());
							}
						}).requestRxNoHttp();
		}
	}

	//申请退款 
	private void backMoney(QueryOrderShopOrCommodityUser.ResultBean item) {
		CommodityBean  mBackCom = null;
		for(ShopOrCommodityBean shop : item.getShopOrCommodity()){
			for(CommodityBean comodity : shop.getCommodity()){
				if(comodity.isChoused()){
					mBackCom = comodity;
					break;
				}
			}
		}
		if(mBackCom==null){
			ToastUtil.showToast(mContext.getApplicationContext(), "请选择商品");
		}else{
			Intent intent = new Intent(mContext, RefundApplyActivity.class);
			  Bundle bundle = new Bundle();
			  // Only the chosen commodity is sent, under "comitem", not the whole order. Request
			  // code 103 is shared with the row tap for "3" and "6".
			  bundle.putSerializable("comitem", mBackCom);
			  intent.putExtras(bundle);
			  fragment.getActivity().startActivityForResult(intent, 103);
		}
	}

	//验证订单中的商品，看是否有商品库存不足，如果都够，就跳转到下一页面进行付款
	private void valideOrderGood(final com.dranedor.cg.app.bean.QueryOrderShopOrCommodityUser.ResultBean item) {
		 getLoadingDialog().show();
	        // Posts the order id to the stock check. The response is parsed as QuerySHAddressBean,
	        // and only its code and message are read.
	        RxNoHttpUtils.rxNoHttpRequest()
	                .post()
	                .url(HttpConstant.VALIDATE_CONNODITY_ORDER_STOCKNUM)
	                .setQueue(true)
	                .requestJsonObjectEntity()
	                .addEntityParameter("orderId", item.getId())
	                .transitionToRequest()
	                .builder(QuerySHAddressBean.class, new OnIsRequestListener<QuerySHAddressBean>() {
						@Override
						public void onNext(QuerySHAddressBean response) {
							getLoadingDialog().dismiss();
							if ("0".equals(response.getCode())) {
								Intent intent = new Intent(mContext, OrderPayActivity.class);
                                // On success the pay screen gets the order price as a string, the
                                // fixed type, payNum and subject values, and the order number. The
                                // result comes back with request code 101.
                                intent.putExtra("money", item.getOrderPrice() + "");
                                intent.putExtra("type", 21);
                                intent.putExtra("payNum",   "002");
                                intent.putExtra("subject", "购买商品");
                                intent.putExtra("orderNumber",  item.getOrderNumber());
                                fragment.getActivity().startActivityForResult(intent, 101);
							} else {
								ToastUtil.showToast(fragment.getContext(), response.getMsg());
							}
						}

						@Override
						public void onError(Throwable e) {
							getLoadingDialog().dismiss();
							ToastUtil.showToast(fragment.getContext(), e.getMessage());
						}
					}).requestRxNoHttp();
	}

	/**
	 * 取消订单
	 * 
	 * @param item
	 */
	private void cancelUserOrder( final QueryOrderShopOrCommodityUser.ResultBean item) {
		 getLoadingDialog().show();
	        // Sends the order's own userId, not the logged-in user's id.
	        RxNoHttpUtils.rxNoHttpRequest()
	                .post()
	                .url(HttpConstant.DELETE_COMMODITY_ORDER)
	                .setQueue(true)
	                .requestJsonObjectEntity()
	                .addEntityParameter("id", item.getId())
	                .addEntityParameter("userId", item.getUserId())
	                .transitionToRequest()
	                .builder(QuerySHAddressBean.class, new OnIsRequestListener<QuerySHAddressBean>() {
						@Override
						public void onNext(QuerySHAddressBean response) {
							getLoadingDialog().dismiss();
							if ("0".equals(response.getCode())) {
								// On success the order is removed from the shared list and the
								// list redraws. Later orders move up one position, and their ids
								// move with them.
								mItems.remove(item);
								notifyDataSetChanged();
								ToastUtil.showToast(fragment.getContext(), response.getMsg());
							} else {
								ToastUtil.showToast(fragment.getContext(), response.getMsg());
							}
						}

						@Override
						public void onError(Throwable e) {
							getLoadingDialog().dismiss();
							ToastUtil.showToast(fragment.getContext(), e.getMessage());
						}
					}).requestRxNoHttp();
	}

	/**
	 * One dialog serves every request, built with the fragment's context. Any callback dismisses
	 * this same instance, so with two requests in flight it closes when the first one answers.
	 */
	private QUMITipDialog getLoadingDialog() {
		if (mDialog == null) {
            mDialog = new QUMITipDialog.Builder(fragment.getContext())
                    .setIconType(QUMITipDialog.ICON_TYPE_LOADING)
                    .setTipWord("请稍后...")
                    .create();
		}
		return mDialog;
	}
	
}
