/*
 * Shows one order's details from a serialized UserOrder.ResultBean passed in the start intent, and
 * offers the actions that fit its payStatus. initWidget loads the order and the logged-in user,
 * then initOrder fills the labels and the goods list. It also wires the bottom buttons either to
 * network calls (cancel or delete, confirm receipt, stock check) or to other activities (pay,
 * refund, logistics). Calls that change the order end in getOrderDatail, which replaces mOrderItem
 * with the server copy and runs initOrder again. Results from started activities come back through
 * onActivityResult, which either refreshes the same way or returns RESULT_OK and finishes. All
 * requests read mOrderItem and mLoginUser, so both must be set before any of them runs.
 */
package com.dranedor.cg.app.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.dranedor.cg.app.R;
import com.dranedor.cg.app.adapter.OrderGoodsAdapter;
import com.dranedor.cg.app.base.BaseActivity;
import com.dranedor.cg.app.base.BaseResponse;
import com.dranedor.cg.app.base.HttpConstant;
import com.dranedor.cg.app.bean.DeleteCommodityOrderRefund;
import com.dranedor.cg.app.bean.QueryCommodityOrderRefund;
import com.dranedor.cg.app.bean.QueryOrderShopOrCommodityUser;
import com.dranedor.cg.app.bean.QuerySHAddressBean;
import com.dranedor.cg.app.bean.User;
import com.dranedor.cg.app.bean.UserOrder;
import com.dranedor.cg.app.core.http.DialogGetListener;
import com.dranedor.cg.app.core.http.OnIsRequestListener;
import com.dranedor.cg.app.core.http.RxNoHttpUtils;
import com.dranedor.cg.app.core.util.ToastUtil;
import com.dranedor.cg.app.dialog.BottomListDialog;
import com.dranedor.cg.app.dialog.LoadingDialog;
import com.dranedor.cg.app.session.SessionHelper;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class OrderInfoActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.button_title_left)
    ImageButton button_title_left;

    @Bind(R.id.text_title)
    TextView text_title;

    @Bind(R.id.tv_1)
    TextView tv_1;//交易提示语
    @Bind(R.id.tv_2)
    TextView tv_2;
    @Bind(R.id.tv_3)
    TextView tv_3;//剩余时间
    @Bind(R.id.tv_4)
    TextView tv_4;

    @Bind(R.id.tv_zhifubao)
    TextView tv_zhifubao;
    @Bind(R.id.tv_create_time)
    TextView tv_create_time;//下单时间
    @Bind(R.id.tv_fukuan_time)
    TextView tv_fukuan_time;//付款时间
    @Bind(R.id.tv_fahuo_time)
    TextView tv_fahuo_time;//发货时间

    @Bind(R.id.ll_bottom)
    LinearLayout ll_bottom;//这里包含3个button 根据不同的交易状态显示不同的button文字和点击事件
    @Bind(R.id.button1)
    TextView button1;
    @Bind(R.id.button2)
    TextView button2;
    @Bind(R.id.button3)
    TextView button3;
    @Bind(R.id.ll_wuliu)
    LinearLayout ll_wuliu;

    @Bind(R.id.tv_xgsq)
    TextView tv_xgsq;
    @Bind(R.id.tv_chexiaoshenq)
    TextView tv_chexiaoshenq;
    @Bind(R.id.ll_address)
    LinearLayout ll_address;
    @Bind(R.id.order_detail_person)
    TextView order_detail_person;
    @Bind(R.id.order_detail_phone)
    TextView order_detail_phone;
    @Bind(R.id.order_detail_address)
    TextView order_detail_address;
    @Bind(R.id.order_detail_wholecom)
    LinearLayout order_detail_wholecom;
    @Bind(R.id.order_connectseller)
    View order_connectseller;
    @Bind(R.id.order_telphone)
    View order_telphone;
    @Bind(R.id.order_number)
    TextView order_number;
    @Bind(R.id.order_number_cpy_txt)
    TextView order_number_cpy_txt;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.numPrice)
    TextView numPrice;
    @Bind(R.id.cost)
    TextView cost;
    @Bind(R.id.shopName)
    TextView shopName;
    @Bind(R.id.state)
    TextView state;
    @Bind(R.id.title_line)
    LinearLayout title_line;
    @Bind(R.id.ll_shouhou)
    LinearLayout ll_shouhou;
    /**
     * Copied from the inherited intent's "type" extra in initWidget.
     */
    private String type;
    /**
     * The order on screen. It stays null until initWidget reads the "orderinfo" extra, and
     * getOrderDatail replaces it after each successful refresh. initOrder dereferences it without
     * a null check.
     */
    private UserOrder.ResultBean mOrderItem = null;
    /**
     * Created lazily by getLoadingDialog. Because one instance is shared, a show in one method and
     * a dismiss in a callback act on the same dialog.
     */
    private LoadingDialog mDialog = null;
    /**
     * showOperationDialog reads this list by the index of the tapped item.
     */
    private ArrayList<String> mShopPhones = new ArrayList<>();//卖家的电话号码
    /**
     * showOperationDialogShop reads this list by the index of the tapped item.
     */
    private ArrayList<String> mShopConnects = new ArrayList<>();//卖家id
    /**
     * Request code for payment, refund application and refund update. onActivityResult refreshes
     * the order in place when any of these return RESULT_OK.
     */
    public static final int USER_ORDER_DETAIL_PAYORDER = 10;
    /**
     * The request codes must stay distinct, because onActivityResult switches on them.
     */
    public static final int USER_ORDER_PINGJIA = 13;
    /**
     * Used by fightShopToPay; on RESULT_OK this screen also returns RESULT_OK and closes.
     */
    public static final int USER_ORDER_fight = 16;
    public static final int USER_ORDER_DETAIL_TUIHUO = 12;
    public static final int USER_UPDATE_COMMODITY_REFUND = 11;//去更新退货的信息
    /**
     * Set by showLostTime, lowered by one second on each timer tick, and handed to
     * mBackMoneyNeedProcessCom in finish.
     */
    private long mLostDateMS = 0;//剩余时间（毫秒）
    /**
     * Created by showMSTime and cancelled in finish.
     */
    private Timer mTimer = null;//倒计时
    /**
     * Read from the data keeper under "user". The id of its first result is sent as userId in most
     * requests.
     */
    private User mLoginUser = null;
    /**
     * Receives the countdown text from showMSTime's timer thread as messages with what = 0.
     */
    private Handler mHandler = null;
    /**
     * When not null, finish stores the remaining countdown milliseconds into it.
     */
    private QueryOrderShopOrCommodityUser.ResultBean.ShopOrCommodityBean.CommodityBean mBackMoneyNeedProcessCom = null;//退款的商品信息


    @Override
    protected int getContentView() {
        return R.layout.activity_order_info;
    }

    /**
     * The order extra and the user must be loaded before initOrder runs, because initOrder and
     * every request it wires read them.
     */
    @Override
    protected void initWidget() {
        type = mIntent.getStringExtra("type");
        text_title.setText("订单详情");
        // From here on the local Intent from getIntent() is used. The order arrives as the
        // Serializable extra "orderinfo", and if the extras or that key are missing, mOrderItem
        // stays null.
        Intent mIntent = getIntent();
        if (null != mIntent) {
            Bundle mBundle = mIntent.getExtras();
            if (null != mBundle) {
                mOrderItem = (UserOrder.ResultBean) mBundle.getSerializable("orderinfo");
            }
        }

        mLoginUser = (User) getDataKeeper().get("user");

        initOrder();
    }

    /**
     * Runs at start and again after each refresh. Only ll_shouhou is reset first. Every other view
     * keeps the visibility, text and listener an earlier call gave it, unless the branch taken now
     * sets them again.
     */
    public void initOrder() {
        //默认隐藏售后信息
        ll_shouhou.setVisibility(View.GONE);
        order_detail_person.setText(mOrderItem.getReceivingAddressConsignee());
        order_detail_phone.setText(mOrderItem.getReceivingAddressTelNumber());
        // District and detailed address are joined with no separator between them.
        order_detail_address.setText(mOrderItem.getReceivingAddressDistrict() + mOrderItem.getReceivingDetailedAddress());
        //按订单类型显示合计金额和费用
        int orderType = mOrderItem.getOrderType();
        // orderType 0 shows the total price in yuan. Type 3 shows the order price instead. Any
        // other type shows the total as points and hides the cost line. For example, totalNum 2
        // and totalPrice 59.9 with type 0 give "共2件商品    合计：¥59.9".
        if (orderType == 0) {
            numPrice.setText("共" + mOrderItem.getTotalNum() + "件商品" + "    " + "合计：¥" + mOrderItem.getTotalPrice() + "");
            cost.setText("(含运费 ¥" + mOrderItem.getTotalFreight() + "    商品税费 ¥" + mOrderItem.getTotalImportDuty() + ")");
        } else if (orderType == 3) {
            numPrice.setText("共" + mOrderItem.getTotalNum() + "件商品" + "    " + "合计：¥" + mOrderItem.getOrderPrice());
            cost.setText("(含运费 ¥" + mOrderItem.getTotalFreight() + "    商品税费 ¥" + mOrderItem.getTotalImportDuty() + ")");

        } else {
            numPrice.setText("共" + mOrderItem.getTotalNum() + "件商品" + "    " + "合计：积分" + mOrderItem.getTotalPrice() + "");
            cost.setVisibility(View.GONE);

        }

        shopName.setText(mOrderItem.getShopName());
        // Nested scrolling is turned off so the list moves with the surrounding page.
        // setHasFixedSize tells RecyclerView that adapter changes do not alter its own size.
        recyclerView.setFocusableInTouchMode(false);
        recyclerView.requestFocus();
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // The adapter also receives orderType, the same value used for the price labels above.
        OrderGoodsAdapter mAdapter = new OrderGoodsAdapter(mOrderItem.getCommodity(), mContext, orderType);
        recyclerView.setAdapter(mAdapter);

        order_number.setText(mOrderItem.getOrderNumber());
        tv_create_time.setText(mOrderItem.getCreateTime());
        tv_fukuan_time.setText(mOrderItem.getPayTime());
        // payStatus selects one of ten layouts, 0 to 9. Any other value leaves the status views
        // exactly as an earlier call set them.
        int payStatus = mOrderItem.getPayStatus();
        if (payStatus == 0) {
            tv_1.setText("未支付");
            state.setText("待付款");
            // The expected shape is "H:M:S". For example, "05:30:12" shows "剩余05小时30分", with the
            // seconds dropped. Any other shape leaves tv_3 untouched.
            String time = mOrderItem.getDistancePayTime();
            if (time != null) {
                String tts[] = time.split(":");
                if (tts.length == 3) {
                    tv_3.setVisibility(View.VISIBLE);
                    tv_3.setText("剩余" + tts[0] + "小时" + tts[1] + "分");
                }
            }
            ll_bottom.setVisibility(View.VISIBLE);
            // Orders of type 3 get no cancel button while unpaid.
            if (orderType == 3) {
                button2.setVisibility(View.GONE);
            } else {
                button2.setVisibility(View.VISIBLE);
                button2.setText("取消订单");
                button2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // A new bottom dialog is built on each tap. It is dismissed before the
                        // request starts.
                        final BottomListDialog dialog = new BottomListDialog(mContext, 0);
                        dialog.setTitle("是否取消该订单");
                        dialog.addMenu("取消订单", 20, R.color.t_8, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                // Type 0 cancels the order, and cancelUserOrder then refreshes
                                // this screen.
                                cancelUserOrder(mOrderItem, 0);
                            }
                        });
                        dialog.show();
                    }
                });
            }

            button3.setText("付款");
            button3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Type 3 goes straight to payment. Other types first pass the server stock
                    // check in valideOrderGood.
                    if (orderType == 3) {
                        fightShopToPay(mOrderItem);
                    } else {
                        valideOrderGood(mOrderItem);
                    }
                }
            });


        }
        else if (payStatus == 1) {
            tv_3.setVisibility(View.GONE);
            tv_1.setText("买家已付款");
            state.setText("待发货");

            ll_bottom.setVisibility(View.VISIBLE);
            button2.setVisibility(View.GONE);
            // Only orderType 0 offers a refund once paid; otherwise the pay-side button is hidden.
            if (orderType == 0) {
                button3.setText("退款");
                button3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ShenQingTuiKuan(mOrderItem);
                    }
                });
            } else {
                button3.setVisibility(View.GONE);
            }

        } else if (payStatus == 2) {
            tv_3.setVisibility(View.GONE);
            state.setText("交易关闭");
            tv_1.setText("交易关闭");
            ll_bottom.setVisibility(View.VISIBLE);
            button2.setVisibility(View.GONE);
            button3.setText("删除订单");
            button3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final BottomListDialog dialog = new BottomListDialog(mContext, 0);
                    dialog.setTitle("是否删除该订单");
                    dialog.addMenu("删除订单", 20, R.color.t_8, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            // Type 1 deletes the order, and cancelUserOrder then closes the
                            // screen.
                            cancelUserOrder(mOrderItem, 1);
                        }
                    });
                    dialog.show();
                }
            });
        } else if (payStatus == 3) {
            state.setText("已发货");
            tv_1.setText("卖家已发货");
            tv_3.setVisibility(View.VISIBLE);
            // For example, a receipt time of "3 10:20:00" shows "剩余3天10小时20分自动确认".
            tv_3.setText(getRecpetTimeTypeThree(mOrderItem.getReceiptTime()) + "自动确认");
            ll_bottom.setVisibility(View.VISIBLE);
            button2.setText("查看物流");
            button3.setText("确认收货");
            button2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkWuLiu(mOrderItem);
                }
            });
            button3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final BottomListDialog dialog = new BottomListDialog(mContext, 0);
                    dialog.setTitle("是否确认收货");
                    dialog.addMenu("确认收货", 20, R.color.t_8, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            // Status 1 is the only value after which ensureShouHuo reloads the
                            // order.
                            ensureShouHuo(mOrderItem, 1);

                        }
                    });
                    dialog.show();
                }
            });

        } else if (payStatus == 4) {
            tv_3.setVisibility(View.GONE);
            state.setText("已收货");
            tv_1.setText("买家已收货");
            ll_bottom.setVisibility(View.VISIBLE);
            // payStatus 4 is the only branch that shows button1.
            button1.setVisibility(View.VISIBLE);
            button1.setText("删除订单");
            button1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final BottomListDialog dialog = new BottomListDialog(mContext, 0);
                    dialog.setTitle("是否删除该订单");
                    dialog.addMenu("删除订单", 20, R.color.t_8, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            cancelUserOrder(mOrderItem, 1);
                        }
                    });
                    dialog.show();

                }
            });
            button2.setText("查看物流");
            button2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkWuLiu(mOrderItem);
                }
            });

            button3.setText("申请售后");
            button3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // After-sale uses the same goods-selection flow as the refund offered at
                    // payStatus 1.
                    ShenQingTuiKuan(mOrderItem);
                }
            });

        } else if (payStatus == 5) {

            // Statuses 5 to 9 switch the header colour, show the after-sale block, and hide the
            // address and the bottom bar.
            title_line.setBackgroundResource(R.color.order_title);
            state.setText("退款中");
            tv_1.setText("请等待商家处理");
            tv_3.setVisibility(View.VISIBLE);
            // Same format as the receipt countdown, but with no suffix. An unreadable value gives
            // an empty label.
            tv_3.setText(getRecpetTimeTypeThree(mOrderItem.getDistanceRefundTime()));
            ll_bottom.setVisibility(View.GONE);
            ll_shouhou.setVisibility(View.VISIBLE);
            ll_address.setVisibility(View.GONE);
            tv_chexiaoshenq.setVisibility(View.GONE);
            // tv_xgsq opens the refund update screen through onClick.
            tv_xgsq.setVisibility(View.VISIBLE);

        } else if (payStatus == 6) {
            title_line.setBackgroundResource(R.color.order_title);
            tv_3.setVisibility(View.GONE);
            state.setText("已退款");
            tv_1.setText("商家已退款");
            ll_shouhou.setVisibility(View.VISIBLE);
            ll_address.setVisibility(View.GONE);
            ll_bottom.setVisibility(View.GONE);


        } else if (payStatus == 7) {
            title_line.setBackgroundResource(R.color.order_title);
            tv_3.setVisibility(View.GONE);
            state.setText("拒绝退款");
            tv_1.setText("商家拒绝退款");
            ll_shouhou.setVisibility(View.VISIBLE);
            ll_address.setVisibility(View.GONE);

            ll_bottom.setVisibility(View.GONE);


            // Only the refused-refund state shows tv_chexiaoshenq, which sends status 4 through
            // ensureShouHuo.
            tv_chexiaoshenq.setVisibility(View.VISIBLE);
            tv_xgsq.setVisibility(View.VISIBLE);

        } else if (payStatus == 8) {
            title_line.setBackgroundResource(R.color.order_title);
            tv_3.setVisibility(View.GONE);
            state.setText("售后中");
            tv_1.setText("等待客服介入");
            ll_bottom.setVisibility(View.GONE);
            ll_shouhou.setVisibility(View.VISIBLE);
            ll_address.setVisibility(View.GONE);
            tv_chexiaoshenq.setVisibility(View.GONE);
            tv_xgsq.setVisibility(View.VISIBLE);

        } else if (payStatus == 9) {
            title_line.setBackgroundResource(R.color.order_title);
            tv_3.setVisibility(View.GONE);
            state.setText("售后成功");
            tv_1.setText("售后成功");
            ll_bottom.setVisibility(View.GONE);
            ll_shouhou.setVisibility(View.VISIBLE);
            ll_address.setVisibility(View.GONE);
        }
    }

    /**
     * Opens OrderPayActivity with the order price as a string and fixed type, payNum and subject
     * extras. USER_ORDER_fight makes a successful payment close this screen with RESULT_OK.
     */
    private void fightShopToPay(UserOrder.ResultBean item) {
        Intent intent = new Intent(mContext, OrderPayActivity.class);
        intent.putExtra("money", item.getOrderPrice() + "");
        intent.putExtra("type", 20);
        intent.putExtra("payNum", "016");
        intent.putExtra("subject", "购买拼团商品");
        intent.putExtra("orderNumber", item.getOrderNumber());
        startActivityForResult(intent, USER_ORDER_fight);
    }

    /**
     * Fetches the order by number for the logged-in user. On code "0" it takes the first result as
     * mOrderItem and rebuilds the screen. Any other code shows the server message, and errors show
     * the exception message. The loading dialog comes from the DialogGetListener.
     */
    public void getOrderDatail() {
        RxNoHttpUtils
                .rxNoHttpRequest()
                .post()
                .url(HttpConstant.QUERY_COMMODITY_ORDER_BYNUMBER)
                .setQueue(true)
                .setSign(getNohttpSign())
                .requestJsonObjectEntity()
                .addEntityParameter("userId", mLoginUser.getResult().get(0).getId())
                .addEntityParameter("orderNumber", mOrderItem.getOrderNumber())
                .transitionToRequest()
                .setDialogGetListener(new DialogGetListener() {
                    @Override
                    public Dialog getDialog() {
                        return new LoadingDialog(mContext, R.style.dialog).setMessage("请稍等...");
                    }
                })
                .builder(UserOrder.class, new OnIsRequestListener<UserOrder>() {
                    @Override
                    public void onNext(UserOrder response) {
                        if ("0".equals(response.getCode())) {
                            mOrderItem = response.getResult().get(0);
                            initOrder();
                        } else {
                            ToastUtil.showToast(getApplicationContext(), response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        ToastUtil.showToast(OrderInfoActivity.this, t.getMessage());
                    }
                })
                .requestRxNoHttp();
    }

    @Override
    protected void initData() {

    }

    /**
     * Posts the new status together with the order's express code and number. Only status 1
     * reloads the order after success. For other values a success leaves the screen as it is, and
     * a failure shows the server message.
     */
    private void ensureShouHuo(final UserOrder.ResultBean item, final int type) {

        RxNoHttpUtils
                .rxNoHttpRequest()
                .post()
                .url(HttpConstant.UPDATE_COMMODITY_ORDER_STATUS)
                .setQueue(true)
                .setSign(getNohttpSign())
                .requestJsonObjectEntity()
                .addEntityParameter("userId", mLoginUser.getResult().get(0).getId())
                .addEntityParameter("orderId", item.getId())
                .addEntityParameter("status", type)
                .addEntityParameter("expressCode", item.getExpressCode())
                .addEntityParameter("expressNumber", item.getExpressNumber())
                .transitionToRequest()
                .setDialogGetListener(new DialogGetListener() {
                    @Override
                    public Dialog getDialog() {
                        return new LoadingDialog(mContext, R.style.dialog).setMessage("请稍等...");
                    }
                })
                .builder(BaseResponse.class, new OnIsRequestListener<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse response) {
                        if ("0".equals(response.getCode())) {
                            if (type == 1) {
                                getOrderDatail();
                            }
                        } else {
                            ToastUtil.showToast(getApplicationContext(), response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        ToastUtil.showToast(OrderInfoActivity.this, t.getMessage());
                    }
                })
                .requestRxNoHttp();


    }

    private void requestBackMoney(UserOrder.ResultBean item) {
    }

    /**
     * Starts the logistics screen through mContext with the express code and number, not for a
     * result.
     */
    private void checkWuLiu(UserOrder.ResultBean item) {

        Intent intent = new Intent(mContext, CheckLogisticActivity.class);
        intent.putExtra("code", item.getExpressCode());
        intent.putExtra("number", item.getExpressNumber());
        mContext.startActivity(intent);
    }

    /**
     * Turns "D H:M:S" or "H:M:S" into a remaining-time label and drops the seconds. "2 08:15:30"
     * gives "剩余2天08小时15分". "08:15:30" gives "剩余08小时15分". "2 08:15" gives just "剩余2天". Anything
     * else gives "".
     */
    private String getRecpetTimeTypeThree(String time) {
        //time 格式为 "天 时:分:秒" 或 "时:分:秒"
        String one[] = time.split(" ");
        if (one.length == 2) {
            String lease = "剩余" + one[0] + "天";
            String twoLease[] = one[1].split(":");
            if (twoLease.length == 3) {
                lease = lease + twoLease[0] + "小时" + twoLease[1] + "分";
            }
            return lease;
        }

        String two[] = time.split(":");
        if (two.length == 3) {
            return "剩余" + two[0] + "小时" + two[1] + "分";
        } else {

            return "";
        }
    }

    /**
     * Parses "D HH:mm:ss" into milliseconds and starts the countdown. For example, "1 02:03:04"
     * gives 86,400,000 + 7,200,000 + 180,000 + 4,000 = 93,784,000. Parse errors are caught and
     * printed. A string without the day part changes nothing.
     */
    private void showLostTime(String formatTime) {
        try {
            String[] one = formatTime.split(" ");
            if (one != null && one.length == 2) {
                int dayNumber = Integer.parseInt(one[0]);
                String[] two = one[1].split(":");
                if (two != null && two.length == 3) {

                    int HHNumber = Integer.parseInt(two[0]);
                    int mmNumber = Integer.parseInt(two[1]);
                    int ssNumber = Integer.parseInt(two[2]);

                    // The long literals keep the arithmetic in long. In int, days times 86,400,000
                    // would overflow from 25 days upward.
                    mLostDateMS = (dayNumber * 24L * 60L * 60L * 1000L) + (HHNumber * 60L * 60L * 1000L) + (mmNumber * 60L * 1000L) + (ssNumber * 1000L);

                    showMSTime(mLostDateMS);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Ticks every 1000 ms starting at once, so the first tick already subtracts a second. For
     * example, 93,784,000 becomes 93,783,000, which is 1 day, 2 h, 3 m and 3 s, giving
     * "1天2小时3分钟3秒". The task runs on the Timer's own thread, so the text is posted to mHandler.
     */
    private void showMSTime(long ms) {
        mLostDateMS = ms;

        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {

                mLostDateMS = mLostDateMS - 1000;

                int day = (int) ((mLostDateMS / 1000) / 60 / 60 / 24);
                int hour = (int) ((mLostDateMS / 1000) / 60 / 60 % 24);
                int minute = (int) ((mLostDateMS / 1000) / 60 % 60);
                int second = (int) ((mLostDateMS / 1000) % 60);
                String re = "";
                // Once the time goes below zero, the parts are clamped to 0. The day part is shown
                // only when it is above 0.
                if (hour <= 0) {
                    hour = 0;
                }
                if (minute <= 0) {
                    minute = 0;
                }
                if (second <= 0) {
                    second = 0;
                }
                if (day > 0) {
                    re += day + "天";
                }
                re += hour + "小时";
                re += minute + "分钟";
                re += second + "秒";
                Message message = mHandler.obtainMessage();
                message.what = 0;
                message.obj = re;
                mHandler.sendMessage(message);

            }
        }, 0, 1000);

    }

    /**
     * Cancelling the timer stops further posts to mHandler. The remaining time is written into the
     * refund commodity before the activity closes.
     */
    @Override
    public void finish() {
        if (mTimer != null) {
            mTimer.cancel();
        }
        if (mBackMoneyNeedProcessCom != null) {
            mBackMoneyNeedProcessCom.setDistanceRefundTimeMS(mLostDateMS);
        }
        super.finish();

    }

    /**
     * First step of cancelling a refund: it looks up the refund record for one order commodity,
     * then hands it to processCancelOrderRefund. The loading dialog shown here stays up across
     * both requests. Each failure path in either step dismisses it.
     */
    private void cancelBackGoodRelease(UserOrder.ResultBean.CommodityBean com) {

        getLoadingDialog().show();
        RxNoHttpUtils
                .rxNoHttpRequest()
                .post()
                .url(HttpConstant.QUERY_COMMODITY_ORDER_REFUND)
                .setQueue(true)
                .setSign(getNohttpSign())
                .requestJsonObjectEntity()
                .addEntityParameter("userId", mLoginUser.getResult().get(0).getId())
                .addEntityParameter("orderCommodityId", com.getId())
                .transitionToRequest()
                .builder(QueryCommodityOrderRefund.class, new OnIsRequestListener<QueryCommodityOrderRefund>() {
                    @Override
                    public void onNext(QueryCommodityOrderRefund response) {
                        if ("0".equals(response.getCode())) {
                            // A null or empty result list, or a null first item, is reported as a
                            // missing refund.
                            if (response != null && response.getResult() != null && response.getResult().size() > 0 && response.getResult().get(0) != null) {
                                processCancelOrderRefund(response.getResult().get(0));
                            } else {
                                getLoadingDialog().dismiss();
                                ToastUtil.showToast(getApplicationContext(), "该退款信息不存在");
                            }
                        } else {
                            getLoadingDialog().dismiss();
                            ToastUtil.showToast(getApplicationContext(), response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        getLoadingDialog().dismiss();
                        ToastUtil.showToast(getApplicationContext(), t.getMessage());
                    }
                })
                .requestRxNoHttp();


    }

    /**
     * Second step: deletes the refund record by id. On success it returns RESULT_OK with an empty
     * intent and finishes.
     */
    private void processCancelOrderRefund(QueryCommodityOrderRefund.ResultBean bean) {
        RxNoHttpUtils
                .rxNoHttpRequest()
                .post()
                .url(HttpConstant.DELETE_COMMODITY_ORDER_REFUND)
                .setQueue(true)
                .setSign(getNohttpSign())
                .requestJsonObjectEntity()
                .addEntityParameter("id", bean.getId())
                .addEntityParameter("userId", mLoginUser.getResult().get(0).getId())
                .transitionToRequest()
                .builder(DeleteCommodityOrderRefund.class, new OnIsRequestListener<DeleteCommodityOrderRefund>() {
                    @Override
                    public void onNext(DeleteCommodityOrderRefund response) {
                        getLoadingDialog().dismiss();
                        if ("0".equals(response.getCode())) {
                            ToastUtil.showToast(getApplicationContext(), response.getMsg());
                            Intent mIntent = new Intent();
                            setResult(RESULT_OK, mIntent);
                            finish();
                        } else {
                            ToastUtil.showToast(getApplicationContext(), response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        getLoadingDialog().dismiss();
                        ToastUtil.showToast(getApplicationContext(), t.getMessage());
                    }
                })
                .requestRxNoHttp();


    }

    /**
     * The userId sent here comes from the order itself, not from mLoginUser.
     */
    private void cancelUserOrder(final UserOrder.ResultBean item, final int type) {
        //type 为 0 时取消订单后刷新详情，否则删除订单后关闭页面
        RxNoHttpUtils
                .rxNoHttpRequest()
                .post()
                .url(HttpConstant.DELETE_COMMODITY_ORDER)
                .setQueue(true)
                .setSign(getNohttpSign())
                .requestJsonObjectEntity()
                .addEntityParameter("id", item.getId())
                .addEntityParameter("userId", item.getUserId())
                .addEntityParameter("type", type)
                .transitionToRequest()
                .setDialogGetListener(new DialogGetListener() {
                    @Override
                    public Dialog getDialog() {
                        return new LoadingDialog(mContext, R.style.dialog).setMessage("请稍等...");
                    }
                })
                .builder(BaseResponse.class, new OnIsRequestListener<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse response) {
                        if ("0".equals(response.getCode())) {
                            if (type == 0) {
                                getOrderDatail();
                            } else {
                                finish();
                            }
                        } else {
                            ToastUtil.showToast(getApplicationContext(), response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        ToastUtil.showToast(getApplicationContext(), t.getMessage());
                    }
                })
                .requestRxNoHttp();


    }



    /**
     * Checks stock by order id before payment. The response is read only for its code and message.
     * On code "0" it opens OrderPayActivity with fixed type, payNum and subject extras, under the
     * request code that refreshes this screen on success.
     */
    private void valideOrderGood(final UserOrder.ResultBean item) {
        getLoadingDialog().show();
        RxNoHttpUtils
                .rxNoHttpRequest()
                .post()
                .url(HttpConstant.VALIDATE_CONNODITY_ORDER_STOCKNUM)
                .setQueue(true)
                .setSign(getNohttpSign())
                .requestJsonObjectEntity()
                .addEntityParameter("orderId", item.getId())
                .transitionToRequest()
                .builder(QuerySHAddressBean.class, new OnIsRequestListener<QuerySHAddressBean>() {
                    @Override
                    public void onNext(QuerySHAddressBean response) {
                        getLoadingDialog().dismiss();
                        if ("0".equals(response.getCode())) {
                            Intent intent = new Intent(mContext, OrderPayActivity.class);
                            intent.putExtra("money", item.getOrderPrice() + "");
                            intent.putExtra("type", 22);
                            intent.putExtra("payNum", "002");
                            intent.putExtra("subject", "购买商品");
                            intent.putExtra("orderNumber", item.getOrderNumber());
                            startActivityForResult(intent, USER_ORDER_DETAIL_PAYORDER);
                        } else {
                            ToastUtil.showToast(getApplicationContext(), response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        getLoadingDialog().dismiss();
                        ToastUtil.showToast(getApplicationContext(), t.getMessage());
                    }
                })
                .requestRxNoHttp();

    }

    /**
     * Passes the whole order to SelectGoodActivity. A RESULT_OK from it reloads the order here.
     */
    public void ShenQingTuiKuan(UserOrder.ResultBean item) {
        Intent intent = new Intent(mContext, SelectGoodActivity.class);
        Bundle mBundle = new Bundle();
        mBundle.putSerializable("orderinfo", item);
        intent.putExtras(mBundle);
        startActivityForResult(intent, USER_ORDER_DETAIL_PAYORDER);
    }

    /**
     * Sends mOrderItem with type extra 1 to AddRefundActivity; its one caller passes that same
     * object as item. A RESULT_OK from it reloads the order.
     */
    public void UpdateShenQingTuiKuan(UserOrder.ResultBean item) {
        Intent intent = new Intent(mContext, AddRefundActivity.class);
        Bundle mBundle = new Bundle();
        mBundle.putSerializable("orderinfo", mOrderItem);
        intent.putExtras(mBundle);
        intent.putExtra("type", 1);
        startActivityForResult(intent, USER_ORDER_DETAIL_PAYORDER);
    }

    /**
     * Handles only the six ids bound with click listeners. The bottom buttons use their own
     * anonymous listeners and never reach this method.
     */
    @OnClick({R.id.button_title_left, R.id.tv_xgsq, R.id.tv_chexiaoshenq, R.id.order_connectseller, R.id.order_telphone, R.id.order_number_cpy_txt})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_title_left:
                finish();
                break;
            case R.id.tv_chexiaoshenq:
                // Sends status 4. ensureShouHuo does not reload the order for that value.
                ensureShouHuo(mOrderItem, 4);
                break;
            case R.id.tv_xgsq:
                UpdateShenQingTuiKuan(mOrderItem);
                break;
            case R.id.order_connectseller:
                // The shop's user id is turned into a string for the chat screen.
                NewP2PMessageActivity.start(mContext, mOrderItem.getShopUserId() + "", SessionHelper.getMyP2pCustomization(), null);
                break;
            case R.id.order_telphone:
                // ACTION_DIAL opens the dialer with the shop number filled in but does not place
                // the call.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + mOrderItem.getShopPhone());
                intent.setData(data);
                startActivity(intent);
                break;
            case R.id.order_number_cpy_txt:
                // Copies the order number to the clipboard as plain text with the label "text", or
                // warns when there is no order or number.
                if (mOrderItem != null && mOrderItem.getOrderNumber() != null) {
                    ClipboardManager myClipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    String text = mOrderItem.getOrderNumber();
                    ClipData myClip = ClipData.newPlainText("text", text);
                    myClipboard.setPrimaryClip(myClip);
                    ToastUtil.showToast(this, "复制成功");
                } else {
                    ToastUtil.showToast(this, "无法获取订单编号");
                }
                break;

        }
    }

    /**
     * USER_ORDER_DETAIL_PAYORDER reloads the order in place. The other listed codes pass RESULT_OK
     * up and close this screen. Results other than RESULT_OK are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case USER_ORDER_DETAIL_PAYORDER:

                if (resultCode == RESULT_OK) {
                    getOrderDatail();
                }

                break;
            case USER_ORDER_PINGJIA:
                if (resultCode == RESULT_OK) {
                    setResult(RESULT_OK);
                    finish();
                }

                break;
            case USER_ORDER_fight:
                if (resultCode == RESULT_OK) {
                    setResult(RESULT_OK);
                    finish();
                }

                break;
            case USER_ORDER_DETAIL_TUIHUO:

                if (resultCode == RESULT_OK) {
                    Intent mIntent = new Intent();
                    setResult(RESULT_OK, mIntent);
                    finish();
                }
                break;

            case USER_UPDATE_COMMODITY_REFUND:
                if (resultCode == RESULT_OK) {
                    Intent mIntent = new Intent();
                    setResult(RESULT_OK, mIntent);
                    finish();
                }
                break;
        }
    }

    /**
     * Builds the shared dialog once with its message, then returns the same instance on every
     * call.
     */
    private LoadingDialog getLoadingDialog() {

        if (null == mDialog) {
            mDialog = new LoadingDialog(mContext, R.style.dialog);
            mDialog.setMessage("请稍后...");
        }

        return mDialog;
    }

    /**
     * Shows the given labels as a list; tapping item n dials mShopPhones.get(n). The labels must
     * therefore match that list in order and count.
     */
    private void showOperationDialog(String[] arrayOpertion) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setItems(arrayOpertion, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + mShopPhones.get(which));
                intent.setData(data);
                startActivity(intent);
            }
        });
        // show() returns the dialog, so a tap outside it can close it.
        builder.show().setCanceledOnTouchOutside(true);
    }

    /**
     * Same pattern as showOperationDialog, but item n opens a chat with mShopConnects.get(n).
     */
    private void showOperationDialogShop(String[] arrayOpertion) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setItems(arrayOpertion, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                NewP2PMessageActivity.start(mContext, mShopConnects.get(which), SessionHelper.getMyP2pCustomization(), null);
            }
        });
        builder.show().setCanceledOnTouchOutside(true);
    }


}
