/*
 * Shows a user's transaction records in three tabs (balance, points and withdrawal). Each tab has
 * its own adapter and page counter, and all three share one RecyclerView and one refresh layout.
 * initWidget wires the views and listeners. initData then loads the user, places the slider on the
 * starting tab once layout is done, and starts a refresh. Pull-to-refresh and load-more both go
 * through loadData, which requests the current tab's page; on success it advances that tab's
 * counter and replaces or appends its list. While a refresh is pending, one shared flag blocks tab
 * switching.
 */
package com.dranedor.cg.app.activity;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.dranedor.cg.app.R;
import com.dranedor.cg.app.base.BaseActivity;
import com.dranedor.cg.app.base.HttpConstant;
import com.dranedor.cg.app.bean.BalanceAndPointsDetailsListBean;
import com.dranedor.cg.app.bean.User;
import com.dranedor.cg.app.core.http.OnIsRequestListener;
import com.dranedor.cg.app.core.http.RxNoHttpUtils;
import com.dranedor.cg.app.util.LogHelper;
import com.dranedor.cg.app.util.NumberFormatUtils;
import com.dranedor.cg.app.util.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * Describe: 余额/积分明细页面
 */
public class BalanceAndPointsDetailsActivity extends BaseActivity {
    @Override
    protected int getContentView() {
        return R.layout.activity_blance_and_points_activity;
    }

    /**
     * The three tab labels; switchModel slides the slider between their x positions and swaps
     * their text colors.
     */
    private TextView balanceTv, integralTv, withdrawTv;
    /**
     * Header holding the available balance. It is added only to balanceAdapter, so it shows on the
     * balance tab alone.
     */
    private View headView;

    /**
     * 当前的交易类型 1 余额账户 2 积分账户 3 提现账户
     */
    private int transactionType;
    /**
     * Slider view that is animated along x to sit under the active tab label.
     */
    private View modelView;
    private SmartRefreshLayout mSmartRefreshLayout;
    private RecyclerView mRecyclerView;
    /**
     * Set when a refresh starts and cleared on every refresh completion path: a success code, a
     * failure code or onError. Load-more never sets it.
     */
    private boolean isRefreshIng = false;

    /**
     * 切换前的交易类型，用于滑块和文字颜色动画
     */
    private int oldTransactionType;
    /**
     * Read in initData before the first refresh; its id is sent with every list request.
     */
    private User.ResultBean userBean;
    /**
     * One adapter per tab, so each tab keeps the items it has loaded when the user switches away
     * and back.
     */
    private final BalanceAndPointsDetailsListAdapter balanceAdapter = new BalanceAndPointsDetailsListAdapter();
    private final BalanceAndPointsDetailsListAdapter pointsAdapter = new BalanceAndPointsDetailsListAdapter();
    private final BalanceAndPointsDetailsListAdapter withdrawAdapter = new BalanceAndPointsDetailsListAdapter();
    /**
     * Next page to request for each tab. A refresh resets it to 1 and each successful response for
     * that tab adds one. For example, a refresh asks for page 1 and leaves 2, so the next
     * load-more asks for page 2.
     */
    private int balancePage = 1;
    private int integralPage = 1;
    private int overPage = 1;

    /**
     * The extras are read back in initWidget. FLAG_ACTIVITY_NEW_TASK lets the caller pass a
     * non-Activity context.
     */
    public static void start(Context context, int transactionType, double availableBalance) {
        context.startActivity(new Intent(context, BalanceAndPointsDetailsActivity.class)
                .putExtra("transactionType", transactionType)
                .putExtra("availableBalance", availableBalance)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        );
    }

    @Override
    protected void initWidget() {
        // Falls back to 1 (balance) when the extra is absent. Any value other than 1 or 2 selects
        // the withdrawal adapter below.
        transactionType = getIntent().getIntExtra("transactionType", 1);

        headView = View.inflate(getApplicationContext(), R.layout.item_balance_and_points_details_head, null);
        TextView balanceTV = headView.findViewById(R.id.available_balance_tv);
        // The balance defaults to 0 when the extra is missing and is formatted with
        // NumberFormatUtils before it is shown.
        balanceTV.setText(NumberFormatUtils.doubleToAccurateTwoDigits(getIntent().getDoubleExtra("availableBalance", 0)));

        modelView = findView(R.id.slider_v);
        mSmartRefreshLayout = findView(R.id.balance_points_srl);
        mRecyclerView = findView(R.id.detail_list_rv);
        balanceTv = findView(R.id.balance_details_tv);
        balanceTv.setOnClickListener(v -> switchModeClick(1));
        integralTv = findView(R.id.integral_details_tv);
        integralTv.setOnClickListener(v -> switchModeClick(2));
        withdrawTv = findView(R.id.withdraw_details_tv);
        withdrawTv.setOnClickListener(v -> switchModeClick(3));
        findView(R.id.back_iv).setOnClickListener(v -> onBackPressed());

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));

        // All three adapters are bound to the same RecyclerView and each gets its own empty view;
        // the block below then picks the one shown for the starting tab.
        balanceAdapter.bindToRecyclerView(mRecyclerView);
        balanceAdapter.setEmptyView(R.layout.module_empty);
        balanceAdapter.addHeaderView(headView);
        pointsAdapter.bindToRecyclerView(mRecyclerView);
        pointsAdapter.setEmptyView(R.layout.module_empty);
        withdrawAdapter.bindToRecyclerView(mRecyclerView);
        withdrawAdapter.setEmptyView(R.layout.module_empty);

        if (transactionType == 1) {
            mRecyclerView.setAdapter(balanceAdapter);
        } else if (transactionType == 2) {
            mRecyclerView.setAdapter(pointsAdapter);
        } else {
            mRecyclerView.setAdapter(withdrawAdapter);
        }

        // Both gestures load data for whichever tab is current when they fire. Only a refresh
        // raises isRefreshIng, so load-more does not block tab switching.
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadData(false);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Blocks tab switching until the refresh is answered.
                isRefreshIng = true;
                loadData(true);
            }
        });
    }

    @Override
    protected void initData() {
        // Assumes the data keeper holds a User under "user" with at least one result entry; the
        // first entry is used.
        userBean = ((User) getDataKeeper().get("user")).getResult().get(0);
        // Posted so it runs after layout, when the tab labels have real x positions for
        // switchModel to read. Setting the old type to 1 makes the slider start at the balance
        // label and move to the starting tab.
        modelView.post(new Runnable() {
            @Override
            public void run() {
                oldTransactionType = 1;
                switchModel();
            }
        });
        // Triggers onRefresh, which raises isRefreshIng and loads page 1 of the starting tab.
        mSmartRefreshLayout.autoRefresh();
    }

    /**
     * 切换模式点击
     */
    private void switchModeClick(int targetType) {
        // A click on the tab already shown does nothing.
        if (transactionType != targetType) {
            // A refresh must finish before switching tabs. The response handler puts the results
            // and the page increment on the tab that sent the request.
            if (isRefreshIng) {
                ToastUtil.show(getApplicationContext(), "请等待刷新完毕");
                return;
            }
            oldTransactionType = transactionType;
            transactionType = targetType;
            // Clears a no-more-data state left by the previous tab so load-more works again on the
            // new one.
            mSmartRefreshLayout.setNoMoreData(false);
            switchModel();
        }
    }


    /**
     * Moves the highlight from oldTransactionType's label to transactionType's, shows the matching
     * adapter, and auto-refreshes when that adapter has no data and no refresh is running. Any
     * type other than 1 or 2 is treated as withdrawal on both sides.
     */
    private void switchModel() {
        TextView oldView;
        if (oldTransactionType == 1) {
            oldView = balanceTv;
        } else if (oldTransactionType == 2) {
            oldView = integralTv;
        } else {
            oldView = withdrawTv;
        }

        TextView newView;
        if (transactionType == 1) {
            newView = balanceTv;
            mRecyclerView.setAdapter(balanceAdapter);
            if (balanceAdapter.getData().isEmpty() && !isRefreshIng) {
                mSmartRefreshLayout.autoRefresh();
            }
        } else if (transactionType == 2) {
            newView = integralTv;
            mRecyclerView.setAdapter(pointsAdapter);
            if (pointsAdapter.getData().isEmpty() && !isRefreshIng) {
                mSmartRefreshLayout.autoRefresh();
            }
        } else {
            newView = withdrawTv;
            mRecyclerView.setAdapter(withdrawAdapter);
            if (withdrawAdapter.getData().isEmpty() && !isRefreshIng) {
                mSmartRefreshLayout.autoRefresh();
            }
        }

        // Slides from the old label's x to the new one's. At startup with both types at 1, the
        // start and end are the same point.
        ObjectAnimator slideAnim = ObjectAnimator.ofFloat(modelView, "x", oldView.getX(), newView.getX());
        slideAnim.start();
        // ofArgb needs API 21; older devices get the final colors at once with no animation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ObjectAnimator oldModelColorAnim = ObjectAnimator.ofArgb(oldView, "textColor", new int[]{Color.parseColor("#FFFFFF"), Color.parseColor("#333333")});
            oldModelColorAnim.start();

            ObjectAnimator newModelColorAnim = ObjectAnimator.ofArgb(newView, "textColor", new int[]{Color.parseColor("#333333"), Color.parseColor("#FFFFFF")});
            newModelColorAnim.start();
        } else {
            oldView.setTextColor(Color.parseColor("#333333"));
            newView.setTextColor(Color.parseColor("#FFFFFF"));
        }
    }

    /**
     * 加载数据
     *
     * @param isRefresh true 为下拉刷新，false 为加载更多
     */
    private void loadData(boolean isRefresh) {
        // A refresh restarts only the current tab's paging at page 1.
        if (transactionType == 1 && isRefresh) {
            balancePage = 1;
        }
        if (transactionType == 2 && isRefresh) {
            integralPage = 1;
        }
        if (transactionType == 3 && isRefresh) {
            overPage = 1;
        }
        // Stays 1 if the type is outside 1 to 3.
        int pageIndex = 1;
        if (transactionType == 1) {
            pageIndex = balancePage;
        } else if (transactionType == 2) {
            pageIndex = integralPage;
        } else if (transactionType == 3) {
            pageIndex = overPage;
        }
        // Captured when the request is made so the response updates the tab that sent it, even if
        // the current tab has changed by then.
        final int requestType = transactionType;

        /**
         * {@link HttpConstant#QUERY_BALANCE_AND_INTEGRAL_LIST}
         * 入参:pageNum  ,transactionType   ,   userId
         */
        RxNoHttpUtils.rxNoHttpRequest()
                .post()
                .url(HttpConstant.QUERY_BALANCE_AND_INTEGRAL_LIST)
                .setQueue(true)
                .setSign(getNohttpSign())
                .requestJsonObjectEntity()
                .addEntityParameter("pageNum", pageIndex)
                .addEntityParameter("userId", userBean.getId())
                .addEntityParameter("transactionType", transactionType)
                .transitionToRequest()
                .builder(BalanceAndPointsDetailsListBean.class, new OnIsRequestListener<BalanceAndPointsDetailsListBean>() {
                    @Override
                    public void onNext(BalanceAndPointsDetailsListBean response) {
                        // Logs the whole response as JSON.
                        LogHelper.e("token", "收到的结果为：" + new Gson().toJson(response));
                        // Only the code "0" counts as success. Any other code ends the gesture as
                        // failed, leaves the page counter unchanged and shows the server's
                        // message.
                        if ("0".equals(response.getCode())) {
                            // Counts the page as consumed even when the result is empty.
                            if (requestType == 1) {
                                balancePage++;
                            } else if (requestType == 2) {
                                integralPage++;
                            } else {
                                overPage++;
                            }
                            if (isRefresh) {
                                // Finishes after 270 ms, marked successful, and flags no more data
                                // when the first page is empty. Clearing the flag next lets tabs
                                // switch again.
                                mSmartRefreshLayout.finishRefresh(270, true, response.getResult().isEmpty());
                                isRefreshIng = false;
                                // A refresh replaces the tab's whole list with the new page.
                                if (requestType == 1) {
                                    balanceAdapter.getData().clear();
                                    balanceAdapter.getData().addAll(response.getResult());
                                    balanceAdapter.notifyDataSetChanged();
                                } else if (requestType == 2) {
                                    pointsAdapter.getData().clear();
                                    pointsAdapter.getData().addAll(response.getResult());
                                    pointsAdapter.notifyDataSetChanged();
                                } else {
                                    withdrawAdapter.getData().clear();
                                    withdrawAdapter.getData().addAll(response.getResult());
                                    withdrawAdapter.notifyDataSetChanged();
                                }
                            } else {
                                // An empty page marks no more data, which stops further load-more
                                // on this tab until a tab switch or a refresh.
                                mSmartRefreshLayout.finishLoadMore(270, true, response.getResult().isEmpty());

                                if (requestType == 1) {
                                    balanceAdapter.getData().addAll(response.getResult());
                                    // The start index is the first appended item. For example,
                                    // with 10 items already shown and 10 returned, the list holds
                                    // 20 and the range starts at 10 plus the header count.
                                    balanceAdapter.notifyItemRangeInserted(balanceAdapter.getData().size() - response.getResult().size() + balanceAdapter.getHeaderLayoutCount(), response.getResult().size());
                                } else if (requestType == 2) {
                                    // Same start-index arithmetic as the balance branch; this
                                    // adapter has no header, so its header count is 0.
                                    pointsAdapter.getData().addAll(response.getResult());
                                    pointsAdapter.notifyItemRangeInserted(pointsAdapter.getData().size() - response.getResult().size() + pointsAdapter.getHeaderLayoutCount(), response.getResult().size());
                                } else {
                                    withdrawAdapter.getData().addAll(response.getResult());
                                    withdrawAdapter.notifyItemRangeInserted(withdrawAdapter.getData().size() - response.getResult().size() + withdrawAdapter.getHeaderLayoutCount(), response.getResult().size());
                                }
                            }
                        } else {
                            // With a failure code, the layout is finished as unsuccessful. The
                            // flag is cleared only for a refresh, since only a refresh raised it.
                            if (isRefresh) {
                                mSmartRefreshLayout.finishRefresh(false);
                                isRefreshIng = false;
                            } else {
                                mSmartRefreshLayout.finishLoadMore(false);
                            }
                            Toast.makeText(mContext, response.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    // A network or parse error is handled like a failure code. The page counter is
                    // not advanced, so a retry asks for the same page again.
                    @Override
                    public void onError(Throwable e) {
                        if (isRefresh) {
                            mSmartRefreshLayout.finishRefresh(false);
                            isRefreshIng = false;
                        } else {
                            mSmartRefreshLayout.finishLoadMore(false);
                        }
                        ToastUtil.show(getApplicationContext(), e.getMessage());
                    }
                })
                .requestRxNoHttp();
    }

    /**
     * Renders one transaction per row: its reason, creation time and signed amount.
     */
    private static class BalanceAndPointsDetailsListAdapter extends BaseQuickAdapter<BalanceAndPointsDetailsListBean.ResultBean, BaseViewHolder> {

        public BalanceAndPointsDetailsListAdapter() {
            super(R.layout.item_balance_and_points_details);
        }

        @Override
        protected void convert(BaseViewHolder helper, BalanceAndPointsDetailsListBean.ResultBean item) {
            helper.setText(R.id.name, item.reason);
            helper.setText(R.id.time, item.createTime);
            int textColor = Color.parseColor("#333333");
            String preFix;
            // An operationType of 0 shows "+" in dark gray; any other value shows "-" in red. For
            // example, operationType 1 with numericalValue 12.5 shows "-" before the formatted
            // value, in red.
            if (item.operationType == 0) {
                textColor = Color.parseColor("#333333");
                preFix = "+";
            } else {
                textColor = Color.parseColor("#ffff0000");
                preFix = "-";
            }
            // The sign comes from operationType, not from the sign of numericalValue.
            helper.setText(R.id.money, preFix + NumberFormatUtils.doubleToAccurateTwoDigits(item.numericalValue));
            helper.setTextColor(R.id.money, textColor);
        }
    }
}
