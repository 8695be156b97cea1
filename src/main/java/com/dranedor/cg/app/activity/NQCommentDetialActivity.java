/*
 * Shows one comment, passed as a serialized "comment" extra, in a header and pages through its
 * replies below it, with no way to post. getContentView loads the stored user, initWidget fills
 * the header from the comment and wires pull-to-refresh, and initData loads page 1. getList posts
 * the comment's id and pageNum, then feeds commentList to freshData. Paging follows the same rules
 * as the comment list: refresh resets to 1, load-more increments, and a failure steps back.
 */
package com.dranedor.cg.app.activity;

import android.app.Dialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.dranedor.cg.app.R;
import com.dranedor.cg.app.adapter.CommentDetailAdapter;
import com.dranedor.cg.app.base.BaseActivity;
import com.dranedor.cg.app.base.HttpConstant;
import com.dranedor.cg.app.bean.User;
import com.dranedor.cg.app.circle.bean.RecommendComment;
import com.dranedor.cg.app.circle.bean.RecommendCommentRespBean;
import com.dranedor.cg.app.core.http.DialogGetListener;
import com.dranedor.cg.app.core.http.OnIsRequestListener;
import com.dranedor.cg.app.core.http.RxNoHttpUtils;
import com.dranedor.cg.app.core.util.ToastUtil;
import com.dranedor.cg.app.live.nim.widget.RoundImageView;
import com.dranedor.cg.app.widget.dialog.QUMITipDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 推荐评论详情页回复列表
 */
public class NQCommentDetialActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.text_title)
    TextView text_title;
    @Bind(R.id.button_title_left)
    ImageView button_title_left;
    @Bind(R.id.refreshlayout)
    MaterialRefreshLayout refreshlayout;
    @Bind(R.id.recyclerview)
    RecyclerView recyclerview;
    @Bind(R.id.progressBar)
    ProgressBar progressBar;


    private RecommendComment comment;
    private User.ResultBean userBean;
    /**
     * Page being requested; it stays at 1 or above, because both failure paths step back only from
     * pages above 1.
     */
    private Integer pageNum = 1;
    /**
     * The adapter receives this same list, so clearing and appending to it here shows up after
     * notifyDataSetChanged.
     */
    private List<RecommendComment> commentList = new ArrayList<>();
    private CommentDetailAdapter mAdapter;
    @Bind(R.id.iv_comment_avatar)
    RoundImageView iv_comment_avatar;
    @Bind(R.id.tv_comment_name)
    TextView tv_comment_name;
    @Bind(R.id.tv_comment_time)
    TextView tv_comment_time;
    @Bind(R.id.tv_comment_content)
    TextView tv_comment_content;

    @Override
    protected int getContentView() {
        User dataObject = (User) getDataKeeper().get("user");
        userBean = dataObject.getResult().get(0);
        return R.layout.activity_comment_detail_list;
    }

    @Override
    protected void initWidget() {

        // The "comment" extra must be present, since the header and getList both dereference it.
        // The title is set once from its reply count, so a count of 3 gives "3条回复" and loading
        // pages does not change it.
        comment = (RecommendComment) getIntent().getSerializableExtra("comment");
        text_title.setText(String.format("%s条回复",comment.getReplyNum()));
        // The placeholder image shows while the avatar path loads.
        Glide.with(this).load(comment.getUserHeadPortraitPath()).placeholder(R.mipmap.morentu).into(iv_comment_avatar);
        tv_comment_name.setText(comment.getUserNickName());
        tv_comment_time.setText(comment.getCreateTime());
        tv_comment_content.setText(comment.getContent());
        LinearLayoutManager _LayoutManager = new LinearLayoutManager(mContext);
        _LayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(_LayoutManager);

        refreshlayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                pageNum = 1;
                getList();
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                pageNum++;
                getList();
            }
        });
        // Load-more stays off until a page returns at least one item.
        refreshlayout.setLoadMore(false);


    }

    @Override
    protected void initData() {
        getList();
    }

    /**
     * Posts evaluateId and pageNum. Page 1 replaces commentList, and any later page is appended.
     */
    private void getList() {
        RxNoHttpUtils.rxNoHttpRequest()
                .post()
                .url(HttpConstant.QUERY_ASSOCIATION_EVALUATE_REPLY)
                .setQueue(true)
                .setSign(getNohttpSign())
                .requestJsonObjectEntity()
                .addEntityParameter("evaluateId", comment.getId())
                .addEntityParameter("pageNum", pageNum)
                .transitionToRequest()
                .setDialogGetListener(new DialogGetListener() {
                    @Override
                    public Dialog getDialog() {
                        return new QUMITipDialog.Builder(mContext)
                                .setIconType(QUMITipDialog.ICON_TYPE_LOADING)
                                .setTipWord("请稍后...")
                                .create();
                    }
                })
                .builder(RecommendCommentRespBean.class,
                        new OnIsRequestListener<RecommendCommentRespBean>() {
                            @Override
                            public void onNext(RecommendCommentRespBean response) {
                                // Here the spinner and refresh indicators are stopped before the
                                // code is checked, so both the success and the failure branch
                                // leave them stopped.
                                progressBar.setVisibility(View.GONE);

                                if (pageNum == 1) {
                                    refreshlayout.finishRefreshing();
                                } else {
                                    refreshlayout.finishRefreshLoadMore();
                                }

                                if ("0".equals(response.getCode())) {
                                    progressBar.setVisibility(View.GONE);
                                    if (pageNum == 1) {

                                        commentList.clear();
                                    }
                                    commentList.addAll(response.getResult());


                                    // For example, an empty page 2 shows "已经到最后了" and turns
                                    // load-more off; an empty first page just shows an empty list.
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
                                    // A failed page 2 returns pageNum to 1, so the next load-more
                                    // retries page 2; a failed page 1 leaves it at 1.
                                    if (pageNum > 1) {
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
                                    // This branch runs only when pageNum is above 1, so the
                                    // rollback keeps it at 1 or more.
                                    pageNum--;
                                }
                                ToastUtil.showToast(getApplicationContext(), "获取数据失败");
                            }
                        }
                ).requestRxNoHttp();
    }

    @OnClick({R.id.button_title_left})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_title_left:
                // Unlike the comment list, no result is set before finishing.
                finish();
                break;
        }
    }

    /**
     * No item listener is set on this adapter; the first call creates it over commentList and
     * later calls only notify it.
     */
    public void freshData() {
        if (mAdapter == null) {
            mAdapter = new CommentDetailAdapter(commentList, this);
            recyclerview.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }
}
