/*
 * Shows one order to its seller: buyer, address, commodities, totals, payment data and an action
 * button that depends on the order's state. `initData` reads the order bean from the "orderinfo"
 * extra, and uses the "type" extra (read earlier in `initWidget`) and the bean's order type (0 or
 * 2) to pick the status texts, which rows are visible and what `button3` does. Each commodity is
 * inflated into its own row in `shop_order_whole`. For types "2" to "5", the freight and price
 * totals are summed from those rows; other types show the order-level totals. The shipping, reply
 * and refund-reason actions start other screens with request codes 1002 to 1004. A RESULT_OK from
 * any of them makes this screen finish with RESULT_OK too.
 */
package com.dranedor.cg.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.dranedor.cg.app.R;
import com.dranedor.cg.app.base.BaseActivity;
import com.dranedor.cg.app.bean.UserOrder;
import com.dranedor.cg.app.bean.UserOrder.ResultBean;
import com.dranedor.cg.app.bean.UserOrder.ResultBean.CommodityBean;
import com.dranedor.cg.app.core.util.ToastUtil;
import com.dranedor.cg.app.session.SessionHelper;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;

/**
 * 卖家订单详情
 */

public class SellerOrderInfoActivity extends BaseActivity implements OnClickListener {

	/**
	 * These fields are filled by the generated view binder; the field `total_price` is bound to
	 * the layout id `textView3`.
	 */
	@Bind(R.id.button_title_left)
	ImageButton button_title_left; // 返回按钮
	@Bind(R.id.text_title)
	TextView text_title;

	@Bind(R.id.tv_1)
	TextView tv_1;
	@Bind(R.id.tv_2)
	TextView tv_2;
	@Bind(R.id.tv_3)
	TextView tv_3;
	@Bind(R.id.tv_4)
	TextView tv_4;

	@Bind(R.id.tv_fukuan_time)
	TextView tv_fukuan_time;
	@Bind(R.id.tv_fahuo_time)
	TextView tv_fahuo_time;

	@Bind(R.id.ll_bottom)
	LinearLayout ll_bottom;

	@Bind(R.id.button1)
	TextView button1;
	@Bind(R.id.button2)
	TextView button2;
	@Bind(R.id.button3)
	TextView button3;

	@Bind(R.id.ll_wuliu)
	LinearLayout ll_wuliu;

	@Bind(R.id.address_user_name)
	TextView address_user_name;
	@Bind(R.id.address_user_phone)
	TextView address_user_phone;
	@Bind(R.id.address_user_shouhuo)
	TextView address_user_shouhuo;

	@Bind(R.id.shop_order_whole)
	LinearLayout shop_order_whole;

	@Bind(R.id.total_freight)
	TextView total_freight;
	@Bind(R.id.textView3)
	TextView total_price;

	@Bind(R.id.order_number)
	TextView order_number;
	@Bind(R.id.order_createtime)
	TextView order_createtime;
	@Bind(R.id.tv_zhifubao)
	TextView tv_zhifubao;

	@Bind(R.id.detail_wuliu)
	View detail_wuliu;
	@Bind(R.id.user_liuyan_whole)
	LinearLayout user_liuyan_whole; // 用户留言
	@Bind(R.id.textView_user_liuyan)
	TextView textView_user_liuyan;


	@Bind(R.id.userImage)
	ImageView userImage;
	@Bind(R.id.nickname)
	TextView userName;
	@Bind(R.id.status)
	TextView status;

	@Bind(R.id.numPrice)
	TextView numPrice;

	@Bind(R.id.cost)
	TextView cost;

	/**
	 * The order being shown, set only in `initData` from the intent extras; the click handlers and
	 * action callbacks dereference it, so they rely on `initData` having found an order.
	 */
	private UserOrder.ResultBean mOrderItem = null;

	/**
	 * State code taken from the "type" extra; "1" to "5" select specific layouts for order type 0,
	 * and "2" and "3" for order type 2; any other value falls through to the completed-order
	 * layout.
	 */
	private String type;

	@Override
	protected int getContentView() {
		return R.layout.activity_seller_order_info;
	}

	/**
	 * `type` is read here because `initData` depends on it for every branch below.
	 */
	@Override
	protected void initWidget() {
		type = mIntent.getStringExtra("type");
		// The title is a fixed string; it does not change with the order state.
		text_title.setText("订单详情");
	}

	@Override
	protected void initData() {
		// 获取传入的参数
		Intent intent = getIntent();
		if (intent != null) {
			Bundle bundle = intent.getExtras();
			if (bundle != null) {
				mOrderItem = (UserOrder.ResultBean) bundle.getSerializable("orderinfo");
			}
		}
		// Without an order the screen toasts and calls `finish`. `finish` does not return from
		// this method; the else branch is what keeps the null bean from being read.
		if (mOrderItem == null) {
			ToastUtil.showToast(getApplicationContext(), "订单信息为空");
			finish();
		} else {

			// Both rows start hidden; the commodity loop below may show the leave-message row
			// again.
			detail_wuliu.setVisibility(View.GONE);
			user_liuyan_whole.setVisibility(View.GONE);
			// Only order types 0 and 2 get a status layout; any other order type skips straight to
			// the address and commodity filling with the layout's default texts.
			if (mOrderItem.getOrderType() == 0) {
				if ("1".equals(type)) {
					status.setText("待付款");
					ll_bottom.setVisibility(View.GONE);
					button1.setVisibility(View.INVISIBLE);
					button2.setVisibility(View.VISIBLE);
					button3.setVisibility(View.VISIBLE);
					button3.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View arg0) {
							Intent intent = new Intent(mContext, OrderPayActivity.class);
							startActivity(intent);
						}
					});

					// `tv_3` is cleared first so it stays empty unless the remaining pay time
					// parses. For example, "05:30:12" splits into three parts and shows 05 hours
					// and 30 minutes; seconds are dropped, and any other shape leaves the text
					// empty.
					tv_3.setText("");
					if (mOrderItem.getPayStatus() == 2) {
						tv_3.setVisibility(View.GONE);
					} else {
						String time = mOrderItem.getDistancePayTime();
						if (time != null) {
							String[] tts = time.split(":");
							if (tts.length == 3) {
								tv_3.setText("剩余" + tts[0] + "小时" + tts[1] + "分");
							}
						}
					}

				} else if ("2".equals(type))
				{
					status.setText("待发货");
					tv_1.setText("买家已付款");
					tv_2.setText("");
					tv_3.setVisibility(View.GONE);
					tv_4.setVisibility(View.GONE);
					tv_fukuan_time.setVisibility(View.VISIBLE);
					ll_bottom.setVisibility(View.VISIBLE);
					button1.setVisibility(View.GONE);
					button2.setVisibility(View.GONE);
					button3.setText("确认发货");
					button3.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							entrueFaHuo(mOrderItem);
						}
					});

				} else if ("3".equals(type)) {
					status.setText("待收货");
					ll_wuliu.setVisibility(View.VISIBLE);
					tv_1.setText("等待买家");
					tv_2.setText("收货");
					tv_4.setText("自动确认");
					tv_fukuan_time.setVisibility(View.VISIBLE);
					ll_bottom.setVisibility(View.VISIBLE);
					button1.setVisibility(View.GONE);
					button2.setVisibility(View.GONE);
					button3.setText("查看物流");
					button3.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							checkWuLiu(mOrderItem);
						}
					});

				} else if ("4".equals(type)) {
					status.setText("待评价");
					ll_wuliu.setVisibility(View.VISIBLE);
					tv_1.setText("等待买家");
					tv_2.setText("评价");
					tv_3.setVisibility(View.GONE);
					tv_4.setVisibility(View.GONE);
					tv_fukuan_time.setVisibility(View.VISIBLE);
					tv_fahuo_time.setVisibility(View.GONE);
					button1.setVisibility(View.INVISIBLE);
					button2.setVisibility(View.INVISIBLE);
					button3.setVisibility(View.VISIBLE);
					button2.setText("评价回复");
					button3.setText("评价回复");
					button3.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							releaseUserPingjia(mOrderItem);
						}
					});
				} else if ("5".equals(type)) {
					status.setText("退款售后");
					tv_1.setText("退款售后");
					tv_2.setVisibility(View.GONE);
					tv_3.setVisibility(View.GONE);
					tv_4.setVisibility(View.GONE);
					tv_fukuan_time.setVisibility(View.VISIBLE);
					tv_fahuo_time.setVisibility(View.VISIBLE);
					button1.setVisibility(View.INVISIBLE);
					button2.setVisibility(View.INVISIBLE);
					button3.setText("退款原因");
					button3.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							checkTuiKuanYuanYin(mOrderItem);
						}
					});
				}
				else {
					status.setText("交易成功");
					tv_1.setText("交易成功");
					tv_fukuan_time.setVisibility(View.VISIBLE);
					tv_fahuo_time.setVisibility(View.VISIBLE);
					tv_2.setVisibility(View.GONE);
					tv_3.setVisibility(View.GONE);
					tv_4.setVisibility(View.GONE);
					button1.setVisibility(View.INVISIBLE);
					button2.setVisibility(View.INVISIBLE);
					button3.setText("关闭订单");
				}
			} else if (mOrderItem.getOrderType() == 2) {// 积分订单
				if ("2".equals(type)) {
					status.setText("待发货");
					tv_1.setText("买家已付款");
					tv_2.setText("");
					tv_3.setVisibility(View.GONE);
					tv_4.setVisibility(View.GONE);
					tv_fukuan_time.setVisibility(View.VISIBLE);
					ll_bottom.setVisibility(View.VISIBLE);
					button1.setVisibility(View.GONE);
					button2.setVisibility(View.GONE);
					button3.setText("确认发货");
					button3.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							entrueFaHuo(mOrderItem);
						}
					});

				} else if ("3".equals(type)) {
					status.setText("待收货");
					ll_wuliu.setVisibility(View.VISIBLE);
					tv_1.setText("等待买家");
					tv_2.setText("收货");
					tv_4.setText("自动确认");
					tv_fukuan_time.setVisibility(View.VISIBLE);
					ll_bottom.setVisibility(View.VISIBLE);
					button1.setVisibility(View.GONE);
					button2.setVisibility(View.GONE);
					button3.setText("查看物流");
					button3.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							checkWuLiu(mOrderItem);
						}
					});

				} else {
					status.setText("交易成功");
					tv_1.setText("交易成功");
					tv_fukuan_time.setVisibility(View.VISIBLE);
					tv_fahuo_time.setVisibility(View.VISIBLE);
					tv_2.setVisibility(View.GONE);
					tv_3.setVisibility(View.GONE);
					tv_4.setVisibility(View.GONE);
					button1.setVisibility(View.INVISIBLE);
					button2.setVisibility(View.INVISIBLE);
					button3.setText("关闭订单");
				}
			}

			address_user_name.setText(mOrderItem.getReceivingAddressConsignee());
			address_user_phone.setText(mOrderItem.getReceivingAddressTelNumber());
			address_user_shouhuo.setText(mOrderItem.getReceivingAddressDistrict() + mOrderItem.getReceivingDetailedAddress());

			// Order type 0 shows currency amounts with the freight and duty breakdown; type 2
			// prefixes the points label and hides the breakdown row.
			if (mOrderItem.getOrderType() == 0) {
				numPrice.setText("共" + mOrderItem.getTotalNum() + "件商品" + "    " + "合计：" + "¥" + mOrderItem.getTotalPrice());
				cost.setText("(含运费 ¥" + mOrderItem.getTotalFreight() + "    商品税费 ¥" + mOrderItem.getTotalImportDuty() + ")");
			} else if (mOrderItem.getOrderType() == 2) {
				numPrice.setText("共" + mOrderItem.getTotalNum() + "件商品" + "    " + "合计：" + "积分" + mOrderItem.getTotalPrice());
				cost.setVisibility(View.GONE);
			}
			Glide.with(mContext).load(mOrderItem.getUserHeadPortraitPathUrl()).placeholder(R.mipmap.chengtitong).centerCrop()
					.into(userImage);
			userName.setText(mOrderItem.getUserNickName());

			// The cast requires `getCommodity` to return an ArrayList; an empty list adds no rows
			// and leaves the summed totals unset, so the labels keep their layout text for types
			// "2" to "5".
			ArrayList<CommodityBean> comItems = (ArrayList<CommodityBean>) mOrderItem.getCommodity();
			BigDecimal sumFreight = BigDecimal.ZERO;
			BigDecimal sumPrice = BigDecimal.ZERO;
			for (CommodityBean com : comItems) {
				View comView = LayoutInflater.from(mContext).inflate(R.layout.item_sellerorder, null);

				TextView com_name = (TextView) comView.findViewById(R.id.com_name);
				TextView shop_rule = (TextView) comView.findViewById(R.id.shop_rule);
				TextView com_price = (TextView) comView.findViewById(R.id.com_price);
				TextView com_num = (TextView) comView.findViewById(R.id.com_num);

				ImageView avatar = (ImageView) comView.findViewById(R.id.avatar);

				Glide.with(mContext).load(com.getCommodityImgUrl()).placeholder(R.mipmap.chengtitong).centerCrop()
						.into(avatar);
				com_name.setText(com.getCommodityName());
				shop_rule.setText("规格：" + com.getSpeName());
				if (mOrderItem.getOrderType() == 0) {
					com_price.setText("￥" + com.getTotalPrice());
				} else if (mOrderItem.getOrderType() == 2) {
					com_price.setText("积分" + com.getTotalPrice());
				}
				com_num.setText("X" + com.getNum());
				// The labels are rewritten on every pass, so after the loop they show the sum over
				// all commodities. With freights 5 and 3.5, the freight label shows 5 after the
				// first row and 8.5 after the second.
				if (type.equals("2") || type.equals("3") || type.equals("4") || type.equals("5")) {
					sumFreight = sumFreight.add(BigDecimal.valueOf(com.getTotalFreight()));
					total_freight.setText("￥" + sumFreight.toPlainString());
					// The commodity price, freight and import duty of every commodity are added up
					// as decimals, then rounded half-up to two decimals and formatted with grouping.
					// For example, 1234.5 is shown as "￥1,234.50".
					sumPrice = sumPrice.add(BigDecimal.valueOf(com.getTotalPrice())).add(BigDecimal.valueOf(com.getTotalFreight())).add(BigDecimal.valueOf(com.getTotalImportDuty()));
					// Rounding here is half-up, so a sum of 10.005 becomes 10.01, not 10.00.
					BigDecimal tp = sumPrice.setScale(2, BigDecimal.ROUND_HALF_UP); // 四舍五入
					// The pattern groups the integer part by thousands, keeps at least one integer
					// digit and always prints two decimals, so 0.5 shows as 0.50.
					NumberFormat nfOne = new DecimalFormat(",##0.00");
					total_price.setText("￥" + nfOne.format(tp));
				}

				// The order has a single message row, and each commodity overwrites it; after the
				// loop it reflects the last commodity's message.
				if (com.getLeaveMsg() != null && com.getLeaveMsg().trim().length() > 0) {
					user_liuyan_whole.setVisibility(View.VISIBLE);
					textView_user_liuyan.setText(com.getLeaveMsg());
				} else {
					user_liuyan_whole.setVisibility(View.GONE);
				}
				
				shop_order_whole.addView(comView);
				
				// The receipt time belongs to the order, not the commodity, so each pass sets
				// `tv_3` to the same value.
				if (type.equals("3")) {
					String recpet = mOrderItem.getReceiptTime();
					if (recpet != null && recpet.trim().length() > 0) {
						tv_3.setText(getRecpetTimeTypeThree(recpet));
					} else {
						tv_3.setVisibility(View.GONE);
					}
				} else if (type.equals("5") || type.equals("6")) {
					if (mOrderItem.getReceiptTime() != null) {
						tv_fahuo_time.setText("发货时间：" + mOrderItem.getReceiptTime());
					} else {
						tv_fahuo_time.setVisibility(View.GONE);
					}
				}

			}

			// Types outside "2" to "5" use the freight and order price stored on the order instead
			// of summing commodities.
			if (!type.equals("2") && !type.equals("3") && !type.equals("4") && !type.equals("5")) {
				total_freight.setText("￥" + mOrderItem.getTotalFreight());
				total_price.setText("￥" + mOrderItem.getOrderPrice());
			}

			order_number.setText(mOrderItem.getOrderNumber());
			order_createtime.setText(mOrderItem.getCreateTime());

			// The transaction number is shown only for a paid order (pay status 1) that has a
			// number; pay types 1 and 2 pick different label prefixes, and any other pay type
			// hides the row.
			if (mOrderItem.getPayStatus() == 1 && mOrderItem.getPayNumber() != null) {
				if (mOrderItem.getPayType() == 1) {
					tv_zhifubao.setVisibility(View.VISIBLE);
					tv_zhifubao.setText("支付宝交易号：" + mOrderItem.getPayNumber());
				} else if (mOrderItem.getPayType() == 2) {
					tv_zhifubao.setVisibility(View.VISIBLE);
					tv_zhifubao.setText("微信交易号：" + mOrderItem.getPayNumber());
				} else {
					tv_zhifubao.setVisibility(View.GONE);
				}
			} else {
				tv_zhifubao.setVisibility(View.GONE);
			}

			// This runs last, so it overrides the pay-time visibility set by the state branches
			// above: the row shows only for a paid order with a pay time.
			if (mOrderItem.getPayStatus() == 1 && mOrderItem.getPayTime() != null) {
				tv_fukuan_time.setVisibility(View.VISIBLE);
				tv_fukuan_time.setText(mOrderItem.getPayTime());
			} else {
				tv_fukuan_time.setVisibility(View.GONE);
			}

		}

	}

	/**
	 * 处理类型3的时间
	 */
	private String getRecpetTimeTypeThree(String time) {
		// Turns a remaining-time string into display text. "3 05:30:00" gives 3 days, 05 hours and
		// 30 minutes; "05:30:00" gives hours and minutes only; "3 x" keeps just the days; any
		// other shape returns an empty string.
		String[] one = time.split(" ");
		if (one.length == 2) {
			String t1 = "剩余" + one[0] + "天";
			String[] twoLease = one[1].split(":");
			if (twoLease.length == 3) {
				t1 = t1 + twoLease[0] + "小时" + twoLease[1] + "分";
			}
			return t1;
		} else {
			String[] two = time.split(":");
			if (two.length == 3) {
				return "剩余" + two[0] + "小时" + two[1] + "分";
			}
		}
		return "";
	}

	/**
	 * 查看退款原因
	 */
	private void checkTuiKuanYuanYin(ResultBean orderItem) {
		// Passes the whole order under "comitem" with request code 1004, which `onActivityResult`
		// handles.
		Intent intent = new Intent(mContext, RefundApplyYuanYinActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("comitem", orderItem);
		intent.putExtras(bundle);
		startActivityForResult(intent, 1004);
	}

	/**
	 * 回复买家评价
	 */
	private void releaseUserPingjia(ResultBean comItems) {
		// Passes the whole order under "pingjiacom" with request code 1003.
		Intent intent = new Intent(mContext, ReplyAddActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("pingjiacom", comItems);
		intent.putExtras(bundle);
		startActivityForResult(intent, 1003);
	}

	/**
	 * 查看物流
	 */
	private void checkWuLiu(ResultBean comItems) {
		// Only the express code and number are passed, and the screen is started through
		// `mContext` without a request code, so no result comes back here.
		Intent intent = new Intent(mContext, CheckLogisticActivity.class);
		intent.putExtra("code", comItems.getExpressCode());
		intent.putExtra("number", comItems.getExpressNumber());
		mContext.startActivity(intent);
	}

	/**
	 * 发货
	 */
	private void entrueFaHuo(ResultBean comItems) {
		// Passes the whole order under "comitems" with request code 1002; a RESULT_OK reply closes
		// this screen.
		Intent intent = new Intent(mContext, CodeInputActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("comitems", comItems);
		intent.putExtras(bundle);
		startActivityForResult(intent, 1002);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// All three request codes behave alike: RESULT_OK is passed up with an empty intent and
		// this screen closes, so the caller can refresh; any other result leaves the screen open.
		switch (requestCode) {
		case 1002:
			if (resultCode == Activity.RESULT_OK) {
				Intent intent = new Intent();
				setResult(Activity.RESULT_OK, intent);
				finish();
			}
			break;
		case 1003:
			if (resultCode == Activity.RESULT_OK) {
				Intent intent = new Intent();
				setResult(Activity.RESULT_OK, intent);
				finish();
			}
			break;
		case 1004:
			if (resultCode == Activity.RESULT_OK) {
				Intent intent = new Intent();
				setResult(Activity.RESULT_OK, intent);
				finish();
			}
			break;
		default:
			break;
		}
	}

	@OnClick({ R.id.button_title_left, R.id.connect_buyer, R.id.connect_phone })
	@Override
	public void onClick(View arg0) {
		// Reached from the generated binder's listeners and the `@OnClick` ids; the contact and
		// dial cases read `mOrderItem`, so they rely on `initData` having found an order.
		switch (arg0.getId()) {
		case R.id.button_title_left:// 标题栏的返回按钮被点击
			finish();
			break;
		case R.id.connect_buyer:// 联系买家
			// The user id is concatenated with an empty string to turn it into the String that
			// `start` takes.
			NewP2PMessageActivity.start(mContext, mOrderItem.getUserId() + "", SessionHelper.getMyP2pCustomization(),
					null);
			break;
		case R.id.connect_phone:
			// ACTION_DIAL only opens the dialer with the receiver's number filled in; the user
			// still places the call, so no call permission is needed.
			Intent intent = new Intent(Intent.ACTION_DIAL);
			intent.setData(Uri.parse("tel:" + mOrderItem.getReceivingAddressTelNumber()));
			startActivity(intent);
			break;

		default:
			break;
		}

	}

}
