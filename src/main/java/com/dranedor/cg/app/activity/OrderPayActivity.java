/*
 * Runs a payment screen. The user picks an amount and a method, and the order is paid from the
 * in-app balance, through Alipay or through WeChat. When payNum is "015" it is instead an offline
 * payment to a shop, with optional TFOA points deducted. initWidget reads the scenario from the
 * launching Intent. clickPay checks the amount and routes to payUnderLine, add_transaction or
 * orderPay; the first two get an orderNumber from the server and then also reach orderPay, and
 * type 7 balance payments get theirs from upTaskData. orderPay splits into the password-protected
 * balancePay path or getSign, which starts Alipay on a worker thread or hands a request to WeChat.
 * Results return through mAliPayHandler for Alipay and onResume for WeChat. Both then branch on
 * type to set a result, open a success page or finish, while the cached user under key "user" in
 * getDataKeeper() is reread and rewritten to keep balance and flags current.
 */
package com.dranedor.cg.app.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.dranedor.cg.app.R;
import com.dranedor.cg.app.base.BaseActivity;
import com.dranedor.cg.app.base.BaseApplication;
import com.dranedor.cg.app.base.BaseConfig;
import com.dranedor.cg.app.base.BaseResponse;
import com.dranedor.cg.app.base.HttpConstant;
import com.dranedor.cg.app.bean.OrderPay;
import com.dranedor.cg.app.bean.QueryUserCytStatus;
import com.dranedor.cg.app.bean.Transfer;
import com.dranedor.cg.app.bean.User;
import com.dranedor.cg.app.core.http.DialogGetListener;
import com.dranedor.cg.app.core.http.OnIsRequestListener;
import com.dranedor.cg.app.core.http.RxNoHttpUtils;
import com.dranedor.cg.app.core.http.RxRequestJsonObjectEntity;
import com.dranedor.cg.app.core.util.ToastUtil;
import com.dranedor.cg.app.dialog.LoadingDialog;
import com.dranedor.cg.app.dialog.PayDialog;
import com.dranedor.cg.app.dialog.SuccessDialog;
import com.dranedor.cg.app.pay.PayResult;
import com.dranedor.cg.app.task.TaskBean;
import com.dranedor.cg.app.util.BaseUtil;
import com.dranedor.cg.app.util.ILog;
import com.dranedor.cg.app.util.LogHelper;
import com.dranedor.cg.app.util.StringUtils;
import com.dranedor.cg.app.util.WeakHandler;
import com.dranedor.cg.app.widget.dialog.QUMITipDialog;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.Serializable;
import java.text.NumberFormat;
import java.util.Map;

/**
 * Description :  订单支付 ,余额支付传递密码去进行支付
 */

public class OrderPayActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = OrderPayActivity.class.getSimpleName();

    /**
     * Amount field. It is prefilled from the money extra when one is given and focused for entry
     * otherwise. clickPay rereads it as the amount actually paid.
     */
    @Bind(R.id.et_money)
    EditText et_money;
    @Bind(R.id.ll_yue)
    LinearLayout ll_yue;
    @Bind(R.id.tv_yue)
    TextView tv_yue;
    /**
     * cb_yue, cb_wechat and cb_alipay are display only. onClick checks exactly one of them as it
     * sets payType, and the payment code reads payType and never the boxes.
     */
    @Bind(R.id.cb_yue)
    CheckBox cb_yue;
    @Bind(R.id.ll_wechat)
    LinearLayout ll_wechat;
    @Bind(R.id.cb_wechat)
    CheckBox cb_wechat;
    @Bind(R.id.ll_alipay)
    LinearLayout ll_alipay;
    @Bind(R.id.cb_alipay)
    CheckBox cb_alipay;
    /**
     * Payer remark. getSign and balancePay send it as remark, and paySuccess passes it on. It
     * becomes editable through the pay_set_remarks click.
     */
    @Bind(R.id.pay_remarks)
    EditText pay_remarks;
    @Bind(R.id.pay_set_remarks)
    TextView pay_set_remarks;
    @Bind(R.id.text_title)
    TextView text_title;
    @Bind(R.id.title_right)
    TextView title_right;
    @Bind(R.id.button_title_left)
    ImageButton button_title_left;
    @Bind(R.id.ll_underline_pay)
    LinearLayout ll_underline_pay;
    @Bind(R.id.rl_zeng)
    RelativeLayout rl_zeng;
    @Bind(R.id.rl_use_tfoa)
    RelativeLayout rl_use_tfoa;
    @Bind(R.id.tv_tfoa_yu2)
    TextView tv_tfoa_yu2;
    @Bind(R.id.rl_use_tfoa_max)
    RelativeLayout rl_use_tfoa_max;
    /**
     * Holds, as text, the whole number of TFOA usable for the current amount. resetEtUseTfoa and
     * payUnderLine parse it back, so it works as shared state as well as display.
     */
    @Bind(R.id.tv_can_use_2)
    TextView tv_can_use_2;
    @Bind(R.id.tv_zeng_info)
    TextView tv_zeng_info;
    @Bind(R.id.tv_integral_price)
    TextView tv_integral_price;

    /**
     * WeChat API handle. getContentView creates and registers it, and goWeixin sends payment
     * requests through it.
     */
    private IWXAPI msgApi;


    /**
     * Recipient id. add_transaction parses it with Integer.valueOf, so for type 6 it must be a
     * numeric string.
     */
    private String toUserId;
    /**
     * Also parsed with Integer.valueOf by add_transaction, add_transactionUnderLine and the log
     * line in payUnderLine.
     */
    private String payUserId;// 支付人id
    /**
     * Starts as the Intent extra. add_transaction, add_transactionUnderLine and upTaskData replace
     * it with the order number the server returns, before the payment requests send it.
     */
    private String orderNumber; // 订单编号
    private String recRemarks; // 接受者备注
    private String subject;
    private String recNickName; // 接收者昵称
    private String poisIdList;
    private String money;// 金额
    /**
     * Scenario code from the Intent, defaulting to 0. The code branches on 0, 2, 3, 4, 5, 6, 7, 12
     * and 14. Any other value takes the generic success path, which returns packet_id and
     * packet_content.
     */
    private int type; // 支付场景类型
    /**
     * "015" turns on offline mode, and for type 2 "006" selects checkTeamPacket over checkPacket.
     * It is also sent to the server as payNum in getSign and balancePay.
     */
    private String payNum; // 支付编号
    /**
     * Shared by onClick, orderPay, getSign and balancePay. 10 sends orderPay to the balance path,
     * 0 makes getSign start Alipay, and any other value starts WeChat there.
     */
    private int payType = 1;  // 支付类型 0支付宝，1微信，10余额

    private int cityId;
    private double poisLat, poisLng;
    private String mtype, poisName, idCode;
    /**
     * from 999 makes the success paths call addApplyFranchise. In the Alipay handler it also
     * finishes the screen before any other handling. userId is sent only by addApplyFranchise.
     */
    private int userId, from;
    private int packet_id;

    /**
     * Created lazily by showPayDialog and kept for reuse. balancePay's response handlers call
     * clearPass or cancel on it, so balance payment has to come through showPayDialog first.
     */
    private PayDialog payDialog;
    /**
     * Password read from PayDialog and checked to be six characters. balancePay sends it as
     * payPassword.
     */
    private String payPass;
    private boolean isCustomEstate;// 是否是自定义地产
    /**
     * Set once in initWidgetUnderLine. It selects payUnderLine in clickPay, the subject in getSign
     * and the recipient name in paySuccess.
     */
    private boolean isUnderLine;// 是否线下支付
    private boolean isGiveTfoa, isCanUseTfoa;// 是否有赠送Tfoa,是否有用
    /**
     * This Double stays null outside offline mode. setUseTfoaMax unboxes it, so it may only run
     * after initWidgetUnderLine has assigned it. Local ints with the same name in resetEtUseTfoa
     * and payUnderLine hide this field.
     */
    private Double useTfoaMax; // 消费TFOA的最大值
    /**
     * useTfoaScale divides the amount in setUseTfoaMax. giveTfoaScale and giveTfoaMax only feed
     * the rule text shown in tv_zeng_info.
     */
    private Double giveTfoaScale, useTfoaScale, giveTfoaMax;// TFOA赠送规则
    /**
     * The user's TFOA count as refreshed by getUserInfo. It starts at 0, so until a refresh
     * succeeds, payUnderLine rejects any positive TFOA entry as not enough.
     */
    private Double my_integral = 0d;  //tfoa
    /**
     * Read only for type 7. upTaskData sends nothing while this is null.
     */
    private TaskBean.ResultBean taskResultBean;

    /**
     * user and bean are the cached user and its first result entry. getContentView, getUserInfo
     * and orderPay reload them. After a balance payment, the new balance is computed from bean's
     * balance.
     */
    private User user;

    private User.ResultBean bean;

    /**
     * Takes the result map that the Alipay worker thread in getSign posts and handles it on this
     * handler's thread. Status 9000 runs the type dispatch; any other status only shows the
     * failure toast.
     */
    @SuppressLint("HandlerLeak")
    private WeakHandler mAliPayHandler = new WeakHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // msg.obj holds the Map returned by PayTask.payV2. The unchecked cast holds because
            // getSign is the only place that posts to this handler.
            @SuppressWarnings("unchecked")
            PayResult payResult = new PayResult((Map<String, String>) msg.obj);
            /**
             * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
             */
            String resultStatus = payResult.getResultStatus();
            // 判断resultStatus 为9000则代表支付成功
            if (TextUtils.equals(resultStatus, "9000")) {

                // 该笔订单是否真实支付成功 ，需要依赖服务端的异步通知
                if (from == 999) {
                    // Franchise applications stop here. The application is sent and the screen
                    // finishes, and the early return skips SendpaySuccess below.
                    addApplyFranchise();
                    finish();
                    return false;
                }
                // For type 2, payNum 006 confirms through checkTeamPacket and any other payNum
                // through checkPacket. On success those requests finish the screen themselves
                // after 500 ms.
                if (type == 2) { // 复制红包处理
                    if ("006".equals(payNum)) {
                        checkTeamPacket();
                    } else {
                        checkPacket();
                    }
                } else if (type == 4) {// 会员支付
                    // Writes isCytVip 0 into the cached user and stores it back under key user, so
                    // later reads of that key see the change.
                    user.getResult().get(0).setIsCytVip(0);
                    getDataKeeper().put("user", user);
                    finish();
                } else if (type == 5) {
                    Intent intent = new Intent();
                    setResult(RESULT_OK, intent);
                    finish();
                } else if (type == 6) {
                    paySuccess();
                    finish();
                } else if (type == 7) {
                    Intent intent = new Intent();
                    setResult(RESULT_OK, intent);
                    finish();
                } else if (type == 14) {
                    setResult(RESULT_OK);
                    finish();

                } else {
                    Intent intent = new Intent();
                    intent.putExtra("packet_id", String.valueOf(packet_id));
                    intent.putExtra("packet_content", subject);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                // Most branches above have already called finish(), but the request still goes
                // out. The literal 1 marks an Alipay payment; onResume passes 2 for WeChat.
                SendpaySuccess(orderNumber, 1);
            } else {
                Toast.makeText(mContext, "支付失败", Toast.LENGTH_LONG).show();
            }
            return false;
        }
    });

    /**
     * Besides returning the layout, this loads user and bean and registers the WeChat API with the
     * app id. initWidget reads bean.getBalance(), so bean must be set here first.
     */
    @Override
    protected int getContentView() {
        user = (User) getDataKeeper().get("user");
        bean = user.getResult().get(0);
        // 将该app注册到微信
        msgApi = WXAPIFactory.createWXAPI(this, null);
        msgApi.registerApp(BaseConfig.WEIXIN.APP_ID);
        return R.layout.activity_orderpay;
    }

    @Override
    protected void initWidget() {
        // String extras are null when absent. A null or empty money leaves the amount field empty
        // and focused.
        toUserId = mIntent.getStringExtra("toUserId");//接收者id
        payUserId = mIntent.getStringExtra("payUserId");//支付者id
        recRemarks = mIntent.getStringExtra("remarks");// 接收者备注
        recNickName = mIntent.getStringExtra("nickName");// 接收者昵称
        money = mIntent.getStringExtra("money");// 金额
        type = mIntent.getIntExtra("type", 0);
        payNum = mIntent.getStringExtra("payNum");
        orderNumber = mIntent.getStringExtra("orderNumber");
        subject = mIntent.getStringExtra("subject");
        packet_id = mIntent.getIntExtra("packet_id", 0);
        getintentDate();

        ///////////// 线下支付 begin
        if (initWidgetUnderLine()) return; // 如果是线下支付 return掉
        ///////////// 线下支付 end

        ll_underline_pay.setVisibility(View.GONE);

        // The title only tells type 0 (订单支付, order payment) apart from every other type (确认支付,
        // confirm payment).
        if (0 == type) {
            text_title.setText("订单支付");
        } else {
            text_title.setText("确认支付");
        }

        if (!StringUtils.isEmpty(money)) {
            et_money.setText(money);
        } else {
            et_money.setFocusable(true);
            et_money.setFocusableInTouchMode(true);
            et_money.requestFocus();
        }
        // Only type 6 shows the remark edit button. Its click in onClick makes pay_remarks visible
        // and focusable.
        if (type == 6) {
            pay_set_remarks.setVisibility(View.VISIBLE);
        }
        // 会员支付等场景不提供余额支付
        if (type == 4 || type == 14) {
            // Hides the balance row and forces WeChat, so types 4 and 14 start on WeChat. Alipay
            // stays selectable, but the balance row can no longer be tapped to set payType to 10.
            ll_yue.setVisibility(View.GONE);
            payType = 1;
            cb_yue.setChecked(false);
            cb_wechat.setChecked(true);
            cb_alipay.setChecked(false);
        }
        // Initial balance text from the cached bean. getUserInfo later overwrites it with a
        // freshly fetched value and a different prefix.
        tv_yue.setText("可用余额" + BaseUtil.transferMoney(bean.getBalance()) + "元");
        LogHelper.e(TAG,"支付页面当前type为："+type);
        // Type 7 needs taskResultBean for upTaskData. If the extra is missing, the field stays
        // null.
        if (type == 7) {
            Serializable serializable = mIntent.getSerializableExtra("taskResultBean");
            if (serializable != null) {
                taskResultBean = (TaskBean.ResultBean) serializable;
                LogHelper.e(TAG,"支付页收到的数据为："+new Gson().toJson(taskResultBean));
            }
        }
    }// end initWidget method

    private void getintentDate() {
        // 999 marks a franchise application. The other extras read here are sent only by
        // addApplyFranchise.
        from = mIntent.getIntExtra("from", 0);// 999 代表申请加盟
        isCustomEstate = mIntent.getBooleanExtra("isCustomEstate", false);//是否是自定义地产
        userId = mIntent.getIntExtra("userId", 0);// 加盟商用户id
        cityId = mIntent.getIntExtra("cityId", 0);// 加盟商城市编码
        poisName = mIntent.getStringExtra("poisName");// 地理位置名字
        poisLat = mIntent.getDoubleExtra("poisLat", 0); // 地理纬度
        poisLng = mIntent.getDoubleExtra("poisLng", 0);// 地理经度
        mtype = mIntent.getStringExtra("mtype");// 行业类型id
        idCode = mIntent.getStringExtra("idCode");// 身份代号
        poisIdList = mIntent.getStringExtra("poisIdList");// POIS商圈数组
    }

    // 线下支付初始化交易界面
    // return true 表示是线下支付走下面逻辑 false 表示流程照旧
    private boolean initWidgetUnderLine() {
        // payNum must already be read from the Intent, which initWidget does before calling this
        // method.
        isUnderLine = payNum != null && payNum.equals("015");
        if (!isUnderLine) {
            return false;
        }
        // Only displayed. For example, 0.5 shows (1TFOA=0.5元）.
        integralPrice = mIntent.getDoubleExtra("integralPrice", 0); // 用于商家支付时，便于输入金额、消耗tfoa等的全局参数
        tv_integral_price.setText("(1TFOA=" + integralPrice + "元）");// 顶部显示 1TFOA 对应的人民币
        shopId = mIntent.getStringExtra("shopId");// 商家id
        shop_name = mIntent.getStringExtra("shop_name");
        giveTfoaScale = mIntent.getDoubleExtra("giveTfoaScale", 0); //赠送 每 giveTfoaScale 元人民币，得1Tfoa
        useTfoaScale = mIntent.getDoubleExtra("useTfoaScale", 0); //消费 每 useTfoaScale 元人民币可使用1个TFOA
        useTfoaMax = mIntent.getDoubleExtra("useTfoaMax", 0); //消费 最高可使用 useTfoaMax 个TFOA
        giveTfoaMax = mIntent.getDoubleExtra("giveTfoaMax", 0); //赠送 最多 giveTfoaMax 个TFOA, 0 为不限制
        // A scale of 0, which is also the default when the extra is missing, turns that feature
        // off and hides its row.
        isGiveTfoa = giveTfoaScale > 0;// 是否有赠送TFOA ，等于0为没有赠送
        isCanUseTfoa = useTfoaScale > 0;// 是否可以用TFOA ,等于0为没法使用TFOA

        ll_underline_pay.setVisibility(View.VISIBLE);// 可以使用线下支付 提示框
        rl_zeng.setVisibility((isGiveTfoa) ? View.VISIBLE : View.GONE);
        rl_use_tfoa.setVisibility((isCanUseTfoa) ? View.VISIBLE : View.GONE);
        // Shows the cached TFOA count. payUnderLine checks against my_integral instead, which only
        // getUserInfo fills.
        tv_tfoa_yu2.setText(bean.getIntegral() + "");
        // Computes the cap once for the amount already in the field, before the watcher exists, so
        // tv_can_use_2 matches it from the start.
        setUseTfoaMax(et_money.getText().toString());
        et_money.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                ILog.d("afterTextChanged: " + s);
                // Each edit first recomputes the cap and then clamps the entered TFOA to it. The
                // order matters because resetEtUseTfoa reads the cap from tv_can_use_2.
                setUseTfoaMax(s.toString());
                resetEtUseTfoa();
            }
        });
        if (isGiveTfoa) { // 显示他的TFOA赠送规则
            // Example: giveTfoaScale 100.0 and giveTfoaMax 5.0 give
            // 每满100.0元，送1消费TFOA，最高可送5.0消费TFOA. With giveTfoaMax 0 the text ends in 。 instead.
            // Double concatenation keeps the .0 on whole numbers.
            String strZengInfo = "每满" + giveTfoaScale + "元，送1消费TFOA" +
                    ((giveTfoaMax.doubleValue() > 0) ? "，最高可送" + giveTfoaMax + "消费TFOA" : "。");
            tv_zeng_info.setText(strZengInfo);
        }
        // Offline mode returns before initWidget's generic title and balance setup, so this title,
        // which names the shop, is the one that stays.
        text_title.setText("向" + shop_name + "付款");
        et_money.setFocusable(true);
        et_money.setFocusableInTouchMode(true);
        et_money.requestFocus();
        return true;
    }

    // 如果用户把金额改小了，则需要实时调整要使用的tfoa个数变量
    private void resetEtUseTfoa() {
        // Reads both numbers back from the UI: the entered TFOA and the cap text in tv_can_use_2.
        // Empty text counts as 0, and Integer.valueOf expects digits only.
        final String str_etUseTfoa = et_user_tfoa.getText().toString();
        int useTfoa = 0;
        if (str_etUseTfoa != null && !str_etUseTfoa.isEmpty()) {
            useTfoa = Integer.valueOf(str_etUseTfoa);
        }

        int useTfoaMax = 0;
        final String str_useTfoaMax = tv_can_use_2.getText().toString();
        if (str_useTfoaMax != null && !str_useTfoaMax.isEmpty()) {
            useTfoaMax = Integer.valueOf(str_useTfoaMax);
        }
        // Example: with a cap of 5, an entry of 8 is rewritten to 5 and an entry of 3 is left
        // alone. A lower amount lowers the cap, which is why this runs after setUseTfoaMax.
        if (useTfoa > useTfoaMax) {
            useTfoa = useTfoaMax;
            et_user_tfoa.setText(useTfoa + "");
        }
    }

    // 输入人民币后可以在 可抵扣处 计算并显示抵扣TFOA值
    private void setUseTfoaMax(String money) {
        int tfoa_can_use_real;
        // The conditions are ordered so that Double.valueOf only ever sees non-empty text other
        // than a lone ".", which it could not parse. Zero amounts and a zero maximum also hide the
        // row.
        if (useTfoaMax == 0 || money == null || money.isEmpty() || money.equals(".") || Double.valueOf(money) == 0) {
            // In this branch tv_can_use_2 keeps whatever text it had before.
            rl_use_tfoa_max.setVisibility(View.GONE);
        } else {
            rl_use_tfoa_max.setVisibility(View.VISIBLE);
            if (useTfoaMax > 0) {
                Double tfoa_can_use = 0D;// 实际可以使用的tfoa值
                // Example: amount 33 with useTfoaScale 10 gives 3.3, then 3 after truncation.
                // Amount 100 gives 10, which a useTfoaMax of 5 cuts to 5.
                tfoa_can_use = Double.valueOf(money) / useTfoaScale;
                if (tfoa_can_use > useTfoaMax) {
                    tfoa_can_use = useTfoaMax; // 如果实际可用的大于最大可用，则取最大可用
                }
                // intValue truncates toward zero, so the shown cap never exceeds the exact ratio.
                tfoa_can_use_real = new Double(tfoa_can_use).intValue();
                tv_can_use_2.setText(tfoa_can_use_real + "");
            }
        }
    }

    // 获取用户信息
    private void getUserInfo() {
        // Reloads the cached user before the request, so the callback updates and stores back the
        // same object.
        user = (User) getDataKeeper().get("user");
        bean = user.getResult().get(0);

        // Fetches the current balance and TFOA count for bean's id. onResume calls this every
        // time.
        RxNoHttpUtils.rxNoHttpRequest()
                .post()
                .url(HttpConstant.QUERY_USER_RUN_DATA)
                .setQueue(true)
                .setSign(getNohttpSign())
                .requestJsonObjectEntity()
                .addEntityParameter("userId", bean.getId())
                .transitionToRequest()
                .builder(QueryUserCytStatus.class, new OnIsRequestListener<QueryUserCytStatus>() {
                    @Override
                    public void onNext(QueryUserCytStatus querymy_tickets) {
                        // Only code 0 with a non-null first result changes anything. Other codes,
                        // and errors in onError, leave the cached values as they are.
                        if ("0".equals(querymy_tickets.getCode())) {
                            if (querymy_tickets.getResult() != null && querymy_tickets.getResult().size() > 0 && querymy_tickets.getResult().get(0) != null) {
                                user.getResult().get(0).setBalance(querymy_tickets.getResult().get(0).getBalance());// 余额
                                getDataKeeper().put("user", user);
                                tv_yue.setText("余额支付：可用余额" + formatDouble(querymy_tickets.getResult().get(0).getBalance()) + "元");
                                // my_integral is the only source for payUnderLine's check that the
                                // user has enough TFOA.
                                my_integral = (double) querymy_tickets.getResult().get(0).getIntegral(); //tfoa
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                })
                .requestRxNoHttp();
    }

    /**
     * 格式化小数
     *
     * @param d 小数值
     * @return 小数点后如果为0,则舍掉，大于0,则保留有效数值
     */
    private static String formatDouble(double d) {
        // Uses the default locale's NumberFormat with at most two fraction digits and no grouping.
        // For example, 12.5 gives 12.5, 3.0 gives 3 and 1234.567 gives 1234.57. The decimal
        // separator follows the default locale.
        NumberFormat nf = NumberFormat.getInstance();
        // 保留两位小数
        nf.setMaximumFractionDigits(2);
        // 如果想输出的格式用逗号隔开，可以设置成true
        nf.setGroupingUsed(false);
        return nf.format(d);
    }

    /**
     * Offline-mode values set by initWidgetUnderLine. shop_name also becomes the title and, in
     * paySuccess, the recipient name; shopId is sent by add_transactionUnderLine.
     */
    Double integralPrice;
    String shopId;
    String shop_name;
    /**
     * TFOA count to deduct. payUnderLine sets it just before add_transactionUnderLine sends it as
     * integral, and it is 0 when no valid amount was entered.
     */
    int useTfoa;

    /**
     * Nothing loads here. The user refresh runs in onResume.
     */
    @Override
    protected void initData() {
    }

    /**
     * The same six ids are wired by OrderPayActivity$$ViewBinder. pay_set_remarks acts only while
     * pay_remarks is not focusable, so once a click has made it focusable, later clicks do
     * nothing.
     */
    @OnClick({R.id.button_title_left, R.id.pay_set_remarks, R.id.pay, R.id.ll_wechat, R.id.ll_alipay, R.id.ll_yue})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_title_left:// 返回按钮
                finish();
                break;
            case R.id.ll_wechat:
                // Each method row sets payType and checks only its own box.
                payType = 1;
                cb_yue.setChecked(false);
                cb_wechat.setChecked(true);
                cb_alipay.setChecked(false);
                break;
            case R.id.ll_alipay:
                payType = 0;
                cb_yue.setChecked(false);
                cb_wechat.setChecked(false);
                cb_alipay.setChecked(true);
                break;
            case R.id.ll_yue:
                payType = 10;
                cb_yue.setChecked(true);
                cb_wechat.setChecked(false);
                cb_alipay.setChecked(false);
                break;
            case R.id.pay:
                clickPay();
                break;
            case R.id.pay_set_remarks:// 点击修改之后
                if (!pay_remarks.isFocusable()) {
                    pay_remarks.setVisibility(View.VISIBLE);
                    pay_remarks.setFocusable(true);
                    pay_remarks.setFocusableInTouchMode(true);
                    pay_remarks.requestFocus();
                    pay_set_remarks.setText("修改");
                }
                break;
            default:
                break;
        }
    }

    @Bind(R.id.et_user_tfoa)
    EditText et_user_tfoa;

    // 点击确定支付按钮
    private void clickPay() {
        // Rereads and trims the amount field and overwrites money, so an edited value replaces the
        // one from the Intent.
        money = et_money.getText().toString().trim();
        if (StringUtils.isEmpty(money)) {
            ToastUtil.showToast(getApplicationContext(), "请输入金额");
            return;
        }
        Double d_money = Double.valueOf(money);
        // Rejects amounts below 0.01, including 0. Double.valueOf expects numeric text.
        if (d_money < 0.01) {
            ToastUtil.showToast(getApplicationContext(), "请输入正确的金额");
            return;
        }
        // Offline payment and type 6 first create an order on the server and reach orderPay from
        // their callbacks. All other types pay the existing orderNumber directly.
        if (isUnderLine) { //  商家线下支付
            payUnderLine();
        } else if (type == 6) {// 打款成员
            add_transaction();
        } else {
            orderPay();
        }
    }

    // 线下支付直接在此处发逻辑
    private void payUnderLine() {
        ILog.d("付款 type=" + type + " , paytype=" + payType);

        // 清空上一次输入的TFOA，未输入时按0处理
        useTfoa = 0;
        Double d_money = Double.valueOf(money);
        // 输入的TFOA
        final String strUseTfoa = et_user_tfoa.getText().toString().trim();
        // 可以使用的TFOA
        int useTfoaMax = 0;
        // The cap comes from the text setUseTfoaMax wrote. A missing or non-positive value leaves
        // the cap at 0, so any positive entry is then rejected.
        final String str_useTfoaMax = tv_can_use_2.getText().toString();
        if (!StringUtils.isEmpty(str_useTfoaMax)) {
            final int tfoa = Integer.valueOf(str_useTfoaMax);
            if (tfoa > 0)
                useTfoaMax = Integer.valueOf(str_useTfoaMax);
        }
        // An empty entry or 0 means no TFOA. A positive entry must not exceed my_integral and then
        // the cap, checked in that order. For example, 4 entered with 10 owned and a cap of 3
        // fails on the cap.
        if (!StringUtils.isEmpty(strUseTfoa)) {
            final int tfoa = Integer.valueOf(strUseTfoa);
            if (tfoa > 0) {// 为0的话就等于没输入..
                useTfoa = Integer.valueOf(strUseTfoa);
                if (useTfoa > my_integral) {
                    ToastUtil.showToast(getApplicationContext(), "您的TFOA不足，请重新输入！");
                    return;
                }
                if (useTfoa > useTfoaMax) {
                    ToastUtil.showToast(getApplicationContext(), "输入的TFOA超出限制！");
                    return;
                }
            }
        }

        // Integer.valueOf(payUserId) throws NumberFormatException here, before any request is
        // sent, if payUserId is null or not numeric.
        ILog.d("成功下单 人民币=" + d_money + ", tfoa=" + useTfoa + "个, userId=" + Integer.valueOf(payUserId) + " , shopId=" + shopId);
        add_transactionUnderLine();
    }

    /**
     * Pays orderNumber once it exists. Callers are clickPay and the order-creating callbacks in
     * add_transaction and add_transactionUnderLine.
     */
    private void orderPay() {
        if (payType == 10) {// 如果选择 余额支付
            // Reloads the cached user so the balance check uses the latest value getUserInfo
            // stored.
            user = (User) getDataKeeper().get("user");
            LogHelper.e(TAG,"获取用户信息为："+new Gson().toJson(user));
            bean = user.getResult().get(0);

            // Compares BaseUtil.transferMoney of the cached balance with the typed amount. A
            // larger amount shows the insufficient-balance toast and stops.
            if (BaseUtil.transferMoney(bean.getBalance()) < Double.valueOf(money)) {
                ToastUtil.showToast(getApplicationContext(), "余额不足");
                return;
            }
            // 判断是否设置过支付密码
            if (bean.getIsSetPayPassword() == 0) {
                // A flag of 0 opens the password dialog straight away. Any other value goes
                // through MobileVerificationActivity first, and its RESULT_OK for request code 1
                // opens the dialog in onActivityResult. A successful balance payment stores 0, so
                // later payments skip the verification.
                showPayDialog();
            } else {//(1-设置过)
                Intent intent = new Intent(mContext, MobileVerificationActivity.class);
                intent.putExtra("type", 1);
                startActivityForResult(intent, 1);
            }
        } else {
            // Type 7 can only be paid from the balance. Any other method shows 暂不可用 and stops.
            if (type == 7) {
                ToastUtil.showToast(this, "暂不可用");
                return;
            } else {
                getSign();
            }
        }
    }

    /* 用于 支付宝或者微信 获取签名 */
    private void getSign() {
        ILog.d("getSign type = " + type);
        // 线下支付 subject可能为null
        if (isUnderLine) {
            // Fills in subject: offline payment always sets it, type 5 only when it is empty, and
            // type 6 always.
            subject = "店铺线下支付";
        } else if (type == 5 && StringUtils.isEmpty(subject)) {
            subject = "群收款成员支付"; // 如果是打款群成员，则传递这个subject
        } else if (type == 6) {
            subject = "群收款成员支付";
        }
        // Requests a payment signature for orderNumber with the chosen payType. payType is never
        // 10 here, because orderPay sends that value to the balance path.
        RxNoHttpUtils.rxNoHttpRequest()
                .post()
                .url(HttpConstant.QUERY_PAY_SIGN)
                .setQueue(true)
                .setSign(getNohttpSign())
                .requestJsonObjectEntity()
                .addEntityParameter("payNum", payNum)
                .addEntityParameter("payType", payType)
                .addEntityParameter("orderNumber", orderNumber)
                .addEntityParameter("subject", subject)
                .addEntityParameter("remark", pay_remarks.getText().toString().trim())
                .transitionToRequest()
                .setDialogGetListener(new DialogGetListener() {

                    @Override
                    public Dialog getDialog() {
                        return new LoadingDialog(mContext, R.style.dialog).setMessage("请稍后...");
                    }
                })
                .builder(OrderPay.class, new OnIsRequestListener<OrderPay>() {
                    @Override
                    public void onNext(final OrderPay orderPay) {
                        if ("0".equals(orderPay.getCode())) {
                            // Inside this callback the local bean hides the user field of the same
                            // name.
                            final OrderPay.ResultBean bean = orderPay.getResult().get(0);
                            LogHelper.e(TAG,"获取支付签名为："+new Gson().toJson(bean));
                            // 0 is Alipay. Any other value that reaches here is 1, which means
                            // WeChat.
                            if (payType == 0) {// 支付宝
                                // 服务端组装好的订单信息
                                // 调起 支付宝 进行支付
                                Runnable payRunnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        // 构造PayTask 对象
                                        PayTask alipay = new PayTask(OrderPayActivity.this);
                                        // payV2 blocks until the Alipay flow returns, which is why
                                        // it runs on the thread started below.
                                        Map<String, String> result = alipay.payV2(bean.getSign(), true);

                                        // The result map goes to mAliPayHandler, which does all
                                        // the UI work for the outcome.
                                        Message msg = new Message();
                                        msg.obj = result;
                                        mAliPayHandler.sendMessage(msg);
                                    }
                                };
                                // 必须异步调用 支付
                                Thread payThread = new Thread(payRunnable);
                                payThread.start();
                            } else {
                                // The WeChat parameters come from the same response, under
                                // playModel.
                                goWeixin(orderPay.getResult().get(0).getPlayModel());
                            }
                        } else {
                            ToastUtil.showToast(BaseApplication.getContext(), orderPay.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showToast(getApplicationContext(), "保存失败");
                    }
                })
                .requestRxNoHttp();
    }

    /* 调起 微信 进行支付*/
    private void goWeixin(OrderPay.ResultBean.PlayModelBean trade) {
        PayReq request = new PayReq();
        request.appId = trade.getAppId();
        Log.e("llllll", trade.getAppId());
        request.partnerId = trade.getPartnerId();
        request.prepayId = trade.getPrepayId();
        // Fixed package value that the WeChat SDK expects for app payments.
        request.packageValue = "Sign=WXPay";
        request.nonceStr = trade.getNonceStr();
        request.timeStamp = trade.getTimeStamp();
        request.sign = trade.getSign();
        // Only hands the request over. onResume reads the outcome later from the stored weixinpay
        // and status values.
        msgApi.sendReq(request);
    }

    // 支付成功接口，给app服务器发成功支付 的标记
    private void SendpaySuccess(String orderNumber, int payType) {
        // Reports the paid orderNumber to the server. The payType parameter hides the field. It
        // only shows toasts and changes no screen state.
        RxNoHttpUtils.rxNoHttpRequest()
                .post()
                .url(HttpConstant.UPDATE_RED_PACKET_ISSUC)
                .setQueue(true)
                .setSign(getNohttpSign())
                .requestJsonObjectEntity()
                .addEntityParameter("orderNumber", orderNumber)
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
                    public void onNext(BaseResponse baseResponse) {
                        if ("0".equals(baseResponse.getCode())) {
                            ToastUtil.showToast(getApplicationContext(), "发送成功");
                            // The second toast is posted 500 ms later on title_right so that it
                            // follows the first.
                            title_right.postDelayed(new Runnable() {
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

    // 复制红包，确认是否支付成功
    private void checkPacket() {
        // Confirms a type 2 payment by orderNumber. On code 0 it returns packet_id and
        // packet_content after 500 ms and finishes; otherwise it shows the server message and the
        // screen stays open.
        RxNoHttpUtils.rxNoHttpRequest()
                .post()
                .url(HttpConstant.QUERY_RED_PACKET_ISSUC)
                .setQueue(true)
                .setSign(getNohttpSign())
                .requestJsonObjectEntity()
                .addEntityParameter("orderNumber", orderNumber)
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
                    public void onNext(BaseResponse baseResponse) {
                        if ("0".equals(baseResponse.getCode())) {
                            ToastUtil.showToast(getApplicationContext(), "发送成功");
                            title_right.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Intent intent = new Intent();
                                    intent.putExtra("packet_id", String.valueOf(packet_id));
                                    intent.putExtra("packet_content", subject);
                                    setResult(RESULT_OK, intent);
                                    finish();
                                }
                            }, 500);
                        } else {
                            ToastUtil.showToast(getApplicationContext(), baseResponse.getMsg());
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showToast(getApplicationContext(), "支付失败");
                    }
                })
                .requestRxNoHttp();
    }

    // 复制红包 团队，确认是否支付成功
    private void checkTeamPacket() {
        // Same flow as checkPacket against the team endpoint, used when payNum is 006.
        RxNoHttpUtils.rxNoHttpRequest()
                .post()
                .url(HttpConstant.TEAM_QUERY_RED_PACKET_ISSUC)
                .setQueue(true)
                .setSign(getNohttpSign())
                .requestJsonObjectEntity()
                .addEntityParameter("orderNumber", orderNumber)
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
                    public void onNext(BaseResponse baseResponse) {
                        if ("0".equals(baseResponse.getCode())) {
                            ToastUtil.showToast(getApplicationContext(), "发送成功");
                            title_right.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Intent intent = new Intent();
                                    intent.putExtra("packet_id", String.valueOf(packet_id));
                                    intent.putExtra("packet_content", subject);
                                    setResult(RESULT_OK, intent);
                                    finish();
                                }
                            }, 500);
                        } else {
                            ToastUtil.showToast(getApplicationContext(), baseResponse.getMsg());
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
     * Pays orderNumber from the balance with payPass and the remark. Its handlers use payDialog,
     * so it must follow showPayDialog. Both branches send the same request and handle the answer
     * the same way.
     */
    private void balancePay() {
        if (payType == 10) {// 余额支付
            RxNoHttpUtils.rxNoHttpRequest()
                    .post()
                    .url(HttpConstant.BALANCE_PAY)
                    .setQueue(true)
                    .setSign(getNohttpSign())
                    .requestJsonObjectEntity()
                    .addEntityParameter("payNum", payNum) // 支付编号
                    .addEntityParameter("orderNumber", orderNumber)// 订单号
                    .addEntityParameter("payPassword", payPass)
                    .addEntityParameter("remark", pay_remarks.getText().toString().trim())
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
                        public void onNext(BaseResponse baseResponse) {
                            if ("0".equals(baseResponse.getCode())) {
                                // Franchise applications are submitted here too, but unlike in the
                                // Alipay handler, the type handling below still runs.
                                if (from == 999) {
                                    addApplyFranchise();
                                }
                                ToastUtil.showToast(getApplicationContext(), "支付成功");
                                //更新用户信息里面的余额
                                Double balance = bean.getBalance() - Double.valueOf(money);
                                // The new balance is bean's balance minus the paid amount, passed
                                // through BaseUtil.transferMoney. For example, 100 minus 30 stores
                                // transferMoney(70.0).
                                user.getResult().get(0).setBalance(BaseUtil.transferMoney(balance));
                                // Stores the flag as 0 so the next balance payment opens the
                                // dialog without verification.
                                user.getResult().get(0).setIsSetPayPassword(0);
                                getDataKeeper().put("user", user);
                                // Result handling runs 500 ms after the toast. Type 2 also returns
                                // money, and type 12 finishes without a result. Type 3 defaults
                                // subject to 好友转账 before returning packet_id and packet_content.
                                title_right.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (type == 2) {
                                            Intent intent = new Intent();
                                            intent.putExtra("packet_id", String.valueOf(packet_id));
                                            intent.putExtra("packet_content", subject);
                                            intent.putExtra("money", money);
                                            setResult(RESULT_OK, intent);
                                            finish();
                                        } else if (type == 4) {
                                            user.getResult().get(0).setIsCytVip(0);
                                            getDataKeeper().put("user", user);
                                            finish();
                                        } else if (type == 5) {
                                            Intent intent = new Intent();
                                            setResult(RESULT_OK, intent);
                                            finish();
                                        } else if (type == 7) {
                                            Intent intent = new Intent();
                                            setResult(RESULT_OK, intent);
                                            finish();
                                        } else if (type == 12) {
                                            finish();
                                        } else if (type == 6) {
                                            paySuccess();
                                            finish();
                                        } else {
                                            if (type == 3 && StringUtils.isEmpty(subject)) { // 如果是好友转账，则传递这个subject
                                                subject = "好友转账";
                                            }
                                            Intent intent = new Intent();
                                            intent.putExtra("packet_id", String.valueOf(packet_id));
                                            intent.putExtra("packet_content", subject);
                                            setResult(RESULT_OK, intent);
                                            finish();
                                        }
                                    }
                                }, 500);
                            } else if ("109".equals(baseResponse.getCode())) {
                                // Code 109 clears the entered password, and any other non-zero
                                // code cancels the dialog. Both show the server message.
                                payDialog.clearPass();
                                ToastUtil.showToast(getApplicationContext(), baseResponse.getMsg());
                            } else {
                                payDialog.cancel();
                                ToastUtil.showToast(getApplicationContext(), baseResponse.getMsg());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            ToastUtil.showToast(getApplicationContext(), "支付失败");
                        }
                    })
                    .requestRxNoHttp();
        } else {
            RxNoHttpUtils.rxNoHttpRequest()
                    .post()
                    .url(HttpConstant.BALANCE_PAY)
                    .setQueue(true)
                    .setSign(getNohttpSign())
                    .requestJsonObjectEntity()
                    .addEntityParameter("payNum", payNum) // 支付编号
                    .addEntityParameter("orderNumber", orderNumber)// 订单号
                    .addEntityParameter("payPassword", payPass)
                    .addEntityParameter("remark", pay_remarks.getText().toString().trim())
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
                        public void onNext(BaseResponse baseResponse) {
                            if ("0".equals(baseResponse.getCode())) {
                                if (from == 999) {
                                    addApplyFranchise();
                                }
                                ToastUtil.showToast(getApplicationContext(), "支付成功");
                                //更新用户信息里面的余额
                                Double balance = bean.getBalance() - Double.valueOf(money);
                                user.getResult().get(0).setBalance(BaseUtil.transferMoney(balance));
                                user.getResult().get(0).setIsSetPayPassword(0);
                                getDataKeeper().put("user", user);
                                title_right.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (type == 2) {
                                            Intent intent = new Intent();
                                            intent.putExtra("packet_id", String.valueOf(packet_id));
                                            intent.putExtra("packet_content", subject);
                                            intent.putExtra("money", money);
                                            setResult(RESULT_OK, intent);
                                            finish();
                                        } else if (type == 4) {
                                            user.getResult().get(0).setIsCytVip(0);
                                            getDataKeeper().put("user", user);
                                            finish();
                                        } else if (type == 5) {
                                            Intent intent = new Intent();
                                            setResult(RESULT_OK, intent);
                                            finish();
                                        } else if (type == 7) {
                                            Intent intent = new Intent();
                                            setResult(RESULT_OK, intent);
                                            finish();
                                        } else if (type == 12) {
                                            finish();
                                        } else if (type == 6) {
                                            paySuccess();
                                            finish();
                                        } else {
                                            if (type == 3 && StringUtils.isEmpty(subject)) { // 如果是好友转账，则传递这个subject
                                                subject = "好友转账";
                                            }
                                            Intent intent = new Intent();
                                            intent.putExtra("packet_id", String.valueOf(packet_id));
                                            intent.putExtra("packet_content", subject);
                                            setResult(RESULT_OK, intent);
                                            finish();
                                        }
                                    }
                                }, 500);
                            } else if ("109".equals(baseResponse.getCode())) {
                                payDialog.clearPass();
                                ToastUtil.showToast(getApplicationContext(), baseResponse.getMsg());
                            } else {
                                payDialog.cancel();
                                ToastUtil.showToast(getApplicationContext(), baseResponse.getMsg());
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
     * 微信支付，返回信息回调这里。
     * 此方法 仅仅用于 微信支付，支付宝的结果仍然需要服务端在异步通知里面验证
     */
    @Override
    protected void onResume() {
        // The weixinpay and status entries in the data keeper carry the WeChat outcome back to
        // this screen. Only the value 1 triggers handling.
        String weixinpay = (String) getDataKeeper().get("weixinpay");// 微信用于是否支付
        if (weixinpay != null) {
            if (weixinpay.equals("1")) {
                // Reset to 0 first so that later resumes do not handle the same payment again.
                getDataKeeper().put("weixinpay", "0");// 恢复数据
                String status = (String) getDataKeeper().get("status");// 获取微信支付后的回调返回状态
                // Status -1 and -2 only show toasts and leave the screen open. Status 0 runs the
                // same type dispatch as the Alipay handler, but without its early return for
                // franchise applications.
                if ("-1".equals(status)) {
                    ToastUtil.showToast(getApplicationContext(), "支付失败");
                } else if ("-2".equals(status)) {
                    ToastUtil.showToast(getApplicationContext(), "您取消了支付!");
                } else if ("0".equals(status)) {
                    ToastUtil.showToast(getApplicationContext(), "支付成功");
                    if (from == 999) { // 如果是申请加盟的
                        addApplyFranchise();
                    }
                    if (type == 2) {//复制 判断微信支付是否成功
                        if ("006".equals(payNum)) {
                            checkTeamPacket();
                        } else {
                            checkPacket();
                        }
                    } else if (type == 4) {//支付会员,支付完成返回个人信息界面

                        user.getResult().get(0).setIsCytVip(0);
                        getDataKeeper().put("user", user);
                        finish();
                    } else if (type == 5) {
                        Intent intent = new Intent();
                        setResult(RESULT_OK, intent);
                        finish();
                    } else if (type == 7) {
                        Intent intent = new Intent();
                        setResult(RESULT_OK, intent);
                        finish();
                    } else if (type == 6) {
                        paySuccess();
                        finish();
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("packet_id", String.valueOf(packet_id));
                        intent.putExtra("packet_content", subject);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                    // Reports with 2 after the dispatch. It also runs for type 2, whose check
                    // requests finish the screen later.
                    SendpaySuccess(orderNumber, 2);
                }
            }
        }
        // Refreshes balance and TFOA on every resume, including the first. This is the call that
        // fills my_integral.
        getUserInfo();
        super.onResume();
    }

    private void showPayDialog() {
        // One dialog serves the whole screen and is reused across attempts. The listener is
        // replaced on each call.
        if (payDialog == null) {
            payDialog = new PayDialog(mContext);
        }
        payDialog.setButtonListener(new PayDialog.OnButtonListener() {
            @Override
            public void onRightButtonClick(PayDialog dialog) {
                payPass = dialog.getPassword();
                // Only the length is checked here; the server checks the password itself.
                if (payPass.length() != 6) {
                    showToast("请输入六位密码!");
                    return;
                }
                payDialog.cancel();
                // Type 7 first creates the task to get an orderNumber and then pays it from the
                // balance. Other types pay the existing orderNumber.
                if (type == 7) {
                    upTaskData();
                } else {
                    balancePay();
                }
            }
        });
        payDialog.show();
    }

    private void upTaskData() {
        if (taskResultBean != null) {
            // Sends the task described by taskResultBean under bean's user id.
            RxRequestJsonObjectEntity rxRequestJsonObjectEntity = RxNoHttpUtils.rxNoHttpRequest()
                    .post()
                    .url(HttpConstant.ADD_TASK)
                    .setQueue(true)
                    .setSign(getNohttpSign())
                    .requestJsonObjectEntity()
                    .addEntityParameter("userId", bean.getId())
                    .addEntityParameter("content", taskResultBean.getContent())
                    .addEntityParameter("cityId", taskResultBean.getCityId())
                    .addEntityParameter("regionId", taskResultBean.getRegionId())
                    .addEntityParameter("address", taskResultBean.getAddress())
                    .addEntityParameter("industryId", taskResultBean.getIdentityId())
                    .addEntityParameter("num", taskResultBean.getNum())
                    .addEntityParameter("price", taskResultBean.getPrice())
                    .addEntityParameter("validityStartDate", taskResultBean.getValidityStartDate())
                    .addEntityParameter("validityEndDate", taskResultBean.getValidityEndDate())
                    .addEntityParameter("latitude", taskResultBean.getLatitude())
                    .addEntityParameter("longitude", taskResultBean.getLongitude())
                    .addEntityParameter("title", taskResultBean.getTitle())
                    .addEntityParameter("roomAddress", taskResultBean.getRoomAddress())
                    .addEntityParameter("identityId", 0);
            // img and imgType 0 are added only when the task has an image.
            if (!TextUtils.isEmpty(taskResultBean.getImg())) {
                rxRequestJsonObjectEntity.addEntityParameter("img", TextUtils.isEmpty(taskResultBean.getImg()) ? "" : taskResultBean.getImg())
                        .addEntityParameter("imgType", 0);
            }
            rxRequestJsonObjectEntity.transitionToRequest()
                    .builder(TaskBean.class, new OnIsRequestListener<TaskBean>() {
                        @Override
                        public void onNext(TaskBean taskBean) {
                            LogHelper.e(TAG,"成功的结果为："+new Gson().toJson(taskBean));
                            // On code 0 the returned order number replaces orderNumber before
                            // balancePay sends it. Other codes show the server message, and
                            // transport errors are ignored.
                            if (taskBean.getCode().equals("0")) {
                                orderNumber = taskBean.getResult().get(0).getOrderNumber();
                                balancePay();
                            } else {
                                ToastUtil.showToast(getApplicationContext(), taskBean.getMsg());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {

                        }
                    })
                    .requestRxNoHttp();
        }
    }

    // 转账到个人接口
    private void add_transaction() {
        // Creates a transfer from payUserId to toUserId for the amount; both ids must be numeric
        // strings. The returned order number then goes through orderPay with whatever payType is
        // selected.
        RxNoHttpUtils.rxNoHttpRequest()
                .post()
                .url(HttpConstant.EWM_USER_TRANSFER_ACCOUNT)
                .setQueue(true)
                .setSign(getNohttpSign())
                .requestJsonObjectEntity()
                .addEntityParameter("userId", Integer.valueOf(payUserId))
                .addEntityParameter("price", Double.valueOf(money))
                .addEntityParameter("toUserId", Integer.valueOf(toUserId))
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
                .builder(Transfer.class, new OnIsRequestListener<Transfer>() {
                    @Override
                    public void onNext(Transfer response) {
                        if ("0".equals(response.getCode())) {
                            Transfer.ResultBean resultBean = response.getResult().get(0);
                            orderNumber = resultBean.getOrderNumber();
                            orderPay();
                        } else {
                            ToastUtil.showToast(getApplicationContext(), response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showToast(getApplicationContext(), e.getMessage());
                    }
                })
                .requestRxNoHttp();
    }

    private void add_transactionUnderLine() {
        // Creates the offline shop order with the amount and useTfoa as integral. The returned
        // order number is then paid through orderPay like any other order, so balance, Alipay and
        // WeChat all apply.
        RxNoHttpUtils.rxNoHttpRequest()
                .post()
                .url(HttpConstant.SHOP_UNDER_LINE_PAY)
                .setQueue(true)
                .setSign(getNohttpSign())
                .requestJsonObjectEntity()
                .addEntityParameter("userId", Integer.valueOf(payUserId))
                .addEntityParameter("price", Double.valueOf(money))
                .addEntityParameter("shopId", shopId)
                .addEntityParameter("integral", useTfoa)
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
                .builder(Transfer.class, new OnIsRequestListener<Transfer>() {
                    @Override
                    public void onNext(Transfer response) {
                        Log.e("yyyyy", response.toString());
                        if ("0".equals(response.getCode())) {
                            Transfer.ResultBean resultBean = response.getResult().get(0);
                            orderNumber = resultBean.getOrderNumber();
                            orderPay();
                        } else {
                            ToastUtil.showToast(getApplicationContext(), response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showToast(getApplicationContext(), e.getMessage());
                    }
                })
                .requestRxNoHttp();
    }

    // 支付成功接口后，进入支付成功页面
    private void paySuccess() {// 附带参数：金额，接收者，接收者备注，支付者 备注。
        // Opens the success page without finishing. The callers finish right after.
        Intent intent = new Intent(this, OrderPaySuccessActivity.class);
        // money is sent as display text, so 25.5 becomes ¥25.5. recNickName is the shop name in
        // offline mode.
        intent.putExtra("money", "¥" + money);
        intent.putExtra("recNickName", isUnderLine ? shop_name : recNickName);
        intent.putExtra("recRemarks", recRemarks);
        intent.putExtra("payerRemarks", pay_remarks.getText().toString().trim());
        startActivity(intent);
    }

    /**
     * Handles only request code 1 with RESULT_OK, reopening the password dialog after
     * verification. Other codes and cancellations are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {// -1
            if (requestCode == 1) {// 身份验证通过
                if (resultCode == RESULT_OK) {// 再次显示输入支付密码的 弹出框
                    showPayDialog();
                }
            }
        }
    }

    /******************* 申请加盟 *******************/
    public void addApplyFranchise() {
        // Custom estates send the location (name, latitude and longitude); otherwise poisIdList is
        // sent when it is not null. Both go to the same endpoint with userId, mtype as type,
        // idCode and cityId.
        if (isCustomEstate) { // 如果是自定义的 则将位置上传
            RxNoHttpUtils.rxNoHttpRequest()
                    .post()
                    .url(HttpConstant.ADD_APPLY_FRANCHISE)
                    .setQueue(true)
                    .setSign(getNohttpSign())
                    .requestJsonObjectEntity()
                    .addEntityParameter("userId", userId)
                    .addEntityParameter("type", mtype)
                    .addEntityParameter("cityId", cityId)
                    .addEntityParameter("poisName", poisName)
                    .addEntityParameter("poisLat", poisLat)
                    .addEntityParameter("poisLng", poisLng)
                    .addEntityParameter("idCode", idCode)
                    .transitionToRequest()
                    .setDialogGetListener(new DialogGetListener() {

                        @Override
                        public Dialog getDialog() {
                            LoadingDialog loadingDialog = new LoadingDialog(mContext, R.style.dialog);
                            loadingDialog.setMessage("请稍等....");
                            loadingDialog.setCancelable(false);
                            return loadingDialog;
                        }
                    })
                    .builder(BaseResponse.class, new OnIsRequestListener<BaseResponse>() {
                        @Override
                        public void onNext(BaseResponse baseResponse) {
                            if ("0".equals(baseResponse.getCode())) {// 申请加盟成功
                                // On code 0 it builds a non-cancelable SuccessDialog with argument
                                // 2, whose dismiss listener shows the application-success toast.
                                SuccessDialog successDialog = new SuccessDialog(mContext, 2);
                                successDialog.setCancelable(false);
                                successDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialog) {
                                        ToastUtil.showToast(getApplicationContext(), "申请加盟成功");
                                    }
                                });
                            } else {
                                ToastUtil.showToast(getApplicationContext(), baseResponse.getMsg());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            ToastUtil.showToast(getApplicationContext(), "提交申请失败");
                        }
                    })
                    .requestRxNoHttp();
        } else { // POIS商圈邀请上传
            RxRequestJsonObjectEntity rxRequestJsonObjectEntity = RxNoHttpUtils.rxNoHttpRequest()
                    .post()
                    .url(HttpConstant.ADD_APPLY_FRANCHISE)
                    .setQueue(true)
                    .setSign(getNohttpSign())
                    .requestJsonObjectEntity()
                    .addEntityParameter("userId", userId)
                    .addEntityParameter("type", mtype)
                    .addEntityParameter("idCode", idCode)
                    .addEntityParameter("cityId", cityId);
            if (poisIdList != null) {
                rxRequestJsonObjectEntity.addEntityParameter("poisIdList", poisIdList);
            }
            rxRequestJsonObjectEntity.transitionToRequest()
                    .setDialogGetListener(new DialogGetListener() {

                        @Override
                        public Dialog getDialog() {
                            LoadingDialog loadingDialog = new LoadingDialog(mContext, R.style.dialog);
                            loadingDialog.setMessage("请稍等....");
                            loadingDialog.setCancelable(false);
                            return loadingDialog;
                        }
                    })
                    .builder(BaseResponse.class, new OnIsRequestListener<BaseResponse>() {
                        @Override
                        public void onNext(BaseResponse baseResponse) {
                            if ("0".equals(baseResponse.getCode())) {// 申请加盟成功
                                SuccessDialog successDialog = new SuccessDialog(mContext, 2);
                                successDialog.setCancelable(false);
                                successDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialog) {
                                    }
                                });
                            } else {
                                ToastUtil.showToast(getApplicationContext(), baseResponse.getMsg());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            ToastUtil.showToast(getApplicationContext(), "提交申请失败");
                        }
                    })
                    .requestRxNoHttp();
        }
    }
}
