/*
 * Shows a paged, two-column staggered grid of entries fetched from the QUERY_DIRECT_SEEDING
 * endpoint, filtered by the type passed to newInstance. Pull-to-refresh resets pageNum to 1 and
 * load-more increments it, and both call getList. For type 3 without usable coordinates, getList
 * aborts and starts a location fetch; otherwise it posts the request. Responses build up in beans,
 * which freshData pushes to the adapter. EventBus events edit beans in place and redraw, so the
 * fragment registers in initWidget and unregisters in onDestroy.
 */
package com.dranedor.cg.app.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Bind;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.dranedor.cg.app.R;
import com.dranedor.cg.app.adapter.NewFaxianAdapter;
import com.dranedor.cg.app.base.BaseFragment;
import com.dranedor.cg.app.base.HttpConstant;
import com.dranedor.cg.app.bean.DirectSeeding;
import com.dranedor.cg.app.bean.User;
import com.dranedor.cg.app.core.http.OnIsRequestListener;
import com.dranedor.cg.app.core.http.RxNoHttpUtils;
import com.dranedor.cg.app.core.util.ToastUtil;
import com.dranedor.cg.app.event.LiveOperateEvent;
import com.dranedor.cg.app.event.LiveStopEvent;
import com.dranedor.cg.app.util.LocationMananger;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.yanzhenjie.nohttp.Logger;

import java.util.ArrayList;
import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FaxianFragment extends BaseFragment {
    @Bind(R.id.recyclerview)
    RecyclerView recyclerview;
    @Bind(R.id.refreshlayout)
    MaterialRefreshLayout refreshlayout;
    @Bind(R.id.progressBar)
    ProgressBar progressBar;
    private NewFaxianAdapter adapter;
    /**
     * This is the single backing list: page 1 replaces its contents, later pages append to it, and
     * both event handlers remove or edit items in it.
     */
    private ArrayList<DirectSeeding.ResultBean> beans = new ArrayList<>();
    /**
     * Page number sent to the server. Load-more raises it before the request and the failure paths
     * lower it again, e.g. 2 becomes 3 on load-more, then back to 2 if the request errors.
     */
    private Integer pageNum=1;
    private int type;
    private User current;
    private User.ResultBean currentBean;
    /**
     * Coordinates are kept as strings taken straight from the data keeper, and the string "0.0" is
     * treated as having no position fix.
     */
    private String lat;
    private String lng;

    /**
     * Stores type in the arguments bundle so initBundle can read it back.
     */
    public static FaxianFragment newInstance(int type) {
        FaxianFragment fragment = new FaxianFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        // Requires a User with a non-empty result list stored under "user", otherwise this line
        // throws. currentBean supplies the userId that getList sends, so getList depends on this
        // having run first.
        current=(User) getDataKeeper().get("user");
        currentBean=current.getResult().get(0);
        return R.layout.fragment_faxian;
    }

    @Override
    protected void initBundle(Bundle bundle) {
        type=bundle.getInt("type");
        // getList reads these two values again before every request, so the values read here are
        // replaced on the first call.
        lat= (String) getDataKeeper().get("lat");
        lng= (String) getDataKeeper().get("lng");
    }

    @Override
    protected void initWidget(View root) {
        final StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2,
                StaggeredGridLayoutManager.VERTICAL);
        // With GAP_HANDLING_NONE the manager does not close column gaps by itself, so span
        // assignments are invalidated by hand whenever the scroll state changes, letting the
        // staggered cells lay out again.
        staggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        recyclerview.setLayoutManager(staggeredGridLayoutManager);
        recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                        staggeredGridLayoutManager.invalidateSpanAssignments();
                    }
                });
        refreshlayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                pageNum=1;
                getList();
            }
            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                pageNum++;
                getList();
            }
        });
        // Load-more stays off until a request returns a non-empty page, so no load-more can be
        // triggered before any data exists.
        refreshlayout.setLoadMore(false);
        // Subscribes to LiveStopEvent and LiveOperateEvent; the matching unregister is in
        // onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() {
        getList();

    }

    /**
     * Public way to reload from page 1, doing the same as a pull-to-refresh.
     */
    public void startFresh(){
        pageNum=1;
        getList();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void getList() {
        // Coordinates are read again for each request so that a fix stored by the location
        // listener below is used on the next refresh.
        lat= (String) getDataKeeper().get("lat");
        lng= (String) getDataKeeper().get("lng");
        // Only type 3 needs a position. Empty values, or "0.0" in either coordinate, count as
        // missing and block the request.
        if (type==3&&(StringUtil.isEmpty(lng)||StringUtil.isEmpty(lat)||"0.0".equals(lng)||"0.0".equals(lat))){
            ToastUtil.showToast(mContext.getApplicationContext(),"位置获取失败，请开启位置后重试");
            progressBar.setVisibility(View.GONE);
            // Stops whichever spinner is running. On load-more it also undoes the page step made
            // by onRefreshLoadMore, e.g. 3 back to 2, so the next attempt asks for the same page.
            if (pageNum==1){
                refreshlayout.finishRefreshing();
            }else{
                refreshlayout.finishRefreshLoadMore();
                pageNum--;
            }
            // Starts a high-accuracy location request. Its listener only stores non-zero
            // coordinates in the data keeper and does not call getList, so the user must refresh
            // again before they are used.
            LocationMananger.getInstance().setLocationListener(new AMapLocationListener() {
                        @Override
                        public void onLocationChanged(AMapLocation aMapLocation) {
                            Logger.e("lat"+lat);
                            Logger.e("lng"+lng);
                            if (!"0.0".equals(String.valueOf(aMapLocation.getLatitude()))
                                    &&!"0.0".equals(String.valueOf(aMapLocation.getLongitude()))){
                                getDataKeeper().put("lat", String.valueOf(aMapLocation.getLatitude()));
                                getDataKeeper().put("lng",String.valueOf(aMapLocation.getLongitude()));
                            }
                        }
                    }).setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy)
                    .startLocation();
        }else{
            // Sends type, userId, lat, lng and pageNum in a JSON body. For types other than 3, lat
            // and lng are sent without any check.
            RxNoHttpUtils.rxNoHttpRequest().post().url(HttpConstant.QUERY_DIRECT_SEEDING).setQueue(true)
                    .setSign(getNohttpSign()).requestJsonObjectEntity().addEntityParameter("type",type)
                    .addEntityParameter("userId",currentBean.getId())
                    .addEntityParameter("lat",lat)
                    .addEntityParameter("lng",lng)
                    .addEntityParameter("pageNum",pageNum)
                    .transitionToRequest().builder(DirectSeeding.class,
                    new OnIsRequestListener<DirectSeeding>() {
                        @Override
                        public void onNext(DirectSeeding response) {
                            // A code of "0" means success. Any other code only stops the spinner
                            // and shows the server's message, leaving beans unchanged.
                            if ("0".equals(response.getCode())) {
                                progressBar.setVisibility(View.GONE);
                                if (pageNum==1){
                                    refreshlayout.finishRefreshing();
                                    // Clearing only on page 1 makes a refresh replace the list,
                                    // while load-more appends to it.
                                    beans.clear();
                                }else{
                                    refreshlayout.finishRefreshLoadMore();
                                }
                                beans.addAll(response.getResult());
                                // An empty page turns load-more off. On any page after the first
                                // it also tells the user the end was reached, e.g. when page 4
                                // returns nothing.
                                if (response.getResult().size()>0){
                                    refreshlayout.setLoadMore(true);
                                }else{
                                    if (pageNum!=1){
                                        ToastUtil.showToast(mContext.getApplicationContext(),"已经到最后了");
                                    }
                                    refreshlayout.setLoadMore(false);
                                }
                                freshData();
                            } else {
                                progressBar.setVisibility(View.GONE);
                                if (pageNum==1){
                                    refreshlayout.finishRefreshing();
                                }else{
                                    refreshlayout.finishRefreshLoadMore();
                                }
                                ToastUtil.showToast(mContext.getApplicationContext(), response.getMsg());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // On a request failure this does the same spinner stop and page
                            // rollback as the missing-location path, then shows a general failure
                            // toast.
                            progressBar.setVisibility(View.GONE);
                            if (pageNum==1){
                                refreshlayout.finishRefreshing();
                            }else{
                                refreshlayout.finishRefreshLoadMore();
                                pageNum--;
                            }
                            ToastUtil.showToast(mContext.getApplicationContext(), "获取数据失败");
                        }
                    }).requestRxNoHttp();
        }

    }

    /**
     * The first call builds the adapter over beans with this fragment's type and attaches it.
     * Later calls only notify the adapter, so it is created once per fragment instance.
     */
    private void freshData() {
        if (adapter==null){
            adapter = new NewFaxianAdapter(mContext, beans, type);
            recyclerview.setAdapter(adapter);
        }else{
            adapter.notifyDataSetChanged();
        }
    }

    @Subscribe
    public void onEventMainThread(LiveStopEvent event) {
        Logger.e("faxian id "+event.getId());
        // Removes every entry whose id equals the event's id, going through the iterator so that
        // removal inside the loop is allowed. It redraws even if nothing matched.
        for (Iterator<DirectSeeding.ResultBean> itb = beans.iterator(); itb.hasNext(); ) {
            DirectSeeding.ResultBean item = itb.next();
            if (item.getId()==event.getId()) {
                itb.remove();
            }
        }
        freshData();
    }

    @Subscribe
    public void onEventMainThread(LiveOperateEvent event) {
        Logger.e("faxian id "+event.getId());
        // Only entries with the event's id change. Keytype "1" sets isUserFab to 0 when isSub is
        // true and to 1 otherwise. Keytype "2" sets isFollow the same way and changes the user's
        // beFollowNum by one. Keytype "3" adds one to evaluateNum and "4" adds one to popleNum;
        // any other keytype changes nothing.
        for (Iterator<DirectSeeding.ResultBean> itb = beans.iterator(); itb.hasNext(); ) {
            DirectSeeding.ResultBean item = itb.next();
            if (item.getId()==event.getId()) {
                if ("1".equals(event.getKeytype())){
                    if (event.isSub()){
                        item.setIsUserFab(0);
                    }else{
                        item.setIsUserFab(1);
                    }
                }else if ("2".equals(event.getKeytype())){
                    if (event.isSub()){
                        item.setIsFollow(0);
                        int num=item.getUser().getBeFollowNum();
                        num++;
                        item.getUser().setBeFollowNum(num);
                    }else{
                        item.setIsFollow(1);
                        int num=item.getUser().getBeFollowNum();
                        num--;
                        item.getUser().setBeFollowNum(num);
                    }
                }else if ("3".equals(event.getKeytype())){
                    int num=item.getEvaluateNum();
                    num++;
                    item.setEvaluateNum(num);
                }else if ("4".equals(event.getKeytype())){
                    int num=item.getPopleNum();
                    num++;
                    item.setPopleNum(num);
                }
            }
        }
        freshData();
    }
}
