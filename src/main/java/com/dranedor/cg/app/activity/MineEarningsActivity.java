/*
 * Shows the logged-in user's earnings. initData posts the user id to the run-data query, and on a
 * reply with code "0" and a non-null first result, dataBindUI writes balances and points into the
 * layout's text views and keeps the available balance. initWidget wires the back button, three
 * detail links and the withdraw link. The detail links pass that balance on, so they send 0 until
 * the reply has arrived.
 */
package com.dranedor.cg.app.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.gyf.immersionbar.ImmersionBar;
import com.dranedor.cg.app.R;
import com.dranedor.cg.app.base.BaseActivity;
import com.dranedor.cg.app.base.HttpConstant;
import com.dranedor.cg.app.bean.QueryUserCytStatus;
import com.dranedor.cg.app.bean.User;
import com.dranedor.cg.app.core.http.OnIsRequestListener;
import com.dranedor.cg.app.core.http.RxNoHttpUtils;
import com.dranedor.cg.app.util.NumberFormatUtils;

/**
 * <p>
 * 我的佣金页面
 * </p>
 */

public class MineEarningsActivity extends BaseActivity {
    
    /**
     * First result entry of the stored "user", set in initData; the request uses its id.
     */
    private User.ResultBean userBean;
    
    /**
     * Starts the screen from any context; the new-task flag lets a non-activity context start it,
     * and a null context is silently ignored.
     */
    public static void start(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, MineEarningsActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
    
    @Override
    protected int getContentView() {
        return R.layout.activity_mine_earnings;
    }
    
    @Override
    protected void initWidget() {
        
        // Keeps the status bar icons light rather than dark.
        ImmersionBar.with(this).statusBarDarkFont(false).init();
        
        // 返回
        findViewById(R.id.back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // 余额明细
        findViewById(R.id.go_balance_details_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
    
                // The second argument selects the detail list: 1 here, 2 for points and 3 for
                // withdrawal records; all three also receive availableBalance as it stands at
                // click time.
                BalanceAndPointsDetailsActivity.start(getApplicationContext(), 1, availableBalance);
            }
        });
        // 积分明细
        findViewById(R.id.go_integral_details_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BalanceAndPointsDetailsActivity.start(getApplicationContext(), 2, availableBalance);
            }
        });
        // 提现记录
        findViewById(R.id.go_withdrawals_record_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BalanceAndPointsDetailsActivity.start(getApplicationContext(), 3, availableBalance);
            }
        });
        // 提现
        findViewById(R.id.go_withdraw_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Withdrawal opens with balanceType 0 and no balance extra.
                Intent intent = new Intent(mContext, WithdrawActivity.class);
                intent.putExtra("balanceType", 0);
                startActivity(intent);
            }
        });
    }
    
    @Override
    protected void initData() {
        User user = (User) getDataKeeper().get("user");
        // Assumes the stored user has at least one result entry; get(0) throws otherwise.
        userBean = user.getResult().get(0);
        
        // userId	登录用户ID
        RxNoHttpUtils.rxNoHttpRequest()
                .post()
                .url(HttpConstant.QUERY_USER_RUN_DATA)
                .setQueue(true)// 列队请求
                .setSign(getNohttpSign())
                .requestJsonObjectEntity()
                .addEntityParameter("userId", userBean.getId())
                .transitionToRequest()
                .builder(QueryUserCytStatus.class, new OnIsRequestListener<QueryUserCytStatus>() {
                    @Override
                    public void onNext(QueryUserCytStatus obj) {
                        if ("0".equals(obj.getCode())) {
                            
                            // Guards against a null, empty or null-first result; in those cases
                            // the text views keep what the layout gives them and availableBalance
                            // stays 0.
                            if (obj.getResult() != null
                                    && obj.getResult().size() > 0
                                    && obj.getResult().get(0) != null) {
    
                                dataBindUI(obj.getResult().get(0));
                            }
                            
                        } else {
                            
                            // Any code other than "0" shows the server message, while onError
                            // shows the exception message instead.
                            Toast.makeText(mContext, obj.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                    
                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                })
                .requestRxNoHttp();
        
    }
    
    /**
     * Balance handed to the three detail screens; only dataBindUI changes it.
     */
    private double availableBalance = 0;
    /**
     * Fills seven text views from one result, each value formatted by
     * NumberFormatUtils.doubleToAccurateTwoDigits; the reflected_tv view receives the accumulated
     * income points.
     */
    private void dataBindUI(QueryUserCytStatus.ResultBean bean) {
        // 账户收益余额
        availableBalance = bean.getBalance();
        TextView accountBalanceValueTv = (TextView) findViewById(R.id.account_balance_value_tv);
        accountBalanceValueTv.setText(NumberFormatUtils.doubleToAccurateTwoDigits(bean.getBalance()));
        // 累计收益余额
        TextView cumulativeIncomeTv = (TextView) findViewById(R.id.cumulative_income_tv);
        cumulativeIncomeTv.setText(NumberFormatUtils.doubleToAccurateTwoDigits(bean.getAccumulatedIncomeBalance()));
        // 已结算余额
        TextView settledBalanceTv = (TextView) findViewById(R.id.settled_balance_tv);
        settledBalanceTv.setText(NumberFormatUtils.doubleToAccurateTwoDigits(bean.getSettlementBalance()));
        
        // 已结算积分
        TextView pointsSettledTv = (TextView) findViewById(R.id.points_settled_tv);
        pointsSettledTv.setText(NumberFormatUtils.doubleToAccurateTwoDigits(bean.getSettlementIntegral()));
        // 累计收益积分
        TextView cumulativesSettledTv = (TextView) findViewById(R.id.reflected_tv);
        cumulativesSettledTv.setText(NumberFormatUtils.doubleToAccurateTwoDigits(bean.getAccumulatedIncomeIntegral()));
        // 待结算余额
        TextView forSettlementBalanceTv = (TextView) findViewById(R.id.for_settlement_balance_tv);
        forSettlementBalanceTv.setText(NumberFormatUtils.doubleToAccurateTwoDigits(bean.getUnsettledBalance()));
        // 待结算积分
        TextView unsettledPointsTv = (TextView) findViewById(R.id.unsettled_points_tv);
        unsettledPointsTv.setText(NumberFormatUtils.doubleToAccurateTwoDigits(bean.getUnsettledIntegral()));
    }
}
