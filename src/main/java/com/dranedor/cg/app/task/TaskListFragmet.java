/*
 * Shows a paged, pull-to-refresh list of tasks whose kind (city, region or the user's own) comes
 * from the "type" argument, and loads it lazily when the fragment becomes visible. For the city
 * and region kinds, onVisibleLoad first asks for a one-shot location, and the weakly held listener
 * writes the city and ad codes into the fragment before calling loadData. loadData picks the
 * endpoint and body by type and posts it. On success it replaces or appends rows depending on the
 * page number the server returns, and turns load-more off on the last page. pageNum is shared by
 * refresh, load-more, the retry tap and the error rollback, while the static lat/lng read at init
 * are the point every row measures its distance from.
 */
package com.dranedor.cg.app.task;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.welmevio.highlibs.activity.AbsBaseRecyclerFragment;
import com.dranedor.cg.app.R;
import com.dranedor.cg.app.activity.NewP2PMessageActivity;
import com.dranedor.cg.app.base.BaseResponse;
import com.dranedor.cg.app.base.DataKeeper;
import com.dranedor.cg.app.base.HttpConstant;
import com.dranedor.cg.app.baseapp.img.ImageHelper;
import com.dranedor.cg.app.bean.User;
import com.dranedor.cg.app.core.datakeeper.Base64Cipher;
import com.dranedor.cg.app.core.http.OnIsRequestListener;
import com.dranedor.cg.app.core.http.RxNoHttpUtils;
import com.dranedor.cg.app.core.http.RxRequestConfig;
import com.dranedor.cg.app.core.http.RxRequestJsonObjectEntity;
import com.dranedor.cg.app.core.http.listener.OnToJsonObjectEntityMethodListener;
import com.dranedor.cg.app.core.util.ToastUtil;
import com.dranedor.cg.app.live.nim.widget.CircleImageView;
import com.dranedor.cg.app.session.SessionHelper;
import com.dranedor.cg.app.util.DistanceUtils;
import com.dranedor.cg.app.util.LocationMananger;
import com.dranedor.cg.app.util.LogHelper;

import java.lang.ref.WeakReference;
import java.util.List;

public class TaskListFragmet extends LazyBaseFragment {
    private static final String TAG = TaskListFragmet.class.getSimpleName();
    private int type;//0市内任务 1全城任务 2我的任务
    /**
     * Starts at 1; refresh and the empty-view tap reset it to 1, so the response's page 1 goes
     * through setData and replaces the list.
     */
    private int pageNum = 1;//页数
    private String cityId;//城市code
    private String regionId;//区域code
    private int userId;//用户id
    private MaterialRefreshLayout refreshlayout;

    private RecyclerView recyclerView;

    private ImageView emptyImage;//无数据
    /**
     * Static because the static TaskItem holder can only reach static state; every instance's
     * initContent overwrites them with the same stored values.
     */
    private static String lng;
    private static String lat;

    /**
     * The type travels in the arguments Bundle so initContent can read it back after the fragment
     * is recreated.
     */
    public static TaskListFragmet newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        TaskListFragmet fragment = new TaskListFragmet();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initContent(Bundle savedInstanceState, View contentView) {
        super.initContent(savedInstanceState, contentView);
        Bundle arguments = getArguments();
        // Without arguments this returns before initView, so refreshlayout stays null and type
        // keeps its default of 0.
        if (arguments == null) {
            return;
        }
        // userId is taken from the first entry of the stored user's result list; it is only sent
        // for type 2.
        User user = (User) new DataKeeper(getContext(), "aiduren", new Base64Cipher()).get("user");
        // Stored as strings; bindData parses them with Double.valueOf for every row.
        lat = (String) getDataKeeper().get("lat");
        lng = (String) getDataKeeper().get("lng");
        userId = user.getResult().get(0).getId();
        type = arguments.getInt("type", 0);
        initView(contentView);


    }

    private void initView(View view) {
        refreshlayout = (MaterialRefreshLayout) view.findViewById(R.id.refreshlayout);

        // Load-more starts enabled; onNext switches it on or off after each successful page.
        refreshlayout.setLoadMore(true);
        refreshlayout.setMaterialRefreshListener(new MaterialRefreshListener() {

            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                pageNum = 1;
                LogHelper.e(TAG, "刷新数据");
                loadData();

            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                // Incremented before the request is sent and rolled back on failure, so the next
                // load-more asks for the same page again.
                pageNum++;
                LogHelper.e(TAG, "加载数据");
                loadData();

            }


        });
    }

    @Override
    protected int getEmptyLayoutID() {
        return R.layout.empty_task;
    }

    @Override
    protected int getErrorLayoutID() {
        return R.layout.empty_task;
    }

    @Override
    protected void initEmpty(Bundle savedInstanceState, View emptyView) {
        super.initEmpty(savedInstanceState, emptyView);
        initEmptyAndrErrorView(emptyView);
    }

    @Override
    protected void initError(Bundle savedInstanceState, View errorView) {
        super.initError(savedInstanceState, errorView);
        initEmptyAndrErrorView(errorView);
    }

    private void initEmptyAndrErrorView(View emptyView) {
        emptyImage = (ImageView) emptyView.findViewById(R.id.emptyImage);
        emptyImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pageNum = 1;
                loadData();
            }
        });
    }

    /**
     * 请求数据
     */
    private void loadData() {
        // For a type other than 0, 1 or 2, the URL stays empty and no entity is built, so nothing
        // is sent.
        String urlSrr = "";
        if (type == 0) {
            urlSrr = HttpConstant.QUERYCITYTASK;
        } else if (type == 1) {
            urlSrr = HttpConstant.QUERYALLTASK;
        } else if (type == 2) {
            urlSrr = HttpConstant.QUERYMYTASK;

        }
        RxRequestConfig.ConfigBuilder configBuilder = RxNoHttpUtils.rxNoHttpRequest().post().url(urlSrr).setQueue(true);
        OnToJsonObjectEntityMethodListener onToJsonObjectEntityMethodListener = configBuilder.requestJsonObjectEntity();
        RxRequestJsonObjectEntity rxRequestJsonObjectEntity = null;
        if (type == 0) {
            // An empty city code means the location fix has not arrived yet, and "0" is treated
            // the same way; the location callback calls loadData again once it has set the code.
            if (TextUtils.isEmpty(cityId)) {
                return;

            } else {
                if (cityId.equals("0")) {
                    return;
                }
            }
            // For example, type 0 on the second load-more sends cityId and pageNum 3 in the JSON
            // body.
            rxRequestJsonObjectEntity = onToJsonObjectEntityMethodListener.addEntityParameter("cityId", cityId).addEntityParameter("pageNum", pageNum);
        } else if (type == 1) {
            if (TextUtils.isEmpty(regionId)) {
                return;
            } else {
                if (regionId.equals("0")) {
                    return;
                }
            }
            rxRequestJsonObjectEntity = onToJsonObjectEntityMethodListener.addEntityParameter("regionId", regionId).addEntityParameter("pageNum", pageNum);
        } else if (type == 2) {
            // The user's own tasks need no location, so this branch sends as soon as it is called.
            rxRequestJsonObjectEntity = onToJsonObjectEntityMethodListener.addEntityParameter("userId", userId).addEntityParameter("pageNum", pageNum);
        }
        LogHelper.e(TAG, "请求地址为：" + urlSrr);
        if (rxRequestJsonObjectEntity != null) {
            rxRequestJsonObjectEntity.transitionToRequest().builder(TaskBean.class, new OnIsRequestListener<TaskBean>() {

                @Override
                public void onNext(TaskBean response) {
                    // Null only when initContent returned early, before initView found the layout.
                    if (refreshlayout != null) {
                        refreshlayout.finishRefresh();
                        refreshlayout.finishRefreshLoadMore();
                    }

                    if ("0".equals(response.getCode())) {
                        BaseResponse.PageBean pageBean = response.getPage();
                        // The page number comes from the response, not pageNum. If the server
                        // returns page 1 the rows replace the list; any later page is appended.
                        // With totalPages 3, page 3 turns load-more off and page 2 turns it back
                        // on.
                        int page = pageBean.getNumber();
                        if (page == 1) {
                            setData(response.getResult());
                        } else {
                            addData(response.getResult());
                        }
                        if (page == pageBean.getTotalPages()) {
                            //最后一页不显示加载更多了
                            refreshlayout.setLoadMore(false);
                        } else {
                            refreshlayout.setLoadMore(true);

                        }


                    } else {
                        // A non-"0" code shows the server's message and switches to view status 3,
                        // the same status used when a first-page request fails.
                        ToastUtil.showToast(getContext(), response.getMsg());
                        setCurrentViewStatus(3);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    if (refreshlayout != null) {
                        refreshlayout.finishRefresh();
                        refreshlayout.finishRefreshLoadMore();
                    }
                    // A failed first page switches to status 3; a failed later page keeps the rows
                    // already shown.
                    if (pageNum == 1) {
                        setCurrentViewStatus(3);
                    } else {
                        pageNum--;
                    }

                }

            }).requestRxNoHttp();
        }
    }

    @Override
    protected int getContentLayoutID() {
        return R.layout.fragment_task_list;
    }

    @Override
    protected RecyclerView getList(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.swipe_target);
        // Rows don't change the RecyclerView's own size, so it can skip re-measuring itself when
        // the adapter changes.
        recyclerView.setHasFixedSize(true);
        return recyclerView;

    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        return linearLayoutManager;
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        return null;
    }

    @Override
    protected RecyclerView.ItemAnimator getItemAnimator() {
        return null;
    }

    @Override
    protected AbsBaseRecyclerFragment.ListRecyclerViewHolder getViewHolder(View view) {
        return new TaskItem(view);
    }

    /**
     * Static, so it holds no fragment reference; it reads only the static lng/lat for distance.
     */
    private static class TaskItem extends AbsBaseRecyclerFragment.ListRecyclerViewHolder<TaskBean.ResultBean> {
        CircleImageView headIcon;//用户头像
        TextView name;//用户昵称
        TextView createTime;//发布时间
        TextView circleDistance;//距离
        TextView productTitle;//产品标题
        TextView content;//产品描述
        ImageView image1;//现场图片1
        ImageView image2;//现场图片2
        ImageView image3;//现场图片3
        TextView du;//嘟聊
        TextView producePrice;//价格

        public TaskItem(View view) {
            super(view);
        }

        @Override
        public void init(View contentView) {
            headIcon = (CircleImageView) contentView.findViewById(R.id.headIcon);
            name = (TextView) contentView.findViewById(R.id.name);
            createTime = (TextView) contentView.findViewById(R.id.createTime);
            circleDistance = (TextView) contentView.findViewById(R.id.circleDistance);
            productTitle = (TextView) contentView.findViewById(R.id.productTitle);
            content = (TextView) contentView.findViewById(R.id.content);
            image1 = (ImageView) contentView.findViewById(R.id.image1);
            image2 = (ImageView) contentView.findViewById(R.id.image2);
            image3 = (ImageView) contentView.findViewById(R.id.image3);
            du = (TextView) contentView.findViewById(R.id.du);
            producePrice = (TextView) contentView.findViewById(R.id.producePrice);

        }

        @Override
        public void bindData(TaskBean.ResultBean resultBean) {
            // imgPathUrl is a comma-separated list and at most the first three entries are shown.
            // For example, "a,b" splits into 2, so image1 and image2 are shown and image3 is gone.
            // Every branch sets all three visibilities because recycled holders keep the previous
            // row's state.
            String imgPathUrl = resultBean.getImgPathUrl();
            if (!TextUtils.isEmpty(imgPathUrl)) {
                String[] split = imgPathUrl.split(",");
                if (split.length == 1) {
                    image1.setVisibility(View.VISIBLE);
                    image2.setVisibility(View.GONE);
                    image3.setVisibility(View.GONE);
                    ImageHelper.getInstance().get(split[0], image1);
                } else if (split.length == 2) {
                    image1.setVisibility(View.VISIBLE);
                    image2.setVisibility(View.VISIBLE);
                    image3.setVisibility(View.GONE);

                    ImageHelper.getInstance().get(split[0], image1);
                    ImageHelper.getInstance().get(split[1], image2);

                } else if (split.length >= 3) {
                    image1.setVisibility(View.VISIBLE);
                    image2.setVisibility(View.VISIBLE);
                    image3.setVisibility(View.VISIBLE);
                    ImageHelper.getInstance().get(split[0], image1);
                    ImageHelper.getInstance().get(split[1], image2);
                    ImageHelper.getInstance().get(split[2], image3);

                }
            } else {
                image1.setVisibility(View.GONE);
                image2.setVisibility(View.GONE);
                image3.setVisibility(View.GONE);

            }


            ImageHelper.getInstance().get(resultBean.getUserHeadPortraitPath(), headIcon);
            // Appending "" turns each value into a String; a null value is shown as the text
            // "null".
            name.setText(resultBean.getUserNickName() + "");//用户昵称
            createTime.setText(resultBean.getCreateTime() + "");//发布时间
            productTitle.setText(resultBean.getTitle() + "");//产品标题
            content.setText(resultBean.getContent() + "");//产品描述


            producePrice.setText(resultBean.getPrice() + "元/次");//价格
            // The task's own coordinates are compared with the saved lng/lat, with longitude
            // passed before latitude for both points.
            String disStr = DistanceUtils.getDistanceDescription(Double.valueOf(resultBean.getLongitude()), Double.valueOf(resultBean.getLatitude()), Double.valueOf(lng), Double.valueOf(lat));
            LogHelper.e(TAG, "距离为：" + disStr);
            circleDistance.setText(disStr + "");//距离
        }
    }

    @Override
    protected void onItemClick(int position) {
        super.onItemClick(position);
        LogHelper.e(TAG, "点击了第" + position + "条");
        //跳转任务详情页面
        List<TaskBean.ResultBean> data = getData();
        // position indexes the list the base class holds, the one filled by setData and addData.
        TaskBean.ResultBean resultBean = data.get(position);
        TaskDetailsActivity.start(getActivity(), resultBean.getId());
    }

    @Override
    protected void onItemChildClick(View view, int position) {
        super.onItemChildClick(view, position);
        LogHelper.e(TAG, "启动嘟聊");
        //发布者id
        List<TaskBean.ResultBean> data = getData();
        TaskBean.ResultBean resultBean = data.get(position);
        // Opens a one-to-one chat with the task's publisher, passing the publisher's numeric user
        // id as a string account.
        NewP2PMessageActivity.start(getActivity(), String.valueOf(resultBean.getUserId()), SessionHelper.getMyP2pCustomization(), null);

    }

    @Override
    protected int getChilClickId() {
        // Clicks on this view inside a row go to onItemChildClick instead of onItemClick.
        return R.id.du;//嘟聊
    }

    @Override
    public int getItemLayout() {
        return R.layout.item_task_list;
    }


    @Override
    public void onVisibleLoad(boolean isFirst) {
        LogHelper.e(TAG, "开始懒加载");
        // For types 0 and 1, empty cityId means no fix yet: one battery-saving, one-shot location
        // request runs and its callback loads data. Otherwise data loads at once.
        if (type != 2 && TextUtils.isEmpty(cityId)) {//未定位取定位数据
            LocationMananger.getInstance().setLocationListener(new MyAMapLocationListener(this)).setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving).setOnceLocation(true).startLocation();

        } else {//已定位直接请求数据
            LogHelper.e(TAG, "已定位，直接获取数据");
            loadData();
        }
    }

    /**
     * Holds the fragment weakly so a pending location callback does not keep a destroyed fragment
     * alive; the callback then just returns.
     */
    static class MyAMapLocationListener implements AMapLocationListener {
        //定位回调
        private WeakReference<TaskListFragmet> weakReference;

        public MyAMapLocationListener(TaskListFragmet fragment) {
            weakReference = new WeakReference<TaskListFragmet>(fragment);
        }

        /**
         * 定位监听
         */
        @Override
        public void onLocationChanged(AMapLocation location) {
            // A fix with a zero longitude or latitude is ignored: no data loads and location keeps
            // running until a usable fix arrives.
            if (location.getLongitude() != 0 && location.getLatitude() != 0) {

                TaskListFragmet fragment = weakReference.get();
                if (fragment == null) {
                    return;
                }
                // The city code feeds type 0 requests and the ad code feeds type 1 requests.
                weakReference.get().cityId = location.getCityCode();
                weakReference.get().regionId = location.getAdCode();
                LogHelper.e(TAG, "定位成功，加载数据cityId=" + weakReference.get().cityId + "---regionId=" + weakReference.get().regionId);
                weakReference.get().loadData();
                // Stopped after the first usable fix, together with the one-shot option set in
                // onVisibleLoad.
                LocationMananger.getInstance().stopLocation();
            }
        }
    }
}
