/*
 * Shows one order held in a QueryCyt.ResultBean passed in the intent and lets the user pay it,
 * create it on the server or cancel it. getContentView loads the logged-in user before the layout
 * is set, and initWidget relies on that user being ready. initWidget then picks a layout by
 * getIsHave: 0 shows an existing order with its number, price, date and pay state; any other value
 * shows only the year and price of a new purchase. onClick sends save and submit either straight
 * to OrderPayActivity or through addCityVip, which first creates the order on the server, while
 * cancel posts the order id to cancelOrder. Both requests finish the activity when the server
 * returns code "0".
 */
package com.dranedor.cg.app.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.dranedor.cg.app.R;
import com.dranedor.cg.app.base.BaseActivity;
import com.dranedor.cg.app.base.BaseResponse;
import com.dranedor.cg.app.base.HttpConstant;
import com.dranedor.cg.app.bean.AddCyt;
import com.dranedor.cg.app.bean.QueryCyt;
import com.dranedor.cg.app.bean.User;
import com.dranedor.cg.app.core.http.DialogGetListener;
import com.dranedor.cg.app.core.http.OnIsRequestListener;
import com.dranedor.cg.app.core.http.RxNoHttpUtils;
import com.dranedor.cg.app.core.util.ToastUtil;
import com.dranedor.cg.app.widget.dialog.QUMITipDialog;

import java.io.Serializable;

/**
 * The binder routes clicks from six views into onClick below, which switches on the view id.
 */
public class JoinCytActivity extends BaseActivity implements View.OnClickListener
{
    @Bind(R.id.button_title_left)
    ImageButton button_title_left;
    @Bind(R.id.text_title)
    TextView text_title;
    @Bind(R.id.title_right)
    TextView title_right;
    @Bind(R.id.tv_account)
    TextView tv_account;
    @Bind(R.id.tv_price)
    TextView tv_price;
    @Bind(R.id.divider_invitation)
    View divider_invitation;
    @Bind(R.id.et_invitationCode)
    EditText et_invitationCode;
    @Bind(R.id.chengyitong_pro)
    TextView chengyitong_pro;
    @Bind(R.id.isOld)
    LinearLayout isOld;
    @Bind(R.id.oldbtn)
    LinearLayout oldbtn;
    @Bind(R.id.newbtn)
    LinearLayout newbtn;
    @Bind(R.id.tv_date_time)
    TextView tv_date_time;
    @Bind(R.id.tv_order_id)
    TextView tv_order_id;
    @Bind(R.id.tv_order_stas)
    TextView tv_order_stas;
    @Bind(R.id.cyt_xie)
    TextView cyt_xie;
    @Bind(R.id.cyt_btn_sub)
    ImageView cyt_btn_sub;
    @Bind(R.id.cyt_btn_quxiao)
    ImageView cyt_btn_quxiao;
    @Bind(R.id.year_tv)
    TextView year_tv;

    /**
     * queryCyt is set once in initWidget and read by every click path and both network callbacks.
     * A missing "queryCyt" extra makes initWidget throw at its first getIsHave call.
     */
    private QueryCyt.ResultBean queryCyt;


    /**
     * Loading the user here means userBean is set before initWidget, which uses it for the account
     * text. If no "user" is stored, or its result list is empty, this throws before the layout is
     * set.
     */
    @Override
    protected int getContentView() {
        user = (User) getDataKeeper().get("user");
        userBean = user.getResult().get(0);
        return R.layout.activity_joincyt;
    }

    /**
     * user and userBean are filled in getContentView; userBean.getId() is the userId sent by
     * addCityVip.
     */
    User  user;
    User.ResultBean userBean;
    @Override
    protected void initWidget() {
        queryCyt = (QueryCyt.ResultBean) mIntent.getSerializableExtra("queryCyt");
        text_title.setText("订单详情");

        // getIsHave 0 takes the existing-order layout, which requires getOrder() to be non-null
        // for the number, price, date and pay state.
        if (queryCyt.getIsHave() == 0){
            isOld.setVisibility(View.VISIBLE);
            year_tv.setText(queryCyt.getYear());

            tv_order_id.setText(queryCyt.getOrder().getOrderNumber());
            // The price is appended by Java string conversion after the yuan sign, so what is
            // shown depends on the number type returned by getPrice.
            tv_price.setText("￥"+queryCyt.getOrder().getPrice());
            tv_date_time.setText(queryCyt.getOrder().getCreateTime());

            // Pay state 0 shows the unpaid label and reveals oldbtn. Any other value only swaps
            // the label, and oldbtn keeps the visibility the layout gave it.
            if (queryCyt.getOrder().getPayState() == 0){
                tv_order_stas.setText("未支付");
                oldbtn.setVisibility(View.VISIBLE);

            }else {
                tv_order_stas.setText("已支付");
            }

        }else {
            // The new-purchase layout reads the price straight from queryCyt and never touches
            // getOrder().
            divider_invitation.setVisibility(View.VISIBLE);
            newbtn.setVisibility(View.VISIBLE);
            year_tv.setText(queryCyt.getYear());

            tv_price.setText("￥"+queryCyt.getPrice());
        }


        // The account number is set in both branches from the user loaded in getContentView.
        tv_account.setText(userBean.getTelNum());
    }

    @Override
    protected void initData() {

    }

    @OnClick(
            {
                    R.id.button_title_left,
                    R.id.save,
                    R.id.cyt_xie,
                    R.id.chengyitong_pro,
                    R.id.cyt_btn_sub,
                    R.id.cyt_btn_quxiao

            })
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_title_left:
                finish();
                break;
            // save and cyt_btn_sub share one path, so either control pays for or creates the
            // order.
            case R.id.save:
            case R.id.cyt_btn_sub:
                // An existing order is sent to payment directly, with its own price and order
                // number. The other branch gets its order number from the server first.
                if (queryCyt.getIsHave() == 0){
                    Intent intent = new Intent(mContext, OrderPayActivity.class);
                    // money is passed as a String through the "" concatenation, and type, payNum
                    // and subject are the same values that addCityVip's success path sends.
                    intent.putExtra("money",""+ queryCyt.getOrder().getPrice());
                    intent.putExtra("type",4);
                    intent.putExtra("payNum", "009");
                    intent.putExtra("subject", "开通诚意通");
                    intent.putExtra("orderNumber", queryCyt.getOrder().getOrderNumber());
                    startActivity(intent);
                    // Finishing means back from the payment screen does not return to this order
                    // screen.
                    finish();

                }else {
                    addCityVip();
                }
                break;
            // cancelOrder posts the id of the order held in queryCyt.getOrder().
            case R.id.cyt_btn_quxiao:
                cancelOrder();
                break;
            // Both links open WebViewActivity with keytype "21" and leave this screen open.
            case R.id.chengyitong_pro:
            case R.id.cyt_xie:
                Intent intent = new Intent(mContext, WebViewActivity.class);
                intent.putExtra("keytype", "21");
                startActivity(intent);
                break;

        }
    }

    /**
     * Posts the userId as a signed JSON body, queued, while a loading tip dialog is supplied for
     * the request. Code "0" opens payment and finishes. Any other code shows the server's msg and
     * stays on screen; an error shows a fixed failure message.
     */
    private void addCityVip() {

        RxNoHttpUtils
                .rxNoHttpRequest()
                .post()
                .url(HttpConstant.ADD_CYT_VIP)
                .setQueue(true)
                .setSign(getNohttpSign())
                .requestJsonObjectEntity()
                .addEntityParameter("userId",userBean.getId())

                .transitionToRequest()
                .setDialogGetListener(new DialogGetListener() {
                    @Override
                    public Dialog getDialog() {
                        QUMITipDialog qumiTipDialog = new QUMITipDialog.Builder(mContext)
                                .setIconType(QUMITipDialog.ICON_TYPE_LOADING)
                                .setTipWord("请稍后...")
                                .create();
                        return qumiTipDialog;
                    }
                })
                .builder(AddCyt.class, new OnIsRequestListener<AddCyt>() {
                    @Override
                    public void onNext(AddCyt response) {
                        if ("0".equals(response.getCode())) {
                            Intent intent = new Intent(mContext, OrderPayActivity.class);
                            // The money comes from queryCyt.getPrice() rather than from an order,
                            // because this path shows the new-purchase price.
                            intent.putExtra("money",""+ queryCyt.getPrice());
                            intent.putExtra("type",4);
                            intent.putExtra("payNum", "009");
                            intent.putExtra("subject", "开通诚意通");
                            // getResult() must be non-empty when the code is "0". Its first item
                            // holds the new order's number.
                            intent.putExtra("orderNumber", response.getResult().get(0).getOrderNumber());
                            startActivity(intent);
                            finish();
                        } else {
                            ToastUtil.showToast(getApplicationContext(), response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                        ToastUtil.showToast(getApplicationContext(), "开通诚意通失败");

                    }
                }).requestRxNoHttp();

    }


    private void cancelOrder() {

        // Posts the existing order's id as a JSON body. No dialog listener is set here, unlike
        // addCityVip.
        RxNoHttpUtils
                .rxNoHttpRequest()
                .post()
                .url(HttpConstant.DELETE_CYT_VIP)
                .setQueue(true)
                .requestJsonObjectEntity()
                .addEntityParameter("id",queryCyt.getOrder().getId())
                .transitionToRequest()
                .builder(BaseResponse.class, new OnIsRequestListener<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse response) {
                        // Code "0" shows the cancel-success text and closes the screen. Any other
                        // code shows the server's msg and leaves the order displayed.
                        if ("0".equals(response.getCode())) {
                            ToastUtil.showToast(getApplicationContext(), "取消成功");
                            finish();
                        } else {
                            ToastUtil.showToast(getApplicationContext(), response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors whose toString contains "NetworkError" show no toast. For
                        // example, a parse exception's text lacks that word and shows the
                        // cancel-failed message; in neither case does the screen close.
                        if (!e.toString().contains("NetworkError")) {
                            ToastUtil.showToast(getApplicationContext(), "取消失败");
                        }
                    }
                }).requestRxNoHttp();

    }

}
