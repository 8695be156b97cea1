/*
 * Builds and submits an order for one exchanged or rush-bought item. initWidget reads the item,
 * spec, per-unit points and quantity from the launching Intent, shows them, and starts loading the
 * user's first receiving address. initData fetches the token that the order request carries.
 * Tapping save checks the address and message, then either asks for and verifies a dynamic
 * security code or goes straight to processSubmitOrder. The address row opens a picker whose
 * result goes through fillUserAddress, which sets mAddress, the field both submit paths require.
 */
package com.dranedor.cg.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.dranedor.cg.app.R;
import com.dranedor.cg.app.base.BaseActivity;
import com.dranedor.cg.app.base.BaseResponse;
import com.dranedor.cg.app.base.HttpConstant;
import com.dranedor.cg.app.bean.QuerySHAddressBean;
import com.dranedor.cg.app.bean.QueryShopGoodDetailById;
import com.dranedor.cg.app.bean.SubmitOrderBean;
import com.dranedor.cg.app.bean.SubmitOrderResponse;
import com.dranedor.cg.app.bean.TokenBean;
import com.dranedor.cg.app.bean.User;
import com.dranedor.cg.app.core.http.OnIsRequestListener;
import com.dranedor.cg.app.core.http.RxNoHttpUtils;
import com.dranedor.cg.app.core.util.ToastUtil;
import com.dranedor.cg.app.dialog.InputDynamicSecurityCodeDialog;
import com.dranedor.cg.app.dialog.LoadingDialog;
import com.dranedor.cg.app.util.LogHelper;

import java.util.ArrayList;
import java.util.List;

/**
 *  兑换和抢购订单
 */
public class ExchangeAndRushBuyActivity extends BaseActivity implements View.OnClickListener {
	@Bind(R.id.button_title_left)
	ImageButton button_title_left;
	@Bind(R.id.text_title)
	TextView text_title;
	@Bind(R.id.one_address)
	View one_address;
	@Bind(R.id.two_address)
	View two_address;
	@Bind(R.id.sh_user_name)
	TextView sh_user_name;
	@Bind(R.id.sh_user_phone)
	TextView sh_user_phone;
	@Bind(R.id.sh_user_addres)
	TextView sh_user_addres;
	@Bind(R.id.shop_name)
	TextView shop_name;
	@Bind(R.id.good_image)
	ImageView good_image;
	@Bind(R.id.good_name)
	TextView good_name;
	@Bind(R.id.good_spec)
	TextView good_spec;
	@Bind(R.id.good_price)
	TextView good_price;
	@Bind(R.id.good_number)
	TextView good_number;
	@Bind(R.id.myEdit)
	EditText myEdit;
	@Bind(R.id.en_order_totalprice)
	TextView en_order_totalprice;

	/**
	 * Order type from the Intent, sent as orderType. It defaults to 2 when the extra is absent,
	 * and only the value 1 triggers the security-code step.
	 */
	private int type;
	/**
	 * Points for one unit of the item. It is shown as the price and multiplied by number for the
	 * total and for the points sent with the order.
	 */
	private float integral;
	private double deductionIntegral;
	private int number;
	private String specName;
	private String spec;
	private int commodityId;
	private int buySource;
	private int qianggouId;
	private int mpId;
	/**
	 * Holds the token from getToken. If that request fails or returns a non-"0" code, the order is
	 * sent with this initial value.
	 */
	private String token = "";

	/**
	 * Receiving address chosen for the order. Null means none yet, which blocks submission and
	 * shows the placeholder row instead of the address row.
	 */
	private QuerySHAddressBean.ResultBean mAddress = null;
	private User mLoginUser = null;
	private QueryShopGoodDetailById.ResultBean mGoodItem = null;
	/**
	 * Created lazily by getLoadingDialog and shared by the address load and the order submit;
	 * verifySecurityCode uses its own dialog.
	 */
	private LoadingDialog mDialog = null;

	@Override
	protected int getContentView() {
		return R.layout.activity_exchange_and_rush_buy;
	}

	@Override
	protected void initWidget() {

		text_title.setText("填写订单");
		// The logged-in user must already be stored under "user", since every request below reads
		// the id of the first entry in its result list.
		mLoginUser = (User)getDataKeeper().get("user");
		// The "good" extra must hold the item with at least one image, because its shop and first
		// image path are read without checks.
		mGoodItem = (QueryShopGoodDetailById.ResultBean)getIntent().getSerializableExtra("good");
		type = getIntent().getIntExtra("type", 2);
		integral = getIntent().getFloatExtra("integral", 0);
		number = getIntent().getIntExtra("number", 0);
		specName = getIntent().getStringExtra("specName");
		spec = getIntent().getStringExtra("spec");
		commodityId = getIntent().getIntExtra("commodityId", 0);
		buySource = getIntent().getIntExtra("buySource", 0);
		qianggouId = getIntent().getIntExtra("qiangGouId", 0);
		mpId = getIntent().getIntExtra("mpId", 0);

		getSHAddress();

		shop_name.setText(mGoodItem.getShop().getName());

		// Glide shows the placeholder until the first image loads, then center-crops the image
		// into the view.
		Glide.with(mContext)
				.load(mGoodItem.getImages().get(0).getPathUrl())
				.placeholder(R.mipmap.chengtitong)
				.centerCrop()
				.into(good_image);

		good_name.setText(mGoodItem.getName());
		good_spec.setText(specName);
		good_price.setText("" + integral);
		good_number.setText("x" + number);
		// The shown total keeps the fraction, so 12.5 points × 3 shows 37.5, while the submitted
		// values are truncated.
		en_order_totalprice.setText("积分" + integral*number);
	}

	@Override
	protected void initData() {
		getToken();
	}

	@OnClick({R.id.button_title_left, R.id.save, R.id.ll_address})
	@Override
	public void onClick(View v) {
		// The view id picks the action; these three ids match those wired in
		// ExchangeAndRushBuyActivity$$ViewBinder.
		switch (v.getId()) {
			case R.id.button_title_left:
				finish();
				break;
			case R.id.save:
				// Address and message length are checked here so these errors appear before the
				// security-code dialog opens. processSubmitOrder checks them again because it is
				// also reached after verification.
				if(mAddress == null) {
					ToastUtil.showToast(getApplicationContext(), "请选择收货地址");
				} else {
					List<SubmitOrderBean> s = new ArrayList<>();
					SubmitOrderBean s2 = new SubmitOrderBean();
					s2.setShopId(""+mGoodItem.getShopId());
					String leavemsg = myEdit.getText().toString().trim();
					if(leavemsg != null && leavemsg.trim().length() > 30) {
						ToastUtil.showToast(getApplicationContext(), "留言长度1-30位");
						return;
					}
					// type 1 needs the dynamic security code before the order is submitted
					if(type == 1) {
						new InputDynamicSecurityCodeDialog(this, new InputDynamicSecurityCodeDialog.OnClickConfirmListener() {
							@Override
							public void onClickConfirm(String pwd) {
								verifySecurityCode(pwd);
							}
						}).show();
					} else {
						processSubmitOrder();
					}
				}
				break;
			case R.id.ll_address:
				// Request code 102 must match the check in onActivityResult, or the picked address
				// is ignored.
				Intent intent = new Intent(mContext, UserAddressManagerActivity.class);
				intent.putExtra("addressstate", 102);
				startActivityForResult(intent, 102);
				break;
		}
	}

	/**
	 * 获取收货地址
	 */
	private void getSHAddress() {
		// Asks for page 1 of the user's addresses with isDefault 0 and shows the first entry. If
		// the list is null, empty or starts with null, it shows the placeholder row instead. A
		// non-"0" code only shows the server message and leaves mAddress unchanged.
		RxNoHttpUtils.rxNoHttpRequest()
				.post()
				.url(HttpConstant.QUERY_RECEIVING_ADDRESS)
				.setQueue(true)
				.setSign(getNohttpSign())
				.requestJsonObjectEntity()
				.addEntityParameter("userId", mLoginUser.getResult().get(0).getId())
				.addEntityParameter("isDefault", 0)
				.addEntityParameter("pageNum", 1)
				.transitionToRequest()
				.builder(QuerySHAddressBean.class, new OnIsRequestListener<QuerySHAddressBean>() {
					@Override
					public void onNext(QuerySHAddressBean response) {
						getLoadingDialog().dismiss();
						if("0".equals(response.getCode())) {
							if(response.getResult() == null || response.getResult().size() <= 0 || response.getResult().get(0) == null) {
								fillUserAddress(null);
							} else {
								fillUserAddress(response.getResult().get(0));
							}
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

	/**
	 * 收货地址返回
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a successful return from the address picker counts; a cancelled picker keeps the
		// current address.
		if(requestCode == 102 && resultCode == RESULT_OK) {
			Bundle b = data.getExtras();
			if(b != null) {
				// A null "addressitem" clears mAddress and shows the placeholder row.
				QuerySHAddressBean.ResultBean item = (QuerySHAddressBean.ResultBean) b.getSerializable("addressitem");
				fillUserAddress(item);
			}
		}
	}

	/**
	 * 展示地址
	 */
	private void fillUserAddress(QuerySHAddressBean.ResultBean item) {
		mAddress = item;
		if(item == null) {
			one_address.setVisibility(View.GONE);
			two_address.setVisibility(View.VISIBLE);
		} else {
			one_address.setVisibility(View.VISIBLE);
			two_address.setVisibility(View.GONE);
			sh_user_name.setText(item.getConsignee());
			sh_user_phone.setText(item.getTelNum());
			// City and detailed address are joined with no separator.
			sh_user_addres.setText(item.getCityComName() + item.getDetailedAddress());
		}
	}

	/**
	 * Creates the shared loading dialog on first use, so later show and dismiss calls act on the
	 * same instance.
	 */
	private LoadingDialog getLoadingDialog() {
		if(mDialog == null) {
			mDialog = new LoadingDialog(mContext, R.style.dialog);
			mDialog.setMessage("请稍等...");
		}
		return mDialog;
	}

	/**
	 * 获取token
	 */
	private void getToken() {
		// The token request needs only the user id. Its result is kept in token for
		// processSubmitOrder, which sends it with the order.
		RxNoHttpUtils.rxNoHttpRequest()
				.post()
				.url(HttpConstant.GET_TOKEN)
				.setQueue(true)
				.setSign(getNohttpSign())
				.requestJsonObjectEntity()
				.addEntityParameter("userId", mLoginUser.getResult().get(0).getId())
				.transitionToRequest()
				.builder(TokenBean.class, new OnIsRequestListener<TokenBean>() {
					@Override
					public void onNext(TokenBean response) {
						LogHelper.e("token", "收到的结果为：" + response.getCode());
						if("0".equals(response.getCode())) {
							token = response.getResult();
						} else {
							Toast.makeText(mContext, response.getMsg(), Toast.LENGTH_SHORT).show();
						}
					}
					@Override
					public void onError(Throwable e) {
						Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_SHORT).show();
					}
				}).requestRxNoHttp();
	}

	/**
	 * 匹配动态密码
	 * @param dynamicPassword
	 */
	public void verifySecurityCode(final String dynamicPassword) {
		// This dialog is dismissed before processSubmitOrder runs, which then shows the shared
		// loading dialog for the order request.
		final LoadingDialog loadingDialog = new LoadingDialog(this);
		loadingDialog.setMessage("验证中···");
		loadingDialog.show();
		RxNoHttpUtils.rxNoHttpRequest()
				.post()
				.url(HttpConstant.CHECK_DYNAMIC_PASSWORD)
				.setQueue(true)
				.setSign(getNohttpSign())
				.requestJsonObjectEntity()
				.addEntityParameter("userId", mLoginUser.getResult().get(0).getId())
				.addEntityParameter("dynamicPassword", dynamicPassword)
				.transitionToRequest()
				.builder(BaseResponse.class, new OnIsRequestListener<BaseResponse>() {
					@Override
					public void onNext(BaseResponse response) {
						loadingDialog.dismiss();
						// Code "0" means the code matched and the order is submitted. A network
						// error shows a fixed failure message rather than the exception text.
						if("0".equals(response.getCode())) {
							processSubmitOrder();
						} else {
							ToastUtil.showToast(getApplicationContext(), response.getMsg());
						}
					}
					@Override
					public void onError(Throwable e) {
						loadingDialog.dismiss();
						ToastUtil.showToast(getApplicationContext(), "验证失败");
					}
				}).requestRxNoHttp();
	}

	/**
	 * 真正提交订单
	 */
	public void processSubmitOrder() {
		if(mAddress == null) {
			ToastUtil.showToast(getApplicationContext(), "请选择收货地址");
		} else {
			List<SubmitOrderBean> s = new ArrayList<>();
			SubmitOrderBean s2 = new SubmitOrderBean();
			s2.setShopId(""+mGoodItem.getShopId());
			String leavemsg = myEdit.getText().toString().trim();
			// A blank message is sent as null rather than as text, and a message longer than 30
			// characters aborts with a toast.
			if(leavemsg == null || leavemsg.trim().length() <= 0) {
				leavemsg = null;
			} else {
				if(leavemsg.trim().length() > 30) {
					ToastUtil.showToast(getApplicationContext(), "留言长度1-30位");
					return;
				}
			}
			s2.setLeaveMsg(leavemsg);
			List<SubmitOrderBean.CommodityBean> commodityBeens = new ArrayList<>();
			SubmitOrderBean.CommodityBean cb = new SubmitOrderBean.CommodityBean();
			cb.setCommodityId(""+commodityId);
			cb.setNum(""+number);
			// The line's points are the per-unit value times number, as shown in the total; the
			// cast drops the fraction, e.g. 12.5 × 3 is sent as 37.
			cb.setDeductionIntegral((int)(integral*number));
			cb.setSpeId(""+spec);
			cb.setMpId(mpId);
			commodityBeens.add(cb);
			s2.setCommodity(commodityBeens);
			s.add(s2);
			// The shop entry is serialized as a one-element JSON array holding one commodity line.
			// It is sent as shopAndCommodity alongside the flat order fields.
			String jsonShopAndCommodity = JSON.toJSONString(s);
			getLoadingDialog().show();
			// Sends the order with userUseIntegral set to the same truncated total as the
			// commodity line, the address id from mAddress and the token from getToken.
			RxNoHttpUtils.rxNoHttpRequest()
					.post()
					.url(HttpConstant.ADD_COMMODITY_ORDER)
					.setQueue(true)
					.setSign(getNohttpSign())
					.requestJsonObjectEntity()
					.addEntityParameter("userId", mLoginUser.getResult().get(0).getId())
					.addEntityParameter("orderType", type)
					.addEntityParameter("shopAndCommodity", jsonShopAndCommodity)
					.addEntityParameter("commodityId", commodityId)
					.addEntityParameter("buySource", buySource)
					.addEntityParameter("receivingAddressId", mAddress.getId())
					.addEntityParameter("userUseIntegral", (int)(integral*number))
					.addEntityParameter("token", token)
					.transitionToRequest()
					.builder(SubmitOrderResponse.class, new OnIsRequestListener<SubmitOrderResponse>() {
						@Override
						public void onNext(SubmitOrderResponse response) {
							getLoadingDialog().dismiss();
							// Success needs code "0" and a non-null first result. Only then does
							// the screen close; on any other outcome it stays open with a toast.
							if("0".equals(response.getCode())) {
								if(response.getResult() == null || response.getResult().size() <= 0 || response.getResult().get(0) == null) {
									getLoadingDialog().dismiss();
									ToastUtil.showToast(getApplicationContext(), "服务器处理订单信息为空");
								} else {
									ToastUtil.showToast(getApplicationContext(), "提交成功");
									finish();
								}
							} else {
								getLoadingDialog().dismiss();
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
	}
}
