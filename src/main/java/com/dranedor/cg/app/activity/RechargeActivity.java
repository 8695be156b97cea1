/*
 * Takes a recharge amount and a payment channel, then pays through Alipay or WeChat. A tap on pay
 * validates the amount, add_recharge posts a recharge order and keeps the returned order number,
 * and getSign asks the server to sign that order for the chosen channel. Alipay runs on a worker
 * thread and reports back through mAliPayHandler; the WeChat outcome is read in onResume from
 * flags in the data keeper. On success both paths add the amount to the cached user's balance,
 * store the user again and close the screen after one second.
 */
package com.dranedor.cg.app.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.dranedor.cg.app.R;
import com.dranedor.cg.app.base.BaseActivity;
import com.dranedor.cg.app.base.BaseConfig;
import com.dranedor.cg.app.base.HttpConstant;
import com.dranedor.cg.app.bean.OrderPay;
import com.dranedor.cg.app.bean.RechargeAdd;
import com.dranedor.cg.app.bean.User;
import com.dranedor.cg.app.core.http.DialogGetListener;
import com.dranedor.cg.app.core.http.OnIsRequestListener;
import com.dranedor.cg.app.core.http.RxNoHttpUtils;
import com.dranedor.cg.app.core.util.ToastUtil;
import com.dranedor.cg.app.pay.PayResult;
import com.dranedor.cg.app.util.BaseUtil;
import com.dranedor.cg.app.util.StringUtils;
import com.dranedor.cg.app.widget.dialog.QUMITipDialog;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

public class RechargeActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.button_title_left)
    ImageButton button_title_left;
    @Bind(R.id.text_title)
    TextView text_title;
    @Bind(R.id.title_right)
    TextView title_right;
    @Bind(R.id.et_price)
    EditText et_price;
    @Bind(R.id.ll_wechat)
    LinearLayout ll_wechat;
    @Bind(R.id.cb_wechat)
    CheckBox cb_wechat;
    @Bind(R.id.ll_alipay)
    LinearLayout ll_alipay;
    @Bind(R.id.cb_alipay)
    CheckBox cb_alipay;
    /**
     * Holds the trimmed text of et_price taken on the pay tap. Both result paths parse it again
     * for the balance update, so it must stay the same between the request and the payment result.
     */
    private String price;
    /**
     * Sent to the signing request: 1 selects WeChat and 0 selects Alipay. It starts at 1, so
     * WeChat is used if the user never taps a row.
     */
    private int payType=1;
    IWXAPI msgApi;
    /**
     * Taken from the first entry of the add-recharge response and sent to getSign as the order to
     * sign.
     */
    private String orderNumber;
    private User user;
    private User.ResultBean bean;

    @Override
    protected int getContentView() {
        // The WeChat API is created and registered while the layout id is requested, so msgApi
        // exists before goWeixin can send a payment request.
        msgApi = WXAPIFactory.createWXAPI(this, null);
        msgApi.registerApp(BaseConfig.WEIXIN.APP_ID);
        return R.layout.activity_recharge;
    }

    @Override
    protected void initWidget() {
        text_title.setText("充值");
    }

    @Override
    protected void initData() {

    }

    // 添加充值单
    private void add_recharge() {
        // Reads the logged-in user cached under "user". Its first result entry supplies the id
        // sent with the order and, later, the starting balance.
        user = (User) getDataKeeper().get("user");
        bean = user.getResult().get(0);
        // Sends a queued, signed JSON POST with the user id and the amount as a Double, showing a
        // loading dialog while it runs. A code of "0" moves on to signing; any other code shows
        // the server message.
        RxNoHttpUtils.rxNoHttpRequest().post()
                .url(HttpConstant.ADD_RECHARGE).setQueue(true).setSign(getNohttpSign()).requestJsonObjectEntity()
                .addEntityParameter("userId", bean.getId())
                .addEntityParameter("price", Double.valueOf(price))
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
                .builder(RechargeAdd.class, new OnIsRequestListener<RechargeAdd>() {

                    @Override
                    public void onNext(RechargeAdd response) {
                        if ("0".equals(response.getCode())) {
                            // getSign is called only from here, so signing happens only after an
                            // order has been created.
                            orderNumber = response.getResult().get(0);
                            getSign();
                        } else {
                            ToastUtil.showToast(getApplicationContext(), response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showToast(getApplicationContext(), "保存失败");
                    }
                })
                .requestRxNoHttp();
    }

    // 订单签字
    private void getSign() {
        // Sends the order number, the current payType, a fixed subject and a fixed payNum. The
        // response is read as an Alipay order string when payType is 0 and as a WeChat prepay
        // model otherwise.
        RxNoHttpUtils.rxNoHttpRequest().post()
                .url(HttpConstant.QUERY_PAY_SIGN).setQueue(true).setSign(getNohttpSign()).requestJsonObjectEntity()
                .addEntityParameter("payNum", "001")
                .addEntityParameter("payType", payType)
                .addEntityParameter("orderNumber", orderNumber)
                .addEntityParameter("subject", "用户充值")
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
                .builder(OrderPay.class, new OnIsRequestListener<OrderPay>() {

                    @Override
                    public void onNext(OrderPay pay) {
                        if ("0".equals(pay.getCode())) {
                            // This local bean shadows the user field of the same name: the Alipay
                            // runnable reads this one's sign, while the result handler later uses
                            // the field.
                            final OrderPay.ResultBean bean = pay.getResult().get(0);
                            if (payType == 0) {
                                Runnable payRunnable = new Runnable() {

                                    @Override
                                    public void run() {
                                        PayTask alipay = new PayTask(RechargeActivity.this);
                                        // payV2 blocks until the Alipay flow ends and then returns
                                        // a result map, which is why it runs on a new thread
                                        // instead of the main thread.
                                        Map<String, String> result = alipay.payV2(bean.getSign(), true);
                                        Log.i("msp", result.toString());

                                        Message msg = new Message();
                                        msg.obj = result;
                                        // The handler was created on the main thread, so sending
                                        // the map through it moves the result handling back to the
                                        // thread that may touch widgets.
                                        mAliPayHandler.sendMessage(msg);
                                    }
                                };

                                Thread payThread = new Thread(payRunnable);
                                payThread.start();
                            } else {
                                goWeixin(pay.getResult().get(0).getPlayModel());
                            }

                        } else {
                            ToastUtil.showToast(getApplicationContext(), pay.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showToast(getApplicationContext(), "保存失败");
                    }
                })
                .requestRxNoHttp();
    }

    // 微信支付
    private void goWeixin(OrderPay.ResultBean.PlayModelBean trade) {
        // Copies the server-supplied prepay fields into a PayReq and sends it through msgApi. The
        // outcome is not handled here; it is picked up later in onResume.
        PayReq request = new PayReq();
        request.appId = trade.getAppId();
        request.partnerId = trade.getPartnerId();
        request.prepayId = trade.getPrepayId();
        request.packageValue = "Sign=WXPay";
        request.nonceStr = trade.getNonceStr();
        request.timeStamp = trade.getTimeStamp();
        request.sign = trade.getSign();
        msgApi.sendReq(request);
    }

    // 支付宝支付结果处理
    @SuppressLint("HandlerLeak")
    private Handler mAliPayHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            // msg.obj holds the map sent from the payment thread. Only resultStatus decides the
            // outcome, and any other status shows a failure toast.
            PayResult payResult = new PayResult((Map<String, String>) msg.obj);
            payResult.getResult();
            String resultStatus = payResult.getResultStatus();
            // 判断resultStatus 为9000则代表支付成功
            if (TextUtils.equals(resultStatus, "9000")) {
                ToastUtil.showToast(getApplicationContext(), "支付成功");
                // The new balance is the cached balance plus the entered amount: 10.5 and "20"
                // give 30.5, which passes through BaseUtil.transferMoney before it is set on the
                // user.
                Double balance = (bean.getBalance() + Double.valueOf(price));
                user.getResult().get(0).setBalance(BaseUtil.transferMoney(balance));
                // Putting the user again stores the updated balance under "user". finish is then
                // posted on title_right with a one-second delay.
                getDataKeeper().put("user", user);
                title_right.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 1000);
            } else {
                Toast.makeText(mContext, "支付失败", Toast.LENGTH_LONG).show();

            }
        }
    };

    @Override
    protected void onResume() {
        // A "weixinpay" value of "1" marks a pending WeChat result, and "status" holds its code:
        // "-1" means failure, "-2" means cancellation and anything else is treated as success.
        String weixinpay = (String) getDataKeeper().get("weixinpay");
        if (weixinpay != null && weixinpay.equals("1")) {
            // The flag is reset to "0" first, so a later resume neither shows the same result
            // again nor adds the amount twice.
            getDataKeeper().put("weixinpay", "0");
            String status = (String) getDataKeeper().get("status");
            if ("-1".equals(status)) {
                ToastUtil.showToast(getApplicationContext(), "支付失败");
            } else if ("-2".equals(status)) {
                ToastUtil.showToast(getApplicationContext(), "您取消了支付!");
            } else {
                ToastUtil.showToast(getApplicationContext(), "支付成功");
                // This is the same balance update as in the Alipay handler. It relies on user,
                // bean and price having been set by this screen's add_recharge call.
                Double balance = (bean.getBalance() + Double.valueOf(price));
                user.getResult().get(0).setBalance(BaseUtil.transferMoney(balance));
                getDataKeeper().put("user", user);
                title_right.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 1000);
            }
        }
        super.onResume();
    }

    @Override
    @OnClick({R.id.button_title_left, R.id.ll_wechat, R.id.ll_alipay, R.id.pay})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_title_left:
                finish();
                break;
            case R.id.ll_wechat:
                // Tapping a row sets payType and checks only that row's box, so the two boxes stay
                // mutually exclusive.
                payType = 1;
                cb_wechat.setChecked(true);
                cb_alipay.setChecked(false);
                break;
            case R.id.ll_alipay:
                payType = 0;
                cb_wechat.setChecked(false);
                cb_alipay.setChecked(true);
                break;
            case R.id.pay:
                // Empty input stops here; text that Double.valueOf cannot parse is caught below.
                price = et_price.getText().toString().trim();
                if (StringUtils.isEmpty(price)) {
                    ToastUtil.showToast(getApplicationContext(), "请输入金额");
                    return;
                }
                Double d_money;
                try {
                    d_money = Double.valueOf(price);
                } catch (NumberFormatException e) {
                    ToastUtil.showToast(getApplicationContext(), "请输入正确的金额");
                    return;
                }
                // Accepted amounts run from 0.01 to 50000 inclusive: "0.005" is rejected as
                // incorrect, "50000" passes, and "50000.01" gets the range message.
                if (d_money < 0.01) {
                    ToastUtil.showToast(getApplicationContext(), "请输入正确的金额");
                    return;
                } else if (d_money > 50000) {
                    ToastUtil.showToast(getApplicationContext(), "充值金额必须在 0.01-50000之间");
                    return;
                }
                add_recharge();
                break;
        }
    }
}
