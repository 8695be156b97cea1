/*
 * Drives the order confirmation screen: it reads the goods to buy and the pricing flags from the
 * launching Intent, loads the user's receiving address, shows the goods in an expandable list with
 * computed totals, then submits the order and starts payment. Once the address query succeeds,
 * fillWholeMessage builds the adapter and sumMoney computes tp and nfOne, which the submit dialog
 * opened by the save button later reuses to show the price after an integral deduction.
 * processSubmitOrder picks one of three server requests (flash sale, group buy, ordinary order),
 * and each success path hands the order data to mHandler, which fills money, payNum, subject and
 * orderNumber and then calls clickPay. Payment goes either through a password dialog into
 * balancePay or through a fetched signature that launches Alipay on a worker thread or WeChat Pay.
 * Results return through mAliPayHandler, the WeChat broadcast receiver registered in initData and
 * unregistered in onDestroy, or balancePay's response.
 */
package com.dranedor.cg.app.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.dranedor.cg.app.R;
import com.dranedor.cg.app.base.BaseActivity;
import com.dranedor.cg.app.base.BaseApplication;
import com.dranedor.cg.app.base.BaseConfig;
import com.dranedor.cg.app.base.BaseResponse;
import com.dranedor.cg.app.base.EventBusMessage;
import com.dranedor.cg.app.base.HttpConstant;
import com.dranedor.cg.app.base.QueryRemoteAreasFreightBean;
import com.dranedor.cg.app.bean.OrderPay;
import com.dranedor.cg.app.bean.PayJiFenBean;
import com.dranedor.cg.app.bean.QuerySHAddressBean;
import com.dranedor.cg.app.bean.QueryShopCarNewBean;
import com.dranedor.cg.app.bean.SubmitOrderBean;
import com.dranedor.cg.app.bean.SubmitOrderResponse;
import com.dranedor.cg.app.bean.SubmitOrderResponses;
import com.dranedor.cg.app.bean.TokenBean;
import com.dranedor.cg.app.bean.User;
import com.dranedor.cg.app.core.http.DialogGetListener;
import com.dranedor.cg.app.core.http.OnIsRequestListener;
import com.dranedor.cg.app.core.http.RxNoHttpUtils;
import com.dranedor.cg.app.core.http.RxRequestJsonObjectEntity;
import com.dranedor.cg.app.core.util.ToastUtil;
import com.dranedor.cg.app.dialog.LoadingDialog;
import com.dranedor.cg.app.dialog.PayDialog;
import com.dranedor.cg.app.fight.FightOrderBean;
import com.dranedor.cg.app.pay.PayResult;
import com.dranedor.cg.app.shopping.ShopOrderEnsureListViewAdapter;
import com.dranedor.cg.app.shopping.SuperExpandableListOrderView;
import com.dranedor.cg.app.util.BaseUtil;
import com.dranedor.cg.app.util.LogHelper;
import com.dranedor.cg.app.util.SPUtil;
import com.dranedor.cg.app.util.StringUtils;
import com.dranedor.cg.app.util.WeakHandler;
import com.dranedor.cg.app.widget.dialog.QUMITipDialog;
import com.dranedor.cg.app.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements View.OnClickListener so the binder's listeners and the programmatic listeners can
 * share onClick; the adapter's check and count callbacks are implemented as empty methods.
 */
public class ConfirmOrderActivity extends BaseActivity implements ShopOrderEnsureListViewAdapter.CheckInterface,
        ShopOrderEnsureListViewAdapter.ModifyCountInterface, View.OnClickListener {
    /**
     * Tag passed to LogHelper for this screen's log lines.
     */
    private static final String TAG = ConfirmOrderActivity.class.getSimpleName();


    /**
     * The bound fields below are null until the binder runs and again after unbind, so code that
     * touches them has to run while the layout is bound.
     */
    @Bind(R.id.allitem)
    View allitem;
    @Bind(R.id.text_title)
    TextView text_title;
    @Bind(R.id.button_title_left)
    ImageButton button_title_left;
    /**
     * fillUserAddress shows one_address when an address is known and two_address when there is
     * none; only one of the two is visible at a time.
     */
    @Bind(R.id.one_address)
    View one_address;
    @Bind(R.id.two_address)
    View two_address;
    @Bind(R.id.exListView_order)
    SuperExpandableListOrderView exListView;
    @Bind(R.id.sh_user_name)
    TextView sh_user_name;
    @Bind(R.id.sh_user_phone)
    TextView sh_user_phone;
    @Bind(R.id.sh_user_addres)
    TextView sh_user_addres;
    /**
     * The three price labels are written only by the delayed task in sumMoney.
     */
    @Bind(R.id.en_order_totalprice)
    TextView en_order_totalprice;
    @Bind(R.id.en_order_yunfeiprice)
    TextView en_order_yunfeiprice;
    @Bind(R.id.en_order_jinkoushuiprice)
    TextView en_order_jinkoushuiprice;
    /**
     * 商品订单来源
     */
    public static final int ORDER_SOURCE_FROM_SHOPPINGCAR = 1;
    /**
     * Any mOrderSource other than ORDER_SOURCE_FROM_SHOPPINGCAR makes processSubmitOrder take the
     * deduction typed in the dialog instead of spreading jifen across cart lines, and leaves
     * shopCartIds empty.
     */
    public static final int ORDER_SOURCE_FROM_BUYNOW = 2;

    /**
     * One ResultBean per shop, each holding its cart lines; initData replaces this list with the
     * Intent's "buygoods" extra, which can leave it null when the bundle lacks that key.
     */
    private ArrayList<QueryShopCarNewBean.ResultBean> mItems = new ArrayList<QueryShopCarNewBean.ResultBean>();

    /**
     * Built on first use by getLoadingDialog, then reused for every later show and dismiss.
     */
    private LoadingDialog mDialog = null;

    private User mLoginUser = null;
    /**
     * Stays null until an address is loaded or picked; processSubmitOrder refuses to submit while
     * it is null.
     */
    private QuerySHAddressBean.ResultBean mAddress = null;
    private ShopOrderEnsureListViewAdapter mAdapter = null;
    private SubmitOrderResponse.SimpleOrder mOrder = null;

    /**
     * Created in initData; message 0 means an ordinary or flash-sale order is ready in the
     * resultBean field, and message 1 carries a group-buy result in msg.obj.
     */
    private WeakHandler mHandler = null;

    private int mOrderSource = 0;//订单类型，判断是否为购物车购买

    private String selfFlag = "";
    /**
     * 是否需要计算总价
     */
    private boolean sumFlag = false;

    /**
     * Sent as payType in getSign and tested in orderPay and balancePay; the default 1 matches the
     * label the submit dialog shows first.
     */
    private int paychoose = 1;//选择的支付方式 0为支付宝，1为微信，10为余额
    /**
     * money, payNum, subject and orderNumber are filled by mHandler just before clickPay and are
     * read by getSign, balancePay and the payment result handlers.
     */
    private String money;
    private String payNum;
    private String subject;
    private String orderNumber;
    /**
     * Filled by getToken when the screen starts and sent with every order submission; it stays
     * empty if that request fails.
     */
    String token = "";
    private int shopType = 0;
    private float jifenTv;
    /**
     * First result of the most recent ordinary or flash-sale submission; mHandler's message 0
     * reads the total and order number from it, and orderPay compares its order price with the
     * balance.
     */
    private SubmitOrderResponses.ResultBean resultBean;
    private int goodid;
    private int priceType;
    private int confirmtype;
    private int payTypeNo;
    /**
     * Per-unit deduction cap from the Intent; processSubmitOrder multiplies it by a line's
     * quantity, and the dialog's TextWatcher clamps the typed amount to it.
     */
    private double deductionIntegral;
    /**
     * When this equals "miaosha", processSubmitOrder takes the flash-sale request.
     */
    private String miaosha;
    private int buySource;
    /**
     * Sent as seckillId in the flash-sale request.
     */
    private int id;
    private int price;
    /**
     * isfight selects the group-buy request, and fightId is sent in it as assembleId.
     */
    private boolean isfight;
    private int fightId;

    @SuppressLint("HandlerLeak")
    private WeakHandler mAliPayHandler = new WeakHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            @SuppressWarnings("unchecked")
            PayResult payResult = new PayResult((Map<String, String>) msg.obj);
            /**
             * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
             */
            String resultStatus = payResult.getResultStatus();
            // 判断resultStatus 为9000则代表支付成功
            if (TextUtils.equals(resultStatus, "9000")) {
                // On success the caller gets packet_id and subject back as the activity result
                // before the screen closes.
                Intent intent = new Intent();
                intent.putExtra("packet_id", String.valueOf(packet_id));
                intent.putExtra("packet_content", subject);
                setResult(RESULT_OK, intent);
                finish();
                // finish only schedules closing, so this call still runs and reports the paid
                // order to the server with payType 1.
                SendpaySuccess(orderNumber, 1);
                // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
            } else {
                // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                Toast.makeText(mContext, "支付失败", Toast.LENGTH_LONG).show();
            }
            return false;
        }
    });

    @Override
    protected int getContentView() {
        user = (User) getDataKeeper().get("user");
        bean = user.getResult().get(0);
        msgApi = WXAPIFactory.createWXAPI(this, null);
        msgApi.registerApp(BaseConfig.WEIXIN.APP_ID);
        return R.layout.activity_confirm_order;
    }

    @Override
    protected void initWidget() {
        text_title.setText("确认订单");
    }

    @Override
    protected void initData() {
        // Paired with unregisterReceiver in onDestroy; the action string must match the one the
        // WeChat result sender broadcasts.
        registerReceiver(mWeChatPayResultBroadcastReceiver, new IntentFilter("WeChatPayResultBroadcastReceiver.ACTION"));
        user = (User) getDataKeeper().get("user");
        LogHelper.e(TAG, "获取用户信息为：" + new Gson().toJson(user));
        bean = user.getResult().get(0);

        Intent intent2 = getIntent();
        shopType = intent2.getIntExtra("shopType", 0);
        // The "jifen" extra is read as an int and widened to float.
        jifenTv = intent2.getIntExtra("jifen", 0);
        goodid = intent2.getIntExtra("goodid", 0);
        priceType = intent2.getIntExtra("priceType", 0);
        userUseIntegral = intent2.getIntExtra("userUseIntegral", 0);
        orderType = intent2.getIntExtra("orderType", 0);
        payTypeNo = intent2.getIntExtra("payType", 0);
        confirmtype = intent2.getIntExtra("confirmtype", 0);
        deductionIntegral = intent2.getDoubleExtra("deductionIntegral", 0);
        buySource = intent2.getIntExtra("buySource", 0);
        miaosha = intent2.getStringExtra("miaosha");
        price = intent2.getIntExtra("price", 0);
        id = intent2.getIntExtra("id", 0);
        if (intent2 != null) {
            // Defaults to the shopping-car source when the extra is absent.
            mOrderSource = intent2.getIntExtra("ordersource", ORDER_SOURCE_FROM_SHOPPINGCAR);
            Bundle bundle = intent2.getExtras();
            if (bundle != null) {
                // Unchecked cast: "buygoods" must hold an ArrayList of ResultBean; if the key is
                // missing, mItems becomes null.
                mItems = (ArrayList<QueryShopCarNewBean.ResultBean>) bundle.getSerializable("buygoods");
            }
            isfight = intent2.getBooleanExtra("isfight", false);
            fightId = intent2.getIntExtra("fightId", 0);
        }

        // jifen is the sum over all cart lines of num times deductionIntegral, truncated per line;
        // for example lines (3 × 2.5) and (1 × 4) give 7 + 4 = 11. A null mItems is iterated as an
        // empty list, so jifen stays 0.
        for (QueryShopCarNewBean.ResultBean resultBean : mItems != null ? mItems : new ArrayList<QueryShopCarNewBean.ResultBean>()) {
            for (QueryShopCarNewBean.ResultBean.ShoppingCartBean shoppingCartBean : resultBean.getShoppingCart()) {
                int shopIntegral = (int) (shoppingCartBean.getNum() * shoppingCartBean.getDeductionIntegral());
                jifen += shopIntegral;
            }
        }


        mLoginUser = (User) getDataKeeper().get("user");

        // 初始化handler
        mHandler = new WeakHandler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Both cases dismiss nothing else and end in clickPay, which reads the four fields
                // set just before it.
                switch (msg.what) {
                    case 0:
                        getLoadingDialog().dismiss();
                        if (resultBean != null) {
                            money = (resultBean.getTotalPrice() + "");
                            // This path uses a fixed payNum, while the group-buy case below takes
                            // payNum from the server result.
                            payNum = "002";
                            subject = "购买商品";
                            orderNumber = resultBean.getOrderNumber();
                            // clickPay reads money, payNum, subject and orderNumber, so they have
                            // to be assigned before this call.
                            clickPay();
                        } else {
                            ToastUtil.showToast(ConfirmOrderActivity.this, "服务器返回订单信息为空");
                        }
                        break;
                    case 1:
                        // This local shadows the field of the same name, so on the group-buy path
                        // the resultBean field keeps its earlier value.
                        FightOrderBean.ResultBean resultBean = (FightOrderBean.ResultBean) msg.obj;
                        if (resultBean != null) {
                            money = (resultBean.getTotalPrice() + "");
                            payNum = resultBean.getPayNum();
                            subject = "购买拼团商品";
                            orderNumber = resultBean.getOrderNumber();
                            clickPay();
                        } else {
                            ToastUtil.showToast(ConfirmOrderActivity.this, "服务器返回订单信息为空");
                        }
                        break;
                }
                return false;
            }
        });
        // With goods present it hides the list area and shows the loader until the address reply
        // arrives; fillWholeMessage makes allitem visible again.
        if (mItems != null && mItems.size() > 0) {
            allitem.setVisibility(View.GONE);
            getLoadingDialog().show();
            getSHAddress();
        } else {
            ToastUtil.showToast(this, "购买的商品参数为空");
            finish();
        }
        // With false the fetched token is only stored; with true a successful fetch goes on into
        // processSubmitOrder.
        getToken(false);

    }

    /**
     * The builder chain queues a signed POST with a JSON body and parses the reply into TokenBean
     * on success.
     */
    private void getToken(final boolean payFlag) {
        RxNoHttpUtils
                .rxNoHttpRequest()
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
                        // A code of "0" is treated as success here, as in the other replies this
                        // screen handles.
                        if ("0".equals(response.getCode())) {
                            token = response.getResult();
                            if (payFlag) {
                                processSubmitOrder();
                            }
                        } else {
                            Toast.makeText(mContext, response.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    // A failed request leaves token at its previous value, which is empty at
                    // start.
                    @Override
                    public void onError(Throwable e) {
                    }
                }).requestRxNoHttp();

    }

    /**
     * Asks for the first page of the user's receiving addresses with isDefault 0; the reply
     * decides whether an address row or the empty-address row is shown.
     */
    private void getSHAddress() {
        RxNoHttpUtils
                .rxNoHttpRequest()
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
                        // Closes the loader that initData opened before this request.
                        getLoadingDialog().dismiss();
                        if ("0".equals(response.getCode())) {
                            if (response.getResult() != null &&
                                    response.getResult().size() > 0 &&
                                    response.getResult().get(0) != null) {
                                // Only the first address in the reply is used; an empty list falls
                                // through to fillWholeMessage(null), which shows the empty-address
                                // row and starts no freight query.
                                fillWholeMessage(response.getResult().get(0));
                            } else {
                                fillWholeMessage(null);
                            }
                            // sumFlag is set only after fillWholeMessage has built mAdapter,
                            // because sumMoney reads mAdapter.deliveryMethod.
                            sumFlag = true;
                            sumMoney();
                            // Records each cart line's current freight keyed by the line object,
                            // so queryRemoteAreasFreight can restore it when the chosen city is
                            // not a remote area.
                            for (QueryShopCarNewBean.ResultBean resultBean : mItems) {
                                for (QueryShopCarNewBean.ResultBean.ShoppingCartBean shopCartBean : resultBean.getShoppingCart()) {
                                    oldFare.put(shopCartBean, shopCartBean.getCommodity().getFreight());
                                }
                            }
                        } else {
                            ToastUtil.showToast(getApplicationContext(), response.getMsg());
                            // A non-zero code closes the screen after showing the server message.
                            finish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        getLoadingDialog().dismiss();
                        ToastUtil.showToast(getApplicationContext(), e.getMessage());
                        finish();
                    }
                }).requestRxNoHttp();
    }


    /**
     * clickPay starts payment only while this is false.
     */
    private boolean isUnderLine;
    /**
     * Maps a cart line object to the freight it had before any remote-area change.
     */
    private Map<Object, Float> oldFare = new java.util.HashMap<>();

    /**
     * Sends the city id, one commodity id and the total quantity. goodsId ends as the id of the
     * last cart line visited while goodsNumber adds every line, so lines with 2 and 3 units send
     * commodityNum 5.
     */
    public void queryRemoteAreasFreight(int cityId) {
        int goodsId = 0;
        int goodsNumber = 0;
        for (QueryShopCarNewBean.ResultBean resultBean : mItems) {

            for (QueryShopCarNewBean.ResultBean.ShoppingCartBean shopCartBean : resultBean.getShoppingCart()) {
                goodsId = shopCartBean.getCommodity().getId();
                goodsNumber += shopCartBean.getNum();
            }
        }

        RxNoHttpUtils
                .rxNoHttpRequest()
                .post()
                .url(HttpConstant.QUERY_REMOTE_AREAS_FREIGHT)
                .setQueue(true)
                .setSign(getNohttpSign())
                .requestJsonObjectEntity()
                .addEntityParameter("cityId", cityId)
                .addEntityParameter("commodityId", goodsId)
                .addEntityParameter("commodityNum", goodsNumber)
                .transitionToRequest()
                .builder(QueryRemoteAreasFreightBean.class, new OnIsRequestListener<QueryRemoteAreasFreightBean>() {
                    @Override
                    public void onNext(QueryRemoteAreasFreightBean response) {
                        getLoadingDialog().dismiss();
                        if ("0".equals(response.getCode())) {
                            // A remote area gives every cart line the server's freight; otherwise
                            // each line gets back the freight saved in oldFare. Either way the
                            // list is refreshed and the totals recomputed.
                            if (response.result.isRemoteAreas == 1) {
                                for (QueryShopCarNewBean.ResultBean resultBean : mItems) {
                                    for (QueryShopCarNewBean.ResultBean.ShoppingCartBean shopCartBean : resultBean.getShoppingCart()) {
                                        shopCartBean.getCommodity().setFreight(response.result.freight);
                                    }
                                }
                                mAdapter.notifyDataSetChanged();
                                sumMoney();
                            } else {
                                for (QueryShopCarNewBean.ResultBean resultBean : mItems) {
                                    for (QueryShopCarNewBean.ResultBean.ShoppingCartBean shopCartBean : resultBean.getShoppingCart()) {
                                        shopCartBean.getCommodity().setFreight(oldFare.get(shopCartBean));
                                    }
                                }
                                mAdapter.notifyDataSetChanged();
                                sumMoney();
                            }
                        } else {
                            ToastUtil.showToast(getApplicationContext(), response.getMsg());
                            // A non-zero code or a network error closes the screen.
                            finish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        getLoadingDialog().dismiss();
                        ToastUtil.showToast(getApplicationContext(), e.getMessage());
                        finish();
                    }
                }).requestRxNoHttp();
    }

    /**
     * Does nothing until sumFlag is set; afterwards it posts the recomputation to run 500 ms later
     * on the list view. The task adds each shop's ui total price, freight and import duty, rounds
     * each sum half-up to two decimals and formats it with grouping, so 1234.5 shows as
     * "￥1,234.50".
     */
    private void sumMoney() {
        if (!sumFlag) {
            return;
        }
        exListView.postDelayed(new Runnable() {
            @Override
            public void run() {
                float totalP = 0;
                float yunfeiP = 0;
                float jinkoushuiP = 0;
                // The per-shop ui totals come from the ResultBean, so the sums follow whatever the
                // adapter last stored there.
                for (QueryShopCarNewBean.ResultBean resultBean : mItems) {
                    //获取总价
                    totalP += resultBean.getUi_totoalPrice();
                    //获取总运费
                    yunfeiP += resultBean.getUi_yunFei();
                    //获取总进口税
                    jinkoushuiP += resultBean.getUi_jinKouShui();
                }
                // Delivery method "2" drops freight from the displayed freight total only; totalP
                // is not changed by it.
                if (mAdapter.deliveryMethod.equals("2")) {
                    yunfeiP = 0;
                }
                // tp and nfOne are kept in fields because the submit dialog subtracts the typed
                // integral from tp and formats with nfOne; both are null until this task has run
                // once. new BigDecimal(float) takes the float's exact binary value before
                // rounding.
                tp = new BigDecimal(totalP);
                tp = tp.setScale(2, BigDecimal.ROUND_HALF_UP);//取2位

                nfOne = new DecimalFormat(",##0.00");
                en_order_totalprice.setText("￥" + nfOne.format(tp));

                BigDecimal yp = new BigDecimal(yunfeiP);
                yp = yp.setScale(2, BigDecimal.ROUND_HALF_UP);

                NumberFormat nfTwo = new DecimalFormat(",##0.00");
                en_order_yunfeiprice.setText("￥" + nfTwo.format(yp));

                BigDecimal jp = new BigDecimal(jinkoushuiP);
                jp = jp.setScale(2, BigDecimal.ROUND_HALF_UP);//取2位

                NumberFormat nfThree = new DecimalFormat(",##0.00");
                en_order_jinkoushuiprice.setText("￥" + nfThree.format(jp));
            }
        }, 500);
    }

    /**
     * Fills the address area, then builds a new adapter over mItems and expands every group;
     * called from the address reply.
     */
    private void fillWholeMessage(QuerySHAddressBean.ResultBean item) {
        // 收货地址填充
        fillUserAddress(item);

        //填充商品列表数据
        exListView.setSliding(false);

        exListView.setFocusable(false);

        mAdapter = new ShopOrderEnsureListViewAdapter(mContext, mItems);
        // The adapter receives buySource as its self-mention flag.
        mAdapter.selfMentionFlag = buySource;
        // Changing the delivery method in the adapter recomputes the totals, because it decides
        // whether freight counts.
        mAdapter.mOnDeliveryMethodChangeListener = new ShopOrderEnsureListViewAdapter.OnDeliveryMethodChangeListener() {
            @Override
            public void onChange() {
                sumMoney();
            }
        };
        mAdapter.setCheckInterface(this);//关键步骤1：设置复选框接口
        mAdapter.setModifyCountInterface(this);//关键步骤2:设置数量增减接口

        exListView.setAdapter(mAdapter);

        // Expands each shop group so all cart lines are shown without user interaction.
        for (int i = 0; i < mAdapter.getGroupCount(); i++) {
            exListView.expandGroup(i);
        }
        allitem.setVisibility(View.VISIBLE);
    }

    /**
     * Also called from onActivityResult with an address picked by the user; the field is replaced
     * even when item is null.
     */
    private void fillUserAddress(QuerySHAddressBean.ResultBean item) {
        mAddress = item;
        if (null == item) {
            one_address.setVisibility(View.GONE);
            two_address.setVisibility(View.VISIBLE);
        } else {
            one_address.setVisibility(View.VISIBLE);
            two_address.setVisibility(View.GONE);

            sh_user_name.setText(item.getConsignee());
            sh_user_phone.setText(item.getTelNum());
            sh_user_addres.setText(item.getCityComName() + item.getDetailedAddress());
            // Each non-null address starts a freight check for its city, which may change every
            // line's freight and then the totals.
            queryRemoteAreasFreight(item.getCityId());
        }
    }


    /**
     * These dialog views are assigned when the save button builds the submit dialog; they are null
     * before that, so setNumbers and the non-group submit paths rely on the dialog having been
     * opened.
     */
    private TextView reduce, add;
    private EditText dialogNumbers;
    private Switch settingMusic;
    private RelativeLayout rlIsMoneyPay;
    private RelativeLayout payType;

    /**
     * clicktype 0 decrements and any other value increments the number in dialogNumbers. For
     * example text 4 with an integral of 5 and an increment gives 5, and since 5 is not above 5
     * the add button stays enabled.
     */
    public void setNumbers(int clicktype) {
        // Empty input is reset to 0 with decrement disabled, and nothing else changes.
        if (TextUtils.isEmpty(dialogNumbers.getText().toString().trim())) {
            dialogNumbers.setText("0");
            reduce.setEnabled(false);
            return;
        }
        int num = Integer.parseInt(dialogNumbers.getText().toString().trim());
        if (clicktype == 0) {
            num--;
            if (num == 0) {
                reduce.setEnabled(false);
            }
        } else {
            num++;
            reduce.setEnabled(true);
        }
        // The add button's state is decided from the new value against the user's integral.
        if (num <= bean.getIntegral()) {
            add.setEnabled(true);
        } else {
            add.setEnabled(false);
        }

        // Setting the text fires the dialog's TextWatcher, which may clamp the value again.
        dialogNumbers.setText("" + num);
    }

    /**
     * First result of the cached user; its integral, balance and pay-password flag drive the
     * dialog and the balance payment.
     */
    private User.ResultBean bean;
    private User user;
    /**
     * Starts from the Intent extra, is rewritten by the dialog's TextWatcher and is sent with the
     * flash-sale and ordinary submissions.
     */
    private int userUseIntegral;
    /**
     * Maximum deductible integral summed in initData; cart-source orders check the typed deduction
     * against it.
     */
    private int jifen;
    private int packet_id;

    /**
     * Handles the three views the binder wires up: back closes the screen, save builds and shows
     * the submit dialog, and the address row opens the address manager.
     */
    @SuppressLint("SetTextI18n")
    @Override
    @OnClick({R.id.button_title_left, R.id.save, R.id.ll_address})
    public void onClick(View v) {
        int vId = v.getId();
        switch (vId) {
            // 返回
            case R.id.button_title_left:
                finish();
                break;
            // 确认
            case R.id.save:
                // A new bottom dialog is built on every press, and submitDialog is replaced with
                // it.
                submitDialog = new Dialog(this, R.style.dialog_bottom_full);
                submitDialog.setCanceledOnTouchOutside(true);
                submitDialog.setCancelable(true);
                Window window = submitDialog.getWindow();
                window.setGravity(Gravity.BOTTOM);
                window.setWindowAnimations(R.style.share_animation);
                // The dialog's views are looked up from this inflated layout, and several of them
                // are stored in fields that processSubmitOrder and setNumbers read later.
                final View view = View.inflate(this, R.layout.dialog_product_submit, null);
                ImageView close = (ImageView) view.findViewById(R.id.dialog_submit_close);
                TextView sumbit = (TextView) view.findViewById(R.id.dialog_submit_btn);
                submitlin = (LinearLayout) view.findViewById(R.id.dialog_submit_lin);
                final TextView submitPrice = (TextView) view.findViewById(R.id.dialog_submit_price);
                final TextView paychooseType = (TextView) view.findViewById(R.id.dialog_submit_paytype);
                final TextView dialogUserJiFen = (TextView) view.findViewById(R.id.dialog_user_jifen);
                // Shows the user's current integral in the dialog.
                dialogUserJiFen.setText(bean.getIntegral() + "");
                // Starts on the label that matches the default paychoose of 1.
                paychooseType.setText("微信");
                settingMusic = (Switch) view.findViewById(R.id.setting_music);
                rlIsMoneyPay = (RelativeLayout) view.findViewById(R.id.rl_isMoneyPay);
                payType = (RelativeLayout) view.findViewById(R.id.dialog_paytype_rl);
                dialogNumbers = (EditText) view.findViewById(R.id.diolog_numbers);
                reduce = (TextView) view.findViewById(R.id.reduce);
                add = (TextView) view.findViewById(R.id.add);
                reduce.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        setNumbers(0);
                    }
                });
                add.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setNumbers(1);
                    }
                });
                // A payType extra of 1 turns the deduction switch on and sets isUse, so the
                // displayed price includes the deduction.
                if (payTypeNo == 1) {
                    isUse = 1;
                    settingMusic.setChecked(true);
                    rlIsMoneyPay.setVisibility(View.VISIBLE);
                } else {
                    settingMusic.setChecked(false);
                    rlIsMoneyPay.setVisibility(View.GONE);
                }

                // A negative integral locks the input at 0.
                if (bean.getIntegral() < 0) {
                    dialogNumbers.setEnabled(false);
                    dialogNumbers.setText("0");
                }

                // Caps the prefill at the user's integral when the maximum deductible is larger;
                // the TextWatcher is not attached yet, so no clamping happens here.
                if (jifen > bean.getIntegral()) {
                    dialogNumbers.setText(bean.getIntegral() + "");
                }
                // Clamps the typed amount and recomputes the price. setText inside
                // afterTextChanged runs the watcher again: with integral 50 and deductionIntegral
                // 20, typing 60 becomes 50, the nested call then turns 50 into 20, and both calls
                // finish with userUseIntegral 20.
                dialogNumbers.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @SuppressLint("SetTextI18n")
                    @Override
                    public void afterTextChanged(Editable editable) {
                        if (!TextUtils.isEmpty(editable) && !TextUtils.isEmpty(editable.toString())) {
                            // Above both the integral and the cap, the value is replaced by the
                            // larger of the two.
                            if (Double.parseDouble(editable.toString()) > bean.getIntegral().intValue() && Double.parseDouble(editable.toString()) > deductionIntegral) {
                                if (bean.getIntegral() > deductionIntegral) {
                                    dialogNumbers.setText("" + bean.getIntegral().intValue());
                                } else {
                                    dialogNumbers.setText("" + (int) deductionIntegral);
                                }
                            } else {
                                // Otherwise, anything above the per-unit cap is replaced by the
                                // cap; for example 30 with a cap of 20 becomes 20.
                                if (Double.parseDouble(editable.toString()) > deductionIntegral) {
                                    dialogNumbers.setText("" + (int) deductionIntegral);
                                }
                            }
                        }
                        // Text that does not parse as an int counts as no deduction.
                        try {
                            if (!dialogNumbers.getText().toString().isEmpty()) {
                                userUseIntegral = Integer.parseInt(dialogNumbers.getText().toString());
                            } else {
                                userUseIntegral = 0;
                            }
                        } catch (Exception e) {
                            userUseIntegral = 0;
                        }
                        // One integral point is subtracted as one currency unit; for example tp
                        // 120.00 minus 20 shows "￥100.00".
                        if (isUse == 1) {
                            BigDecimal bigDecimal1 = BigDecimal.valueOf(tp.doubleValue());
                            bigDecimal1 = bigDecimal1.setScale(2, BigDecimal.ROUND_HALF_UP);//取2位
                            submitPrice.setText("￥" + (nfOne.format(bigDecimal1.subtract(new BigDecimal(userUseIntegral)))));
                        }
                    }
                });
                // Prefills after the watcher is attached, so the value is clamped right away; with
                // integral 50 and deductionIntegral 20 a payType of 1 ends at 20.
                if (payTypeNo == 1) {
                    dialogNumbers.setText(bean.getIntegral().intValue() + "");
                    // The decrement button is enabled only when the integral exceeds 0.9.
                    if (bean.getIntegral() > 0.9) {
                        reduce.setEnabled(true);
                    }
                } else {
                    if (bean.getIntegral() < 0) {
                        dialogNumbers.setEnabled(false);
                        dialogNumbers.setText("0");
                    } else {
                        dialogNumbers.setEnabled(true);
                        dialogNumbers.setText("1");
                    }
                }

                // A confirmtype of 1 hides submitlin.
                if (confirmtype == 1) {
                    submitlin.setVisibility(View.GONE);
                } else {
                    submitlin.setVisibility(View.VISIBLE);
                }

                // Shows the undiscounted total first; the isUse check further down overwrites it
                // when a deduction is active.
                submitPrice.setText("￥" + (nfOne.format(tp)));
                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        submitDialog.dismiss();
                    }
                });
                // The submit button is the entry point to processSubmitOrder from this screen.
                sumbit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        processSubmitOrder();
                    }
                });
                // Each toggle saves its state under the "openMusic" preference key. Turning it on
                // sets isUse to 1 and shows the deducted price, and turning it off shows the full
                // price.
                settingMusic.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        SPUtil.addParm("openMusic", isChecked);
                        if (isChecked) {
                            QueryShopCarNewBean.ResultBean resultBean = mItems.get(0);
                            QueryShopCarNewBean.ResultBean.ShoppingCartBean shoppingCartBean = resultBean.getShoppingCart().get(0);
                            isUse = 1;
                            rlIsMoneyPay.setVisibility(View.VISIBLE);
                            BigDecimal bigDecimal1 = BigDecimal.valueOf(tp.doubleValue());
                            bigDecimal1 = bigDecimal1.setScale(2, BigDecimal.ROUND_HALF_UP);//取2位
                            submitPrice.setText("￥" + (nfOne.format(bigDecimal1.subtract(new BigDecimal(userUseIntegral)))));
                        } else {
                            submitPrice.setText("￥" + nfOne.format(tp));
                            rlIsMoneyPay.setVisibility(View.GONE);
                        }
                    }
                });

                // Opens a second bottom dialog with three payment rows; each row sets paychoose to
                // 0, 1 or 10, updates the label in the submit dialog and closes the chooser.
                payType.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Dialog dialog = new Dialog(ConfirmOrderActivity.this, R.style.dialog_bottom_full);
                        dialog.setCanceledOnTouchOutside(true);
                        dialog.setCancelable(true);
                        Window window = dialog.getWindow();
                        window.setGravity(Gravity.BOTTOM);
                        window.setWindowAnimations(R.style.share_animation);
                        final View view1 = View.inflate(ConfirmOrderActivity.this, R.layout.dialog_paytype, null);
                        aliPay = (LinearLayout) view1.findViewById(R.id.ll_alipay);
                        weChat = (LinearLayout) view1.findViewById(R.id.ll_wechat);
                        yE = (LinearLayout) view1.findViewById(R.id.ll_yue);
                        caliPay = (CheckBox) view1.findViewById(R.id.cb_alipay);
                        cweChat = (CheckBox) view1.findViewById(R.id.cb_wechat);
                        cyE = (CheckBox) view1.findViewById(R.id.cb_yue);
                        tv_yue = (TextView) view1.findViewById(R.id.tv_yue);
                        // Shows the balance cached on the login user.
                        tv_yue.setText("可用余额" + mLoginUser.getResult().get(0).getBalance() + "元");
                        aliPay.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                cyE.setChecked(false);
                                cweChat.setChecked(false);
                                caliPay.setChecked(true);
                                paychoose = 0;
                                paychooseType.setText("支付宝");
                                dialog.dismiss();
                            }
                        });

                        weChat.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                cyE.setChecked(false);
                                cweChat.setChecked(true);
                                caliPay.setChecked(false);
                                paychooseType.setText("微信");
                                paychoose = 1;
                                dialog.dismiss();
                            }
                        });
                        yE.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                cyE.setChecked(true);
                                cweChat.setChecked(false);
                                caliPay.setChecked(false);
                                paychooseType.setText("余额");
                                paychoose = 10;
                                dialog.dismiss();
                            }
                        });
                        window.setContentView(view1);
                        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                        dialog.show();
                    }
                });

                // Applies the deduction to the displayed price when it is active at the moment the
                // dialog opens.
                if (isUse == 1) {
                    BigDecimal bigDecimal1 = BigDecimal.valueOf(tp.doubleValue());
                    bigDecimal1 = bigDecimal1.setScale(2, BigDecimal.ROUND_HALF_UP);//取2位
                    submitPrice.setText("￥" + (nfOne.format(bigDecimal1.subtract(new BigDecimal(userUseIntegral)))));
                }

                // The view goes into the window and the size is set before show.
                window.setContentView(view); //添加显示的view
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                submitDialog.show();
                break;
            case R.id.ll_address:
                // 跳转到收货地址管理页面
                Intent intent = new Intent(mContext, UserAddressManagerActivity.class);
                // The address manager is started with request code 102, and onActivityResult
                // handles the address it returns.
                intent.putExtra("addressstate", 102);
                startActivityForResult(intent, 102);
                break;
        }
    }

    private NumberFormat nfOne;
    private BigDecimal tp;
    private LinearLayout submitlin;
    private TextView tv_yue;

    /**
     * Picks one of three submissions: flash sale when miaosha matches, group buy when isfight is
     * set, otherwise an ordinary order. A success in any of them ends in mHandler and then
     * payment.
     */
    private void processSubmitOrder() {
        // Without an address nothing is sent.
        if (null == mAddress) {
            ToastUtil.showToast(getApplicationContext(), "请选择收货地址");
            return;
        }

        // Builds the same per-shop JSON as the ordinary path but posts it to the flash-sale
        // endpoint, with seckillNum taken from the last cart line built.
        if ("miaosha".equals(miaosha)) {
            List<SubmitOrderBean> submitOrderBeens = new ArrayList<>();
            // Spreads jifen over the lines in order: each line gets its full cap while more
            // remains, otherwise the remainder. With jifen 11 and caps 7 then 4, the first line
            // gets 7 and the second gets 4.
            int remainJifen = jifen;
            for (QueryShopCarNewBean.ResultBean shopCarBean : mItems) {
                SubmitOrderBean submitOrderBean = new SubmitOrderBean();
                submitOrderBean.setShopId(shopCarBean.getId() + "");
                String msg = shopCarBean.getUi_liuYan();
                // A blank message is sent as null, and a message longer than 30 trimmed characters
                // stops the submission with a toast.
                if (msg == null || msg.trim().length() <= 0) {
                    msg = null;
                } else {
                    if (msg.trim().length() > 30) {
                        ToastUtil.showToast(getApplicationContext(), "留言长度1-30位");
                        return;
                    }
                }
                submitOrderBean.setLeaveMsg(msg);
                List<SubmitOrderBean.CommodityBean> commodity = new ArrayList<>();
                // A shop with no cart lines stops the whole submission without a message.
                if (shopCarBean.getShoppingCart().size() == 0) {
                    return;
                }
                for (QueryShopCarNewBean.ResultBean.ShoppingCartBean shoppingCartBean : shopCarBean.getShoppingCart()) {
                    com_2 = new SubmitOrderBean.CommodityBean();
                    com_2.setCommodityId(shoppingCartBean.getCommodityId() + "");
                    com_2.setNum(shoppingCartBean.getNum() + "");
                    com_2.setSpeId(shoppingCartBean.getSpeId() + "");
                    if (mOrderSource == ORDER_SOURCE_FROM_SHOPPINGCAR) {
                        int shopIntegral = (int) (shoppingCartBean.getNum() * shoppingCartBean.getDeductionIntegral());
                        if (remainJifen > shopIntegral) {
                            com_2.setDeductionIntegral((int) (shoppingCartBean.getNum() * shoppingCartBean.getDeductionIntegral()));
                            remainJifen -= shopIntegral;
                        } else {
                            com_2.setDeductionIntegral(remainJifen);
                            remainJifen = 0;
                        }
                    } else {

                        // Per-line cap is (int)(num × deductionIntegral). With num 2 and 10 the
                        // cap is 20: a typed 15 is used as is, 20 stays 20, and 25 is set to 20
                        // and then aborts because 25 exceeds it.
                        if (!TextUtils.isEmpty(dialogNumbers.getText().toString()) && !TextUtils.isEmpty(dialogNumbers.getText().toString())) {
                            if (Integer.valueOf(dialogNumbers.getText().toString()) < (int) (shoppingCartBean.getNum() * deductionIntegral)) {
                                com_2.setDeductionIntegral(Integer.valueOf(dialogNumbers.getText().toString()));
                            } else {
                                com_2.setDeductionIntegral((int) (shoppingCartBean.getNum() * deductionIntegral));
                            }
                            Log.e("++++++++++++++++++=", com_2.getDeductionIntegral() + "");
                            if (Integer.valueOf(dialogNumbers.getText().toString()) > com_2.getDeductionIntegral()) {
                                Toast.makeText(this, "输入抵扣积分大于商品最高抵扣积分，请重新输入", Toast.LENGTH_LONG).show();
                                return;
                            }
                        }
                    }
                    // Line price is num × (price + freight + import duty); for example 2 × (50 + 5
                    // + 3) = 116.
                    com_2.setPrice(shoppingCartBean.getNum() * (shoppingCartBean.getCommodity().getPrice() + shoppingCartBean.getCommodity().getFreight() + shoppingCartBean.getCommodity().getImportDuty()));

                    commodity.add(com_2);
                }
                submitOrderBean.setCommodity(commodity);

                submitOrderBeens.add(submitOrderBean);
            }

            String shopAndCommodity = null;
            // fastjson serializes the per-shop list into the shopAndCommodity string parameter.
            shopAndCommodity = JSON.toJSONString(submitOrderBeens);
            String shopCartIds = "";
            if (mOrderSource == ORDER_SOURCE_FROM_SHOPPINGCAR) {
                StringBuilder tmpIds = new StringBuilder();
                for (QueryShopCarNewBean.ResultBean resultBean : mItems) {
                    if (resultBean != null && resultBean.getShoppingCart() != null) {
                        for (QueryShopCarNewBean.ResultBean.ShoppingCartBean shopCartBean : resultBean.getShoppingCart()) {
                            tmpIds.append(shopCartBean.getId() + ",");
                        }
                    }
                }
                if (tmpIds.length() > 0) {
                    tmpIds.delete(tmpIds.length() - 1, tmpIds.length());
                }
                shopCartIds = tmpIds.toString();
            }
            Log.e("秒杀id", id + "wo");
            // com_2 is a field that holds the last line built in the loop above, so its num is the
            // quantity sent as seckillNum.
            Log.e("秒杀数量", com_2.getNum());
            RxNoHttpUtils
                    .rxNoHttpRequest()
                    .post()
                    .url(HttpConstant.BUYSECKILLGOOD)
                    .setQueue(true)
                    .setSign(getNohttpSign())
                    .requestJsonObjectEntity()
                    .addEntityParameter("userId", mLoginUser.getResult().get(0).getId())
                    .addEntityParameter("seckillId", id)
                    .addEntityParameter("commodityId", goodid)
                    .addEntityParameter("userUseIntegral", userUseIntegral)
                    .addEntityParameter("receivingAddressId", mAddress.getId())
                    .addEntityParameter("seckillNum", com_2.getNum())
                    .addEntityParameter("orderType", 0)
                    .addEntityParameter("buySource", 0)
                    .addEntityParameter("token", token)
                    .addEntityParameter("shopAndCommodity", shopAndCommodity)
                    .transitionToRequest()
                    .builder(SubmitOrderResponses.class, new OnIsRequestListener<SubmitOrderResponses>() {
                        @Override
                        public void onNext(SubmitOrderResponses response) {
                            getLoadingDialog().dismiss();
                            if (response.getResult() != null &&
                                    response.getResult().size() > 0 &&
                                    response.getResult().get(0) != null) {
                                // The first result is stored in the field because mHandler's
                                // message 0 reads it from there.
                                resultBean = response.getResult().get(0);
                                commodity = response.getResult().get(0).getCommodity();

                                processAfterOrderSubmit();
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
        } else if (isfight) {//拼团
            // Only the first shop's first cart line goes into the group-buy request.
            QueryShopCarNewBean.ResultBean shopCarBean = mItems.get(0);
            QueryShopCarNewBean.ResultBean.ShoppingCartBean shoppingCartBean = shopCarBean.getShoppingCart().get(0);
            getLoadingDialog().show();

            // Inside this branch isfight is true, so the ternary selects the group-order endpoint.
            RxNoHttpUtils
                    .rxNoHttpRequest()
                    .post()
                    .url(isfight ? HttpConstant.ADDGROUPCOMMODITYORDER : HttpConstant.ADD_COMMODITY_ORDER)
                    .setQueue(true)
                    .setSign(getNohttpSign())
                    .requestJsonObjectEntity()
                    .addEntityParameter("userId", mLoginUser.getResult().get(0).getId())
                    .addEntityParameter("assembleId", fightId)
                    .addEntityParameter("receivingAddressId", mAddress.getId())
                    .addEntityParameter("commodityId", shoppingCartBean.getCommodityId())
                    .addEntityParameter("speId", shoppingCartBean.getSpeId())
                    .addEntityParameter("leaveMsg", shopCarBean.getUi_liuYan())
                    .addEntityParameter("token", token)
                    .transitionToRequest()
                    .builder(FightOrderBean.class, new OnIsRequestListener<FightOrderBean>() {
                        @Override
                        public void onNext(FightOrderBean response) {
                            getLoadingDialog().dismiss();
                            LogHelper.e(TAG, "收到的数据为：" + response.toString());
                            // A code of "0" hands the first result to mHandler as message 1; this
                            // assumes the result list is not empty.
                            if (response.getCode().equals("0")) {
                                FightOrderBean.ResultBean resultBean = response.getResult().get(0);
                                Message msg = mHandler.obtainMessage();
                                msg.what = 1;
                                msg.obj = resultBean;
                                mHandler.sendMessage(msg);
                                // Also posts an EventBusMessage carrying 555 to any subscribers.
                                EventBus.getDefault().post(new EventBusMessage(555));
                            } else {
                                ToastUtil.showToast(ConfirmOrderActivity.this, response.getMsg() + "");
                            }

                        }

                        @Override
                        public void onError(Throwable e) {
                            getLoadingDialog().dismiss();
                            ToastUtil.showToast(ConfirmOrderActivity.this, e.getMessage());
                        }
                    }).requestRxNoHttp();
        } else {
            List<SubmitOrderBean> submitOrderBeens = new ArrayList<>();

            // The typed deduction is read from the dialog, which exists here because the submit
            // button is part of it; empty text counts as 0.
            if (!TextUtils.isEmpty(dialogNumbers.getText().toString()) && !TextUtils.isEmpty(dialogNumbers.getText().toString())) {
                integer = Integer.valueOf(dialogNumbers.getText().toString());
            } else {
                integer = 0;
            }
            int remainJifen = 0;
            // For cart orders, a typed amount above jifen stops with a toast; otherwise the typed
            // amount is spread over the lines. With 9 typed and caps 7 then 4, the lines get 7 and
            // 2.
            if (mOrderSource == ORDER_SOURCE_FROM_SHOPPINGCAR) {
                if (integer > jifen) {
                    Toast.makeText(this, "输入抵扣积分大于商品最高抵扣积分，请重新输入", Toast.LENGTH_LONG).show();
                    return;
                } else {
                    remainJifen = integer;
                }
            }
            Log.e("商品输入使用积分----", integer + "");
            for (QueryShopCarNewBean.ResultBean shopCarBean : mItems) {
                SubmitOrderBean submitOrderBean = new SubmitOrderBean();
                submitOrderBean.setShopId(shopCarBean.getId() + "");
                String msg = shopCarBean.getUi_liuYan();
                if (msg == null || msg.trim().length() <= 0) {
                    msg = null;
                } else {
                    if (msg.trim().length() > 30) {
                        ToastUtil.showToast(getApplicationContext(), "留言长度1-30位");
                        return;
                    }
                }
                submitOrderBean.setLeaveMsg(msg);
                List<SubmitOrderBean.CommodityBean> commodity = new ArrayList<>();
                if (shopCarBean.getShoppingCart().size() == 0) {
                    return;
                }
                for (QueryShopCarNewBean.ResultBean.ShoppingCartBean shoppingCartBean : shopCarBean.getShoppingCart()) {
                    com_2 = new SubmitOrderBean.CommodityBean();
                    com_2.setCommodityId(shoppingCartBean.getCommodityId() + "");
                    com_2.setNum(shoppingCartBean.getNum() + "");
                    com_2.setSpeId(shoppingCartBean.getSpeId() + "");
                    if (mOrderSource == ORDER_SOURCE_FROM_SHOPPINGCAR) {
                        int shopIntegral = (int) (shoppingCartBean.getNum() * shoppingCartBean.getDeductionIntegral());
                        Log.e("商品最高抵扣积分/////", jifen + "");
                        if (remainJifen > shopIntegral) {
                            com_2.setDeductionIntegral((int) (shoppingCartBean.getNum() * shoppingCartBean.getDeductionIntegral()));
                            remainJifen -= shopIntegral;
                            Log.e("第一个商品使用积分'''''", com_2.getDeductionIntegral() + "");

                        } else {
                            com_2.setDeductionIntegral(remainJifen);
                            remainJifen = 0;
                            Log.e("第二个商品使用积分;;;;;", com_2.getDeductionIntegral() + "");
                        }
                    } else {
                        if (!TextUtils.isEmpty(dialogNumbers.getText().toString()) && !TextUtils.isEmpty(dialogNumbers.getText().toString())) {
                            if (Integer.valueOf(dialogNumbers.getText().toString()) < (int) (shoppingCartBean.getNum() * deductionIntegral)) {
                                com_2.setDeductionIntegral(Integer.valueOf(dialogNumbers.getText().toString()));
                            } else {
                                com_2.setDeductionIntegral((int) (shoppingCartBean.getNum() * deductionIntegral));
                            }
                            Log.e("++++++++++++++++++=", com_2.getDeductionIntegral() + "");
                            if (Integer.valueOf(dialogNumbers.getText().toString()) > com_2.getDeductionIntegral()) {
                                Toast.makeText(this, "输入抵扣积分大于商品最高抵扣积分，请重新输入", Toast.LENGTH_LONG).show();
                                return;
                            }
                        }
                    }
                    com_2.setPrice(shoppingCartBean.getNum() * (shoppingCartBean.getCommodity().getPrice() + shoppingCartBean.getCommodity().getFreight() + shoppingCartBean.getCommodity().getImportDuty()));

                    commodity.add(com_2);
                }
                submitOrderBean.setCommodity(commodity);

                submitOrderBeens.add(submitOrderBean);
            }

            String shopAndCommodity = null;
            shopAndCommodity = JSON.toJSONString(submitOrderBeens);

            // Comma-joined cart line ids with the trailing comma removed, so ids 3 and 8 give
            // "3,8"; it stays empty for any source other than the shopping car.
            String shopCartIds = "";
            if (mOrderSource == ORDER_SOURCE_FROM_SHOPPINGCAR) {
                StringBuilder tmpIds = new StringBuilder();
                for (QueryShopCarNewBean.ResultBean resultBean : mItems) {
                    if (resultBean != null && resultBean.getShoppingCart() != null) {
                        for (QueryShopCarNewBean.ResultBean.ShoppingCartBean shopCartBean : resultBean.getShoppingCart()) {
                            tmpIds.append(shopCartBean.getId() + ",");
                        }
                    }
                }
                if (tmpIds.length() > 0) {
                    tmpIds.delete(tmpIds.length() - 1, tmpIds.length());
                }
                shopCartIds = tmpIds.toString();
            }

            // 提交订单
            getLoadingDialog().show();

            // deliveryType comes from the adapter, and userUseIntegral is the value last set by
            // the dialog's TextWatcher.
            RxRequestJsonObjectEntity re = RxNoHttpUtils
                    .rxNoHttpRequest()
                    .post()
                    .url(HttpConstant.ADD_COMMODITY_ORDER)
                    .setQueue(true)
                    .setSign(getNohttpSign())
                    .requestJsonObjectEntity()
                    .addEntityParameter("userId", mLoginUser.getResult().get(0).getId())
                    .addEntityParameter("shopAndCommodity", shopAndCommodity)
                    .addEntityParameter("receivingAddressId", mAddress.getId())
                    .addEntityParameter("priceType", priceType)
                    .addEntityParameter("deliveryType", mAdapter.deliveryMethod)
                    .addEntityParameter("userUseIntegral", userUseIntegral)
                    .addEntityParameter("orderType", orderType);
            re.addEntityParameter("buySource", buySource);
            re.addEntityParameter("shopCartIds", shopCartIds)
                    .addEntityParameter("token", token)
                    .transitionToRequest()
                    .builder(SubmitOrderResponses.class, new OnIsRequestListener<SubmitOrderResponses>() {
                        @Override
                        public void onNext(SubmitOrderResponses response) {
                            getLoadingDialog().dismiss();
                            // A code of "1" closes the screen without showing a message.
                            if ("1".equals(response.getCode())) {
                                finish();
                                return;
                            }
                            // Any other code with a non-empty result continues to payment; an
                            // empty result shows the server message.
                            if (response.getResult() != null &&
                                    response.getResult().size() > 0 &&
                                    response.getResult().get(0) != null) {
                                resultBean = response.getResult().get(0);
                                commodity = response.getResult().get(0).getCommodity();

                                processAfterOrderSubmit();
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
    }

    /**
     * Shared across loop iterations, so after the loops it holds the last commodity line built.
     */
    private SubmitOrderBean.CommodityBean com_2;
    private Integer integer;

    /**
     * Routes through mHandler's message 0, which reads the resultBean field set just before.
     */
    private void processAfterOrderSubmit() {
        mHandler.sendEmptyMessage(0);
    }

    private IWXAPI msgApi;
    /**
     * Set to the current time when a WeChat request is sent and copied into that request's
     * transaction id.
     */
    private Long wxTransaction = 0L;
    private PayDialog payDialog;
    /**
     * Password typed into the pay dialog; showPayDialog accepts it only at six characters, and
     * balancePay sends it.
     */
    private String payPass;
    private LinearLayout aliPay;
    private LinearLayout weChat;
    private LinearLayout yE;
    private CheckBox caliPay;
    private CheckBox cweChat;
    private CheckBox cyE;
    private Dialog submitDialog;
    private int orderType;
    private List<SubmitOrderResponses.ResultBean.CommodityBean> commodity;
    private List<PayJiFenBean.ResultBean> jiFenresult;

    /**
     * 1 while the integral deduction is reflected in the displayed price.
     */
    private int isUse;

    /**
     * Lazily creates the shared loader; getSign supplies its own dialog to the request instead of
     * using this one.
     */
    private LoadingDialog getLoadingDialog() {
        if (null == mDialog) {
            mDialog = new LoadingDialog(mContext, R.style.dialog);
            mDialog.setMessage("请稍等...");
        }

        return mDialog;
    }

    /**
     * The adapter's check and count callbacks are implemented with empty bodies on this screen.
     */
    @Override
    public void checkGroup(int groupPosition, boolean isChecked) {

    }

    @Override
    public void checkChild(int groupPosition, int childPosition, boolean isChecked) {

    }

    @Override
    public void doIncrease(int groupPosition, int childPosition, View showCountView, boolean isChecked) {

    }

    @Override
    public void doDecrease(int groupPosition, int childPosition, View showCountView, boolean isChecked) {

    }

    //点击支付按钮
    private void clickPay() {
        if (!isUnderLine) {
            orderPay();
        }
    }

    /**
     * Balance payment (10) first compares the balance with the order price, then either asks for
     * the password or opens mobile verification with request code 1; every other choice fetches a
     * payment signature.
     */
    private void orderPay() {
        if (paychoose == 10) {
            // The balance goes through BaseUtil.transferMoney and is compared with the order price
            // parsed as a double; a low balance stops here with a toast.
            if (!StringUtils.isEmpty(resultBean) && BaseUtil.transferMoney(bean.getBalance()) < Double.valueOf(resultBean.getOrderPrice())) {
                ToastUtil.showToast(getApplicationContext(), "余额不足");
                return;
            }
            // A flag of 0 leads straight to the password dialog.
            if (bean.getIsSetPayPassword() == 0) {
                showPayDialog();
            } else {
                Intent intent = new Intent(mContext, MobileVerificationActivity.class);
                intent.putExtra("type", 1);
                startActivityForResult(intent, 1);
            }
        } else {
            getSign();
        }
    }

    /**
     * Reuses one PayDialog and sets its listener again on each call; the right button accepts only
     * a six-character password, closes the dialog and calls balancePay.
     */
    private void showPayDialog() {
        if (payDialog == null) {
            payDialog = new PayDialog(mContext);
        }
        payDialog.setButtonListener(new PayDialog.OnButtonListener() {
            @Override
            public void onRightButtonClick(PayDialog dialog) {
                payPass = dialog.getPassword();
                if (payPass.length() != 6) {
                    showToast("请输入六位密码!");
                    return;
                }
                payDialog.cancel();
                balancePay();
            }
        });
        payDialog.show();
    }

    // 获取支付签名
    private void getSign() {
        // Sends payNum, paychoose, orderNumber and subject; the reply carries either an Alipay
        // order string or WeChat parameters.
        RxNoHttpUtils
                .rxNoHttpRequest()
                .post()
                .url(HttpConstant.QUERY_PAY_SIGN)
                .setQueue(true)
                .setSign(getNohttpSign())
                .requestJsonObjectEntity()
                .addEntityParameter("payNum", payNum)
                .addEntityParameter("payType", paychoose)
                .addEntityParameter("orderNumber", orderNumber)
                .addEntityParameter("subject", subject)
                .addEntityParameter("remark", "")
                .transitionToRequest()
                .setDialogGetListener(new DialogGetListener() {
                    @Override
                    public Dialog getDialog() {
                        return new LoadingDialog(mContext, R.style.dialog).setMessage("请稍后...");
                    }
                })
                .builder(OrderPay.class, new OnIsRequestListener<OrderPay>() {
                    @Override
                    public void onNext(OrderPay pay) {
                        if ("0".equals(pay.getCode())) {
                            final OrderPay.ResultBean bean = pay.getResult().get(0);
                            LogHelper.e(TAG, "获取支付签名为：" + new Gson().toJson(bean));
                            // Alipay's payV2 blocks until the user finishes, so it runs on a new
                            // thread and posts its result map to mAliPayHandler.
                            if (paychoose == 0) {
                                Runnable payRunnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        PayTask alipay = new PayTask(ConfirmOrderActivity.this);
                                        Map<String, String> result = alipay.payV2(bean.getSign(), true);
                                        Message msg = new Message();
                                        msg.obj = result;
                                        mAliPayHandler.sendMessage(msg);
                                    }
                                };
                                Thread payThread = new Thread(payRunnable);
                                payThread.start();
                            } else {
                                // Any choice other than 0 is handled as WeChat with the reply's
                                // play model.
                                goWeixin(pay.getResult().get(0).getPlayModel());
                            }
                        } else {
                            ToastUtil.showToast(BaseApplication.getContext(), pay.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showToast(getApplicationContext(), "保存失败");
                    }
                })
                .requestRxNoHttp();
    }

    /**
     * Builds a PayReq from the server's fields; packageValue is fixed to "Sign=WXPay" as the
     * WeChat SDK expects for app payments. sendReq hands off to WeChat, and the outcome returns
     * through mWeChatPayResultBroadcastReceiver.
     */
    private void goWeixin(OrderPay.ResultBean.PlayModelBean trade) {
        if (null == trade) {
            ToastUtil.showToast(getApplicationContext(), "获取支付信息失败");
            return;
        }
        PayReq request = new PayReq();
        request.appId = trade.getAppId();
        Log.e("llllll", trade.getAppId());
        request.partnerId = trade.getPartnerId();
        request.prepayId = trade.getPrepayId();
        request.packageValue = "Sign=WXPay";
        request.nonceStr = trade.getNonceStr();
        request.timeStamp = trade.getTimeStamp();
        request.sign = trade.getSign();
        // Uses the current time in milliseconds as the transaction id, which the result broadcast
        // passes back.
        wxTransaction = Long.valueOf(System.currentTimeMillis());
        request.transaction = wxTransaction.toString();
        msgApi.sendReq(request);
    }

    /**
     * Reports the paid order number and payType to the server; a code of "0" shows one toast and a
     * second one 500 ms later.
     */
    private void SendpaySuccess(String id, final int payType) {
        RxNoHttpUtils
                .rxNoHttpRequest()
                .post()
                .url(HttpConstant.UPDATE_RED_PACKET_ISSUC)
                .setQueue(true)
                .setSign(getNohttpSign())
                .requestJsonObjectEntity()
                .addEntityParameter("orderNumber", id)
                .addEntityParameter("payType", payType)
                .transitionToRequest()
                .setDialogGetListener(new DialogGetListener() {
                    @Override
                    public Dialog getDialog() {
                        return new QUMITipDialog.Builder(mContext)
                                .setIconType(QUMITipDialog.ICON_TYPE_LOADING)
                                .setTipWord("请稍后...")
                                .create();
                    }
                })
                .builder(BaseResponse.class, new OnIsRequestListener<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse response) {
                        if ("0".equals(response.getCode())) {
                            ToastUtil.showToast(getApplicationContext(), "发送成功");
                            text_title.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.showToast(getApplicationContext(), "支付成功");
                                }
                            }, 500);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showToast(getApplicationContext(), "支付失败");
                    }
                })
                .requestRxNoHttp();
    }

    /**
     * Posts payNum, orderNumber and the password to the balance endpoint. Code "0" lowers the
     * cached balance and returns the result after 500 ms, code "109" clears the password so the
     * user can retry, and any other code closes the pay dialog.
     */
    private void balancePay() {
        if (paychoose == 10) {
            RxNoHttpUtils
                    .rxNoHttpRequest()
                    .post()
                    .url(HttpConstant.BALANCE_PAY)
                    .setQueue(true)
                    .setSign(getNohttpSign())
                    .requestJsonObjectEntity()
                    .addEntityParameter("payNum", payNum)
                    .addEntityParameter("orderNumber", orderNumber)
                    .addEntityParameter("payPassword", payPass)
                    .addEntityParameter("remark", "")
                    .transitionToRequest()
                    .setDialogGetListener(new DialogGetListener() {
                        @Override
                        public Dialog getDialog() {
                            return new QUMITipDialog.Builder(mContext)
                                    .setIconType(QUMITipDialog.ICON_TYPE_LOADING)
                                    .setTipWord("请稍后...")
                                    .create();
                        }
                    })
                    .builder(BaseResponse.class, new OnIsRequestListener<BaseResponse>() {
                        @Override
                        public void onNext(final BaseResponse response) {
                            if ("0".equals(response.getCode())) {
                                ToastUtil.showToast(getApplicationContext(), "支付成功");
                                // New cached balance is the old one minus money; for example 200.0
                                // minus "58.5" gives 141.5 before transferMoney, and the user is
                                // written back to the data keeper.
                                Double balance = bean.getBalance() - Double.valueOf(money);
                                user.getResult().get(0).setBalance(BaseUtil.transferMoney(balance));
                                user.getResult().get(0).setIsSetPayPassword(0);
                                getDataKeeper().put("user", user);
                                text_title.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        Intent intent = new Intent();
                                        intent.putExtra("packet_id", String.valueOf(packet_id));
                                        intent.putExtra("packet_content", subject);
                                        setResult(RESULT_OK, intent);
                                        finish();
                                    }
                                }, 500);
                            } else if ("109".equals(response.getCode())) {
                                // The dialog stays open with its password cleared so it can be
                                // entered again.
                                payDialog.clearPass();
                                ToastUtil.showToast(getApplicationContext(), response.getMsg());
                            } else {
                                payDialog.cancel();
                                ToastUtil.showToast(getApplicationContext(), response.getMsg());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            ToastUtil.showToast(getApplicationContext(), "支付失败");
                        }
                    })
                    .requestRxNoHttp();

        } else {
            // Sends the same request and handles the reply the same way as the branch above.
            RxNoHttpUtils
                    .rxNoHttpRequest()
                    .post()
                    .url(HttpConstant.BALANCE_PAY)
                    .setQueue(true)
                    .setSign(getNohttpSign())
                    .requestJsonObjectEntity()
                    .addEntityParameter("payNum", payNum)
                    .addEntityParameter("orderNumber", orderNumber)
                    .addEntityParameter("payPassword", payPass)
                    .addEntityParameter("remark", "")
                    .transitionToRequest()
                    .setDialogGetListener(new DialogGetListener() {
                        @Override
                        public Dialog getDialog() {
                            return new QUMITipDialog.Builder(mContext)
                                    .setIconType(QUMITipDialog.ICON_TYPE_LOADING)
                                    .setTipWord("请稍后...")
                                    .create();
                        }
                    })
                    .builder(BaseResponse.class, new OnIsRequestListener<BaseResponse>() {
                        @Override
                        public void onNext(BaseResponse response) {
                            if ("0".equals(response.getCode())) {
                                ToastUtil.showToast(getApplicationContext(), "支付成功");
                                Double balance = bean.getBalance() - Double.valueOf(money);
                                user.getResult().get(0).setBalance(BaseUtil.transferMoney(balance));
                                user.getResult().get(0).setIsSetPayPassword(0);
                                getDataKeeper().put("user", user);
                                text_title.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        Intent intent = new Intent();
                                        intent.putExtra("packet_id", String.valueOf(packet_id));
                                        intent.putExtra("packet_content", subject);
                                        setResult(RESULT_OK, intent);
                                        finish();
                                    }
                                }, 500);
                            } else if ("109".equals(response.getCode())) {
                                payDialog.clearPass();
                                ToastUtil.showToast(getApplicationContext(), response.getMsg());
                            } else {
                                payDialog.cancel();
                                ToastUtil.showToast(getApplicationContext(), response.getMsg());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            ToastUtil.showToast(getApplicationContext(), "支付失败");
                        }
                    })
                    .requestRxNoHttp();
        }

    }


    /**
     * WeChat results arrive here: code 0 closes the submit dialog, opens the order list and
     * finishes; -2 finishes after a toast; any other code only shows a toast and keeps the screen
     * open.
     */
    private WXPayEntryActivity.WeChatPayResultBroadcastReceiver mWeChatPayResultBroadcastReceiver = new WXPayEntryActivity.WeChatPayResultBroadcastReceiver() {
        @Override
        public void onResult(int errCode, String errStr, String transaction) {
            Log.e("onResult", "onResult(int " + errCode + ", String " + errStr + ", String " + transaction + ")");
            if (errCode == 0) {
                ToastUtil.showLongToast(getApplicationContext(), "支付成功");
                if (submitDialog != null) {
                    if (submitDialog.isShowing()) {
                        submitDialog.dismiss();
                    }
                }
                Intent intent = new Intent(mContext, NewMyOrderActivity.class);
                startActivity(intent);
                finish();
            } else if (errCode == -2) {
                //取消扣款，
                ToastUtil.showToast(getApplicationContext(), "您取消了支付,您可以去订单管理页面重新支付");
                // A cancelled payment closes this screen instead of staying on it.
                finish();
            } else {
                // Other failures leave the screen open so the user can try again.
                ToastUtil.showToast(getApplicationContext(), "支付失败");
            }
        }
    };

    /**
     * Only request 102 with RESULT_OK is handled; the picked address replaces the current one and
     * triggers a new freight check.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 数据回填
        if (requestCode == 102 && resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                // The "addressitem" extra must be a Serializable address bean; a null item
                // switches to the empty-address row.
                QuerySHAddressBean.ResultBean item = (QuerySHAddressBean.ResultBean) bundle.getSerializable("addressitem");
                fillUserAddress(item);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before the activity goes away so its window does not outlive it.
        if (submitDialog != null) {
            if (submitDialog.isShowing()) {
                submitDialog.dismiss();
            }
        }
        submitDialog = null;
        // Pairs with the registerReceiver call in initData.
        unregisterReceiver(mWeChatPayResultBroadcastReceiver);
        super.onDestroy();
    }
}
