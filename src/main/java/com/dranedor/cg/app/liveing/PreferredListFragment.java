/*
 * Shows a two-column grid of video posts with pull-to-refresh and load more, and plays a post's
 * first video when its cell is tapped. The refresh layout's callbacks set the shared pageNum and
 * call loadData. The response ends both refresh animations and replaces the data on page 1 or
 * appends later pages. It then turns load more on or off by comparing the returned page with the
 * total. Failed or rejected requests step pageNum back, so the same page is asked for again.
 */
package com.dranedor.cg.app.liveing;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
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
import com.dranedor.cg.app.activity.VideoPlayerActivity;
import com.dranedor.cg.app.base.BaseResponse;
import com.dranedor.cg.app.base.DataKeeper;
import com.dranedor.cg.app.base.HttpConstant;
import com.dranedor.cg.app.baseapp.uapp.BaseRecyclerViewFragment;
import com.dranedor.cg.app.bean.User;
import com.dranedor.cg.app.core.datakeeper.Base64Cipher;
import com.dranedor.cg.app.core.http.OnIsRequestListener;
import com.dranedor.cg.app.core.http.RxNoHttpUtils;
import com.dranedor.cg.app.core.util.ToastUtil;
import com.dranedor.cg.app.live.nim.widget.CircleImageView;
import com.dranedor.cg.app.util.LogHelper;

import java.util.List;

public class PreferredListFragment extends BaseRecyclerViewFragment implements View.OnClickListener {
    public static final String TAG = PreferredListFragment.class.getSimpleName();
    /**
     * Next page to request, starting at 1; replaced by the server's page number on success.
     */
    private int pageNum = 1;
    private MaterialRefreshLayout refreshlayout;
    private RecyclerView recyclerView;

    @Override
    protected void initContent(Bundle savedInstanceState, View contentView) {
        super.initContent(savedInstanceState, contentView);
        // The refresh layout is looked up before the first load, so it exists by the time the
        // response handler uses it.
        initView(contentView);
        loadData();
    }

    private void initView(View contentView) {
        refreshlayout = (MaterialRefreshLayout) contentView.findViewById(R.id.refreshlayout);
        refreshlayout.setMaterialRefreshListener(new MaterialRefreshListener() {

            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                pageNum = 1;
                loadData();

            }
            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                // Incremented before the request is sent; both failure paths in loadData undo it.
                pageNum++;
                loadData();
            }


        });
    }



    @Override
    protected void onItemClick(int position) {
        super.onItemClick(position);
        Log.e(TAG, "点击了第" + position + "条");
        // The adapter data is cast to result entries. Only the first image of the tapped post is
        // used, and a post without images does nothing.
        List<PreferredVideoBean.ResultBean> data = (List<PreferredVideoBean.ResultBean>) getData();
        if (data != null) {
            List<PreferredVideoBean.ResultBean.ImgsBean> imgs = data.get(position).getImgs();
            if (imgs != null && imgs.size() > 0) {
                PreferredVideoBean.ResultBean.ImgsBean imgsBean = imgs.get(0);
                Intent intent = new Intent(getActivity(), VideoPlayerActivity.class);
                // Passes the first image's cover URL and video URL to the player under the extras
                // videoImg and videoUrl.
                intent.putExtra("videoImg", imgsBean.getCoverPathUrl());
                intent.putExtra("videoUrl", imgsBean.getPathUrl());
                getActivity().startActivity(intent);
            }
        }

    }

    @Override
    protected void onItemChildClick(View childView, int position) {
        super.onItemChildClick(childView, position);
        // Taps on the like button are only logged.
        Log.e(TAG,"点击了点赞"+position);
    }

    @Override
    protected int getChilClickId() {
        // Returns the same like button id that the view holder looks up as dianzan.
        return R.id.videodianZan;
    }

    @Override
    public void onClick(View view) {

    }

    private void loadData() {

        // Expects a stored user with at least one result; the first result's id is sent as userId.
        User user = (User) new DataKeeper(getContext(), "aiduren", new Base64Cipher()).get("user");
        int id = user.getResult().get(0).getId();
        RxNoHttpUtils
                .rxNoHttpRequest()
                .post()
                .url(HttpConstant.QUERYASSOCIATIONFORVIDEO)
                .setQueue(true)
                .requestJsonObjectEntity()
                .addEntityParameter("userId", String.valueOf(id))
                .addEntityParameter("pageNum", String.valueOf(pageNum))
                .transitionToRequest()
                .builder(PreferredVideoBean.class, new OnIsRequestListener<PreferredVideoBean>() {
                    @Override
                    public void onNext(PreferredVideoBean bean) {
                        // Both animations are ended because the same request serves
                        // pull-to-refresh and load more.
                        if (refreshlayout != null) {
                            refreshlayout.finishRefresh();
                            refreshlayout.finishRefreshLoadMore();
                        }
                        LogHelper.e(TAG, "请求结果为：" + new Gson().toJson(bean));
                        if ("0".equals(bean.getCode())) {

                            BaseResponse.PageBean page = bean.getPage();
                            int pageNum = page.getNumber();//当前页数
                            int totalPages = page.getTotalPages();//总页数
                            // Logs the requested page against the total before it is replaced by
                            // the server's page.
                            Log.e(TAG,"是否加载完数据"+PreferredListFragment.this.pageNum+"=="+totalPages+"?"+(PreferredListFragment.this.pageNum == totalPages));
                            PreferredListFragment.this.pageNum = pageNum;
                            if (pageNum == 1) {
                                setData(bean.getResult());
                            }else {
                                addData(bean.getResult());
                            }
                            // Exact match: page 3 of 3 turns load more off, and page 2 of 3 turns
                            // it on.
                            if (pageNum == totalPages) {
                                refreshlayout.setLoadMore(false);
                            } else {
                                refreshlayout.setLoadMore(true);
                            }

                        }else {
                            ToastUtil.showToast(getContext(), bean.getMsg());
                            // A rejected response also rolls back the load-more increment, so the
                            // next attempt asks for the same page.
                            if (PreferredListFragment.this.pageNum > 1) {
                                PreferredListFragment.this.pageNum--;
                            }
                            setCurrentViewStatus(3);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (refreshlayout != null) {
                            refreshlayout.finishRefresh();
                            refreshlayout.finishRefreshLoadMore();
                        }
                        // Page 1 is never lowered, so a failed refresh still asks for page 1.
                        if (PreferredListFragment.this.pageNum > 1) {
                            PreferredListFragment.this.pageNum--;
                        }
                        setCurrentViewStatus(3);
                    }
                })
                .requestRxNoHttp();
    }


    @Override
    protected RecyclerView getList(View contentView) {
        // The grid is the view with id swipe_target in the content layout; the field keeps it for
        // later use.
        recyclerView = (RecyclerView) contentView.findViewById(R.id.swipe_target);
        return recyclerView;
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        // Two columns per row.
        return new GridLayoutManager(getContext(), 2);
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        // No item decoration and no item animator are set.
        return null;
    }

    @Override
    protected RecyclerView.ItemAnimator getItemAnimator() {
        return null;
    }

    @Override
    protected AbsBaseRecyclerFragment.ListRecyclerViewHolder getViewHolder(View itemView) {
        return new PreferredViewHolder(itemView);
    }

    @Override
    public int getItemLayout() {
        return R.layout.item_preferred_video;
    }

    @Override
    protected int getContentLayoutID() {
        return R.layout.fragment_preferred_video;
    }




    /**
     * Declared as an inner class, not a static one, because binding loads images through the
     * enclosing fragment's getActivity().
     */
    public class PreferredViewHolder extends AbsBaseRecyclerFragment.ListRecyclerViewHolder<PreferredVideoBean.ResultBean> {

        private ImageView coverImage;
        private TextView title;
        private CircleImageView userIcon;
        private TextView userName;
        private ImageView dianzan;

        public PreferredViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void init(View contentView) {
            coverImage = (ImageView) contentView.findViewById(R.id.videocoverImage);
            title = (TextView) contentView.findViewById(R.id.videotitle);
            userIcon = (CircleImageView) contentView.findViewById(R.id.videouserIcon);
            userName = (TextView) contentView.findViewById(R.id.videouserName);
            dianzan = (ImageView) contentView.findViewById(R.id.videodianZan);
        }

        @Override
        public void bindData(PreferredVideoBean.ResultBean bean) {
            List<PreferredVideoBean.ResultBean.ImgsBean> imgs = bean.getImgs();
            if (imgs != null && imgs.size() > 0) {
                // Shows the first image's cover, with the placeholder while it loads; a post
                // without images shows the placeholder resource itself.
                Glide.with(getActivity()).load(imgs.get(0).getCoverPathUrl()).placeholder(R.mipmap.chengtitong).into(coverImage);
            } else {
                Glide.with(getActivity()).load(R.mipmap.chengtitong).placeholder(R.mipmap.chengtitong).into(coverImage);
            }
            Glide.with(getActivity()).load(bean.getUserHeadPortraitPathUrl()).placeholder(R.mipmap.chengtitong).into(userIcon);
            // Concatenating with "" shows a null title or nickname as "null" instead of failing.
            title.setText(""+bean.getContent());
            userName.setText(""+bean.getUserNickName());

        }
    }
}
