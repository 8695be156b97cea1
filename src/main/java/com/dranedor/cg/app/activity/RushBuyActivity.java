/*
 * Lists goods from a rush-buy query in a vertical RecyclerView and shows an empty-state view when
 * the first page returns nothing. initWidget reads the logged-in user from the data keeper, builds
 * the list and adapter, and then starts the query. The response is appended to the shared items
 * list that the adapter was given, and showData either shows the empty view or refreshes the
 * adapter. The list and adapter must exist before the query runs, since addData writes into items.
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
import com.dranedor.cg.app.adapter.RushBuyAdapter;
import com.dranedor.cg.app.base.BaseActivity;
import com.dranedor.cg.app.base.HttpConstant;
import com.dranedor.cg.app.bean.QueryReleaseRushBuy;
import com.dranedor.cg.app.bean.QueryReleaseTimelt;
import com.dranedor.cg.app.bean.User;
import com.dranedor.cg.app.core.http.DialogGetListener;
import com.dranedor.cg.app.core.http.OnIsRequestListener;
import com.dranedor.cg.app.core.http.RxNoHttpUtils;
import com.dranedor.cg.app.dialog.LoadingDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * @category 抢购
 */

public class RushBuyActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = RushBuyActivity.class.getName();
    @Bind(R.id.button_title_left)
    ImageButton button_title_left;
    @Bind(R.id.text_title)
    TextView text_title;
    @Bind(R.id.nodata)
    LinearLayout nodata;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Same list instance the adapter holds; it is changed in place rather than replaced, so the
     * adapter sees the changes.
     */
    List<QueryReleaseRushBuy.Goods> items; //抢购商品集合
    private RushBuyAdapter mAdapter;
    List<QueryReleaseTimelt.ResultBean> datas;
    /**
     * Page number sent as pageNum; addData and showData treat page 1 as a fresh load.
     */
    private int pageIndex = 1;
    User user;
    User.ResultBean userBean;
    /**
     * Current time as hours and minutes, such as 14:05, taken once when the screen is set up.
     */
    private String format;

    @Override
    protected int getContentView() {
        return R.layout.activity_rush_buy;
    }

    @Override
    protected void initWidget() {
        text_title.setText("新人专享");
        user = (User) getDataKeeper().get("user");
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        Date date = new Date(System.currentTimeMillis());
        this.format = format.format(date);
        // The first result of the stored user is passed to the adapter, so the data keeper must
        // hold a user with at least one result.
        userBean = user.getResult().get(0);
        // Time slots passed in under the extra key dataTime.
        datas = (List<QueryReleaseTimelt.ResultBean>) getIntent().getSerializableExtra("dataTime");
        initRecyclerView();
        queryReleaseRushBuy();
    }

    @Override
    protected void initData() {

    }

    /**
     * 设置列表适配器
     */
    public void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        items = new ArrayList<>();
        mAdapter = new RushBuyAdapter(mContext, items, userBean);
        recyclerView.setAdapter(mAdapter);
    }

    /**
     * 抢购查询
     */
    public void queryReleaseRushBuy() {
        // Queries with an empty startTime, status 0 and the current page. The request shows its
        // own non-cancelable loading dialog, built in getDialog.
        RxNoHttpUtils.rxNoHttpRequest()
                .post()
                .url(HttpConstant.QUERY_RELEASE_RUSH_BUY)
                .setQueue(true)
                .setSign(getNohttpSign())
                .requestJsonObjectEntity()
                .addEntityParameter("startTime", "")
                .addEntityParameter("status", 0)
                .addEntityParameter("pageNum", pageIndex)
                .transitionToRequest()
                .setDialogGetListener(new DialogGetListener() {
                    @Override
                    public Dialog getDialog() {
                        LoadingDialog dialog = new LoadingDialog(RushBuyActivity.this.mContext, R.style.dialog);
                        dialog.setMessage("请稍等...");
                        dialog.setCancelable(false);
                        return dialog;
                    }
                })
                .builder(QueryReleaseRushBuy.class, new OnIsRequestListener<QueryReleaseRushBuy>() {

                    @Override
                    public void onNext(QueryReleaseRushBuy json) {
                        // Code "0" means success and hands the result list to addData. Any other
                        // code shows the server message as a toast and leaves the list as it is.
                        if ("0".equals(json.getCode())) {
                            json.getPage().getNumber();
                            json.getPage().getTotalPages();
                            addData(json.getResult());
                        } else {
                            Toast.makeText(mContext, json.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }).requestRxNoHttp();
    }

    public void addData(List<QueryReleaseRushBuy.Goods> list) {
        // On page 1 the old items are dropped first, so a reload replaces the list instead of
        // appending to it.
        if (pageIndex == 1) items.clear();
        items.addAll(list);
        showData();
    }

    public void showData() {
        // For example, page 1 with 0 items shows the empty view. Any items, or a later page, hide
        // the empty view and refresh the adapter. The adapter is not notified when the empty view
        // is shown.
        if (pageIndex == 1 && items.size() == 0) {
            nodata.setVisibility(View.VISIBLE);
        } else {
            nodata.setVisibility(View.GONE);
            mAdapter.notifyDataSetChanged();
        }
    }

    @OnClick(R.id.button_title_left)
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.button_title_left) {
            this.finish();
        }
    }
}
