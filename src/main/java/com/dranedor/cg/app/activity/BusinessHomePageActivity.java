/*
 * Drives a seller's home screen. Each start sends three queries for the stored user's id:
 * real-name verification, enterprise verification and basic shop info. Each successful answer
 * records a state code and posts a message to a WeakHandler. When all three have arrived, the
 * user's run data is requested. The main content appears only if every state is 0 and getIsCytVip
 * is 0; otherwise a status dialog lists each check, with links to fix it and a pay button. Shared
 * fields hold the beans, state codes and per-round arrival flags, which onStart resets. One
 * onClick routes both page and dialog clicks to other screens, and the title background fades in
 * as the scroll view moves.
 */
package com.dranedor.cg.app.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.dranedor.cg.app.R;
import com.dranedor.cg.app.base.BaseActivity;
import com.dranedor.cg.app.base.HttpConstant;
import com.dranedor.cg.app.bean.AddCyt;
import com.dranedor.cg.app.bean.QueryDianPuAuth;
import com.dranedor.cg.app.bean.QueryRealNameAuth;
import com.dranedor.cg.app.bean.QueryShop;
import com.dranedor.cg.app.bean.QueryUserRunDataBean;
import com.dranedor.cg.app.bean.User;
import com.dranedor.cg.app.core.http.DialogGetListener;
import com.dranedor.cg.app.core.http.OnIsRequestListener;
import com.dranedor.cg.app.core.http.RxNoHttpUtils;
import com.dranedor.cg.app.core.util.ToastUtil;
import com.dranedor.cg.app.util.LogHelper;
import com.dranedor.cg.app.util.WeakHandler;
import com.dranedor.cg.app.view.MyScrollView;
import com.dranedor.cg.app.widget.dialog.QUMITipDialog;

/**
 * Serves as the click listener for both the page and the status dialog, and as the scroll listener
 * for me_sv so the title background can fade.
 */
public class BusinessHomePageActivity extends BaseActivity implements View.OnClickListener, MyScrollView.OnScrollListener {
    private static final String TAG = BusinessHomePageActivity.class.getSimpleName();

    @Bind(R.id.me_sv)
    MyScrollView me_sv;
    @Bind(R.id.title_line)
    View title_line;
    @Bind(R.id.baseinfo)
    TextView baseinfo;
    /**
     * Title bar background whose alpha follows onScroll, from 0 at the top up to 255 once the
     * scroll passes hight.
     */
    @Bind(R.id.top_bg)
    View top_bg;
    @Bind(R.id.shop_total_orders)
    TextView shop_total_orders;
    @Bind(R.id.shop_total_price)
    TextView shop_total_price;
    @Bind(R.id.head_img)
    ImageView head_img;
    @Bind(R.id.business_name)
    TextView business_name;
    @Bind(R.id.title_right)
    TextView title_right;
    @Bind(R.id.bzj_image)
    ImageView bzj_image;
    /**
     * Main content, kept GONE unless dataProcessing finds every check passed.
     */
    @Bind(R.id.business_home_whole)
    View business_home_whole;
    @Bind(R.id.ll_order)
    LinearLayout ll_order;
    @Bind(R.id.button_title_left)
    ImageButton button_title_left;
    @Bind(R.id.mflsj)
    LinearLayout mflsj;
    @Bind(R.id.mflsj_line)
    ImageView mflsj_line;

    /**
     * First result of the stored user; its id is the userId parameter of every request here, and
     * its head portrait URL feeds head_img.
     */
    private User.ResultBean userResuleBean;


    // 商家认证信息
    private QueryRealNameAuth.ResultBean mRealNameBean = null;
    /**
     * Latest result beans of the three checks. Each is sent as "associationBean" when its dialog
     * row opens a rejected (state 2) record. A successful but empty response does not clear them,
     * so an earlier bean can remain.
     */
    private QueryDianPuAuth.ResultBean mDianPuBean = null;
    private QueryShop.ResultBean mBaseMessageBean = null;

    /**
     * onStart sends to this handler without a null check, so it must already exist when onStart
     * runs.
     */
    private WeakHandler mHandler = null;
    /**
     * State codes per check, as labeled in showStateResultDialog: -1 no record, 0 passed, 1 under
     * review, 2 rejected. They are also set to -1 when a successful response carries no result.
     */
    private int mRealNameAuthState = -1;
    private int mDianPuAuthState = -1;
    private int mBaseMessageState = -1;
    /**
     * Per-round arrival flags, set by handler messages 0, 1 and 2 and cleared in onStart.
     * processStateResult waits on all three, and the dialog labels only rows whose flag is set.
     */
    private boolean mIsRealNameAuthGet = false;
    private boolean mIsDianPuAuthGet = false;
    private boolean mIsBaseMessageGet = false;
    /**
     * Half the title line's layout height in pixels: the scroll distance over which top_bg goes
     * from transparent to opaque.
     */
    int hight;
    /**
     * Status dialog, built in initWidget, filled by showStateResultDialog, dismissed at each
     * onStart and released in onDestroy.
     */
    private Dialog mStateDialog = null;

    @Override
    protected int getContentView() {
        // Requires the data keeper to hold a User under "user" with at least one result; otherwise
        // the cast or get(0) fails before any view is set up.
        User user = (User) getDataKeeper().get("user");
        userResuleBean = user.getResult().get(0);
        return R.layout.activity_business_home_page;
    }

    @Override
    protected void initWidget() {
        me_sv.setScrolListener(this);
        // mutate gives this background its own drawable state, so the alpha change does not reach
        // other views sharing the same drawable; alpha 0 makes it transparent at scroll 0.
        top_bg.getBackground().mutate().setAlpha(0);
        // Integer division: a 97 px title line gives hight 48.
        hight = title_line.getLayoutParams().height / 2;
        business_home_whole.setVisibility(View.GONE);

        // Plain titleless dialog that ignores touches outside it. The back key can still cancel
        // it, and the cancel listener set in showStateResultDialog turns that into finish.
        mStateDialog = new Dialog(this);
        mStateDialog.setCanceledOnTouchOutside(false);
        mStateDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Message 0, 1 and 2 report that the real-name, enterprise and shop queries succeeded;
        // message 4 starts those queries.
        mHandler = new WeakHandler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    // 实名认证状态
                    case 0:
                        mIsRealNameAuthGet = true;
                        processStateResult();
                        break;
                    // 店铺认证状态
                    case 1:
                        mIsDianPuAuthGet = true;
                        processStateResult();
                        break;
                    // 基本店铺信息
                    case 2:
                        // The flag is set and processStateResult runs before the labels are
                        // filled, so the run-data request may already be out when the shop name,
                        // today's amount and today's order count appear.
                        mIsBaseMessageGet = true;
                        processStateResult();
                        if (mBaseMessageBean != null) {
                            business_name.setText(mBaseMessageBean.getName());
                            shop_total_price.setText("￥" + mBaseMessageBean.getTodayOrderPirce());
                            shop_total_orders.setText(mBaseMessageBean.getTodayOrderNum() + "");
                            // Shares the loaded shop bean through the data keeper under
                            // "BaseMessageBean".
                            getDataKeeper().put("BaseMessageBean", mBaseMessageBean);
                        }
                        break;

                    case 4:
                        // Message 4, sent from onStart, begins a new round of the three queries.
                        getUserRealAuthState();
                        break;
                }
                return false;
            }
        });
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Dismissing clears a status dialog left from the previous round, for example after coming
        // back from a verification screen.
        if (mStateDialog != null)
            mStateDialog.dismiss();
        mIsRealNameAuthGet = false;
        mIsDianPuAuthGet = false;
        mIsBaseMessageGet = false;
        // Goes through the handler rather than calling getUserRealAuthState directly, so the
        // queries start from the handler's callback.
        mHandler.sendEmptyMessage(4);
    }

    // 处理实名和店铺认证 数据
    private void processStateResult() {
        // The run-data query fires only after all three status flags are true. A query that
        // returns a non-"0" code or fails never sends its message, so on first load its flag stays
        // false and this query is never made. onStart resets the flags before it re-queries, so
        // each round waits for all three new responses.
        if (mIsRealNameAuthGet && mIsDianPuAuthGet && mIsBaseMessageGet) {
            // Posts userId for the run data. Code "0" passes the first result to dataProcessing;
            // any other code, or an error, shows a toast and closes the screen.
            RxNoHttpUtils.rxNoHttpRequest()
                    .post()
                    .url(HttpConstant.QUERY_USER_RUN_DATA)
                    .setQueue(true)
                    .setSign(getNohttpSign())
                    .requestJsonObjectEntity()
                    .addEntityParameter("userId", userResuleBean.getId())
                    .transitionToRequest()
                    .builder(QueryUserRunDataBean.class, new OnIsRequestListener<QueryUserRunDataBean>() {
                        @Override
                        public void onNext(QueryUserRunDataBean response) {
                            if ("0".equals(response.getCode())) {
                                // With code "0" the result list must hold at least one entry for
                                // get(0).
                                dataProcessing(response.getResult().get(0));
                            } else {
                                ToastUtil.showToast(BusinessHomePageActivity.this, "数据出错请退出后重试");
                                finish();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            ToastUtil.showToast(BusinessHomePageActivity.this, "数据出错请退出后重试");
                            finish();
                        }
                    })
                    .requestRxNoHttp();


        }
    }


    private void dataProcessing(QueryUserRunDataBean.ResultBean response) {
        // The dialog shows if any state is not 0 or getIsCytVip is not 0. For example, states 0,
        // 0, 1 with flag 0 still show it, because the shop info is under review; only all four at
        // 0 reveals the content.
        if (mRealNameAuthState != 0 || mDianPuAuthState != 0 || mBaseMessageState != 0||response.getIsCytVip()!=0)
            showStateResultDialog();
        else {
            business_home_whole.setVisibility(View.VISIBLE);
            // Loads the user's portrait into head_img, cropped to fill, with morentu shown until
            // it arrives.
            Glide.with(mContext)
                    .load(userResuleBean.getHeadPortraitPathUrl())
                    .placeholder(R.mipmap.morentu)
                    .centerCrop()
                    .into(head_img);
        }
    }

    // 获取商家实名认证和店铺认证状态
    private void getUserRealAuthState() {
        // 查询用户实名认证信息
        RxNoHttpUtils.rxNoHttpRequest()
                .post()
                .url(HttpConstant.QUERY_REAL_NAME_AUTH)
                .setQueue(true)
                .setSign(getNohttpSign())
                .requestJsonObjectEntity()
                .addEntityParameter("userId", userResuleBean.getId())
                .transitionToRequest()
                .builder(QueryRealNameAuth.class, new OnIsRequestListener<QueryRealNameAuth>() {
                    @Override
                    public void onNext(QueryRealNameAuth response) {
                        // Only code "0" moves the round forward. Any other code logs and toasts
                        // the server message but sends nothing, so processStateResult is not
                        // reached this round.
                        if ("0".equals(response.getCode())) {
                            if (response.getResult() != null && response.getResult().size() > 0 && response.getResult().get(0) != null) {
                                mRealNameBean = response.getResult().get(0);
                                mRealNameAuthState = mRealNameBean.getApplyState();
                            } else {
                                // A successful response with no record counts as not submitted.
                                mRealNameAuthState = -1;
                            }
                            // The arrival flag is set in the handler, not here, and
                            // processStateResult runs there too.
                            mHandler.sendEmptyMessage(0);
                        } else {
                            LogHelper.e(TAG, "实名认证查询出错");
                            ToastUtil.showToast(BusinessHomePageActivity.this, response.getMsg() + " \n请退出后重试");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error toasts its message and, as with a bad code, sends no message.
                        ToastUtil.showToast(BusinessHomePageActivity.this, e.getMessage() + " \n请退出后重试");
                    }
                })
                .requestRxNoHttp();



        // 查询用户企业认证信息
        RxNoHttpUtils.rxNoHttpRequest()
                .post()
                .url(HttpConstant.QUERY_SHOP_ENTERPRISE_AUTH)
                .setQueue(true)
                .setSign(getNohttpSign())
                .requestJsonObjectEntity()
                .addEntityParameter("userId", userResuleBean.getId())
                .transitionToRequest()
                .builder(QueryDianPuAuth.class, new OnIsRequestListener<QueryDianPuAuth>() {
                    @Override
                    public void onNext(QueryDianPuAuth response) {
                        // Same pattern as the real-name query: records the enterprise state and
                        // sends message 1.
                        if ("0".equals(response.getCode())) {
                            if (response.getResult() != null && response.getResult().size() > 0 && response.getResult().get(0) != null) {
                                mDianPuBean = response.getResult().get(0);
                                mDianPuAuthState = mDianPuBean.getApplyState();
                            } else {
                                mDianPuAuthState = -1;
                            }
                            mHandler.sendEmptyMessage(1);
                        } else {
                            LogHelper.e(TAG, "企业认证查询出错");
                            ToastUtil.showToast(BusinessHomePageActivity.this, response.getMsg() + " \n请退出后重试");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showToast(BusinessHomePageActivity.this, e.getMessage() + " \n请退出后重试");
                    }
                })
                .requestRxNoHttp();


        // 查询店铺基本信息以及认证状态
        RxNoHttpUtils.rxNoHttpRequest()
                .post()
                .url(HttpConstant.QUERY_SHOP)
                .setQueue(true)
                .setSign(getNohttpSign())
                .requestJsonObjectEntity()
                .addEntityParameter("userId", userResuleBean.getId())
                .transitionToRequest()
                .builder(QueryShop.class, new OnIsRequestListener<QueryShop>() {
                    @Override
                    public void onNext(QueryShop response) {
                        if ("0".equals(response.getCode())) {
                            if (response.getResult() != null && response.getResult().size() > 0 && response.getResult().get(0) != null) {
                                // The shop state comes from the same record as the bean. On an
                                // empty result only the state is reset.
                                mBaseMessageState = response.getResult().get(0).getApplyState();
                                mBaseMessageBean = response.getResult().get(0);
                            } else {
                                mBaseMessageState = -1;
                            }
                            // Message 2 also fills the shop name and today's figures, besides
                            // setting the flag.
                            mHandler.sendEmptyMessage(2);
                        } else {
                            LogHelper.e(TAG, "店铺认证查询出错");
                            ToastUtil.showToast(BusinessHomePageActivity.this, response.getMsg() + " \n请退出后重试");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showToast(BusinessHomePageActivity.this, e.getMessage() + " \n请退出后重试");
                    }
                })
                .requestRxNoHttp();

    }

    /**
     * Binds the page's own views. The dialog's views (close_diolg, topay and the state_dialog
     * rows) are not in this list; they reach this method through setOnClickListener(this) in
     * showStateResultDialog.
     */
    @OnClick({R.id.cxrz, R.id.ll_order, R.id.pintuandingdan, R.id.daifukuan, R.id.daifahuo, R.id.daishouhuo, R.id.daipingjia, R.id.tuikuanzhong, R.id.jycg,
            R.id.ll_gonggao, R.id.ll_gpgl, R.id.ll_ksfb, R.id.ll_flsz, R.id.ll_cyt, R.id.baseinfo, R.id.title_right,
            R.id.bzj_image, R.id.mflsj, R.id.ll_underpay_code, R.id.yxtg, R.id.button_title_left})
    @Override
    public void onClick(View v) {
        Intent intent;
        Bundle bundle;
        switch (v.getId()) {
            case R.id.title_right:
                intent = new Intent(mContext, ShopDatailActivity.class);
                // Shop name and id are added only once the shop query has filled the bean; before
                // that the detail screen opens without them.
                if (mBaseMessageBean != null) {
                    intent.putExtra("shopname", mBaseMessageBean.getName());
                    intent.putExtra("shopid", mBaseMessageBean.getId());
                }
                startActivity(intent);
                break;

            // Reached only for shop state -1 or 2, the states for which this row gets a listener.
            case R.id.state_dialog_basemessage:
                // 点击进入店铺基本信息界面
                if (mStateDialog != null)
                    mStateDialog.dismiss();
                intent = new Intent(mContext, SellerInfoActivity.class);
                intent.putExtra("state", mBaseMessageState);
                // For a rejected record the existing bean goes along as "associationBean". If it
                // is missing, a toast is shown, but the screen still opens with only the state.
                if (mBaseMessageState == 2) {
                    if (mBaseMessageBean != null) {
                        Bundle bundleBaseMessage = new Bundle();
                        bundleBaseMessage.putSerializable("associationBean", mBaseMessageBean);
                        intent.putExtras(bundleBaseMessage);
                    } else
                        ToastUtil.showToast(this, "基本信息信息为空，请退出后重试");
                }
                startActivity(intent);
                break;

            case R.id.mflsj:
                intent = new Intent(mContext, ReceiveActivity.class);
                startActivity(intent);
                break;

            case R.id.ll_underpay_code:
                intent = new Intent(mContext, SFKCodeShopActivity.class);
                startActivity(intent);
                break;
            // Same as the shop row, using the enterprise state and bean.
            case R.id.state_dialog_dianpu:
                // 点击进入企业信息界面
                if (mStateDialog != null)
                    mStateDialog.dismiss();
                intent = new Intent(mContext, Qyrzctivity.class);
                intent.putExtra("state", mDianPuAuthState);
                if (mDianPuAuthState == 2) {
                    if (mDianPuBean != null) {
                        Bundle bundleDianPu = new Bundle();
                        bundleDianPu.putSerializable("associationBean", mDianPuBean);
                        intent.putExtras(bundleDianPu);
                    } else
                        ToastUtil.showToast(this, "企业认证信息为空，请退出后重试");
                }
                startActivity(intent);
                break;

            // Same as the shop row, using the real-name state and bean.
            case R.id.state_dialog_realname:
                // 点击进入实名认证界面
                if (mStateDialog != null)
                    mStateDialog.dismiss();
                intent = new Intent(mContext, GrrzActivity.class);
                intent.putExtra("state", mRealNameAuthState);
                if (mRealNameAuthState == 2) {
                    if (mRealNameBean != null) {
                        Bundle bundleRealName = new Bundle();
                        bundleRealName.putSerializable("associationBean", mRealNameBean);
                        intent.putExtras(bundleRealName);
                    } else
                        ToastUtil.showToast(this, "实名认证信息为空，请退出后重试");
                }
                startActivity(intent);
                break;

            // Closing the dialog also closes this screen, since the page content stays GONE behind
            // it.
            case R.id.close_diolg:
                if (mStateDialog != null) {
                    mStateDialog.dismiss();
                    finish();
                }
                break;

            case R.id.button_title_left:
                finish();
                break;

            // Responds only while the button is clickable, which needs two of the three states at
            // 0.
            case R.id.topay:
                addCityVip();
                break;

            case R.id.yxtg:
                intent = new Intent(mContext, PromotionActivity.class);
                // Uses the shop id from the loaded shop bean.
                intent.putExtra("shopid", mBaseMessageBean.getId());
                startActivity(intent);
                break;

            case R.id.bzj_image:
                intent = new Intent(mContext, BondActivity.class);
                startActivity(intent);
                break;

            case R.id.baseinfo:
                intent = new Intent(mContext, SellerInfoActivity.class);
                startActivity(intent);
                break;
            // 待付款
            case R.id.daifukuan:
                intent = new Intent(mContext, MySellerOrderActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_order:
                intent = new Intent(mContext, MySellerOrderActivity.class);
                startActivity(intent);
                break;
            // 待发货
            case R.id.daifahuo:
                intent = new Intent(mContext, MySellerOrderActivity.class);
                // The "current" extra picks which order list opens, 1 to 6 in the order of the
                // labels here; daifukuan and ll_order send none.
                intent.putExtra("current", 1);
                startActivity(intent);
                break;
            // 待收货
            case R.id.daishouhuo:
                intent = new Intent(mContext, MySellerOrderActivity.class);
                intent.putExtra("current", 2);
                startActivity(intent);
                break;
            // 待评价
            case R.id.daipingjia:
                intent = new Intent(mContext, MySellerOrderActivity.class);
                intent.putExtra("current", 3);
                startActivity(intent);
                break;
            // 退款中
            case R.id.tuikuanzhong:
                intent = new Intent(mContext, MySellerOrderActivity.class);
                intent.putExtra("current", 4);
                startActivity(intent);
                break;
            // 交易成功
            case R.id.jycg:
                intent = new Intent(mContext, MySellerOrderActivity.class);
                intent.putExtra("current", 5);
                startActivity(intent);
                break;
            case R.id.pintuandingdan:
                intent = new Intent(mContext, MySellerOrderActivity.class);
                intent.putExtra("current", 6);
                startActivity(intent);
                break;

            case R.id.ll_gpgl:
                intent = new Intent(mContext, ProductManageActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_ksfb:
                intent = new Intent(mContext, ProductAddActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_flsz:
                intent = new Intent(mContext, CategorySetActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_cyt:
                intent = new Intent(mContext, CytActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_gonggao:
                intent = new Intent(mContext, SellerSendAlertActivity.class);
                bundle = new Bundle();
                // Passes the shop bean as "basemessage", null if the shop query has not filled it.
                bundle.putSerializable("basemessage", mBaseMessageBean);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.cxrz:
                intent = new Intent(mContext, CxrzActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * Requests an order for userId while a loading tip dialog is shown. On code "0", the first
     * result's price and order number go to OrderPayActivity together with fixed type, pay number
     * and subject extras. Other codes do nothing; errors only show a toast.
     */
    private void addCityVip() {
        RxNoHttpUtils.rxNoHttpRequest()
                .post()
                .url(HttpConstant.ADD_CYT_VIP)
                .setQueue(true)
                .setSign(getNohttpSign())
                .requestJsonObjectEntity()
                .addEntityParameter("userId", userResuleBean.getId())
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
                .builder(AddCyt.class, new OnIsRequestListener<AddCyt>() {
                    @Override
                    public void onNext(AddCyt response) {
                        if ("0".equals(response.getCode())) {
                            AddCyt.ResultBean resultBean = response.getResult().get(0);
                            Intent intent = new Intent(mContext, OrderPayActivity.class);
                            // The price is appended to an empty string so the "money" extra is
                            // sent as a String.
                            intent.putExtra("money", resultBean.getPrice() + "");
                            intent.putExtra("type", 4);
                            intent.putExtra("payNum", "009");
                            intent.putExtra("subject", "开通诚意通");
                            intent.putExtra("orderNumber", resultBean.getOrderNumber());
                            startActivity(intent);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showToast(getApplicationContext(), "开通诚意通失败");
                    }
                })
                .requestRxNoHttp();

    }

    // 展示提示对话框
    private void showStateResultDialog() {
        // Reuses the dialog built in initWidget. A new non-cancelable dialog in easy_dialog_style
        // is made only if the field is null, for example after onDestroy.
        if (mStateDialog == null) {
            mStateDialog = new Dialog(this, R.style.easy_dialog_style);
            mStateDialog.setCancelable(false);
            mStateDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        }

        // A fresh layout is inflated on every call, so each showing starts from the layout's
        // default labels with no row listeners.
        mStateDialog.show();
        View root = this.getLayoutInflater().inflate(R.layout.state_authrealname_authdianpu, null);
        Window window = mStateDialog.getWindow();
        window.setContentView(root);

        // A transparent window background lets the layout's own shape show through. The width is
        // 90% of the display: 1080 px gives 972.
        mStateDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        Display d = this.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = (int) (d.getWidth() * 0.9);
        window.setAttributes(lp);

        View closeImage = root.findViewById(R.id.close_diolg);
        View realNameWhole = root.findViewById(R.id.state_dialog_realname);
        TextView realTxt = (TextView) root.findViewById(R.id.state_dialogtxt_realname);
        View dianpuWhole = root.findViewById(R.id.state_dialog_dianpu);
        TextView dianpuTxt = (TextView) root.findViewById(R.id.state_dialogtxt_dianpu);
        View baseMessage = root.findViewById(R.id.state_dialog_basemessage);
        TextView basemessageTxt = (TextView) root.findViewById(R.id.state_dialogtxt_basemessage);
        Button toPay = (Button) root.findViewById(R.id.topay);

        // Close and pay are always wired. The three rows get listeners only in states -1 and 2
        // below, so passed or under-review rows do not respond.
        closeImage.setOnClickListener(this);
        toPay.setOnClickListener(this);

        // Any cancel, such as the back key on a cancelable dialog, dismisses it and closes the
        // screen.
        mStateDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                mStateDialog.dismiss();
                finish();
            }
        });

        // 设置实名认证状态
        if (mIsRealNameAuthGet) {
            // A row is labeled only if its response arrived this round; a state outside -1 to 2
            // keeps the layout's default text.
            switch (mRealNameAuthState) {
                case 0:
                    realTxt.setText("已认证");
                    break;
                case 1:
                    realTxt.setText("审核中");
                    break;
                case -1:
                    // An unsubmitted record gets a white label on btn_yuanjao_shape and becomes
                    // clickable.
                    realTxt.setText("去认证");
                    realTxt.setTextColor(getResources().getColor(R.color.white));
                    realTxt.setBackgroundResource(R.drawable.btn_yuanjao_shape);
                    realNameWhole.setOnClickListener(this);
                    break;
                case 2:
                    realTxt.setText("已拒绝");
                    realNameWhole.setOnClickListener(this);
                    break;
            }
        }

        // 设置店铺认证状态
        if (mIsDianPuAuthGet) {
            switch (mDianPuAuthState) {
                case 0:
                    dianpuTxt.setText("已认证");
                    break;
                case 1:
                    dianpuTxt.setText("审核中");
                    break;
                case -1:
                    dianpuTxt.setText("去认证");
                    dianpuTxt.setTextColor(getResources().getColor(R.color.white));
                    dianpuTxt.setBackgroundResource(R.drawable.btn_yuanjao_shape);
                    dianpuWhole.setOnClickListener(this);
                    break;
                case 2:
                    dianpuTxt.setText("已拒绝");
                    dianpuWhole.setOnClickListener(this);
                    break;
            }
        }

        // 设置基本店铺状态
        if (mIsBaseMessageGet) {
            // Shop info uses "completed" and "to complete" wording instead of "verified" and "to
            // verify", with the same four codes.
            switch (mBaseMessageState) {
                case 0:
                    basemessageTxt.setText("已完成");
                    break;
                case 1:
                    basemessageTxt.setText("审核中");
                    break;
                case -1:
                    basemessageTxt.setText("去完成");
                    basemessageTxt.setTextColor(getResources().getColor(R.color.white));
                    basemessageTxt.setBackgroundResource(R.drawable.btn_yuanjao_shape);
                    baseMessage.setOnClickListener(this);
                    break;
                case 2:
                    basemessageTxt.setText("已拒绝");
                    baseMessage.setOnClickListener(this);
                    break;
            }
        }

        // Pay is enabled when at least two of the three states are 0. Real-name 0, enterprise 1
        // and shop 0 enables it; real-name 0 alone leaves it disabled with the topay_notclick
        // image.
        if ((mRealNameAuthState == 0 && mDianPuAuthState == 0) || (mRealNameAuthState == 0 && mBaseMessageState == 0) || (mDianPuAuthState == 0 && mBaseMessageState == 0)) {
            toPay.setClickable(true);
            toPay.setBackground(getResources().getDrawable(R.mipmap.topay_nomal));
        } else {
            toPay.setClickable(false);
            toPay.setBackground(getResources().getDrawable(R.mipmap.topay_notclick));
        }
    }


    @Override
    public void onScroll(int scrollY) {
        // Alpha grows linearly until hight, then stays at 255. Multiplying before dividing keeps
        // integer precision: hight 50 and scrollY 20 give 20*255/50 = 102.
        if (scrollY <= hight) {
            int color = scrollY * 255 / hight;
            top_bg.getBackground().mutate().setAlpha(color);
        } else {
            top_bg.getBackground().mutate().setAlpha(255);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the cancel listener and dismisses the dialog before dropping the reference, so
        // the dialog window is not left attached to a destroyed activity.
        if (mStateDialog != null) {
            mStateDialog.setOnCancelListener(null);
            mStateDialog.dismiss();
            mStateDialog = null;
        }
    }
}
