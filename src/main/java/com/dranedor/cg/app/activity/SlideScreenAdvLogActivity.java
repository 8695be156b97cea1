/*
 * Shows a paged list of log entries for one slide-screen ad, chosen by the advId intent extra.
 * initWidget sets up the list and pull-to-refresh, initData sends the first request, and getData
 * posts advId with mCurrentPage to the server. freshData appends each successful page to mItems,
 * shows or hides the empty view and refreshes the adapter. A refresh clears mItems and restarts at
 * page 1, load-more moves to the next page, and a failed request steps the page back.
 */
package com.dranedor.cg.app.activity;

import android.app.Dialog;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.dranedor.cg.app.R;
import com.dranedor.cg.app.adapter.SlideScreenAdvLogAdapter;
import com.dranedor.cg.app.base.BaseActivity;
import com.dranedor.cg.app.base.HttpConstant;
import com.dranedor.cg.app.bean.SlideScreenAdvLogBean;
import com.dranedor.cg.app.core.http.DialogGetListener;
import com.dranedor.cg.app.core.http.OnIsRequestListener;
import com.dranedor.cg.app.core.http.RxNoHttpUtils;
import com.dranedor.cg.app.core.util.ToastUtil;
import com.dranedor.cg.app.dialog.LoadingDialog;
import com.dranedor.cg.app.util.WeakHandler;
import com.dranedor.cg.app.view.RecycleViewDivider;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 滑屏广告列表
 */
public class SlideScreenAdvLogActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.title_back)
    ImageView title_back;//返回

    @Bind(R.id.title_msg)
    TextView title_msg;//标题消息

    @Bind(R.id.text_right_btn)
    TextView text_right_btn;//右边按钮文字

    @Bind(R.id.refreshlayout_whole)
    MaterialRefreshLayout refreshLayout;//刷新布局

    @Bind(R.id.recycler_view)
    RecyclerView recycler_view;
    @Bind(R.id.empty_layout)
    View empty_layout;//无数据布局

    /**
     * Created by the first freshData call and null until then.
     */
    private SlideScreenAdvLogAdapter mAdapter;
    private WeakHandler mHandler = new WeakHandler();
    /**
     * 1-based page number sent as pageNum; replaced by the page number the server returns.
     */
    private int mCurrentPage = 1;    //第几页

    private int mPerPageNumber = 0;//0 每页返回多少条数据
    private int mTotalElements = 0;//0 总共返回多少条数据
    private int mTotalPages = 0;//0 总共有多少页

    /**
     * Every loaded page accumulates here, and this is the list given to the adapter.
     */
    private List<SlideScreenAdvLogBean.ResultBean> mItems = new ArrayList<>();

    public static final String ADV_ID = "advId";
    private int advId;//advId 滑屏广告id

    @Override
    protected int getContentView() {
        return R.layout.activity_slide_screen_ad_log;
    }

    @Override
    protected void initWidget() {
        // Defaults to 0 when the extra is absent, and that 0 is still sent as advId.
        advId = getIntent().getIntExtra(ADV_ID, 0);
        setTitle();
        text_right_btn.setVisibility(View.GONE);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler_view.setLayoutManager(layoutManager);
        // The divider is 1dp converted to pixels, drawn in the color_black_dddddd color.
        final int dp1 = ScreenUtil.dip2px(1);
        final int dp_1 = ContextCompat.getColor(this, R.color.color_black_dddddd);
        RecycleViewDivider divider = new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL, dp1, dp_1);
        recycler_view.addItemDecoration(divider);

        refreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // Clearing mItems and passing an empty list through freshData blanks the list and
                // shows the empty layout before page 1 is requested again.
                mItems.clear();
                freshData(new ArrayList<SlideScreenAdvLogBean.ResultBean>());
                mCurrentPage = 1;
                getData();
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                // The page is chosen only after the 800 ms delay. With nothing loaded yet,
                // load-more asks for page 1 instead of moving on. Example: mItems holds page 1, so
                // mCurrentPage goes from 1 to 2 and page 2 is requested.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mItems.size() == 0) {
                            mCurrentPage = 1;
                        } else {
                            mCurrentPage++;
                        }
                        getData();
                    }
                }, 800);
            }
        });
        // Load-more stays off until the first response arrives; both the success and the error
        // handler switch it on.
        refreshLayout.setLoadMore(false);
    }

    @Override
    protected void initData() {
        getData();
    }

    public void setTitle() {
        title_msg.setText("划屏人数");
    }

    /**
     * The binder routes both ids here; only title_back has an action, which closes the screen.
     */
    @OnClick({R.id.title_back, R.id.text_right_btn})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back: {
                finish();
                break;
            }
        }
    }

    /**
     * setQueue(true) and the non-cancelable loading dialog apply to every call, including refresh
     * and load-more. Both handlers end the refresh and load-more animations whatever the outcome.
     */
    private void getData() {
        //滑屏广告列表
        RxNoHttpUtils
                .rxNoHttpRequest()
                .post()
                .url(HttpConstant.QUERY_SLIDE_SCREEN_ADV_LOG)
                .setQueue(true)
                .setSign(getNohttpSign())
                .requestJsonObjectEntity()
                .addEntityParameter("advId", advId)
                .addEntityParameter("pageNum", mCurrentPage)
                .transitionToRequest()
                .setDialogGetListener(new DialogGetListener() {
                    @Override
                    public Dialog getDialog() {
                        LoadingDialog dialog = new LoadingDialog(mContext, R.style.dialog);
                        dialog.setMessage("请稍等...");
                        dialog.setCancelable(false);
                        return dialog;
                    }
                })
                .builder(SlideScreenAdvLogBean.class, new OnIsRequestListener<SlideScreenAdvLogBean>() {
                    @Override
                    public void onNext(SlideScreenAdvLogBean response) {
                        // Code "0" means success. An empty page adds nothing and leaves
                        // mCurrentPage as it is; on page 1 it also shows a toast.
                        if ("0".equals(response.getCode())) {
                            if (response.result != null && response.result.size() > 0) {
                                // When page info is present, the server's page number replaces
                                // mCurrentPage, so the next load-more counts up from it.
                                if (response.getPage() != null) {
                                    mCurrentPage = response.getPage().getNumber();//第几页
                                    mPerPageNumber = response.getPage().getSize();       //每页返回多少条数据
                                    mTotalElements = response.getPage().getTotalElements();//总共返回多少条数据
                                    mTotalPages = response.getPage().getTotalPages();                   //总共有多少页
                                }
                                freshData(response.result);
                            } else if (mCurrentPage == 1) {
                                ToastUtil.showToast(getApplicationContext(), "您还没有发布活动产品，点击发布增加");
                            }
                        } else {
                            ToastUtil.showToast(getApplicationContext(), response.getMsg());
                            // Undoes the load-more step so a retry asks for the same page: if page
                            // 3 fails, mCurrentPage goes back to 2, and the next load-more asks
                            // for 3 again. Page 1 is never decremented.
                            if (mCurrentPage > 1) {
                                mCurrentPage--;
                            }
                        }
                        refreshLayout.setLoadMore(true);
                        refreshLayout.finishRefreshing();
                        refreshLayout.finishRefreshLoadMore();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showToast(getApplicationContext(), e.getMessage());
                        // Same rollback as for a failed response code, here for errors raised by
                        // the request itself.
                        if (mCurrentPage > 1) {
                            mCurrentPage--;
                        }
                        refreshLayout.setLoadMore(true);
                        refreshLayout.finishRefreshing();
                        refreshLayout.finishRefreshLoadMore();
                    }
                })
                .requestRxNoHttp();
    }

    /**
     * Appends items to mItems (an empty list adds nothing), then shows the empty layout only when
     * mItems has no entries.
     */
    private void freshData(List<SlideScreenAdvLogBean.ResultBean> items) {

        mItems.addAll(items);
        if (mItems.isEmpty()) {
            empty_layout.setVisibility(View.VISIBLE);
        } else {
            empty_layout.setVisibility(View.GONE);
        }
        // The adapter is built once from mItems. Later calls only call notifyDataSetChanged, which
        // redraws the whole list.
        if (mAdapter == null) {
            mAdapter = new SlideScreenAdvLogAdapter(mItems, this);
            recycler_view.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }
}
