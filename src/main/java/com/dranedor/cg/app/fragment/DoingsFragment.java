/*
 * Shows a paged list of activities loaded from the server, with pull-to-refresh and load-more
 * driving the requested page number. Each response stops the refresh indicators and then replaces
 * the data for page 1 or appends it for later pages. An empty reply, a failed code or a network
 * error steps pageNum back so the same page is asked for again. Load-more stays enabled until the
 * server's page number equals totalPages. Tapping a row opens a detail screen with that row's id.
 * Each row shows its first image, its title, content, start and end month and day, a participant
 * count, and its distance from a location kept in the data keeper.
 */
package com.dranedor.cg.app.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.google.gson.Gson;
import com.welmevio.highlibs.activity.AbsBaseRecyclerFragment;
import com.dranedor.cg.app.R;
import com.dranedor.cg.app.activity.ParticularsActivity;
import com.dranedor.cg.app.base.BaseResponse;
import com.dranedor.cg.app.base.HttpConstant;
import com.dranedor.cg.app.baseapp.uapp.BaseRecyclerViewFragment;
import com.dranedor.cg.app.bean.CirclerActivityBean;
import com.dranedor.cg.app.core.http.OnIsRequestListener;
import com.dranedor.cg.app.core.http.RxNoHttpUtils;
import com.dranedor.cg.app.core.util.ToastUtil;
import com.dranedor.cg.app.util.DistanceUtils;
import com.dranedor.cg.app.util.LogHelper;

import java.util.List;

@SuppressLint("ValidFragment")
public class DoingsFragment extends BaseRecyclerViewFragment {
    public static final String TAG = DoingsFragment.class.getSimpleName();
    /**
     * This is the page sent with the next request. It keeps the int default 0 for the first load
     * from initContent. After a successful non-empty reply it takes the page number the server
     * reports.
     */
    private int pageNum;
    private MaterialRefreshLayout refreshlayout;
    private RecyclerView recyclerView;

    @Override
    protected void initContent(Bundle savedInstanceState, View contentView) {
        // super runs first so the base class sets up the content before initView looks up the
        // refresh layout inside it.
        super.initContent(savedInstanceState, contentView);
        initView(contentView);
        loadData();
    }

    private void initView(View view) {
        refreshlayout = (MaterialRefreshLayout) view.findViewById(R.id.refreshlayout);
        refreshlayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // A refresh resets to page 1, so the reply reports page 1 and its rows replace the
                // list through setData.
                pageNum = 1;
                loadData();
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                // Load-more increments pageNum before the request; an empty reply, a failed code
                // or an error steps it back in the listener.
                pageNum++;
                loadData();
            }
        });
    }

    @Override
    protected void onItemClick(int position) {
        super.onItemClick(position);
        // The adapter data is cast to the bean list, so the clicked position indexes the same row
        // the holder bound.
        List<CirclerActivityBean.ResultBean> beans = (List<CirclerActivityBean.ResultBean>) getData();
        CirclerActivityBean.ResultBean resultBean = beans.get(position);
        Intent intent = new Intent(getActivity(), ParticularsActivity.class);
        intent.putExtra("id", resultBean.getId());
        startActivity(intent);
    }

    private void loadData() {
        // This is a queued, signed POST whose JSON body carries only pageNum, and its reply is
        // parsed into CirclerActivityBean.
        RxNoHttpUtils.rxNoHttpRequest()
                .post()
                .url(HttpConstant.QUERYACTIVITYLIST).setQueue(true)
                .setSign(getNohttpSign())
                .requestJsonObjectEntity()
                .addEntityParameter("pageNum", pageNum)
                .transitionToRequest()
                .builder(CirclerActivityBean.class, new OnIsRequestListener<CirclerActivityBean>() {

                    @Override
                    public void onNext(CirclerActivityBean response) {
                        // Both refresh indicators are stopped on every response and in onError.
                        if (refreshlayout != null) {
                            refreshlayout.finishRefresh();
                            refreshlayout.finishRefreshLoadMore();
                        }
                        LogHelper.e(TAG, "请求结果为：" + new Gson().toJson(response));
                        // Code "0" is success; any other code goes to the else branch.
                        if ("0".equals(response.getCode())) {
                            List<CirclerActivityBean.ResultBean> result = response.getResult();
                            BaseResponse.PageBean pageBean = response.getPage();
                            // page and totalPages come from the reply's page block and drive both
                            // the set-or-append choice and the load-more switch.
                            int page = pageBean.getNumber();
                            int totalPages = pageBean.getTotalPages();
                            // An empty later page steps pageNum back and keeps the rows shown,
                            // so the next load-more asks for that page again. An empty first
                            // page shows view status 2.
                            if (result == null || result.size() == 0) {
                                if (pageNum > 1) {
                                    pageNum--;
                                } else {
                                    setCurrentViewStatus(2);
                                }
                            } else {
                                Log.e(TAG, "是否加载完数据" + pageNum + "==" + totalPages + "?" + (pageNum == totalPages));
                                // pageNum follows the server's number, so a request for page 3
                                // that is answered as page 3 leaves 3 for the next load-more to
                                // raise to 4.
                                pageNum = page;
                                // For example, a refresh answered with page 1 replaces the list,
                                // while a load-more answered with page 2 appends to it.
                                if (page == 1) {
                                    setData(result);
                                } else {
                                    addData(result);
                                }
                            }
                            // This check also runs when the reply is empty. For example, page 3 of
                            // 3 turns load-more off, and page 2 of 3 turns it on.
                            if (page == totalPages) {
                                refreshlayout.setLoadMore(false);
                            } else {
                                refreshlayout.setLoadMore(true);
                            }

                        } else {
                            // A failed code shows the server's msg. A later page steps pageNum
                            // back, while page 1 or below shows view status 3 instead of 2.
                            ToastUtil.showToast(getContext(), response.getMsg());
                            if (pageNum > 1) {
                                pageNum--;
                            } else {
                                setCurrentViewStatus(3);
                            }
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A network error steps back only later pages and leaves the view status
                        // as it is when the first page fails.
                        ToastUtil.showToast(getContext(), "加载失败");
                        if (refreshlayout != null) {
                            refreshlayout.finishRefresh();
                            refreshlayout.finishRefreshLoadMore();
                        }
                        if (pageNum > 1) {
                            pageNum--;
                        }

                    }
                })
                .requestRxNoHttp();

    }

    @Override
    protected RecyclerView getList(View contentView) {
        // The list is looked up by swipe_target inside the content view and also kept in a field.
        recyclerView = (RecyclerView) contentView.findViewById(R.id.swipe_target);
        return recyclerView;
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


    /**
     * Binds one activity row; the base holder calls init once to find the views and bindData for
     * each row shown.
     */
    public class DoingsViewHolder extends AbsBaseRecyclerFragment.ListRecyclerViewHolder<CirclerActivityBean.ResultBean> {

        private ImageView image;
        private TextView titles;
        private TextView m_content;
        private TextView start;
        private TextView end;
        private TextView people;
        private TextView distance;
        /**
         * lat and lng are read from the data keeper on this holder's first bind and reused for
         * every later row it binds.
         */
        private String lat;
        private String lng;

        public DoingsViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void init(View contentView) {
            image = (ImageView) itemView.findViewById(R.id.activityImage);
            titles = (TextView) itemView.findViewById(R.id.titles);
            m_content = (TextView) itemView.findViewById(R.id.m_content);
            start = (TextView) itemView.findViewById(R.id.start);
            end = (TextView) itemView.findViewById(R.id.end);
            people = (TextView) itemView.findViewById(R.id.people);
            distance = (TextView) itemView.findViewById(R.id.distance);
        }

        @Override
        public void bindData(CirclerActivityBean.ResultBean resultBean) {
            String imgPathUrl = resultBean.getImgPathUrl();
            if (imgPathUrl != null) {
                // imgPathUrl holds comma-separated paths and only the first is loaded, so
                // "a.jpg,b.jpg" loads a.jpg, with a placeholder shown until it arrives. A null
                // path skips the load.
                String[] imgPaths = imgPathUrl.split(",");
                Glide.with(getContext()).load(imgPaths[0]).placeholder(R.mipmap.chengtitong).into(image);
            }
            titles.setText(resultBean.getTitle());
            m_content.setText(resultBean.getContent());
            // The text before the first space is split on "-", and parts 1 and 2 are shown as
            // month and day; this needs at least two "-" in the date part, or the index fails.
            String[] startParts = resultBean.getStartTime().split(" ");
            String[] startDate = startParts[0].split("-");
            start.setText("开始:  " + startDate[1] + "月" + startDate[2] + "日");

            String[] endstr = resultBean.getEndTime().split(" ");
            String[] end_time = endstr[0].split("-");
            end.setText("结束:  " + end_time[1] + "月" + end_time[2] + "日");
            // The row shows the applied count over the overall count, for example 5/20.
            people.setText(resultBean.getApplyPeopleNumber() + "/" + resultBean.getOverallPeopleNumber() + "参与");
            if (lat == null) lat = (String) getDataKeeper().get("lat");
            if (lng == null) lng = (String) getDataKeeper().get("lng");
            // The activity's lng and lat strings are parsed, followed by the stored lng and lat,
            // and the order is longitude before latitude for each point. A value that is not a
            // number makes Double.valueOf throw.
            final String disStr = DistanceUtils.getDistanceDescription(Double.valueOf(resultBean.getLng()), Double.valueOf(resultBean.getLat()), Double.valueOf(lng), Double.valueOf(lat));
            LogHelper.e(TAG, "距离为：" + disStr);
            distance.setText(disStr);
        }


    }
}
