/*
 * Shows a paged task list in a RecyclerView with pull-to-refresh and load-more, and opens a
 * publish screen from the title bar. getContentView reads the logged-in user and starts location
 * updates that store coordinates and area code in the data keeper. initWidget reads the intent
 * flags and wires the refresh layout. Every request goes through getList, whose callbacks merge
 * results into beans, roll pageNum back on failure and call freshData. onResume resets to page one
 * and reloads.
 */
package com.dranedor.cg.app.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.dranedor.cg.app.R;
import com.dranedor.cg.app.adapter.RwzsAdapter;
import com.dranedor.cg.app.base.BaseActivity;
import com.dranedor.cg.app.base.HttpConstant;
import com.dranedor.cg.app.bean.Rwzs;
import com.dranedor.cg.app.bean.User;
import com.dranedor.cg.app.core.http.OnIsRequestListener;
import com.dranedor.cg.app.core.http.RxNoHttpUtils;
import com.dranedor.cg.app.core.util.ToastUtil;
import com.dranedor.cg.app.util.LocationMananger;

import java.util.ArrayList;

public class RwzsActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.button_title_left)
    ImageButton button_title_left;
    @Bind(R.id.text_title)
    TextView text_title;
    @Bind(R.id.title_right)
    TextView title_right;
    @Bind(R.id.refreshlayout)
    MaterialRefreshLayout refreshlayout;
    @Bind(R.id.recyclerview)
    RecyclerView recyclerview;
    private User current;
    /**
     * This is the first entry of the stored user's result list, and it supplies the user id and
     * industry sent with each request.
     */
    private User.ResultBean currentBean;
    @Bind(R.id.progressBar)
    ProgressBar progressBar;
    private RwzsAdapter adapter;
    /**
     * This is the page to request next: 1 after a refresh or resume, one more per load-more, and
     * one less again when a load-more fails.
     */
    private Integer pageNum = 1;
    private String isMyself;
    private String isParticipate;
    private String cityCode;
    private boolean showRight;
    private ArrayList<Rwzs.ResultBean> beans = new ArrayList<>();


    @Override
    protected int getContentView() {
        current = (User) getDataKeeper().get("user");
        // Requires a User stored under "user" with a non-empty result list, or this throws before
        // the layout is returned.
        currentBean = current.getResult().get(0);
        LocationMananger.getInstance().setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                // Fixes whose latitude or longitude is exactly 0.0 are skipped, so the stored lat,
                // lng and cityCode keep their previous values.
                if (aMapLocation.getLatitude() != 0.0 && aMapLocation.getLongitude() != 0.0) {
                    getDataKeeper().put("lat", String.valueOf(aMapLocation.getLatitude()));
                    getDataKeeper().put("lng", String.valueOf(aMapLocation.getLongitude()));
                    getDataKeeper().put("cityCode", aMapLocation.getAdCode());
                }
            }
        }).setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy)
                .startLocation();
        return R.layout.activity_rwzs;
    }

    @Override
    protected void initWidget() {
        text_title.setText("任务助手");
        title_right.setText("发布");
        isMyself = mIntent.getStringExtra("isMyself");
        isParticipate = mIntent.getStringExtra("isParticipate");
        // This is read once here, so later location fixes update the keeper but not the area code
        // this screen sends.
        cityCode = (String) getDataKeeper().get("cityCode");
        showRight = mIntent.getBooleanExtra("showRight", false);
        if (showRight) {
            title_right.setVisibility(View.VISIBLE);
        } else {
            title_right.setVisibility(View.GONE);
        }
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(manager);
        refreshlayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // Pull-down restarts at page one, and the success callback then clears beans
                // before adding, replacing the list instead of appending to it.
                pageNum = 1;
                getList();
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                pageNum++;
                getList();
            }
        });
        // Load-more stays off until a page comes back with at least one item.
        refreshlayout.setLoadMore(false);
    }


    @Override
    protected void initData() {

    }

    /**
     * 获取任务列表
     */
    private void getList() {
        // This is a queued, signed JSON POST. The two flags come from the intent extras (null when
        // an extra is missing), and pageNum selects the page.
        RxNoHttpUtils.rxNoHttpRequest()
                .post()
                .url(HttpConstant.QUERY_TASK)
                .setQueue(true)
                .setSign(getNohttpSign())
                .requestJsonObjectEntity()
                .addEntityParameter("userId", currentBean.getId())
                .addEntityParameter("isMyself", isMyself)//是否是我的任务
                .addEntityParameter("isParticipate", isParticipate)//是否是我参与的任务
                .addEntityParameter("cityCode", cityCode)//城市编码
                .addEntityParameter("userIndustryId", currentBean.getIndustryId())//用户行业
                .addEntityParameter("pageNum", pageNum)
                .transitionToRequest()
                .builder(Rwzs.class, new OnIsRequestListener<Rwzs>() {
                    @Override
                    public void onNext(Rwzs response) {
                        // A code of "0" marks success. Any other code shows the server message and
                        // is handled like a failed request.
                        if ("0".equals(response.getCode())) {
                            progressBar.setVisibility(View.GONE);
                            // Page one closes the refresh animation and drops old rows, while
                            // later pages close the load-more animation and append.
                            if (pageNum == 1) {
                                refreshlayout.finishRefreshing();
                                beans.clear();
                            } else {
                                refreshlayout.finishRefreshLoadMore();
                            }
                            beans.addAll(response.getResult());
                            // An empty page turns load-more off, and past page one it also toasts
                            // that the end was reached. For example, if page 3 comes back empty,
                            // the toast shows and pageNum stays 3.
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
                                // This undoes the increment from onRefreshLoadMore: a failed
                                // request for page 3 leaves pageNum at 2, so the next load-more
                                // asks for page 3 again.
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
                })
                .requestRxNoHttp();
    }

    /**
     * Both title-bar views reach this through the binder's debounced listeners. The right text,
     * visible only when the showRight extra is true, opens SendRwzsActivity.
     */
    @OnClick({R.id.button_title_left, R.id.title_right})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_title_left:
                finish();
                break;
            case R.id.title_right:
                Intent intent = new Intent(mContext, SendRwzsActivity.class);
                startActivity(intent);
                break;
        }
    }

    private void freshData() {
        // The adapter is built on the first result from the beans list and the current user. After
        // that, only notifyDataSetChanged tells it that beans changed.
        if (adapter == null) {
            adapter = new RwzsAdapter(beans, currentBean);
            recyclerview.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }


    @Override
    protected void onResume() {
        // Each return to the foreground, including coming back from the publish screen, reloads
        // page one. This is also where the first load happens, since initData is empty.
        this.pageNum = 1;
        getList();
        super.onResume();
    }
}
