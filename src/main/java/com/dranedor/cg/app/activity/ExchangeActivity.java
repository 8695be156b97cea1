/*
 * Shows a paged list of exchange entries with pull-down refresh and pull-up loading. initWidget
 * reads the stored user, builds the RecyclerView over the shared items list, wires the swipe
 * callbacks and requests the first page. Every request goes through queryExchange, which posts the
 * current pageIndex. A successful response enables or disables further loading and passes the
 * results to addData, which replaces or appends and then lets showData switch between the empty
 * view and the list. Refresh resets pageIndex to 1 and load increments it, so that counter decides
 * both which page is asked for and whether results replace the list.
 */
package com.dranedor.cg.app.activity;

import android.app.Dialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.dranedor.cg.app.R;
import com.dranedor.cg.app.adapter.ExchangeAdapter;
import com.dranedor.cg.app.base.BaseActivity;
import com.dranedor.cg.app.base.HttpConstant;
import com.dranedor.cg.app.bean.QueryExchange;
import com.dranedor.cg.app.bean.User;
import com.dranedor.cg.app.core.http.DialogGetListener;
import com.dranedor.cg.app.core.http.OnIsRequestListener;
import com.dranedor.cg.app.core.http.RxNoHttpUtils;
import com.dranedor.cg.app.dialog.LoadingDialog;
import com.dranedor.cg.app.view.SuperSwipeRefreshLayout;
import com.dranedor.cg.app.view.SuperSwipeRefreshLayoutUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 免费兑换
 */
public class ExchangeActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.button_title_left)
    ImageButton button_title_left;
    @Bind(R.id.text_title)
    TextView text_title;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.nodata)
    LinearLayout nodata;
    @Bind(R.id.swipe_refresh)
    SuperSwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.tv_chuangyexz)
    TextView tv_chuangyexz;

    /**
     * Created in initSwipeRefreshLayout; the response callback calls setLoad on it, so it must
     * exist before the first response arrives.
     */
    SuperSwipeRefreshLayoutUtil ssru;

    /**
     * 数据
     */
    ExchangeAdapter mAdapter;
    /**
     * The adapter holds this same list, so addData changes it in place rather than reassigning it.
     */
    List<QueryExchange.ResultBean> items;

    User user;
    User.ResultBean userBean;

    /**
     * Sent as pageNum and also read by addData and showData, where a value of 1 means the list is
     * replaced.
     */
    private int pageIndex = 1;//开始的页数

    @Override
    protected int getContentView() {
        return R.layout.activity_exchange;
    }

    @Override
    protected void initWidget() {
        // The cast and get(0) assume a User is stored under "user" with at least one result;
        // otherwise this line throws.
        user = (User) getDataKeeper().get("user");
        userBean = user.getResult().get(0);

        text_title.setText("免费兑换");

        // INVISIBLE hides the text but still keeps its space in the layout, unlike GONE.
        tv_chuangyexz.setVisibility(View.INVISIBLE);

        // The list and adapter must exist before any data arrives, and ssru before the first
        // response, so queryExchange runs last.
        initRecyclerView();
        initSwipeRefreshLayout();
        queryExchange();
    }

    @Override
    protected void initData() {

    }

    public void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        items = new ArrayList<>();
        mAdapter = new ExchangeAdapter(mContext, items);
        recyclerView.setAdapter(mAdapter);
    }

    public void initSwipeRefreshLayout() {
        ssru = new SuperSwipeRefreshLayoutUtil(mContext, swipeRefreshLayout, new SuperSwipeRefreshLayoutUtil.OnRefreshAndLoad() {
            @Override
            public void onLoad() {
                // Incremented before the request, so the next page is asked for; after page 2 the
                // request sends pageNum 2 and the results are appended.
                pageIndex++;
                queryExchange();
            }

            @Override
            public void onRefresh() {
                // Resets the counter and reloads, so the response replaces the list instead of
                // appending.
                pageIndex = 1;
                queryExchange();
            }
        });
        ssru.initSwipeRefreshLayoutHeader();
        ssru.initSwipeRefreshLayoutFooter();
    }

    @Override
    @OnClick({R.id.button_title_left})
    public void onClick(View view) {
        // Only the back button is routed here, and it closes the screen.
        switch (view.getId()) {
            case R.id.button_title_left:
                finish();
                break;
            default:
                break;
        }

    }


    public void queryExchange() {
        RxNoHttpUtils.rxNoHttpRequest().post()
                .url(HttpConstant.QUERY_EXCHANGE)
                .setQueue(true)
                .setSign(getNohttpSign())
                .requestJsonObjectEntity()
                .addEntityParameter("isMyself", 1)//是否为自己
                .addEntityParameter("pageNum", pageIndex)//开始的页数
                .transitionToRequest()
                .setDialogGetListener(new DialogGetListener() {
                    @Override
                    public Dialog getDialog() {
                        LoadingDialog dialog = new LoadingDialog(mContext, R.style.dialog);
                        dialog.setMessage("请稍等...");
                        dialog.setCancelable(false);//不可取消
                        return dialog;
                    }
                }).builder(QueryExchange.class, new OnIsRequestListener<QueryExchange>() {
            @Override
            public void onNext(QueryExchange response) {
                /**
                 * 返回码0，响应成功
                 */
                if ("0".equals(response.getCode())) {
                    // Loading stays on while pages remain: number 1 of totalPages 3 enables it,
                    // and number 3 of 3 disables it.
                    if (response.getPage().getNumber() >= response.getPage().getTotalPages()) {
                        ssru.setLoad(false);//禁止上拉加载
                    } else {
                        ssru.setLoad(true);//可以上拉加载
                    }
                    // Only a "0" code reaches addData; any other code shows the server message and
                    // leaves the list as it is.
                    addData(response.getResult());
                } else {
                    Toast.makeText(mContext, response.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Throwable e) {
                Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_SHORT).show();
                // Any request error shows its message and closes the activity, including an error
                // while loading a later page.
                finish();
            }
        }).requestRxNoHttp();
    }

    public void addData(List<QueryExchange.ResultBean> datas) {
        // On page 1 the old entries are dropped first, so a refresh returning 5 entries leaves
        // exactly 5.
        if (pageIndex == 1) {
            items.clear();
        }
        items.addAll(datas);
        showData();
    }

    //显示数据
    public void showData() {
        // The empty view appears only when the first page is empty; an empty later page keeps the
        // existing list visible.
        if (pageIndex == 1 && items.size() == 0) {
            nodata.setVisibility(View.VISIBLE);
            swipeRefreshLayout.setVisibility(View.GONE);
        } else {
            nodata.setVisibility(View.GONE);
            swipeRefreshLayout.setVisibility(View.VISIBLE);
            // The adapter is notified only in this branch; when the first page is empty the list
            // is hidden instead.
            mAdapter.notifyDataSetChanged();
        }
    }


}
