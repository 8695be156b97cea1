/*
 * Shows the signed-in user's two integral balances above a paged list of integral transaction
 * records, and holds a switch that turns the lock screen on or off. initWidget reads the cached
 * user from the data keeper, sets up the list and pull-to-refresh helper, then requests page 1.
 * onResume, pull-to-refresh and load-more all drive queryIntegralTransactionLog through the shared
 * pageIndex: page 1 replaces the list, later pages append. Scrolling fades in the header
 * background over the first half of the banner's height.
 */
package com.dranedor.cg.app.activity;

import android.app.Dialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.dranedor.cg.app.R;
import com.dranedor.cg.app.adapter.IntegralAdapter;
import com.dranedor.cg.app.base.BaseActivity;
import com.dranedor.cg.app.base.HttpConstant;
import com.dranedor.cg.app.bean.QueryIntegralTransactionLog;
import com.dranedor.cg.app.bean.User;
import com.dranedor.cg.app.core.http.DialogGetListener;
import com.dranedor.cg.app.core.http.OnIsRequestListener;
import com.dranedor.cg.app.core.http.RxNoHttpUtils;
import com.dranedor.cg.app.dialog.LoadingDialog;
import com.dranedor.cg.app.screen_unlock.LockScreen;
import com.dranedor.cg.app.util.NumberFormatUtils;
import com.dranedor.cg.app.view.MyScrollView;
import com.dranedor.cg.app.view.SuperSwipeRefreshLayout;
import com.dranedor.cg.app.view.SuperSwipeRefreshLayoutUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的积分
 */

public class IntegralActivity extends BaseActivity implements View.OnClickListener, MyScrollView.OnScrollListener {

    @Bind(R.id.title_bakc)
    ImageView title_bakc;
    @Bind(R.id.title_msg)
    TextView title_msg;

    @Bind(R.id.top_bg)
    LinearLayout top_bg;
    @Bind(R.id.integral_number1)
    TextView integral_number1;
    @Bind(R.id.integral_number2)
    TextView integral_number2;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.me_sv)
    MyScrollView me_sv;
    @Bind(R.id.title_banner)
    LinearLayout title_banner;
    @Bind(R.id.slide_screen_switch)
    CheckBox slide_screen_switch;



    /**
     * user is the object cached under "user"; userBean is its first result, whose id is sent with
     * every request.
     */
    User user;
    SuperSwipeRefreshLayoutUtil ssru;
    @Bind(R.id.swipe_refresh)
    SuperSwipeRefreshLayout swipeRefreshLayout;
    IntegralAdapter mAdapter;
    List<QueryIntegralTransactionLog.TransactionLogBean> items;
    /**
     * Scroll distance in pixels over which the header goes from transparent to opaque: half the
     * banner's layout height.
     */
    int hight;

    /**
     * One-based page number sent as pageNum; addData uses it to decide between replacing and
     * appending.
     */
    private int pageIndex = 1;
    User.ResultBean userBean;

    @Override
    protected void initData() {

    }

    @Override
    protected int getContentView() {
        return R.layout.activity_integral;
    }

    @Override
    protected void initWidget() {
        LockScreen.getInstance().init(this,true);
        user = (User) getDataKeeper().get("user");
        // The switch state is cached under "slide_screen" as a Boolean; when no value is stored,
        // the switch starts off.
        Object data = getDataKeeper().get("slide_screen");
        boolean slide_screen;
        if (data != null) {
            slide_screen = (boolean) data;
        }else {
            slide_screen = false;
        }
        // Requires a User under "user" with at least one result; everything below reads userBean.
        userBean = user.getResult().get(0);
        // mutate gives this view its own copy of the drawable, so changing alpha does not alter
        // other views sharing that resource; the header starts fully transparent.
        top_bg.getBackground().mutate().setAlpha(0);
        me_sv.setScrolListener(this);
        hight = title_banner.getLayoutParams().height / 2;
        setIntegral();
        // The saved state is applied before the listener is attached, so restoring it does not
        // write it back or toggle the lock screen again.
        slide_screen_switch.setChecked(slide_screen);
        slide_screen_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                getDataKeeper().put("slide_screen",isChecked);
                if (isChecked){
                    LockScreen.getInstance().active();
                }else{
                    LockScreen.getInstance().deactivate();
                }
            }
        });
        // The list and the refresh helper must exist before the first query, because its callback
        // uses ssru, items and mAdapter.
        initRecyclerView();
        initSwipeRefreshLayout();
        queryIntegralTransactionLog();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resetting to page 1 makes the reload replace the list instead of appending to it.
        pageIndex = 1;
        getIntegerData();
        queryIntegralTransactionLog();
    }

    private void setIntegral(){
        integral_number1.setText(NumberFormatUtils.doubleToAccurateTwoDigits(userBean.getIntegral()));
        integral_number2.setText(NumberFormatUtils.doubleToAccurateTwoDigits(userBean.getIntegralTwo()));
    }


    @OnClick(R.id.title_bakc)
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_bakc:
                finish();
                break;

        }
    }

    //查询积分数据
    private void getIntegerData() {
        // On success copies only the two integral values into the cached user, redraws them and
        // stores the user back under "user".
        RxNoHttpUtils.rxNoHttpRequest().post()
                .url(HttpConstant.QUERY_USER_RUN_DATA)
                .setQueue(true)
                .setSign(getNohttpSign())
                .requestJsonObjectEntity()
                .addEntityParameter("userId", userBean.getId())
                .transitionToRequest().builder(User.class, new OnIsRequestListener<User>() {
            @Override
            public void onNext(User res) {
                // Code "0" means success; an empty result leaves the balances as they are.
                if ("0".equals(res.getCode())) {
                    if (res.getResult() != null && res.getResult().size() > 0) {
                        user.getResult().get(0).setIntegral(res.getResult().get(0).getIntegral());
                        user.getResult().get(0).setIntegralTwo(res.getResult().get(0).getIntegralTwo());
                        setIntegral();
                        getDataKeeper().put("user", user);
                    }

                }
            }

            // Failures are ignored here; the balances on screen stay unchanged.
            @Override
            public void onError(Throwable e) {

            }
        }).requestRxNoHttp();
    }

    public void queryIntegralTransactionLog() {
        // Sends userId and the current pageNum and shows a non-cancelable loading dialog while the
        // request runs.
        RxNoHttpUtils.rxNoHttpRequest().post()
                .url(HttpConstant.QUERY_YINTEGRAL_TRANSACTIONLOG)
                .setQueue(true)
                .setSign(getNohttpSign())
                .requestJsonObjectEntity()
                .addEntityParameter("userId", userBean.getId())
                .addEntityParameter("pageNum", pageIndex)
                .transitionToRequest()
                .setDialogGetListener(new DialogGetListener() {
                    @Override
                    public Dialog getDialog() {
                        LoadingDialog loadingDialog = new LoadingDialog(mContext, R.style.dialog);
                        loadingDialog.setMessage("请稍等...");
                        loadingDialog.setCancelable(false);
                        return loadingDialog;
                    }
                }).builder(QueryIntegralTransactionLog.class, new OnIsRequestListener<QueryIntegralTransactionLog>() {
            @Override
            public void onNext(QueryIntegralTransactionLog res) {
                if ("0".equals(res.getCode())) {
                    // Load-more is turned off once the returned page number reaches the total;
                    // with number 3 and totalPages 3 it is off, with number 2 of 3 it stays on.
                    if (res.getPage().getNumber() >= res.getPage().getTotalPages()) {
                        ssru.setLoad(false);
                    } else {
                        ssru.setLoad(true);
                    }

                    addData(res.getResult());
                } else {
                    // Any other code shows the server message and leaves the list untouched.
                    Toast.makeText(mContext, res.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Throwable e) {
                // A failed request, on any page, shows the error and closes the screen.
                Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_SHORT).show();
                finish();
            }
        }).requestRxNoHttp();
    }

    public void addData(List<QueryIntegralTransactionLog.TransactionLogBean> datas) {
        // On page 1 the old rows are cleared first; with 20 rows shown, a refresh leaves 20 new
        // rows, whereas a following load-more raises the total to 40.
        if (pageIndex == 1) {
            items.clear();
        }
        items.addAll(datas);
        mAdapter.notifyDataSetChanged();

    }

    public void initRecyclerView() {
        // The list does not take focus in touch mode and does not scroll on its own; the enclosing
        // MyScrollView scrolls it, and that scroll drives onScroll.
        recyclerView.setFocusableInTouchMode(false);
        recyclerView.requestFocus();
        recyclerView.setNestedScrollingEnabled(false);
        LinearLayoutManager llm = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(llm);
        recyclerView.setHasFixedSize(true);
        // The adapter is given this same list object, so addData changes it in place and then
        // calls notifyDataSetChanged.
        items = new ArrayList<>();
        mAdapter = new IntegralAdapter(mContext, items);
        recyclerView.setAdapter(mAdapter);
    }

    public void initSwipeRefreshLayout() {
        ssru = new SuperSwipeRefreshLayoutUtil(mContext, swipeRefreshLayout, new SuperSwipeRefreshLayoutUtil.OnRefreshAndLoad() {

            @Override
            public void onLoad() {
                // The page is incremented before the request and is not rolled back if the request
                // fails.
                pageIndex++;
                queryIntegralTransactionLog();
            }

            @Override
            public void onRefresh() {
                // A refresh reloads the balances as well as page 1 of the list.
                pageIndex = 1;
                getIntegerData();
                queryIntegralTransactionLog();
            }
        });
        ssru.initSwipeRefreshLayoutHeader();
        ssru.initSwipeRefreshLayoutFooter();
    }

    @Override
    public void onScroll(int scrollY) {
        // Alpha grows linearly up to the halfway point; with hight 200 and scrollY 100 it is
        // 255*100/200 = 127. Multiplying before dividing keeps the integer result from collapsing
        // to 0.
        if (scrollY <= hight) {
            top_bg.getBackground().mutate().setAlpha(255 * scrollY / hight);
        } else {
            top_bg.getBackground().mutate().setAlpha(255);
        }
    }
}
