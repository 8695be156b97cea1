/*
 * Shows a paged list of account transactions for the logged-in user, loaded by signed POST
 * requests and driven by pull-to-refresh and load-more. getContentView takes the user out of the
 * data keeper, initWidget reads the balance type and wires the refresh listener, and initData
 * makes the first getList call. Every request reads currentBean and pageNum, so getContentView
 * must have run before any request. Successful pages go into the shared beans list, and freshData
 * hands that list to the adapter.
 */
package com.dranedor.cg.app.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.dranedor.cg.app.R;
import com.dranedor.cg.app.adapter.AccountDetailAdapter;
import com.dranedor.cg.app.base.BaseActivity;
import com.dranedor.cg.app.base.HttpConstant;
import com.dranedor.cg.app.bean.AccountDetail;
import com.dranedor.cg.app.bean.User;
import com.dranedor.cg.app.core.http.OnIsRequestListener;
import com.dranedor.cg.app.core.http.RxNoHttpUtils;
import com.dranedor.cg.app.core.util.ToastUtil;

import java.util.ArrayList;

//账户明细
public class AccountDetailActivity extends BaseActivity implements View.OnClickListener {

    private User current;
    /**
     * First entry of the user's result list; its id is sent as userId in every request.
     */
    private User.ResultBean currentBean;

    @Bind(R.id.button_title_left)
    ImageButton button_title_left;
    @Bind(R.id.text_title)
    TextView text_title;
    @Bind(R.id.refreshlayout)
    MaterialRefreshLayout refreshlayout;
    @Bind(R.id.recyclerview)
    RecyclerView recyclerview;
    @Bind(R.id.progressBar)
    ProgressBar progressBar;

    /**
     * Page the next request asks for: refresh sets it to 1, load-more adds one, and a failed
     * load-more takes that one back.
     */
    private Integer pageNum = 1;
    /**
     * 0 selects the ordinary transaction log and any other value the shop log; the adapter also
     * receives it.
     */
    private int balanceType;
    /**
     * Holds the rows loaded so far; page 1 replaces its contents and later pages append to it.
     */
    private ArrayList<AccountDetail.ResultBean> beans = new ArrayList<>();
    private AccountDetailAdapter adapter;

    @Override
    protected int getContentView() {
        // Requires a User stored under "user" whose result list has at least one entry.
        current = (User) getDataKeeper().get("user");
        currentBean = current.getResult().get(0);
        return R.layout.activity_account_detail;
    }

    @Override
    protected void initWidget() {
        // Without the extra this defaults to 0, which selects the ordinary transaction log.
        balanceType = getIntent().getIntExtra("balanceType", 0);
        text_title.setText("账户明细");
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(manager);
        refreshlayout.setMaterialRefreshListener(new MaterialRefreshListener() {

            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // Back to page 1 so a successful response clears beans before adding the fresh
                // rows.
                pageNum = 1;
                getList();
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                pageNum++;
                getList();
            }
        });
        // Load-more stays off until a page with rows arrives and onNext turns it on.
        refreshlayout.setLoadMore(false);
    }

    @Override
    protected void initData() {
        // The first load uses page 1, so on success it fills the list and enables load-more if
        // rows came back.
        getList();
    }

    private void getList() {
        // Both branches handle responses the same way and differ only in the endpoint.
        if (balanceType == 0) {
            RxNoHttpUtils.rxNoHttpRequest().post()
                    .url(HttpConstant.QUERY_TRANSACTION_LOG)
                    .setQueue(true)
                    .setSign(getNohttpSign())
                    .requestJsonObjectEntity()
                    .addEntityParameter("userId", currentBean.getId())
                    .addEntityParameter("pageNum", pageNum)
                    .transitionToRequest()
                    .builder(AccountDetail.class, new OnIsRequestListener<AccountDetail>() {
                        @Override
                        public void onNext(AccountDetail response) {
                            // Code "0" marks success; any other code shows the server's msg and
                            // leaves the list as it was.
                            if ("0".equals(response.getCode())) {
                                progressBar.setVisibility(View.GONE);
                                // Page 1 stops the refresh spinner and drops old rows, so a
                                // refresh replaces the list rather than extending it; later pages
                                // stop the load-more footer and keep existing rows.
                                if (pageNum == 1) {
                                    refreshlayout.finishRefreshing();
                                    beans.clear();
                                } else {
                                    refreshlayout.finishRefreshLoadMore();
                                }
                                beans.addAll(response.getResult());
                                // A non-empty page keeps load-more on even if it is short, so the
                                // end is only found when a later request returns no rows; a toast
                                // then says so, except on page 1, where an empty list just stays
                                // empty.
                                if (response.getResult().size() > 0) {
                                    refreshlayout.setLoadMore(true);
                                } else {
                                    if (pageNum != 1) {
                                        ToastUtil.showToast(getApplicationContext(), "已经到最后了");
                                    }
                                    refreshlayout.setLoadMore(false);
                                }
                                freshData();
                            } else {
                                progressBar.setVisibility(View.GONE);
                                if (pageNum == 1) {
                                    refreshlayout.finishRefreshing();
                                } else {
                                    refreshlayout.finishRefreshLoadMore();
                                    // Undoes the increment from onRefreshLoadMore so the next
                                    // load-more retries the same page: 3 becomes 4 for the request
                                    // and returns to 3 here.
                                    pageNum--;
                                }
                                ToastUtil.showToast(getApplicationContext(), response.getMsg());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // A transport failure is handled like a non-zero code, but with a
                            // fixed failure toast instead of the server message.
                            progressBar.setVisibility(View.GONE);
                            if (pageNum == 1) {
                                refreshlayout.finishRefreshing();
                            } else {
                                refreshlayout.finishRefreshLoadMore();
                                pageNum--;
                            }
                            ToastUtil.showToast(getApplicationContext(), "获取数据失败");
                        }
                    }).requestRxNoHttp();
        } else {
            // Shop transaction log for any non-zero balanceType, with the same success, failure
            // and paging rules as the branch above.
            RxNoHttpUtils.rxNoHttpRequest().post()
                    .url(HttpConstant.QUERY_SHOP_TRANSACTION_LOG)
                    .setQueue(true)
                    .setSign(getNohttpSign())
                    .requestJsonObjectEntity()
                    .addEntityParameter("userId", currentBean.getId())
                    .addEntityParameter("pageNum", pageNum)
                    .transitionToRequest()
                    .builder(AccountDetail.class, new OnIsRequestListener<AccountDetail>() {
                        @Override
                        public void onNext(AccountDetail response) {
                            if ("0".equals(response.getCode())) {
                                progressBar.setVisibility(View.GONE);
                                if (pageNum == 1) {
                                    refreshlayout.finishRefreshing();
                                    beans.clear();
                                } else {
                                    refreshlayout.finishRefreshLoadMore();
                                }
                                beans.addAll(response.getResult());
                                if (response.getResult().size() > 0) {
                                    refreshlayout.setLoadMore(true);
                                } else {
                                    if (pageNum != 1) {
                                        ToastUtil.showToast(getApplicationContext(), "已经到最后了");
                                    }
                                    refreshlayout.setLoadMore(false);
                                }
                                freshData();
                            } else {
                                progressBar.setVisibility(View.GONE);
                                if (pageNum == 1) {
                                    refreshlayout.finishRefreshing();
                                } else {
                                    refreshlayout.finishRefreshLoadMore();
                                    pageNum--;
                                }
                                ToastUtil.showToast(getApplicationContext(), response.getMsg());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            progressBar.setVisibility(View.GONE);
                            if (pageNum == 1) {
                                refreshlayout.finishRefreshing();
                            } else {
                                refreshlayout.finishRefreshLoadMore();
                                pageNum--;
                            }
                            ToastUtil.showToast(getApplicationContext(), "获取数据失败");
                        }
                    }).requestRxNoHttp();
        }
    }

    @Override
    @OnClick({R.id.button_title_left})
    public void onClick(View v) {
        // Only the back button is bound here, and it closes the screen.
        switch (v.getId()) {
            case R.id.button_title_left:// 返回
                finish();
                break;

            default:
                break;
        }
    }

    private void freshData() {
        // The adapter is built once, on the first successful response, from beans and balanceType;
        // later responses only tell it that the data changed.
        if (adapter == null) {
            adapter = new AccountDetailAdapter(this, beans,balanceType);
            recyclerview.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }
}
