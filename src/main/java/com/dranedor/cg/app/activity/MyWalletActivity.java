/*
 * Shows the signed-in user's wallet figures and links to the wallet screens. Each onResume reads
 * the stored "user" again, fills the views through showUser, then calls queryUserInfo. That
 * request copies fresh figures into bean, stores user back and redraws. onClick sends the nine
 * wired views to their screens, passing balanceType 0 for the personal balance and 1 for the shop
 * balance.
 */
package com.dranedor.cg.app.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dranedor.cg.app.R;
import com.dranedor.cg.app.base.BaseActivity;
import com.dranedor.cg.app.base.HttpConstant;
import com.dranedor.cg.app.bean.User;
import com.dranedor.cg.app.core.http.OnIsRequestListener;
import com.dranedor.cg.app.core.http.RxNoHttpUtils;
import com.dranedor.cg.app.core.util.ToastUtil;
import com.dranedor.cg.app.util.NumberFormatUtils;

/**
 * 我的钱包. Shows the stored user's balance, points and (for a shop owner) shop balance, refreshes
 * them from QUERY_USERINFO on every resume and stores the fresh figures back under "user", so the
 * screens it opens (recharge, withdraw...) start from them. Started with no extras.
 */
public class MyWalletActivity extends BaseActivity implements View.OnClickListener {

    private TextView walletBalance;
    private TextView integralValue;
    private TextView payPasswordState;
    private TextView shopBalance;
    private View shopSection;

    /**
     * user is the object read from the data keeper and bean is its first result. queryUserInfo
     * edits bean and saves the change by putting user back.
     */
    private User user;
    private User.ResultBean bean;

    @Override
    protected int getContentView() {
        return R.layout.activity_my_wallet;
    }

    @Override
    protected void initWidget() {
        walletBalance = findView(R.id.wallet_balance);
        integralValue = findView(R.id.wallet_integral_value);
        payPasswordState = findView(R.id.wallet_pay_password_state);
        shopBalance = findView(R.id.wallet_shop_balance);
        shopSection = findView(R.id.wallet_shop_section);
        // All nine ids share this activity as listener, and onClick tells them apart with a
        // switch.
        int[] clickable = {R.id.button_title_left, R.id.wallet_recharge, R.id.wallet_withdraw,
                R.id.wallet_account_detail, R.id.wallet_integral, R.id.wallet_pay_password,
                R.id.wallet_shop_withdraw, R.id.wallet_shop_detail, R.id.wallet_payment_code};
        for (int id : clickable) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on every resume: recharge and withdraw update the stored balance locally.
        user = (User) getDataKeeper().get("user");
        // Assumes a stored user with at least one result entry.
        bean = user.getResult().get(0);
        // The stored figures are shown first, so the screen is filled while the request is pending
        // and still shows them if it fails.
        showUser();
        queryUserInfo();
    }

    private void showUser() {
        walletBalance.setText(NumberFormatUtils.doubleToAccurateTwoDigits(bean.getBalance()));
        Double integral = bean.getIntegral();
        // A null integral is shown as 0.
        integralValue.setText(NumberFormatUtils.doubleToAccurateTwoDigits(integral == null ? 0 : integral));
        // 0 means a pay password is set (ConfirmOrderActivity reads it the same way).
        payPasswordState.setText(bean.getIsSetPayPassword() == 0 ? "修改" : "未设置");
        // Only a shopId above 0 shows the shop section; 0 or below hides it, so its buttons cannot
        // be reached.
        if (bean.getShopId() > 0) {
            shopSection.setVisibility(View.VISIBLE);
            shopBalance.setText(NumberFormatUtils.doubleToAccurateTwoDigits(bean.getBalanceRetailers()));
        } else {
            shopSection.setVisibility(View.GONE);
        }
    }

    /** Fetches the current figures and keeps them in the stored user. */
    private void queryUserInfo() {
        RxNoHttpUtils.rxNoHttpRequest()
                .post()
                .url(HttpConstant.QUERY_USERINFO)
                .setQueue(true)
                .setSign(getNohttpSign())
                .requestJsonObjectEntity()
                .addEntityParameter("queryUserId", bean.getId())
                .addEntityParameter("userId", bean.getId())
                .transitionToRequest()
                .builder(User.class, new OnIsRequestListener<User>() {
                    @Override
                    public void onNext(User response) {
                        if ("0".equals(response.getCode())) {
                            // A success code with no usable result changes nothing and shows no
                            // message.
                            if (response.getResult() != null && response.getResult().size() > 0
                                    && response.getResult().get(0) != null) {
                                User.ResultBean fresh = response.getResult().get(0);
                                // Only the wallet figures are copied: the stored entry keeps the
                                // login data (chat token...) that this query may not return.
                                bean.setBalance(fresh.getBalance());
                                bean.setBalanceRetailers(fresh.getBalanceRetailers());
                                bean.setIntegral(fresh.getIntegral());
                                bean.setIsSetPayPassword(fresh.getIsSetPayPassword());
                                bean.setShopId(fresh.getShopId());
                                // Putting the user back means screens started afterwards read the
                                // updated figures.
                                getDataKeeper().put("user", user);
                                showUser();
                            }
                        } else {
                            ToastUtil.showToast(getApplicationContext(), response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On a network error the figures already shown stay on screen.
                        ToastUtil.showToast(getApplicationContext(), "获取余额失败");
                    }
                })
                .requestRxNoHttp();
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.button_title_left:
                finish();
                break;
            case R.id.wallet_recharge:
                startActivity(new Intent(mContext, RechargeActivity.class));
                break;
            case R.id.wallet_withdraw:
                intent = new Intent(mContext, WithdrawActivity.class);
                // balanceType 0 asks WithdrawActivity for the personal balance; the shop cases
                // below send 1.
                intent.putExtra("balanceType", 0);
                startActivity(intent);
                break;
            case R.id.wallet_account_detail:
                intent = new Intent(mContext, AccountDetailActivity.class);
                intent.putExtra("balanceType", 0);
                startActivity(intent);
                break;
            case R.id.wallet_payment_code:
                // No keytype: SFKCodeActivity shows the payment code (QUERY_PAYMENT_CODE).
                startActivity(new Intent(mContext, SFKCodeActivity.class));
                break;
            case R.id.wallet_integral:
                startActivity(new Intent(mContext, IntegralActivity.class));
                break;
            case R.id.wallet_pay_password:
                if (bean.getIsSetPayPassword() == 0) {
                    // PassModifyActivity treats any type but "1" as the pay password.
                    intent = new Intent(mContext, PassModifyActivity.class);
                    intent.putExtra("type", "2");
                } else {
                    // Setting a first pay password goes through the SMS check.
                    intent = new Intent(mContext, MobileVerificationActivity.class);
                    // An int extra goes here, while PassModifyActivity above gets the String "2".
                    // An Android target that reads an extra as the other type gets its default
                    // value.
                    intent.putExtra("type", 1);
                }
                startActivity(intent);
                break;
            case R.id.wallet_shop_withdraw:
                intent = new Intent(mContext, WithdrawActivity.class);
                intent.putExtra("balanceType", 1);
                startActivity(intent);
                break;
            case R.id.wallet_shop_detail:
                intent = new Intent(mContext, AccountDetailActivity.class);
                intent.putExtra("balanceType", 1);
                startActivity(intent);
                break;
            default:
                break;
        }
    }
}
