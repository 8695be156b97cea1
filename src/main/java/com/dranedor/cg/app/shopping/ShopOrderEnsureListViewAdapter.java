/*
 * Supplies the expandable list on an order-confirmation screen: each group is a ResultBean shown
 * as a name row, and each child is one of its ShoppingCartBean lines. The last child of a group
 * also shows a footer with import duty, freight text, item count, buyer message and total, all
 * computed from that group's lines. The footer's radio group writes deliveryMethod, which all
 * groups share, and recomputes the total with or without freight. The bind path stores duty,
 * freight and total back onto the ResultBean through its setUi_ methods, and the message field's
 * watcher does the same for the buyer message, so the caller can read them from the list it passed
 * in.
 */
package com.dranedor.cg.app.shopping;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dranedor.cg.app.R;
import com.dranedor.cg.app.bean.QueryShopCarNewBean.ResultBean;
import com.dranedor.cg.app.bean.QueryShopCarNewBean.ResultBean.ShoppingCartBean;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.List;

public class ShopOrderEnsureListViewAdapter extends BaseExpandableListAdapter {
	private Context mContext;
	private CheckInterface checkInterface;
	private ModifyCountInterface modifyCountInterface;
	private List<GroupInfo> groups;
	public interface OnDeliveryMethodChangeListener{
		void onChange();
	}
	/**
	 * Called right after deliveryMethod changes in the footer's radio listener, before the footer
	 * total is recomputed.
	 */
	public OnDeliveryMethodChangeListener mOnDeliveryMethodChangeListener;
	/**
	 * 选择自提方式
	 */
	public int selfMentionFlag = 0;
	/**
	 * "1" means delivery and "2" means self-pickup. One value serves every group, and getChildView
	 * reads it both to pre-check the radio group and to decide whether freight is subtracted.
	 */
	public String deliveryMethod = "1";
	
	public ShopOrderEnsureListViewAdapter(Context context,List<ResultBean> mData) {
		this.mContext = context;
		// The list is stored as given, so the setUi_ writes in getChildView land on the caller's
		// beans.
		this.mItems = mData;
	}
	
	public void setCheckInterface(CheckInterface checkInterface) {
		this.checkInterface = checkInterface;
	}

	
	public void setModifyCountInterface(ModifyCountInterface modifyCountInterface) {
		this.modifyCountInterface =modifyCountInterface;
	}
	
	//获得父项的数量
	@Override
	public int getGroupCount() {
		return mItems.size();
	}

	//获得某个父项的子项数目
	@Override
	public int getChildrenCount(int groupPosition) {
		// Returns 0 for an out-of-range position, a null group or a null cart list instead of
		// throwing.
		if(mItems.size()>groupPosition&&mItems.get(groupPosition)!=null&&mItems.get(groupPosition).getShoppingCart()!=null){
			return mItems.get(groupPosition).getShoppingCart().size();
		}
		return 0;
	}

	//获得某个父项
	@Override
	public Object getGroup(int groupPosition) {
		// Unlike getChildrenCount, this does no range check, so an out-of-range position throws.
		return mItems.get(groupPosition);
	}

	//获得某个父项的某个子项
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Returns null for an out-of-range group or child, or for a null group or cart list.
		if(mItems.size()>groupPosition&&mItems.get(groupPosition)!=null&&mItems.get(groupPosition).getShoppingCart()!=null&&mItems.get(groupPosition).getShoppingCart().size()>childPosition){
			return mItems.get(groupPosition).getShoppingCart().get(childPosition);	
		}
		return null;
	}

	//获得父项的id
	@Override
	public long getGroupId(int groupPosition) {
		// Ids are plain positions, which matches hasStableIds reporting false.
		return groupPosition;
	}

	//获得某个父项的某个子项的id
	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	private List<ResultBean> mItems = null;
	//获得父项显示的view
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		// A new row is inflated on every call and convertView is ignored, so nothing carries over
		// from a recycled row.
		View jinKou = LayoutInflater.from(mContext).inflate(R.layout.item_exlistview_order_shopname,null);
		TextView tv_group_name = (TextView)jinKou.findViewById(R.id.tv_source_name);
		ResultBean item = mItems.get(groupPosition);
		tv_group_name.setText(item.getName());
		tv_group_name.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		return jinKou;
	}


	//获得子项显示的view
	@Override
	public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		View productList = LayoutInflater.from(mContext).inflate(R.layout.item_exlistview_order_product,null);
		TextView tv_product_desc = (TextView) productList.findViewById(R.id.tv_intro);
		TextView tv_price = (TextView) productList.findViewById(R.id.tv_price);
		TextView tv_buynum = (TextView) productList.findViewById(R.id.tv_buynum);
		TextView tv_type = (TextView) productList.findViewById(R.id.tv_type);
		View bottom_wole = productList.findViewById(R.id.bottom_wole);
		ImageView iv_adapter_list_pic = (ImageView)productList.findViewById(R.id.iv_adapter_list_pic);
		// Unlike getChild, this has no guards: the group and child positions must be valid and the
		// cart list non-null.
		ShoppingCartBean item = mItems.get(groupPosition).getShoppingCart().get(childPosition);
		Glide.with(mContext).load(item.getCommodity().getImgUrl()).placeholder(R.mipmap.chengtitong).centerCrop().into(iv_adapter_list_pic);
		tv_product_desc.setText(item.getCommodity().getName());
		tv_price.setText("￥"+item.getCommodity().getPrice());
		tv_buynum.setText("X"+item.getNum());
		tv_type.setText("规格："+item.getSpeName());
		// True only for the last line of the group. With 3 lines, positions 0 and 1 hide the
		// footer and position 2 shows it.
		if (childPosition+1>=mItems.get(groupPosition).getShoppingCart().size()){

			bottom_wole.setVisibility(View.VISIBLE);

			TextView jinkoushui = (TextView) bottom_wole.findViewById(R.id.en_order_jinkoushui);
			TextView yunfei = (TextView) bottom_wole.findViewById(R.id.en_order_yunfeifangshi);
			EditText liuyan = (EditText) bottom_wole.findViewById(R.id.en_order_liuyan);
			TextView zongjie = (TextView) bottom_wole.findViewById(R.id.en_order_zongjie);
			// The saved message is restored before the watcher is attached, so this setText does
			// not write it back.
			liuyan.setText(mItems.get(groupPosition).getUi_liuYan());
			TextView price = (TextView) bottom_wole.findViewById(R.id.item_price);
			RadioGroup deliveryMethodSelectionRb = (RadioGroup) bottom_wole.findViewById(R.id.deliveryMethodSelectionRb);
			// With flag 1 the delivery choice replaces the freight label. Any other value shows
			// the freight label and hides the choice.
			if (selfMentionFlag==1){
				deliveryMethodSelectionRb.setVisibility(View.VISIBLE);
				yunfei.setVisibility(View.GONE);
			}else{
				deliveryMethodSelectionRb.setVisibility(View.GONE);
				yunfei.setVisibility(View.VISIBLE);
			}
			// A redrawn footer shows the choice already made; checking it here, before the
			// listener is set, notifies no one.
			if (deliveryMethod.equals("2")) {
				deliveryMethodSelectionRb.check(R.id.self_mention);
			}
			deliveryMethodSelectionRb.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId) {
					if (checkedId == R.id.self_mention){
						deliveryMethod = "2";
					}else{
						deliveryMethod = "1";
					}
					if (mOnDeliveryMethodChangeListener != null){
						mOnDeliveryMethodChangeListener.onChange();
					}
					// Repeats the bind-path sums below for the new method but only updates the
					// price text. The setUi_ totals are written only when the footer is bound
					// again.
					int totalCount = 0;
					float totalPrice = 0;
					String totoalStringPrice = "0.00";
					float inner_yunfei_num = 0;
					String inner_yunfei = "0.00";
					float inner_jinkouShui_num = 0;
					String inner_jinkouShui = "0.00";
					for (ResultBean innerItem:mItems){
						if (innerItem.getId() == mItems.get(groupPosition).getId()){
							List<ShoppingCartBean> childs = innerItem.getShoppingCart();
							for (ShoppingCartBean child:childs){
								totalCount++;
								inner_yunfei_num+=child.getCommodity().getFreight();
								BigDecimal yf = new BigDecimal(inner_yunfei_num).setScale(2, BigDecimal.ROUND_HALF_UP);
								NumberFormat nfOne = new DecimalFormat(",##0.00");
								inner_yunfei = nfOne.format(yf);

								inner_jinkouShui_num+=child.getCommodity().getImportDuty()*child.getNum();
								BigDecimal jks = new BigDecimal(inner_jinkouShui_num).setScale(2, BigDecimal.ROUND_HALF_UP);
								NumberFormat nfTwo = new DecimalFormat(",##0.00");
								inner_jinkouShui = nfTwo.format(jks);
								float wholePrice = ((child.getCommodity().getPrice()+child.getCommodity().getImportDuty())*child.getNum())+child.getCommodity().getFreight();
								totalPrice += wholePrice;

								//如果是自提，减掉运费
								if (deliveryMethod.equals("2")){
									totalPrice -= child.getCommodity().getFreight();
								}
								BigDecimal b = new BigDecimal(totalPrice).setScale(2, BigDecimal.ROUND_HALF_UP);
								NumberFormat nfThree = new DecimalFormat(",##0.00");
								totoalStringPrice =nfThree.format(b);
							}
						}
					}
					// price is the footer view captured when this row was bound, so the new total
					// shows on this group's footer.
					price.setText("￥" + totoalStringPrice);
				}
			});

			liuyan.addTextChangedListener(new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {

				}

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					// Every keystroke copies the text onto the group bean, so the message is
					// restored when the row is inflated again and the caller can read it.
					ResultBean resultBean = mItems.get(groupPosition);
					resultBean.setUi_liuYan(""+s.toString());
				}

				@Override
				public void afterTextChanged(Editable s) {

				}
			});
			int totalCount = 0;
			float totalPrice = 0;
			String totoalStringPrice = "0.00";
			String inner_yunfei = "0.00";
			float inner_yunfei_num = 0;
			String inner_jinkouShui = "0.00";
			float inner_jinkouShui_num = 0;
			// Sums over every group whose getId() matches this group's, compared with ==.
			for (ResultBean innerItem:mItems){
				if (innerItem.getId() == mItems.get(groupPosition).getId()){
					List<ShoppingCartBean> childs = innerItem.getShoppingCart();
					for (ShoppingCartBean child:childs){
						totalCount++;
						
						// Freight is summed once per line, while the duty below is multiplied by
						// quantity.
						inner_yunfei_num+=child.getCommodity().getFreight();
						BigDecimal yf = new BigDecimal(inner_yunfei_num).setScale(2, BigDecimal.ROUND_HALF_UP);
						NumberFormat nfOne = new DecimalFormat(",##0.00");
						inner_yunfei = nfOne.format(yf);
						
						inner_jinkouShui_num+=child.getCommodity().getImportDuty()*child.getNum();
						BigDecimal jks = new BigDecimal(inner_jinkouShui_num).setScale(2, BigDecimal.ROUND_HALF_UP);
						NumberFormat nfTwo = new DecimalFormat(",##0.00");
						inner_jinkouShui = nfTwo.format(jks);
						
						// Each line adds (price + duty) × quantity + freight. Example: price 10,
						// duty 1, quantity 2 and freight 5 give 27, and with self-pickup the
						// freight is taken off again, giving 22.
						float wholePrice = ((child.getCommodity().getPrice()+child.getCommodity().getImportDuty())*child.getNum())+child.getCommodity().getFreight();
						totalPrice += wholePrice;

						//如果是自提，减掉运费
						if (deliveryMethod.equals("2")){
							totalPrice -= child.getCommodity().getFreight();
						}
						// The running total is rounded half-up to two places and formatted with
						// grouping, so 1234.5 shows as "1,234.50". Only the value after the last
						// line is kept.
						BigDecimal b = new BigDecimal(totalPrice).setScale(2, BigDecimal.ROUND_HALF_UP);
						NumberFormat nfThree = new DecimalFormat(",##0.00");
						totoalStringPrice =nfThree.format(b);
					}
				}
			}


			jinkoushui.setText("￥" + inner_jinkouShui);
			// A positive freight sum shows a buyer-pays label with the amount, and zero or less
			// shows the free-shipping label.
			if (inner_yunfei_num>0){
				yunfei.setText("买家承担运费￥" + inner_yunfei);
			}else{
				yunfei.setText("运费 免邮");
			}
			
			
			zongjie.setText("共" + totalCount + "件商品");
			price.setText("￥" + totoalStringPrice);
			// The raw float sums, not the rounded strings, are stored on the group, and the total
			// already excludes freight under self-pickup.
			mItems.get(groupPosition).setUi_jinKouShui(inner_jinkouShui_num);
			mItems.get(groupPosition).setUi_yunFei(inner_yunfei_num);
			mItems.get(groupPosition).setUi_totoalPrice(totalPrice);
			
			
		}else{
			bottom_wole.setVisibility(View.GONE);
		}
		return productList;

	}

	//子项是否可选中，如果需要设置子项的点击事件，需要返回true
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}
	
	/**
	 * 复选框接口
	 */
	public interface CheckInterface{
		/**
		 * 组选框状态改变触发的事件
		 * 
		 * @param groupPosition
		 *            组元素位置
		 * @param isChecked
		 *            组元素选中与否
		 */
		public void checkGroup(int groupPosition, boolean isChecked);

		/**
		 * 子选框状态改变时触发的事件
		 * 
		 * @param groupPosition
		 *            组元素位置
		 * @param childPosition
		 *            子元素位置
		 * @param isChecked
		 *            子元素选中与否
		 */
		public void checkChild(int groupPosition, int childPosition,
				boolean isChecked);
	}

	/**
	 * 改变数量的接口
	 */
	public interface ModifyCountInterface{
		/**
		 * 增加操作
		 * 
		 * @param groupPosition
		 *            组元素位置
		 * @param childPosition
		 *            子元素位置
		 * @param showCountView
		 *            用于展示变化后数量的View
		 * @param isChecked
		 *            子元素选中与否
		 */
		public void doIncrease(int groupPosition, int childPosition,
                               View showCountView, boolean isChecked);

		/**
		 * 删减操作
		 * 
		 * @param groupPosition
		 *            组元素位置
		 * @param childPosition
		 *            子元素位置
		 * @param showCountView
		 *            用于展示变化后数量的View
		 * @param isChecked
		 *            子元素选中与否
		 */
		public void doDecrease(int groupPosition, int childPosition,
                               View showCountView, boolean isChecked);
	}

	/**
	 * CheckBox的Holder
	 */
	private class GroupHolder {
		CheckBox cb_check;
		TextView tv_group_name;
	}

	/**
	 * Child的Holder
	 */
	private class ChildHolder {
		CheckBox cb_check;
		TextView tv_product_name;
		TextView tv_product_desc;
		TextView tv_price;
		TextView tv_count;
		TextView iv_decrease;
		TextView iv_increase;
		TextView tv_delete;
	}
}
