/*
 * Shows the signed-in user's orders in a paged, pull-to-refresh list split by status tabs, and
 * handles the actions on each order: cancelling, deleting, paying, confirming receipt, reviewing,
 * refunding, tracking logistics and viewing a draw result. initWidget reads the requested status
 * and the user, then builds the list, the tabs and the refresh layout in that order. Every list
 * load goes through getData, or through queryCommodityOrderForintegral when status is 6. Both feed
 * bindData, which replaces the list on page 1 and appends on later pages. pageIndex and status are
 * shared by the tab, refresh, load-more, resume and action callbacks.
 */
package com.dranedor.cg.app.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.dranedor.cg.app.R;
import com.dranedor.cg.app.adapter.MyOrderAdapter;
import com.dranedor.cg.app.base.BaseActivity;
import com.dranedor.cg.app.base.BaseResponse;
import com.dranedor.cg.app.base.HttpConstant;
import com.dranedor.cg.app.bean.User;
import com.dranedor.cg.app.bean.UserOrder;
import com.dranedor.cg.app.bean.queryCommodityOrderIntegralGenerateAward;
import com.dranedor.cg.app.core.http.DialogGetListener;
import com.dranedor.cg.app.core.http.OnIsRequestListener;
import com.dranedor.cg.app.core.http.RxNoHttpUtils;
import com.dranedor.cg.app.core.http.RxRequestConfig;
import com.dranedor.cg.app.core.util.ToastUtil;
import com.dranedor.cg.app.dialog.ChoiceDialog;
import com.dranedor.cg.app.dialog.LoadingDialog;
import com.dranedor.cg.app.dialog.WinningDialog;
import com.dranedor.cg.app.util.LogHelper;
import com.dranedor.cg.app.view.SuperSwipeRefreshLayout;
import com.dranedor.cg.app.view.SuperSwipeRefreshLayoutUtil;
import com.dranedor.cg.app.view.TabView;

import java.util.ArrayList;
import java.util.List;

public class NewMyOrderActivity extends BaseActivity implements View.OnClickListener
{
    private String TAG = NewMyOrderActivity.class.getSimpleName();
    @Bind(R.id.button_title_left)
    ImageButton button_title_left;
    @Bind(R.id.text_title)
    TextView text_title;
    @Bind(R.id.tabs)
    TabView tabs;
    @Bind(R.id.orderList)
    RecyclerView recyclerView;
    @Bind(R.id.swipe_refresh)
    SuperSwipeRefreshLayout swipeRefreshLayout;
    private SuperSwipeRefreshLayoutUtil ssru;
    @Bind(R.id.empty_layout)
    View empty_layout;
    @Bind(R.id.iv_emptyBg)
    ImageView iv_emptyBg;
    /**
     * First result of the stored user. Its id is sent as userId with every request, so it must be
     * set before any load starts.
     */
    private User.ResultBean bean;
    private MyOrderAdapter adapter;
    /**
     * Backing list handed to the adapter. bindData changes it in place and then notifies the
     * adapter.
     */
    private List<UserOrder.ResultBean> items;

    /**
     * 1-based number of the last page requested. Load-more raises it before the request, and a
     * failed load-more lowers it again.
     */
    private int pageIndex = 1;

    /**
     * Order status sent to the server: 0 for all, 1 to 5 for the single-status tabs, 6 for points
     * orders (loaded from a separate endpoint) and 8 for the group-buy tab.
     */
    private int status = 0;

    @Override
    protected int getContentView() {
        return R.layout.activity_new_my_order;
    }

    @Override
    protected void initWidget() {

        // Reading the status before initTab lets the default tab match the caller's request. A
        // missing extra falls back to 0, the all-orders tab.
        status = getIntent().getIntExtra("type", 0);
        text_title.setText("我的订单");
        // Assumes a User is stored under "user" with at least one result; otherwise this line
        // throws before the list is built.
        User user = (User) getDataKeeper().get("user");
        bean = user.getResult().get(0);
        initRecyclerView();
        initTab();
        initSwipeRefreshLayout();
    }

    @Override
    protected void initData() {

    }

    public void initRecyclerView() {
        // A fresh list and adapter are created on every call, so a tab switch discards the rows of
        // the previous status instead of reusing them.
        items = new ArrayList<>();
        adapter = new MyOrderAdapter(items, mContext);
        recyclerView.setLayoutManager(new LinearLayoutManager(
                mContext, LinearLayoutManager.VERTICAL, false
        ));
        recyclerView.setAdapter(adapter);
        // The adapter reports row actions here. Cancel, delete and confirm-receipt ask for
        // confirmation first; the other actions run at once.
        adapter.setOnclick(new MyOrderAdapter.ViewOnclick() {
            @Override
            public void deleteCommodityOrder(UserOrder.ResultBean orderbean, int type) {
                final ChoiceDialog dialog = new ChoiceDialog(mContext, 0);
                // type 0 is a cancel and any other value is a delete. In both cases the same type
                // goes through deleteOrder to the server.
                if (type == 0) {
                    dialog.setMessage("是否取消该订单");
                    dialog.setSubmitOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            deleteOrder(orderbean, type);
                        }
                    });
                } else {
                    dialog.setMessage("是否删除该订单");
                    dialog.setSubmitOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            deleteOrder(orderbean, type);
                        }
                    });
                }
                dialog.show();
            }

            @Override
            public void payOrder(UserOrder.ResultBean orderbean) {
                pay(orderbean);
            }

            @Override
            public void confirmOrder(final UserOrder.ResultBean orderbean) {
                final ChoiceDialog dialog = new ChoiceDialog(mContext, 0);
                dialog.setMessage("是否确认收货");
                dialog.setSubmitOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        confOrder(orderbean);
                    }
                });
                dialog.show();
            }

            @Override
            public void showLogistics(UserOrder.ResultBean orderbean) {
                Logistics(orderbean);
            }

            @Override
            public void showProgress(UserOrder.ResultBean orderbean) {
                NewMyOrderActivity.this.showProgress(orderbean);
            }

            @Override
            public void evaluateGood(UserOrder.ResultBean.CommodityBean commodityBean) {
                evaluateOrder(commodityBean);
            }

            @Override
            public void tuikuan(UserOrder.ResultBean orderbean) {
                toTuiKuan(orderbean);
            }

            @Override
            public void kaijiang(UserOrder.ResultBean orderbean) {
                getKaiJiang(orderbean);
            }
        });
    }

    public void initSwipeRefreshLayout() {

        // Pull-down resets to page 1 and pull-up asks for the next page. Both choose the points
        // endpoint when status is 6.
        ssru = new SuperSwipeRefreshLayoutUtil(mContext, swipeRefreshLayout, new SuperSwipeRefreshLayoutUtil.OnRefreshAndLoad() {
            @Override
            public void onLoad() {
                // Incremented before the request so that bindData appends the response. onError
                // steps it back if the request fails.
                pageIndex++;
                if(status == 6){
                    queryCommodityOrderForintegral();
                }else{
                    getData();
                }

            }

            @Override
            public void onRefresh() {
                pageIndex = 1;
                if(status == 6){
                    queryCommodityOrderForintegral();
                }else{
                    getData();
                }
            }
        });
        ssru.initSwipeRefreshLayoutHeader();
        ssru.initSwipeRefreshLayoutFooter();
    }

    public void initTab() {
        String[] title = {"全部", "拼团订单", "待付款", "待发货", "待收货", "待评价", "退款售后", "积分订单"};
        //全部状态(1:待付款;2:待发货;3:待收货;4:待评价;5:退款售后; 6:积分订单)
        tabs.setTextColor(R.color.t_1, R.color.t_8); //设置文本颜色
        tabs.setTextSize(12, 16); //设置文字大小
        tabs.showLine(true);
        // Maps a tab position to a status: 0 stays 0, 1 becomes 8, and any other position becomes
        // position minus 1. For example, position 7 gives status 6 and switches to the points
        // endpoint.
        tabs.setOnItemClick(new TabView.OnClickItem() {
            @Override
            public void OncClickItem(int position) {
                if (position == 0) {
                    status = 0;
                } else {
                    status = position == 1 ? 8: position - 1;
                }
                pageIndex = 1;
                // Clearing items and rebuilding the adapter empties the list at once, before the
                // new status's first page arrives.
                items.clear();
                initRecyclerView();
                if(status == 6){
                    queryCommodityOrderForintegral();
                }else{
                    getData();
                }
            }
        });
        tabs.setData(title);
        // Inverse of the click mapping: status 8 selects tab 1, status 1 to 6 selects tab status
        // plus 1 (status 3 selects tab 4), and any other value selects tab 0.
        tabs.setDefSelect(status == 8 ? 1 : (status >= 1 && status <= 6 ? status + 1 : 0));
    }


    public void getData() {

        // pageNum is the 1-based page, and status 0 asks for orders of every status.
        RxRequestConfig.ConfigBuilder requestRxNoHttp = RxNoHttpUtils.rxNoHttpRequest().post()
                .url(HttpConstant.QUERY_COMMODITY_ORDER).setQueue(true)
                .setSign(getNohttpSign())
                .requestJsonObjectEntity()
                .addEntityParameter("userId", bean.getId()) //用户id
                .addEntityParameter("status", status)
                .addEntityParameter("pageNum", pageIndex)//当前页索引例如 1
                .transitionToRequest();
        // Only the first page shows a blocking loading dialog, so the list stays usable during
        // load-more.
        if (pageIndex == 1) requestRxNoHttp.setDialogGetListener(new DialogGetListener() {
            @Override
            public Dialog getDialog() {
                return new LoadingDialog(mContext, R.style.dialog).setMessage("请稍等...");
            }
        });
        requestRxNoHttp.builder(UserOrder.class, new OnIsRequestListener<UserOrder>() {
            @Override
            public void onNext(UserOrder response) {
                swipeRefreshLayout.setRefreshing(false);
                LogHelper.e(TAG, "收到的订单数据为：" + new Gson().toJson(response));
                // A code other than "0" leaves the list unchanged; only the spinner is stopped
                // above.
                if ("0".equals(response.getCode())) {
                    // Load-more is switched off once the returned page number reaches the total
                    // (for example page 3 of 3), and back on while pages remain.
                    if(response.getPage().getNumber() >= response.getPage().getTotalPages()){
                        ssru.setLoad(false);
                    }else{
                        ssru.setLoad(true);
                    }
                    bindData(response.getResult());
                }

            }

            @Override
            public void onError(Throwable e) {

                // On error the refresh spinner stops and a failed load-more steps pageIndex back;
                // the list stays as it was.
                swipeRefreshLayout.setRefreshing(false);
                if (pageIndex > 1) pageIndex--;
            }
        }).requestRxNoHttp();


    }

    public void bindData(List<UserOrder.ResultBean> list) {
        // Page 1 replaces the list, so refreshes and reloads after an action don't duplicate rows.
        // Later pages append.
        if (pageIndex == 1){
            items.clear();
        }
        items.addAll(list);
        // The empty check runs after the merge, so an empty later page never hides rows already
        // shown.
        if (items.isEmpty()) {
            empty_layout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            empty_layout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
        adapter.notifyDataSetChanged();
    }

    @OnClick({R.id.button_title_left, R.id.iv_emptyBg})
    @Override
    public void onClick(View v) {
        // Back finishes the screen. Tapping the empty-state image reloads page 1 for the current
        // status.
        switch (v.getId()) {
            case R.id.button_title_left:
                this.finish();
                break;
            case R.id.iv_emptyBg:
                pageIndex = 1;
                if(status == 6){
                    queryCommodityOrderForintegral();
                }else{
                    getData();
                }
                break;
        }
    }

    /**
     * Used for both cancel and delete; type tells the server which one. On success the list
     * reloads from page 1.
     */
    public void deleteOrder(UserOrder.ResultBean orderbean, int type) {
        RxRequestConfig.ConfigBuilder requestRxNoHttp = RxNoHttpUtils.rxNoHttpRequest().post()
                .url(HttpConstant.DELETE_COMMODITY_ORDER).setQueue(true)
                .setSign(getNohttpSign())
                .requestJsonObjectEntity()
                .addEntityParameter("userId", bean.getId()) //用户id
                .addEntityParameter("id", orderbean.getId())
                .addEntityParameter("type", type)
                .transitionToRequest();
        requestRxNoHttp.setDialogGetListener(new DialogGetListener() {
            @Override
            public Dialog getDialog() {
                return new LoadingDialog(mContext, R.style.dialog).setMessage("请稍等...");
            }
        });
        requestRxNoHttp.builder(BaseResponse.class, new OnIsRequestListener<BaseResponse>() {
            @Override
            public void onNext(BaseResponse response) {
                // Reloading from page 1, rather than removing the row locally, keeps the list in
                // step with the server's state of the order.
                if ("0".equals(response.getCode())) {
                    pageIndex = 1;
                    if(status == 6){
                        queryCommodityOrderForintegral();
                    }else{
                        getData();
                    }
                } else {
                    ToastUtil.showToast(getApplicationContext(), response.getMsg());
                }

            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.showToast(NewMyOrderActivity.this, e.getMessage());
            }
        }).requestRxNoHttp();
    }

    /**
     * Group-buy orders (orderType 3) and other orders open the same pay screen with a different
     * payNum, subject and request code. Both use type 20, and the price is passed as a string.
     */
    public void pay(UserOrder.ResultBean orderbean) {
        if (orderbean.getOrderType() == 3) {
            Intent intent = new Intent(mContext, OrderPayActivity.class);
            intent.putExtra("money", "" + orderbean.getOrderPrice());
            intent.putExtra("type", 20);
            intent.putExtra("payNum", "016");
            intent.putExtra("subject", "购买拼团商品");
            intent.putExtra("orderNumber", orderbean.getOrderNumber());
            // Request code 16 here and 10 below separate group-buy payments from ordinary ones,
            // though onActivityResult does not tell the codes apart.
            startActivityForResult(intent, 16);
        } else {
            Intent intent = new Intent(mContext, OrderPayActivity.class);
            intent.putExtra("money", "" + orderbean.getOrderPrice());
            intent.putExtra("type", 20);
            intent.putExtra("payNum", "002");
            intent.putExtra("subject", "购买商品");
            intent.putExtra("orderNumber", orderbean.getOrderNumber());
            startActivityForResult(intent, 10);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resetting to page 1 makes bindData replace the list with fresh data each time the screen
        // comes back to the front, for example after payment, refund, review or logistics screens.
        pageIndex = 1;
        if(status == 6){
            queryCommodityOrderForintegral();
        }else{
            getData();
        }
    }

    /**
     * Confirms receipt by sending status 1 with the order's express code and number, then reloads
     * page 1 on success.
     */
    public void confOrder(UserOrder.ResultBean orderbean) {
        RxRequestConfig.ConfigBuilder requestRxNoHttp = RxNoHttpUtils.rxNoHttpRequest().post()
                .url(HttpConstant.UPDATE_COMMODITY_ORDER_STATUS).setQueue(true)
                .setSign(getNohttpSign())
                .requestJsonObjectEntity()
                .addEntityParameter("userId", bean.getId()) //用户id
                .addEntityParameter("orderId", orderbean.getId())
                .addEntityParameter("status", 1)
                .addEntityParameter("expressCode", orderbean.getExpressCode())
                .addEntityParameter("expressNumber", orderbean.getExpressNumber())
                .transitionToRequest();
        requestRxNoHttp.setDialogGetListener(new DialogGetListener() {
            @Override
            public Dialog getDialog() {
                return new LoadingDialog(mContext, R.style.dialog).setMessage("请稍等...");
            }
        });
        requestRxNoHttp.builder(BaseResponse.class, new OnIsRequestListener<BaseResponse>() {
            @Override
            public void onNext(BaseResponse response) {
                if ("0".equals(response.getCode())) {
                    pageIndex = 1;
                    if(status == 6){
                        queryCommodityOrderForintegral();
                    }else{
                        getData();
                    }
                } else {
                    ToastUtil.showToast(getApplicationContext(), response.getMsg());
                }

            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.showToast(NewMyOrderActivity.this, e.getMessage());
            }
        }).requestRxNoHttp();
    }

    /**
     * Passes the order's express code and number to the logistics screen. No result is expected
     * back.
     */
    public void Logistics(UserOrder.ResultBean orderbean) {
        Intent intent = new Intent(mContext, CheckLogisticActivity.class);
        intent.putExtra("code", orderbean.getExpressCode());
        intent.putExtra("number", orderbean.getExpressNumber());
        startActivity(intent);
    }

    public void showProgress(UserOrder.ResultBean orderbean) {

    }

    /**
     * Sends one commodity of an order, not the whole order, to the review screen. RESULT_OK from
     * that screen triggers a reload in onActivityResult.
     */
    public void evaluateOrder(UserOrder.ResultBean.CommodityBean commodityBean) {
        Intent intent = new Intent(this, AddUserOrderEvaluateActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("orderinfo", commodityBean);
        intent.putExtras(bundle);
        startActivityForResult(intent, 10);
    }

    /**
     * Opens item selection for a refund and passes it the whole order.
     */
    public void toTuiKuan(UserOrder.ResultBean orderInfo) {
        Intent intent = new Intent(mContext, SelectGoodActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("orderinfo", orderInfo);
        intent.putExtras(bundle);
        startActivityForResult(intent, 10);
    }

    /**
     * Asks the server for the draw result of a points order and shows it in a dialog.
     */
    public void getKaiJiang(UserOrder.ResultBean orderbean) {
        RxRequestConfig.ConfigBuilder requestRxNoHttp = RxNoHttpUtils.rxNoHttpRequest().post()
                .url(HttpConstant.QUERY_COMMODITY_ORDER_INTEGRAL_GENERATE_AWARD).setQueue(true)
                .setSign(getNohttpSign())
                .requestJsonObjectEntity()
                .addEntityParameter("userId", bean.getId()) //用户id
                .addEntityParameter("orderId", orderbean.getId())
                .transitionToRequest();
        requestRxNoHttp.setDialogGetListener(new DialogGetListener() {
            @Override
            public Dialog getDialog() {
                return new LoadingDialog(mContext, R.style.dialog).setMessage("请稍等...");
            }
        });
        requestRxNoHttp.builder(queryCommodityOrderIntegralGenerateAward.class, new OnIsRequestListener<queryCommodityOrderIntegralGenerateAward>() {
            @Override
            public void onNext(queryCommodityOrderIntegralGenerateAward response) {
                // Needs both a success code and a non-empty result. Only the first result is
                // shown, and any other outcome shows a fixed toast.
                if ("0".equals(response.getCode()) && response.getResult().size()>0) {
                    WinningDialog dialog = new WinningDialog(mContext, response.getResult().get(0));
                    // The dialog is not cancelable, so a back press does not dismiss it.
                    dialog.setCancelable(false);
                    dialog.show();
                } else {
                    ToastUtil.showToast(getApplicationContext(), "暂无结果");
                }

            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.showToast(NewMyOrderActivity.this, e.getMessage());
            }
        }).requestRxNoHttp();
    }

    /**
     * Loads the points-order list for status 6. Unlike getData, it sends no status and it toasts
     * both server errors and request failures.
     */
    public void queryCommodityOrderForintegral(){
        RxRequestConfig.ConfigBuilder requestRxNoHttp = RxNoHttpUtils.rxNoHttpRequest().post()
                .url(HttpConstant.QUERY_COMMODITY_ORDER_FORINTEGRAL).setQueue(true)
                .setSign(getNohttpSign())
                .requestJsonObjectEntity()
                .addEntityParameter("userId", bean.getId()) //用户id
                .addEntityParameter("pageNum", pageIndex)//当前页索引例如 1
                .transitionToRequest();
        if (pageIndex == 1) requestRxNoHttp.setDialogGetListener(new DialogGetListener() {
            @Override
            public Dialog getDialog() {
                return new LoadingDialog(mContext, R.style.dialog).setMessage("请稍等...");
            }
        });
        requestRxNoHttp.builder(UserOrder.class, new OnIsRequestListener<UserOrder>() {
            @Override
            public void onNext(UserOrder response) {
                swipeRefreshLayout.setRefreshing(false);
                if ("0".equals(response.getCode())) {
                    // Same end-of-pages test as in getData.
                    if(response.getPage().getNumber() >= response.getPage().getTotalPages()){
                        ssru.setLoad(false);
                    }else{
                        ssru.setLoad(true);
                    }
                    bindData(response.getResult());
                } else {
                    ToastUtil.showToast(getApplicationContext(), response.getMsg());
                }

            }

            @Override
            public void onError(Throwable e) {

                swipeRefreshLayout.setRefreshing(false);
                // Undoes the load-more increment so that the next pull-up asks for the same page
                // again.
                if (pageIndex > 1) pageIndex--;
                ToastUtil.showToast(NewMyOrderActivity.this, e.getMessage());
            }
        }).requestRxNoHttp();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK from a launched screen reloads through getData with the current pageIndex,
        // whatever the request code. Android then calls onResume, which reloads page 1.
        if (resultCode == RESULT_OK) {
            getData();
        }
    }
}
