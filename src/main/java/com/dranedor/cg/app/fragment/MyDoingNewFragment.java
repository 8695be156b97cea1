/*
 * Lists the current user's own activities in a paged vertical list and lets the user open, edit or
 * delete one. initContent reads the user and the stored coordinates from the data keeper, and
 * onStart reloads from page 1 each time the fragment starts. loadData posts userId and pageNum,
 * replaces the list for page 1 or appends otherwise, and turns the load-more gesture on or off by
 * comparing the returned page with the total. A tap opens the activity's detail screen; a long
 * press shows a popup whose first entry deletes and whose second edits the item at that position.
 * Each row shows the first image, start and end as month and day, participant counts, and a
 * distance from the stored coordinates.
 */
package com.dranedor.cg.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.google.gson.Gson;
import com.welmevio.highlibs.activity.AbsBaseRecyclerFragment;
import com.dranedor.cg.app.R;
import com.dranedor.cg.app.activity.ParticularsActivity;
import com.dranedor.cg.app.activity.PublishActivity;
import com.dranedor.cg.app.base.BaseResponse;
import com.dranedor.cg.app.base.HttpConstant;
import com.dranedor.cg.app.baseapp.uapp.BaseRecyclerViewFragment;
import com.dranedor.cg.app.bean.CirclerActivityBean;
import com.dranedor.cg.app.bean.User;
import com.dranedor.cg.app.core.http.OnIsRequestListener;
import com.dranedor.cg.app.core.http.RxNoHttpUtils;
import com.dranedor.cg.app.core.util.ToastUtil;
import com.dranedor.cg.app.util.DistanceUtils;
import com.dranedor.cg.app.util.LogHelper;
import com.dranedor.cg.app.weight.PopupWindowList;

import java.util.Arrays;
import java.util.List;

public class MyDoingNewFragment extends BaseRecyclerViewFragment {

    public static final String TAG = MyDoingNewFragment.class.getSimpleName();


    private int userId;//用户id
    /**
     * Set to 1 by every onStart load and by pull-to-refresh. After each successful response it
     * holds the page number the server returned.
     */
    private int pageNum;
    private MaterialRefreshLayout refreshlayout;
    private RecyclerView recyclerView;
    /**
     * The order matters: the popup click handler maps index 0 to delete and index 1 to edit.
     */
    private String[] popStr = {"删除", "编辑"};
    /**
     * Created on the first long press and reused for later ones.
     */
    private PopupWindowList popupWindowList;
    /**
     * The viewer's coordinates as strings. They are read from the data keeper only while null;
     * null or empty values count as 0 in the distance calculation.
     */
    private String lat;
    private String lng;


    @Override
    protected void initContent(Bundle savedInstanceState, View contentView) {
        super.initContent(savedInstanceState, contentView);

        initView(contentView);

        User user = (User) getDataKeeper().get("user");//当前用户

        // Assumes the stored user holds at least one result entry; the first entry's id is used
        // for every request in this screen.
        userId = user.getResult().get(0).getId();

        // Filled only while null, so a value already held survives another initContent call.
        if (lat == null)
            lat = (String) getDataKeeper().get("lat");

        if (lng == null)
            lng = (String) getDataKeeper().get("lng");

        LogHelper.e(TAG, "用户id为：" + userId + "lat=" + lat + "lng=" + lng);


    }

    /**
     * Reloads every time the fragment starts, for example when coming back from the edit screen.
     * It starts again from page 1.
     */
    @Override
    public void onStart() {
        super.onStart();
        pageNum = 1;
        loadData();
    }


    private void initView(View contentView) {
        refreshlayout = contentView.findViewById(R.id.refreshlayout);
        refreshlayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                pageNum = 1;
                loadData();
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                // Asks for the next page. The response later overwrites pageNum with the page
                // number the server returns.
                pageNum++;
                loadData();
            }
        });
        // Load-more stays off until a response reports that more pages exist.
        refreshlayout.setLoadMore(false);
    }

    /**
     * Sends userId and pageNum as strings. The page number returned by the server drives replace
     * versus append and the load-more state.
     */
    private void loadData() {
        RxNoHttpUtils.rxNoHttpRequest()
                .post()
                .url(HttpConstant.QUERYMYACTIVITYLIST)
                .setQueue(true)
                .setSign(getNohttpSign())
                .requestJsonObjectEntity()
                .addEntityParameter("userId", String.valueOf(userId))
                .addEntityParameter("pageNum", String.valueOf(pageNum))
                .transitionToRequest()
                .builder(CirclerActivityBean.class, new OnIsRequestListener<CirclerActivityBean>() {
                    @Override
                    public void onNext(CirclerActivityBean response) {

                        if (refreshlayout != null) {
                            refreshlayout.finishRefresh();
                            refreshlayout.finishRefreshLoadMore();
                        }

                        LogHelper.e(TAG, "请求结果为：" + new Gson().toJson(response));

                        if ("0".equals(response.getCode())) {
                            BaseResponse.PageBean pageBean = response.getPage();
                            int page = pageBean.getNumber();
                            int totalPages = pageBean.getTotalPages();
                            Log.e(TAG, "是否加载完数据" + pageNum + "==" + totalPages + "?" + (pageNum == totalPages));
                            // pageNum takes the server's page number, so the next load-more
                            // continues from the page actually returned.
                            pageNum = page;

                            List<CirclerActivityBean.ResultBean> result = response.getResult();

                            // A null or empty result switches the view status before the list is
                            // updated below.
                            if (result == null || result.size() == 0) {
                                //没数据
                                setCurrentViewStatus(2);
                            }

                            if (page == 1) {
                                setData(result);
                            } else {
                                addData(result);
                            }

                            // For example, page 2 of 2 disables load-more, while page 1 of 3
                            // enables it.
                            if (page == totalPages) {
                                //数据加载完
                                refreshlayout.setLoadMore(false);
                            } else {
                                refreshlayout.setLoadMore(true);
                            }

                        } else {


                            // A non-zero code only changes the view status; pageNum and the list
                            // are left as they were.
                            setCurrentViewStatus(3);

                        }

                    }

                    @Override
                    public void onError(Throwable e) {

                        if (refreshlayout != null) {
                            refreshlayout.finishRefresh();
                            refreshlayout.finishRefreshLoadMore();
                        }
                        // A failed request steps pageNum back, so the next load-more asks for the
                        // same page again; page 1 stays 1.
                        if (pageNum > 1) {
                            pageNum--;
                        }
                        ToastUtil.showToast(getContext(), e.getMessage());

                    }
                })
                .requestRxNoHttp();
    }

    @Override
    protected RecyclerView getList(View contentView) {
        recyclerView = contentView.findViewById(R.id.swipe_target);
        return recyclerView;
    }

    @Override
    protected void onItemClick(int position) {
        super.onItemClick(position);

        // position indexes the adapter's data list, and the activity's id is passed under "id".
        List<CirclerActivityBean.ResultBean> beans = getData();
        CirclerActivityBean.ResultBean resultBean = beans.get(position);
        Intent intent = new Intent(getActivity(), ParticularsActivity.class);
        intent.putExtra("id", resultBean.getId());
        startActivity(intent);

    }

    @Override
    protected void onItemLongClick(int position, View view) {
        super.onItemLongClick(position, view);

        LogHelper.e(TAG, "条目长按");
        showPopWindow(view, position);

    }

    /**
     * p is the long-pressed position, captured by the click handler. The handler is replaced on
     * each show, so it always acts on the latest row.
     */
    private void showPopWindow(View view, final int p) {

        if (popupWindowList == null) {
            popupWindowList = new PopupWindowList(view.getContext());
        }

        // The anchor and the items are set again each time because one popup instance is shared
        // across rows.
        popupWindowList.setAnchorView(view);

        popupWindowList.setItemData(Arrays.asList(popStr));

        popupWindowList.setModal(false);

        popupWindowList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {


                getData();

                // Index 0 is the first label (delete) and index 1 is the second (edit), following
                // the order of popStr.
                if (position == 0){
                    LogHelper.e(TAG,"点击了删除"+p);
                    deleteActivity(p);
                }else if (position == 1){
                    LogHelper.e(TAG,"点击了编辑"+p);
                    editActivity(p);
                }

                // The popup closes right after either choice; the delete or edit request completes
                // later, asynchronously.
                popupWindowList.hide();

            }
        });
        LogHelper.e(TAG, "展示长按");
        popupWindowList.show();
    }

    /**
     * 编辑
     *
     * @param position
     */
    private void editActivity(int position) {

        // Fetches the full activity by id before opening the publish screen with the first result
        // entry for editing. A non-zero code shows the server message instead.
        List<CirclerActivityBean.ResultBean> beans = getData();
        CirclerActivityBean.ResultBean resultBean = beans.get(position);

        RxNoHttpUtils.rxNoHttpRequest()
                .post()
                .url(HttpConstant.QUERYACTIVITYINFO)
                .setQueue(true)
                .setSign(getNohttpSign())
                .requestJsonObjectEntity()
                .addEntityParameter("activityId", resultBean.getId())
                .addEntityParameter("userId", String.valueOf(userId))
                .transitionToRequest()
                .builder(CirclerActivityBean.class, new OnIsRequestListener<CirclerActivityBean>() {
                    @Override
                    public void onNext(CirclerActivityBean response) {
                        LogHelper.e(TAG, "收到的结果为：" + new Gson().toJson(response));

                        if (response.getCode().equals("0"))
                            PublishActivity.start(getActivity(),response.getResult().get(0));
                        else
                            ToastUtil.showToast(getContext(), response.getMsg());

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showToast(getContext(), e.getMessage());
                    }
                }).requestRxNoHttp();
    }

    /**
     * 删除活动
     */
    private void deleteActivity(final int position) {

        // The row is removed locally only when the server answers code 0; the server message is
        // shown for every response.
        List<CirclerActivityBean.ResultBean> beans = getData();
        CirclerActivityBean.ResultBean resultBean = beans.get(position);

        RxNoHttpUtils.rxNoHttpRequest()
                .post()
                .url(HttpConstant.DELETEACTIVITY)
                .setQueue(true)
                .setSign(getNohttpSign())
                .requestJsonObjectEntity()
                .addEntityParameter("activityId", resultBean.getId())
                .addEntityParameter("userId", String.valueOf(userId))
                .transitionToRequest()
                .builder(BaseResponse.class, new OnIsRequestListener<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse response) {

                        LogHelper.e(TAG, "收到的结果为：" + new Gson().toJson(response));
                        ToastUtil.showToast(getContext(), response.getMsg());
                        if (response.getCode().equals("0")) {

                            LogHelper.e(TAG, "删除第" + position + "条活动");
                            // Removes the row at the position captured when the popup opened, so
                            // the list updates without a reload.
                            removeDataByPosition(position);

                        }

                    }

                    @Override
                    public void onError(Throwable e) {

                        ToastUtil.showToast(getContext(), e.getMessage());

                    }
                }).requestRxNoHttp();
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getContext());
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
    protected AbsBaseRecyclerFragment.ListRecyclerViewHolder getViewHolder(View itemView) {
        return new DoingsViewHolder(itemView);
    }

    @Override
    public int getItemLayout() {
        return R.layout.convene_item_layout;
    }

    @Override
    protected int getContentLayoutID() {
        return R.layout.fragment_doings;
    }


    public class DoingsViewHolder extends AbsBaseRecyclerFragment.ListRecyclerViewHolder<CirclerActivityBean.ResultBean> {

        private TextView m_content;

        private ImageView image;
        private TextView start;
        private TextView end;
        private TextView people;
        private TextView distance;
        private TextView titles;

        public DoingsViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void init(View contentView) {
            // Views are looked up on the holder's itemView rather than on the passed-in view.
            image = itemView.findViewById(R.id.activityImage);
            titles = itemView.findViewById(R.id.titles);
            m_content = (TextView) itemView.findViewById(R.id.m_content);
            start = (TextView) itemView.findViewById(R.id.start);
            end = (TextView) itemView.findViewById(R.id.end);
            people = (TextView) itemView.findViewById(R.id.people);
            distance = (TextView) itemView.findViewById(R.id.distance);
        }

        @Override
        public void bindData(CirclerActivityBean.ResultBean resultBean) {

            String imgPathUrl = resultBean.getImgPathUrl();
            // imgPathUrl is a comma-separated list and only its first entry is loaded. When it is
            // null, nothing is loaded and the placeholder shows.
            if (imgPathUrl != null) {
                String[] split = imgPathUrl.split(",");
                Glide.with(getContext()).load(split[0]).placeholder(R.mipmap.chengtitong).into(image);
            } else {
                Glide.with(getContext()).load((String) null).placeholder(R.mipmap.chengtitong).into(image);
            }
            titles.setText(resultBean.getTitle());
            m_content.setText(resultBean.getContent());
            // The date part before the first space is split on '-', and its second and third
            // fields become month and day. The start time therefore needs at least two '-'
            // separators before any space.
            String[] s = resultBean.getStartTime().split(" ");
            String[] split = s[0].split("-");
            start.setText("开始:  " + split[1] + "月" + split[2] + "日");

            String[] endstr = resultBean.getEndTime().split(" ");
            String[] end_time = endstr[0].split("-");
            end.setText("结束:  " + end_time[1] + "月" + end_time[2] + "日");

            // Shown as applied over overall count, for example 3/10.
            people.setText(resultBean.getApplyPeopleNumber() + "/" + resultBean.getOverallPeopleNumber() + "参与");
            String lat1 = resultBean.getLat();
            String lng1 = resultBean.getLng();
            // Argument order is the item's longitude and latitude, then the viewer's longitude and
            // latitude. Any null or empty coordinate is parsed as "0" before conversion to double.
            String disStr = DistanceUtils.getDistanceDescription(
                    Double.valueOf(TextUtils.isEmpty(lng1) ? "0" : lng1),
                    Double.valueOf(TextUtils.isEmpty(lat1) ? "0" : lat1),
                    Double.valueOf(TextUtils.isEmpty(lng) ? "0" : lng),
                    Double.valueOf(TextUtils.isEmpty(lat) ? "0" : lat)
            );
            distance.setText(disStr);



        }
    }
}
