/*
 * Lets a user request a withdrawal from either the personal or the shop balance, chosen by the
 * "balanceType" extra. initWidget reads the cached user and asks the server for the account's
 * withdrawal methods, preselecting the default one. The payout-type row opens
 * SelectAccountActivity to pick another method, which comes back through onActivityResult. The
 * withdraw button checks the choice and the amount against the cached balance, then posts the
 * application; on success it lowers the cached balance, stores the user back and opens the success
 * screen before closing. setSelect keeps the icon and label in line with resultBean.
 */
package com.dranedor.cg.app.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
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
import com.dranedor.cg.app.bean.User;
import com.dranedor.cg.app.bean.WithdrawalsTypeBean;
import com.dranedor.cg.app.core.http.DialogGetListener;
import com.dranedor.cg.app.core.http.OnIsRequestListener;
import com.dranedor.cg.app.core.http.RxNoHttpUtils;
import com.dranedor.cg.app.core.util.ToastUtil;
import com.dranedor.cg.app.dialog.LoadingDialog;
import com.dranedor.cg.app.util.BaseUtil;
import com.dranedor.cg.app.util.StringUtils;

public class WithdrawActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.button_title_left)
    ImageButton button_title_left;
    @Bind(R.id.text_title)
    TextView text_title;
    @Bind(R.id.title_right)
    TextView title_right;
    @Bind(R.id.tv_yue)
    TextView tv_yue;
    @Bind(R.id.et_price)
    EditText et_price;
    @Bind(R.id.bt_withdraw)
    Button bt_withdraw;
    @Bind(R.id.select_type)
    LinearLayout select_type;
    @Bind(R.id.play_typ_img)
    ImageView play_typ_img;
    @Bind(R.id.select_type_txt)
    TextView select_type_txt;
    private User user;
    /**
     * First entry of the cached user's result list; its id and balances drive every request and
     * check here.
     */
    private User.ResultBean bean;
    private int playType;//提现方式0支付宝，1微信，2银行卡
    private String playAccount;//提现账号
    private int balanceType;//0用户提现，1商家提现
    /**
     * Trimmed amount text captured in onClick and sent as typed by add_withdraw, so the two must
     * run in that order.
     */
    private String price;
    /**
     * Chosen withdrawal method; it stays null until the server default or a selection arrives,
     * which is why the withdraw button checks it first.
     */
    private WithdrawalsTypeBean.ResultBean resultBean;

    @Override
    protected int getContentView() {
        return R.layout.activity_withdraw;
    }

    @Override
    protected void initWidget() {
        text_title.setText("提现");
        // Expects a user already stored under "user" with a non-empty result list.
        user = (User) getDataKeeper().get("user");
        bean = user.getResult().get(0);
        // A missing extra means 0, the personal balance.
        balanceType = getIntent().getIntExtra("balanceType", 0);
        getdefWithdrawals();


    }

    @Override
    protected void onResume() {
        // Runs on every resume, re-reading from bean the balance that matches balanceType so the
        // text follows any change to it.
        if (balanceType == 0) {
            tv_yue.setText("可用余额:￥" + BaseUtil.transferMoney(Double.valueOf(bean.getBalance())));
        } else {
            tv_yue.setText("可用余额:￥" + BaseUtil.transferMoney(Double.valueOf(bean.getBalanceRetailers())));

        }
        super.onResume();
    }

    @Override
    protected void initData() {
    }

    private void getdefWithdrawals() {
        RxNoHttpUtils.rxNoHttpRequest()
                .post()
                .url(HttpConstant.QUERY_WITHDRAWLS_TYPE)
                .setQueue(true)
                .setSign(getNohttpSign())
                .requestJsonObjectEntity()
                .addEntityParameter("userId", bean.getId())
                .transitionToRequest()
                .builder(WithdrawalsTypeBean.class, new OnIsRequestListener<WithdrawalsTypeBean>() {
                    @Override
                    public void onNext(WithdrawalsTypeBean response) {
                        if ("0".equals(response.getCode())) {//当前默认提现类型
                            // Each entry whose defaultType is "1" is applied in turn, so with
                            // several defaults the last one stays selected; with none, resultBean
                            // stays as it was.
                            for (WithdrawalsTypeBean.ResultBean bean : response.getResult()) {
                                if (bean.getDefaultType().equals("1")) {
                                    resultBean = bean;
                                    setSelect();
                                }
                            }

                        } else
                            ToastUtil.showToast(getApplicationContext(), response.getMsg());
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showToast(getApplicationContext(), "获取列表失败");
                    }
                })
                .requestRxNoHttp();
    }

    @OnClick({R.id.button_title_left, R.id.select_type, R.id.bt_withdraw})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_title_left:
                finish();
                break;
            case R.id.select_type:
                // Request code 1 here is the one onActivityResult matches to read the picked
                // method.
                Intent intent = new Intent(mContext, SelectAccountActivity.class);
                startActivityForResult(intent, 1);
                break;
            case R.id.bt_withdraw:
                if (resultBean == null) {
                    ToastUtil.showToast(getApplicationContext(), "请选择提现平台");
                    return;
                }
                price = et_price.getText().toString().trim();
                if (StringUtils.isEmpty(price)) {
                    ToastUtil.showToast(getApplicationContext(), "请输入提现金额");
                    return;
                }
                Double d_money;
                try {
                    // Text that is not a number, such as "12a", gets the same prompt as an empty
                    // field.
                    d_money = Double.valueOf(price);
                } catch (NumberFormatException e) {
                    ToastUtil.showToast(getApplicationContext(), "请输入提现金额");
                    return;
                }
                // Only an amount strictly greater than the balance it is drawn from (the shop's for
                // balanceType 1) is rejected; withdrawing the full balance passes.
                if (d_money > (balanceType == 0 ? bean.getBalance() : bean.getBalanceRetailers())) {
                    ToastUtil.showToast(getApplicationContext(), "提现金额大于账户余额");
                    return;
                }
                add_withdraw();
                break;
        }
    }

    /**
     * Posts the application with the chosen method's type, account and account name, the typed
     * price and balanceType; callers must have validated resultBean and price first.
     */
    private void add_withdraw() {
        RxNoHttpUtils.rxNoHttpRequest()
                .post()
                .url(HttpConstant.ADD_WITHDRAWALS_APPLY)
                .setQueue(true)
                .setSign(getNohttpSign())
                .requestJsonObjectEntity()
                .addEntityParameter("userId", bean.getId())
                .addEntityParameter("playType", resultBean.getWithdrawType())
                .addEntityParameter("playAccount", resultBean.getWithdrawAccountNumber())
                .addEntityParameter("price", price)
                .addEntityParameter("userName", resultBean.getWithdrawAccountName())
                .addEntityParameter("balanceType", balanceType)
                .transitionToRequest()
                .setDialogGetListener(new DialogGetListener() {
                    @Override
                    public Dialog getDialog() {
                        // A new loading dialog is built each time the request helper asks for one.
                        return new LoadingDialog(mContext, R.style.dialog).setMessage("请稍等");
                    }
                })
                .builder(BaseResponse.class, new OnIsRequestListener<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse response) {
                        if ("0".equals(response.getCode())) {
                            Intent intent = new Intent(WithdrawActivity.this, WithdrawSuccessActivity.class);
                            startActivity(intent);
                            //更新本地余额
                            Double balance = (balanceType == 0 ? bean.getBalance() : bean.getBalanceRetailers()) - Double.valueOf(price);
                            if (balanceType == 0) user.getResult().get(0).setBalance(BaseUtil.transferMoney(balance));
                            else user.getResult().get(0).setBalanceRetailers(BaseUtil.transferMoney(balance));
                            // Puts the updated user back under "user", the key initWidget reads it
                            // from.
                            getDataKeeper().put("user", user);
                            // The success screen is started first, and this screen closes one
                            // second later through a runnable posted to the title view's handler.
                            text_title.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    finish();
                                }
                            }, 1000);
                        } else
                            ToastUtil.showToast(getApplicationContext(), response.getMsg());
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showToast(getApplicationContext(), "保存失败");
                    }
                })
                .requestRxNoHttp();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick leaves the current method and its icon and label unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                // Expects SelectAccountActivity to return the chosen method as a serializable
                // "select" extra.
                resultBean = (WithdrawalsTypeBean.ResultBean) data.getSerializableExtra("select");
                            setSelect();

            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void setSelect() {
        play_typ_img.setVisibility(View.VISIBLE);
        // Only types "0", "1" and "2" set an icon and label; any other type makes the icon visible
        // with its previous image and text.
        if(resultBean.getWithdrawType().equals("0")){
            play_typ_img.setImageResource(R.mipmap.recharge_alipay);
            select_type_txt.setText("提现到支付宝");
        }else if(resultBean.getWithdrawType().equals("1")){
            play_typ_img.setImageResource(R.mipmap.recharge_wechat);
            select_type_txt.setText("提现到微信");
        }else if(resultBean.getWithdrawType().equals("2")){
            play_typ_img.setImageResource(R.mipmap.recharge_yinhang);
            select_type_txt.setText("提现到银行卡");
        }
    }
}
