/*
 * Lists the user's red packet log in a pull-to-refresh list with a header that shows the avatar,
 * the packet count and two totals. The type argument is sent to the server as an integer filter
 * and also picks the received or sent wording of the count. initData attaches the adapter, posts
 * the first request 800 ms later and adds the header. getRedPacketData fills the shared list from
 * the first result's inner list and updates the header, and freshData reloads the avatar and
 * notifies the adapter. Load-more moves the page forward, and a page fetched again replaces its
 * earlier rows instead of duplicating them.
 */
package com.dranedor.cg.app.fragment;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.dranedor.cg.app.R;
import com.dranedor.cg.app.adapter.UserRedPacketAdapter;
import com.dranedor.cg.app.base.BaseFragment;
import com.dranedor.cg.app.base.HttpConstant;
import com.dranedor.cg.app.bean.RedPacketLog;
import com.dranedor.cg.app.bean.User;
import com.dranedor.cg.app.core.http.OnIsRequestListener;
import com.dranedor.cg.app.core.http.RxNoHttpUtils;
import com.dranedor.cg.app.core.util.ToastUtil;
import com.dranedor.cg.app.util.WeakHandler;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 用户钱包-红包列表
 */

public class UserRedPacketFragment extends BaseFragment {

    @Bind(R.id.order_listview) ListView order_listview;
    @Bind(R.id.refreshlayout) MaterialRefreshLayout refreshlayout;
    @Bind(R.id.progressBar) ProgressBar progressBar;


    /**
     * These header views are assigned in initData and written by onNext and freshData.
     */
    private View headerView;
    private ImageView iv_avatar;
    private TextView tv_count;
    private TextView tv_price;
    private TextView tv_tfoa;
    /**
     * initBundle overwrites this with the argument.
     */
    private String type = "0";
    private UserRedPacketAdapter mAdapter = null;
    private List<RedPacketLog.ResultBeanX.ResultBean> mItems = new ArrayList<>();
    private User mLoginUser = null;
    private WeakHandler mHandler = new WeakHandler();
    private int mCurrentPage = 1;
    /**
     * Page size from the server's page info. It is 0 until the first response, which skips the row
     * truncation in onNext and lets load-more advance.
     */
    private int mPerPageNumber = 0;

    public static UserRedPacketFragment newInstance(String status) {
        UserRedPacketFragment orderFragment = new UserRedPacketFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", status);
        orderFragment.setArguments(bundle);
        return orderFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_user_redpacket;
    }

    @Override
    protected void initBundle(Bundle bundle) {
        type = bundle.getString("type");
    }

    @Override
    protected void initWidget(View root) {
        progressBar.setVisibility(View.VISIBLE);
        refreshlayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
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
                        // Same rule as the order list: type "1" always advances. Other types
                        // advance only when the list already holds page times size items;
                        // otherwise the current page is fetched again.
                        if (type != null && type.equals("1")) {
                            mCurrentPage = mCurrentPage + 1;
                        } else {
                            if (mItems.size() == 0) {
                                mCurrentPage = 1;
                            } else if (mItems.size() >= (mCurrentPage * mPerPageNumber)) {
                                mCurrentPage = mCurrentPage + 1;
                            }
                        }
                        getRedPacketData();
                    }
                }, 800);
            }
        });
        // Load-more stays off until the first request finishes, because both callbacks turn it on.
        refreshlayout.setLoadMore(false);
    }

    @Override
    protected void initData() {
        // A logged-in user must be stored under "user", since the request reads the id from its
        // first result.
        mLoginUser = (User) getDataKeeper().get("user");
        mItems.clear();
        mCurrentPage = 1;
        mAdapter = new UserRedPacketAdapter(this, mItems, type);
        order_listview.setAdapter(mAdapter);
        // The request is posted with a delay, while the header views below are assigned in this
        // same call, so they already exist when onNext writes to them.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getRedPacketData();
            }
        }, 800);

        headerView = View.inflate(mContext, R.layout.header_user_redpacket, null);
        iv_avatar = (ImageView) headerView.findViewById(R.id.iv_avatar);
        tv_count = (TextView) headerView.findViewById(R.id.tv_count);
        tv_price = (TextView) headerView.findViewById(R.id.tv_price);
        tv_tfoa = (TextView) headerView.findViewById(R.id.tv_tfoa);

        // 在listview添加头部
        order_listview.addHeaderView(headerView);
    }

    private void getRedPacketData() {
        // type is sent through Integer.valueOf, so it must be a numeric string. The rows come back
        // nested inside the first element of the result.
        RxNoHttpUtils.rxNoHttpRequest()
                .post()
                .url(HttpConstant.QUERY_RED_PACKET_LOG)
                .setQueue(true)
                .setSign(getNohttpSign())
                .requestJsonObjectEntity()
                .addEntityParameter("userId", mLoginUser.getResult().get(0).getId())
                .addEntityParameter("type", Integer.valueOf(type))
                .addEntityParameter("pageNum", mCurrentPage)
                .transitionToRequest()
                .builder(RedPacketLog.class, new OnIsRequestListener<RedPacketLog>() {
                    @Override
                    public void onNext(RedPacketLog response) {
                        progressBar.setVisibility(View.GONE);
                        if("0".equals(response.getCode())) {
                            if (response.getResult() != null && response.getResult().size() > 0) {
                                // Page 1 replaces all rows.
                                if (mCurrentPage == 1) {
                                    mItems.clear();
                                    mItems.addAll(response.getResult().get(0).getResult());
                                } else {
                                    // Later pages first drop every row from the start of this page
                                    // onward, then append it, so a page fetched again replaces
                                    // itself. For example, page 3 with size 10 gives pageStart 20;
                                    // with 25 rows, rows 20 to 24 are removed before the new ones
                                    // are added.
                                    int pageStart = (mCurrentPage - 1) * mPerPageNumber;
                                    if (mPerPageNumber > 0 && mItems.size() > pageStart) {
                                        mItems.subList(pageStart, mItems.size()).clear();
                                    }
                                    mItems.addAll(response.getResult().get(0).getResult());
                                }
                                freshData();
                            } else {
                                // An empty result shows an end-of-list toast and keeps the rows.
                                ToastUtil.showToast(mContext.getApplicationContext(), "已经到最后了");
                            }

                            if (response.getPage() != null) {
                                // Page info is read even when the result is empty. Type "0" labels
                                // the total as received packets and any other type as sent ones,
                                // with the number in red.
                                mCurrentPage = response.getPage().getNumber();
                                mPerPageNumber = response.getPage().getSize();
                                if ("0".equals(type)) {
                                    tv_count.setText(Html.fromHtml("收到<font color = 'red'>" + response.getPage().getTotalElements() + "</font>个红包"));
                                } else {
                                    tv_count.setText(Html.fromHtml("发出<font color = 'red'>" + response.getPage().getTotalElements() + "</font>个红包"));
                                }
                            }

                            if (response.getResult() != null && response.getResult().size() > 0) {
                                // Both totals come from the first result element, and are only set
                                // when that element exists.
                                tv_price.setText(String.valueOf(response.getResult().get(0).getAllPirce()));
                                tv_tfoa.setText(String.valueOf(response.getResult().get(0).getAllTfoa()));
                            }
                        } else {
                            ToastUtil.showToast(mContext.getApplicationContext(), response.getMsg());
                        }

                        // 上拉加载更多，下拉刷新
                        refreshlayout.setLoadMore(true);
                        refreshlayout.finishRefreshing();
                        refreshlayout.finishRefreshLoadMore();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Hides the bar, shows the error text and ends both animations. The page
                        // counter is left as it is.
                        progressBar.setVisibility(View.GONE);
                        ToastUtil.showToast(getActivity(), e.getMessage());

                        // 上拉加载更多，下拉刷新
                        refreshlayout.setLoadMore(true);
                        refreshlayout.finishRefreshing();
                        refreshlayout.finishRefreshLoadMore();
                    }
                })
                .requestRxNoHttp();
    }

    private void freshData() {
        // Loads the user's avatar into the header with bottom corners rounded at radius 30 and
        // margin 30. It shows a placeholder while loading, fades in over 1000 ms and runs again
        // after every non-empty page.
        Glide.with(mContext)
                .load(mLoginUser.getResult().get(0).getHeadPortraitPathUrl())
                .bitmapTransform(new RoundedCornersTransformation(mContext, 30, 30, RoundedCornersTransformation.CornerType.BOTTOM))
                .placeholder(R.drawable.morentu)
                .crossFade(1000)
                .centerCrop()
                .into(iv_avatar);

        // The header is not part of mItems, so this notify only redraws the packet rows.
        mAdapter.notifyDataSetChanged();
    }
}
