/*
 * Shows the paged comments for one association id passed in the intent, lets the user post a new
 * comment or reply to a tapped one, and returns the updated reply count to the caller.
 * getContentView reads the logged-in user, initWidget reads the intent extras and wires
 * pull-to-refresh, and initData loads page 1. getList and sendComment both post through
 * RxNoHttpUtils and end in freshData, which creates the adapter once over the shared commentList
 * and afterwards only notifies it. curReplyComment, set by onItemClick, decides whether the next
 * send is a reply or a top-level comment.
 */
package com.dranedor.cg.app.activity;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.dranedor.cg.app.R;
import com.dranedor.cg.app.adapter.RecommendCommentAdapter;
import com.dranedor.cg.app.base.BaseActivity;
import com.dranedor.cg.app.base.HttpConstant;
import com.dranedor.cg.app.bean.User;
import com.dranedor.cg.app.circle.bean.RecommendComment;
import com.dranedor.cg.app.circle.bean.RecommendCommentRespBean;
import com.dranedor.cg.app.circle.listener.RecycleViewItemListener;
import com.dranedor.cg.app.core.http.DialogGetListener;
import com.dranedor.cg.app.core.http.OnIsRequestListener;
import com.dranedor.cg.app.core.http.RxNoHttpUtils;
import com.dranedor.cg.app.core.http.RxRequestJsonObjectEntity;
import com.dranedor.cg.app.core.util.ToastUtil;
import com.dranedor.cg.app.util.BaseUtil;
import com.dranedor.cg.app.widget.dialog.QUMITipDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 推荐评论列表
 */
public class NQCommentActivity extends BaseActivity implements View.OnClickListener, RecycleViewItemListener {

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
    @Bind(R.id.et_comment)
    EditText et_comment;
    /**
     * Reply count shown in the title; it starts from the "replayNum" extra, grows by one for each
     * successful send, and is handed back to the caller on back.
     */
    private int replayNum;

    /**
     * First result of the User stored under "user"; its id is sent as userId when posting.
     */
    private User.ResultBean userBean;
    private int associationId;
    /**
     * Page being requested: refresh sets it to 1, load-more increments it before the request, and
     * a failed load-more steps it back.
     */
    private Integer pageNum = 1;
    /**
     * The adapter receives this same list, so in-place changes appear after notifyDataSetChanged;
     * it is cleared and refilled, never reassigned.
     */
    private List<RecommendComment> commentList = new ArrayList<>();
    private RecommendCommentAdapter mAdapter;
    /**
     * Comment the user tapped to reply to; null means the next send is a top-level comment. It is
     * cleared only after a successful send.
     */
    private RecommendComment curReplyComment;

    @Override
    protected int getContentView() {
        // Runs when the layout is chosen; the cast and get(0) expect a User with at least one
        // result already stored under "user".
        User dataObject = (User) getDataKeeper().get("user");
        userBean = dataObject.getResult().get(0);
        return R.layout.activity_recommend_comment_list;
    }

    @Override
    protected void initWidget() {

        // Missing extras fall back to 0, so the list is then queried for association 0 and the
        // title reads a count of 0.
        associationId = getIntent().getIntExtra("associationId", 0);
        replayNum = getIntent().getIntExtra("replayNum",0);
        // With replayNum 5 the title becomes "查看全部5条回复"; sendComment rewrites it with the same
        // format after each post.
        text_title.setText(String.format("查看全部%s条回复",replayNum));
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
                // The increment happens before the request, and the failure paths undo it, so the
                // next pull retries the same page.
                pageNum++;
                getList();
            }
        });
        // Load-more stays off until a page comes back with at least one item.
        refreshlayout.setLoadMore(false);


    }

    @Override
    protected void initData() {
        getList();
    }

    /**
     * Posts associationId, sourceType "1" and the current pageNum. Page 1 replaces commentList,
     * and any later page is appended to it.
     */
    private void getList() {
        RxNoHttpUtils.rxNoHttpRequest()
                .post()
                .url(HttpConstant.QUERY_ASSOCIATION_EVALUATE)
                .setQueue(true)
                .setSign(getNohttpSign())
                .requestJsonObjectEntity()
                .addEntityParameter("associationId", associationId)
                .addEntityParameter("sourceType","1")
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
                                // Code "0" marks success; any other code stops the refresh
                                // animation and shows the server's message.
                                if ("0".equals(response.getCode())) {
                                    progressBar.setVisibility(View.GONE);
                                    // pageNum tells a pull-to-refresh from a load-more. Clearing
                                    // before addAll makes a refresh replace the list instead of
                                    // duplicating it.
                                    if (pageNum == 1) {
                                        refreshlayout.finishRefreshing();
                                        commentList.clear();
                                    } else {
                                        refreshlayout.finishRefreshLoadMore();
                                    }
                                    commentList.addAll(response.getResult());


                                    // A non-empty page keeps load-more on. For example, if page 3
                                    // returns 0 items, the user sees "已经到最后了" and load-more turns
                                    // off until a refresh. An empty first page shows no toast.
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
                                        // Rolls the page back; for example, a failed page 2
                                        // returns pageNum to 1, so the next load-more asks for
                                        // page 2 again.
                                        pageNum--;
                                    }
                                    ToastUtil.showToast(getApplicationContext(), response.getMsg());
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                // A transport failure gets the same cleanup and page rollback as a
                                // non-"0" code, with a fixed message instead of the server's.
                                progressBar.setVisibility(View.GONE);
                                if (pageNum == 1) {
                                    refreshlayout.finishRefreshing();
                                } else {
                                    refreshlayout.finishRefreshLoadMore();
                                    pageNum--;
                                }
                                ToastUtil.showToast(getApplicationContext(), "获取数据失败");
                            }
                        }
                ).requestRxNoHttp();
    }

    @OnClick({R.id.button_title_left, R.id.tv_send})
    public void onClick(View view) {
        // Serves both ids wired by the binder.
        switch (view.getId()) {
            case R.id.button_title_left:
                // Same result extras as the hardware back key in onKeyDown, so the caller gets the
                // count however the screen is left.
                Intent intent=new Intent();
                intent.putExtra("associationId",associationId);
                intent.putExtra("replayNum",replayNum);
                setResult(RESULT_OK,intent);
                finish();
                break;
            case R.id.tv_send:
                sendComment();
                break;
        }
    }

    /**
     * The first call builds the adapter over commentList with this activity as item listener;
     * later calls only notify, because the adapter already holds the list.
     */
    public void freshData() {
        if (mAdapter == null) {
            mAdapter = new RecommendCommentAdapter(commentList, this);
            mAdapter.setItemListener(this);
            recyclerview.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 评论
     */
    public void sendComment() {

        // The text is trimmed, so whitespace-only input is rejected before any request.
        String content = et_comment.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(NQCommentActivity.this, "评论内容不能为空...", Toast.LENGTH_SHORT).show();
            return;
        }
        //type 回复 类型 0-评论,1-回复
        int type = 0;
        // Zeros are the top-level comment defaults; they are not sent unless type becomes 1.
        int replyUserId = 0;
        int replyEvaluateId=0;
        if (curReplyComment != null) {
            type = 1;
            replyUserId = curReplyComment.getUserId();
            replyEvaluateId=curReplyComment.getId();
        }
        // The id is captured when send is pressed, so the response updates that comment even if
        // the user taps another item before the reply returns.
        final int replyTargetId = replyEvaluateId;

        RxRequestJsonObjectEntity entityRequest = RxNoHttpUtils.rxNoHttpRequest()
                .post()
                .url(HttpConstant.ADD_ASSOCIATION_EVALUATE)
                .setQueue(true)
                .setSign(getNohttpSign())
                .requestJsonObjectEntity()
                .addEntityParameter("userId", userBean.getId())
                .addEntityParameter("associationId", associationId)
                .addEntityParameter("type", type)
                .addEntityParameter("content", content)
                .addEntityParameter("sourceType", 1);
        // Reply targets are added only for replies; a top-level comment carries just userId,
        // associationId, type, content and sourceType.
        if (type == 1) {
            entityRequest.addEntityParameter("replyUserId", replyUserId)
                    .addEntityParameter("replyEvaluateId",replyEvaluateId);
        }

        // Unlike getList, no loading dialog is set for this request.
        entityRequest
                .transitionToRequest()
                .builder(RecommendCommentRespBean.class, new OnIsRequestListener<RecommendCommentRespBean>() {
                    @Override
                    public void onNext(RecommendCommentRespBean response) {
                        if ("0".equals(response.getCode())) {
                            et_comment.setText("");
                            // The title count grows for both replies and top-level comments.
                            replayNum++;
                            text_title.setText(String.format("查看全部%s条回复",replayNum));
                            BaseUtil.hideSoftInput(et_comment.getContext(), et_comment);
                            // The first result in the response holds the new data, so the result
                            // must contain at least one item. For a reply, it updates the reply
                            // count and reply of the listed comment with the tapped comment's id.
                            // For a comment, it is appended to the end of the list.
                            if (curReplyComment != null) {
                                for (RecommendComment item : commentList) {
                                    if (item.getId() == replyTargetId) {
                                        item.setReplyNum(response.getResult().get(0).getReplyNum());
                                        item.setReply(response.getResult().get(0).getReply());
                                    }
                                }
                            } else {
                                commentList.add(response.getResult().get(0));
                            }
                            freshData();
                            // Cleared after success so the next send defaults to a top-level
                            // comment; on failure it is kept so the reply can be retried.
                            curReplyComment = null;
                        } else {
                            ToastUtil.showToast(getApplicationContext(), response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the typed text and the reply target are left unchanged.
                        ToastUtil.showToast(getApplicationContext(), "评论失败");
                    }
                }).requestRxNoHttp();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the result is set here; the key is not consumed, so super still handles back and
        // closes the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent=new Intent();
            intent.putExtra("associationId",associationId);
            intent.putExtra("replayNum",replayNum);
            setResult(RESULT_OK,intent);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onItemClick(int position) {
        // position indexes commentList directly, so the adapter's item positions must match list
        // order. The tap only arms a reply and opens the keyboard; nothing is sent until tv_send.
        curReplyComment = commentList.get(position);
        BaseUtil.showSoftInput(et_comment.getContext(), et_comment);
        et_comment.requestFocus();
    }

    @Override
    public boolean onItemLongClick(int position) {
        // Returning false leaves long clicks unconsumed.
        return false;
    }
}
