/*
 * Shows one tab of the user's commodity orders in a pull-to-refresh list and loads them from the
 * server page by page. newInstance stores a type string and initBundle reads it back. initWidget
 * wires refresh and load-more, and initData picks the adapter and posts the first request 800 ms
 * later. getUserOrderData turns type into a status filter and puts the response into the shared
 * item list, either directly (type "1") or through freshData, which skips ids already shown. The
 * public methods at the end each start one order-related activity.
 */
package com.dranedor.cg.app.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;

import butterknife.Bind;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.dranedor.cg.app.R;
import com.dranedor.cg.app.activity.CheckLogisticActivity;
import com.dranedor.cg.app.activity.MyOrderActivity;
import com.dranedor.cg.app.activity.OrderPayActivity;
import com.dranedor.cg.app.activity.PingjiaActivity;
import com.dranedor.cg.app.activity.RefundApplyActivity;
import com.dranedor.cg.app.activity.ReplyAddActivity;
import com.dranedor.cg.app.adapter.UserOrderAdapter;
import com.dranedor.cg.app.adapter.UserOrderWholeAdapter;
import com.dranedor.cg.app.base.BaseFragment;
import com.dranedor.cg.app.base.HttpConstant;
import com.dranedor.cg.app.bean.QueryOrderShopOrCommodityUser;
import com.dranedor.cg.app.bean.User;
import com.dranedor.cg.app.core.http.OnIsRequestListener;
import com.dranedor.cg.app.core.http.RxNoHttpUtils;
import com.dranedor.cg.app.core.http.RxRequestJsonObjectEntity;
import com.dranedor.cg.app.core.util.ToastUtil;
import com.dranedor.cg.app.util.WeakHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户订单界面
 */

public class UserOrderFragment extends BaseFragment {

    @Bind(R.id.order_listview) ListView order_listview;
    @Bind(R.id.refreshlayout) MaterialRefreshLayout refreshlayout;
    @Bind(R.id.progressBar) ProgressBar progressBar;

    /**
     * Tab key read from the arguments. "1" to "6" choose the request's status filter. "1" also
     * selects the whole-order adapter and plain page counting.
     */
    private String type = null;
    private UserOrderAdapter mAdapter = null;
    private UserOrderWholeAdapter mWholeOrderAdapter = null;
    /**
     * Both adapters are built over this one list, so changing it and then notifying the adapter
     * attached to the ListView redraws the rows.
     */
    private List<QueryOrderShopOrCommodityUser.ResultBean> mItems = new ArrayList<>();
    private User mLoginUser = null;
    private WeakHandler mHandler = new WeakHandler();
    /**
     * Page to request next. For types other than "1" the page number the server reports overwrites
     * it.
     */
    private int mCurrentPage = 1;
    /**
     * Page size last reported by the server. It stays 0 until a response carries page info, and
     * while it is 0 the size check in load-more passes for any non-empty list.
     */
    private int mPerPageNumber = 0;
    private int mTotalElements = 0;
    private int mTotalPages = 0;

    /**
     * Stores status under the "type" key, which initBundle reads back when the fragment is set up.
     */
    public static UserOrderFragment newInstance(String status) {
        UserOrderFragment orderFragment = new UserOrderFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", status);
        orderFragment.setArguments(bundle);
        return orderFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_user_order;
    }

    @Override
    protected void initBundle(Bundle bundle) {
        type = bundle.getString("type");
    }

    @Override
    protected void initWidget(View root) {
        // The bar stays visible until the first response or error hides it.
        progressBar.setVisibility(View.VISIBLE);
        refreshlayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // Pull-down refresh only ends the animation after 800 ms. It does not request data
                // again.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshlayout.finishRefreshing();
                    }
                }, 800);
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Type "1" always moves to the next page. Other types move on only when
                        // the list holds at least page times page size items. For example, page 2
                        // with size 10 needs 20 items before page 3 is asked for. With 15 items,
                        // page 2 is requested again and freshData drops the repeats by id.
                        if (type != null && type.equals("1")) {
                            mCurrentPage = mCurrentPage + 1;
                        } else {
                            if (mItems.size() == 0) {
                                mCurrentPage = 1;
                            } else if(mItems.size() >= (mCurrentPage * mPerPageNumber)) {
                                mCurrentPage = mCurrentPage + 1;
                            }
                        }
                        getUserOrderData();
                    }
                }, 800);
            }
        });
        // Load-more stays off until the first request finishes, because both callbacks turn it on.
        refreshlayout.setLoadMore(false);
    }

    @Override
    protected void initData() {
        // getUserOrderData reads the id from this user's first result, so a logged-in user must be
        // stored under "user" before the delayed request runs.
        mLoginUser = (User) getDataKeeper().get("user");
        mItems.clear();
        mCurrentPage = 1;
        mAdapter = new UserOrderAdapter(this, mItems, type);
        mWholeOrderAdapter = new UserOrderWholeAdapter(this, mItems, type);
        // Only one adapter is attached. For type "1", onNext notifies the whole-order adapter
        // directly; for other types, freshData notifies mAdapter.
        if (type.equals("1")) {
            order_listview.setAdapter(mWholeOrderAdapter);
        } else {
            order_listview.setAdapter(mAdapter);
        }
        // The first load runs 800 ms later on mHandler rather than at once.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getUserOrderData();
            }
        }, 800);
    }

    private void getUserOrderData() {
        RxRequestJsonObjectEntity entity = RxNoHttpUtils.rxNoHttpRequest()
                .post()
                .url(HttpConstant.QUERY_COMMODITY_ORDER)
                .setQueue(true)
                .setSign(getNohttpSign())
                .requestJsonObjectEntity()
                .addEntityParameter("userId", mLoginUser.getResult().get(0).getId());
        // The status sent is type minus one: "1" sends 0, "4" sends 3 and "6" sends 5. Any other
        // type sends no status parameter at all.
        if (type.equals("1")) {
            entity = entity.addEntityParameter("status", 0);
        } else if (type.equals("2")) {
            entity = entity.addEntityParameter("status", 1);
        } else if (type.equals("3")) {
            entity = entity.addEntityParameter("status", 2);
        } else if (type.equals("4")) {
            entity = entity.addEntityParameter("status", 3);
        } else if (type.equals("5")) {
            entity = entity.addEntityParameter("status", 4);
        } else if (type.equals("6")) {
            entity = entity.addEntityParameter("status", 5);
        }

        // pageNum is added after the optional status. The request is queued and signed with the
        // fragment's sign before it is sent.
        entity.addEntityParameter("pageNum", mCurrentPage)
                .transitionToRequest()
                .builder(QueryOrderShopOrCommodityUser.class, new OnIsRequestListener<QueryOrderShopOrCommodityUser>() {
                    @Override
                    public void onNext(QueryOrderShopOrCommodityUser response) {
                        progressBar.setVisibility(View.GONE);
                        // Any code other than "0" shows the server message and leaves the list
                        // unchanged.
                        if("0".equals(response.getCode())) {
                            if (response.getResult() != null && response.getResult().size() > 0) {
                                if (type.equals("1")) {
                                    // Page 1 replaces the list. Later pages are appended without
                                    // any id check.
                                    if (mCurrentPage == 1) {
                                        mItems.clear();
                                        mItems.addAll(response.getResult());
                                    } else {
                                        mItems.addAll(response.getResult());
                                    }
                                    mWholeOrderAdapter.notifyDataSetChanged();
                                } else {
                                    if (response.getPage() != null) {
                                        // Server page info overrides the local counters, so the
                                        // next load-more decision uses the server's page number
                                        // and size.
                                        mCurrentPage = response.getPage().getNumber();
                                        mPerPageNumber = response.getPage().getSize();
                                        mTotalElements = response.getPage().getTotalElements();
                                        mTotalPages = response.getPage().getTotalPages();
                                    }

                                    freshData(response.getResult());
                                }
                            }
                        } else {
                            ToastUtil.showToast(mContext.getApplicationContext(), response.getMsg());
                        }

                        // 上拉加载更多,下拉刷新
                        refreshlayout.setLoadMore(true);
                        // Both indicators are ended whichever gesture started the request, so
                        // every finished call clears the refresh and load-more animations.
                        refreshlayout.finishRefreshing();
                        refreshlayout.finishRefreshLoadMore();
                    }

                    @Override
                    public void onError(Throwable e) {
                        progressBar.setVisibility(View.GONE);
                        // Undoes the page step that load-more made for type "1", so the same page
                        // is asked for on the next pull. Other types keep their page because the
                        // server value sets it.
                        if (type.equals("1") && mCurrentPage > 1) {
                            mCurrentPage = mCurrentPage - 1;
                        }
                        ToastUtil.showToast(getActivity(), e.getMessage());

                        // 上拉加载更多,下拉刷新
                        refreshlayout.setLoadMore(true);
                        refreshlayout.finishRefreshing();
                        refreshlayout.finishRefreshLoadMore();
                    }
                })
                .requestRxNoHttp();
    }

    /**
     * For each item already listed, searches results for an entry with the same id and removes it,
     * then appends whatever is left. When the list is empty, all results are appended as they are.
     */
    private void freshData(List<QueryOrderShopOrCommodityUser.ResultBean> results) {
        if (mItems.size() <= 0) {
            mItems.addAll(results);
        } else {
            QueryOrderShopOrCommodityUser.ResultBean removeItem = null;
            for (QueryOrderShopOrCommodityUser.ResultBean item: mItems) {
                for (QueryOrderShopOrCommodityUser.ResultBean item1: results) {
                    if (item1.getId() == item.getId()) {
                        removeItem = item1;
                        break;
                    }
                }
                results.remove(removeItem);
            }
            mItems.addAll(results);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Acts only for request code 101 with RESULT_OK. It reads packet_id and packet_content
        // from data, shows them in a toast, opens MyOrderActivity with current set to 1 and
        // finishes the host activity.
        if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            String packet_id = data.getStringExtra("packet_id");
            String packet_content = data.getStringExtra("packet_content");
            ToastUtil.showToast(mContext.getApplicationContext(), "packet_id:" + packet_id + "packet_content:" + packet_content);

            Intent intent = new Intent(mContext, MyOrderActivity.class);
            intent.putExtra("current", 1);
            mContext.startActivity(intent);
            getActivity().finish();
        }
    }


    // 前往补评
    public void replyAdd() {
        // This method and the four that follow start their screen with no extras, so no order data
        // is passed on from here.
        Intent intent = new Intent(mContext, ReplyAddActivity.class);
        startActivity(intent);
    }

    // 查看物流
    public void checkLogistic() {
        Intent intent = new Intent(mContext, CheckLogisticActivity.class);
        startActivity(intent);
    }

    // 前往支付
    public void orderPay() {
        Intent intent = new Intent(mContext, OrderPayActivity.class);
        startActivity(intent);
    }

    // 添加评论
    public void AddReply() {
        Intent intent = new Intent(mContext, PingjiaActivity.class);
        startActivity(intent);
    }

    // 申请退款
    public void refundApply() {
        Intent intent = new Intent(mContext, RefundApplyActivity.class);
        startActivity(intent);
    }
}
