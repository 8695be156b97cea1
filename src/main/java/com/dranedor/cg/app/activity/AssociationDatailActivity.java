/*
 * Shows one association post with its author, text, media, like and comment counts, and a pageable
 * comment list, and lets the viewer like, comment, reply, share, report or delete. initWidget
 * reads the signed-in user and the post passed in the intent, wires the refresh layout and calls
 * bindData, which fills the views and either reuses comments carried by the post or fetches page
 * 1. Each server action is a signed POST whose listener checks for code "0" before changing local
 * state. commentList is the one list the adapter shows, so updates mutate it in place and then
 * call freshData. Leaving by back or the title button returns the post with its current comments
 * as the result with action 0; a successful delete returns action 1.
 */
package com.dranedor.cg.app.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.dranedor.cg.app.R;
import com.dranedor.cg.app.adapter.CommentListAdapter;
import com.dranedor.cg.app.base.BaseActivity;
import com.dranedor.cg.app.base.BaseApplication;
import com.dranedor.cg.app.base.BaseResponse;
import com.dranedor.cg.app.base.HttpConstant;
import com.dranedor.cg.app.bean.Association;
import com.dranedor.cg.app.bean.TeamReceivables;
import com.dranedor.cg.app.bean.User;
import com.dranedor.cg.app.circle.bean.CommentItem;
import com.dranedor.cg.app.circle.bean.CommentRespBean;
import com.dranedor.cg.app.circle.listener.RecycleViewItemListener;
import com.dranedor.cg.app.circle.widgets.ExpandTextView;
import com.dranedor.cg.app.circle.widgets.MultiImageView;
import com.dranedor.cg.app.circle.widgets.NewCircleVideoView;
import com.dranedor.cg.app.core.http.DialogGetListener;
import com.dranedor.cg.app.core.http.OnIsRequestListener;
import com.dranedor.cg.app.core.http.RxNoHttpUtils;
import com.dranedor.cg.app.core.http.RxRequestJsonObjectEntity;
import com.dranedor.cg.app.core.util.ToastUtil;
import com.dranedor.cg.app.dialog.BottomListDialog;
import com.dranedor.cg.app.util.BaseUtil;
import com.dranedor.cg.app.view.BottomSharePopDialog;
import com.dranedor.cg.app.widget.dialog.QUMITipDialog;
import com.netease.nim.uikit.common.ui.dialog.EasyAlertDialog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**协会详情*/

public class AssociationDatailActivity extends BaseActivity implements View.OnClickListener, RecycleViewItemListener {
    /**
     * Signed-in user taken from the data keeper in initWidget. Its id goes into like and comment
     * requests and decides whether the delete button shows.
     */
    User.ResultBean userBean;
    /**
     * The post being shown, read from the intent extra "associationBean". Its counts and like flag
     * are updated in place after server replies, and it is sent back as the activity result.
     */
    Association.ResultBean associationBean;

    @Bind(R.id.headIv)
    ImageView headIv;
    @Bind(R.id.nickname)
    TextView userName;
    @Bind(R.id.datetime)
    TextView datetime;
    @Bind(R.id.delete_btn)
    TextView delete_btn;
    @Bind(R.id.content_txt)
    ExpandTextView content_txt;
    @Bind(R.id.viewStub)
    ViewStub viewStub;
    @Bind(R.id.iv_fab)
    ImageView iv_fab;
    @Bind(R.id.tv_fabNum)
    TextView tv_fabNum;
    @Bind(R.id.iv_evaluate)
    ImageView iv_evaluate;
    @Bind(R.id.tv_evaluateNum)
    TextView tv_evaluateNum;
    @Bind(R.id.iv_fx)
    ImageView iv_fx;
    @Bind(R.id.tv_shareNum)
    TextView tv_shareNum;
    @Bind(R.id.refreshlayout)
    MaterialRefreshLayout refreshlayout;
    @Bind(R.id.recyclerview_comments)
    RecyclerView recyclerview_comments;
    @Bind(R.id.et_comment)
    EditText et_comment;
    /**
     * Time in ms of the last like click that was let through. Clicks within 700 ms of it are
     * ignored.
     */
    private long mLasttime;
    /**
     * Page requested by getCommentList. A value of 1 means refresh, which clears the list first;
     * higher values append.
     */
    private Integer pageNum = 1;
    /**
     * Backing list shared with the adapter. It is never reassigned, only cleared, appended to or
     * trimmed, so notifyDataSetChanged in freshData sees each change.
     */
    private List<CommentItem> commentList = new ArrayList<>();
    private CommentListAdapter commentListAdapter;
    private Context context;
    private BottomListDialog bottomListDialog;
    /**
     * Comment being replied to. Null means the next send posts a top-level comment. It is set
     * through showCommentView.
     */
    private CommentItem commentItem;

    private Intent intent;

    @Override
    protected int getContentView() {
        return R.layout.activity_association_datail;
    }

    @Override
    protected void initWidget() {
        context = this;
        // Assumes the data keeper holds a User under "user" with at least one result; the first
        // result is taken as the viewer.
        userBean = ((User) getDataKeeper().get("user")).getResult().get(0);
        associationBean = (Association.ResultBean) getIntent().getSerializableExtra("associationBean");
        // Without a post there is nothing to show. The activity closes before any view is wired,
        // so bindData never runs.
        if (associationBean == null) {
            finish();
            return;
        }
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview_comments.setLayoutManager(manager);
        refreshlayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // Pull-to-refresh restarts at page 1, and getCommentList then clears commentList
                // before adding the response.
                pageNum = 1;
                getCommentList();
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                // Load-more asks for the next page. On failure pageNum is stepped back again.
                pageNum++;
                getCommentList();

            }
        });

        // Load-more stays off until a comment page comes back non-empty, so pulling up cannot
        // start before page 1 is known.
        refreshlayout.setLoadMore(false);

        // bindData must run only once, because it inflates the ViewStub and a stub cannot be
        // inflated a second time.
        bindData();

    }

    @Override
    protected void initData() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Setting the result here, before super handles the back key and finishes, lets the caller
        // receive the updated post. The comment list is copied onto the post first because the
        // post's own evaluate list may hold only the newest fetched items.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            associationBean.setEvaluate(commentList);
            intent.putExtra("associationBean", associationBean);
            // Action 0 is used for a normal return. deleteItem uses action 1 after a successful
            // delete.
            intent.putExtra("action", 0);
            //设置返回码和返回携带的数据
            setResult(RESULT_OK, intent);
        }


        return super.onKeyDown(keyCode, event);
    }

    @OnClick({R.id.button_title_left, R.id.delete_btn, R.id.iv_fab, R.id.iv_evaluate, R.id.iv_fx, R.id.tv_send})
    @Override
    public void onClick(final View v) {
        // All clickable views route here, through both @OnClick and the binder's listeners, and
        // are told apart by id.
        switch (v.getId()) {
            case R.id.button_title_left://关闭事件
                // Builds the same result as the back key, but this path has to call finish itself.
                Intent intent = new Intent();
                associationBean.setEvaluate(commentList);
                intent.putExtra("associationBean", associationBean);
                intent.putExtra("action", 0);
                //设置返回码和返回携带的数据
                setResult(RESULT_OK, intent);
                this.finish();
                break;
            case R.id.delete_btn:
                final EasyAlertDialog dialog = new EasyAlertDialog(mContext);
                dialog.setMessage("确认删除？");
                dialog.setTitleVisible(false);
                dialog.setCancelable(true);
                // Deletion waits for the confirm button. The dialog is dismissed before the
                // request starts.
                dialog.addPositiveButton("确认", -99999999, -1E08F, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        deleteItem(associationBean.getId());
                    }
                });
                dialog.show();
                break;
            case R.id.iv_fab:
                // Throttles likes. With mLasttime at 1000, a click at 1500 is dropped (500 < 700)
                // and leaves mLasttime unchanged. A click at 1800 then goes through (800 ≥ 700)
                // and becomes the new mark.
                if (System.currentTimeMillis() - mLasttime < 700) {
                    return;
                }
                mLasttime = System.currentTimeMillis();
                addAssociationFab(associationBean);
                break;
            case R.id.iv_evaluate:
                // Opens the keyboard with a null target, so the next send is a top-level comment
                // rather than a reply.
                showCommentView(View.VISIBLE, null);
                break;
            case R.id.iv_fx:
                BottomSharePopDialog sharePopDialog = new BottomSharePopDialog(context);
                sharePopDialog.setClickListener(new BottomSharePopDialog.OnButtonClickListener() {

                    @Override
                    public void onButtonClick(int type) {
                        // Types 1 and 2 both call shareToWeChat, passing 0 or 1 as the first
                        // argument. Type 3 opens TousuActivity for the post's author with
                        // tousuType 1. Any other type does nothing.
                        switch (type) {
                            case 1:
                                sharePopDialog.shareToWeChat(0, associationBean);
                                break;
                            case 2:
                                sharePopDialog.shareToWeChat(1, associationBean);
                                break;
                            case 3:
                                Intent intent = new Intent(mContext, TousuActivity.class);
                                intent.putExtra("id", associationBean.getUserId());
                                intent.putExtra("tousuType", 1);
                                startActivity(intent);
                                break;
                            default:
                                break;
                        }
                    }
                });
                sharePopDialog.show();
                break;
            case R.id.tv_send://发布评论事件
                sendComment();
                break;
            default:
                break;
        }

    }

    /**
     * 绑定数据
     */
    public void bindData() {
        // Only the post's author sees the delete button.
        if (userBean.getId() == associationBean.getUserId()) {
            delete_btn.setVisibility(View.VISIBLE);
        } else {
            delete_btn.setVisibility(View.GONE);
        }
        Glide.with(mContext).load(associationBean.getUserHeadPortraitPathUrl()).into(headIv);
        userName.setText(associationBean.getUserNickName());
        datetime.setText(associationBean.getCreateTime());
        content_txt.setText(associationBean.getContent());
        tv_evaluateNum.setText(String.valueOf(associationBean.getEvaluateNum()));
        tv_fabNum.setText(String.valueOf(associationBean.getFabNum()));
        // A like flag of 0 picks img_like_s and any other value picks img_like_n.
        // addAssociationFab makes the same choice again after toggling.
        if (associationBean.getIsUserFab() == 0) {
            iv_fab.setImageResource(R.mipmap.img_like_s);
        } else {
            iv_fab.setImageResource(R.mipmap.img_like_n);
        }
        // The stub takes the grid layout for type 0 or the video layout for type 1. Any other type
        // leaves it uninflated, so no media area appears.
        switch (associationBean.getImgsType()) {
            case 0:
                //转九宫格
                viewStub.setLayoutResource(R.layout.viewstub_imgbody);
                View inflatedView = viewStub.inflate();
                final MultiImageView multiImageView = (MultiImageView) inflatedView.findViewById(R.id.multiImagView);
                multiImageView.setList(associationBean.getImgs());
                multiImageView.setOnItemClickListener(new MultiImageView.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // Rebuilds the gallery's URL array from the post's images on each tap, so
                        // the tapped position indexes straight into it. For example, three images
                        // and a tap on the second open the gallery at index 1 of three URLs.
                        final String[] showlist = new String[associationBean.getImgs().size()];
                        for (int i = 0; i < associationBean.getImgs().size(); i++) {
                            showlist[i] = associationBean.getImgs().get(i).getPathUrl();
                        }

                        ImageGalleryActivity.show(AssociationDatailActivity.this, showlist, position, associationBean.getContent(), false);
                    }
                });
                break;
            case 1:
                viewStub.setLayoutResource(R.layout.viewstub_videobody);
                View inflatedView2 = viewStub.inflate();
                NewCircleVideoView videoView = (NewCircleVideoView) inflatedView2.findViewById(R.id.videoView);
                // Type 1 reads the first image entry for both the cover and the video URL, so such
                // a post needs at least one entry in getImgs().
                videoView.setVideoImgUrl(associationBean.getImgs().get(0).getCoverPathUrl());
                videoView.setOnStartPlayListener(new NewCircleVideoView.OnStartPlayListener() {
                    @Override
                    public void onStartPlay() {
                        Intent intent = new Intent(AssociationDatailActivity.this, VideoPlayerActivity.class);
                        intent.putExtra("videoImg", associationBean.getImgs().get(0).getCoverPathUrl());
                        intent.putExtra("videoUrl", associationBean.getImgs().get(0).getPathUrl());
                        AssociationDatailActivity.this.startActivity(intent);
                    }
                });
                break;
            default:
                break;
        }
        // Comments already carried by the post are shown without a request. Only an absent or
        // empty list triggers a fetch of page 1.
        if (associationBean.getEvaluate() == null || associationBean.getEvaluate().isEmpty()) {
            getCommentList();
        } else {
            commentList.addAll(associationBean.getEvaluate());
            freshData();
        }


    }

    /**
     * 点赞信息
     */

    public void addAssociationFab(final Association.ResultBean bean) {
        // Sends the viewer id and the post id. The reply's result list carries the new like count
        // as its first entry.
        RxNoHttpUtils.rxNoHttpRequest().post().url(HttpConstant.ADD_ASSOCIATION_FAB).setQueue(true).setSign(getNohttpSign())
                .requestJsonObjectEntity()
                .addEntityParameter("userId", userBean.getId())
                .addEntityParameter("associationId", bean.getId())
                .transitionToRequest()
                .builder(TeamReceivables.class, new OnIsRequestListener<TeamReceivables>() {
                    @Override
                    public void onNext(TeamReceivables data) {
                        if ("0".equals(data.getCode())) {
                            // On code "0", the local flag is flipped (0 becomes 1, anything else
                            // becomes 0) and the count is replaced by the server's number rather
                            // than adjusted locally.
                            bean.setIsUserFab(bean.getIsUserFab() == 0 ? 1 : 0);
                            bean.setFabNum(data.getResult().get(0));
                            tv_fabNum.setText(String.valueOf(bean.getFabNum()));
                            // The icon follows associationBean's flag. onClick passes
                            // associationBean as bean, so this is the flag that was just flipped.
                            if (associationBean.getIsUserFab() == 0) {
                                iv_fab.setImageResource(R.mipmap.img_like_s);
                            } else {
                                iv_fab.setImageResource(R.mipmap.img_like_n);
                            }
                        } else {
                            ToastUtil.showToast(context, data.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showToast(context, "点赞失败");
                    }
                }).requestRxNoHttp();

    }

    /**
     * 弹出 评论操作界面  并获取用户焦点 显示键盘
     */
    public void showCommentView(int visibility, CommentItem commentItem) {
        // Stores the reply target even when hiding, so passing null here also turns the next send
        // back into a top-level comment.
        this.commentItem = commentItem;
        if (visibility == View.VISIBLE) {
            BaseUtil.showSoftInput(et_comment.getContext(), et_comment);
            et_comment.requestFocus();
        } else {
            BaseUtil.hideSoftInput(et_comment.getContext(), et_comment);
        }
    }

    /**
     * Deletes one comment by id on the server, then drops it from commentList and lowers the
     * post's count. Each list entry with that id lowers the count by one, so a count of 4 with one
     * match becomes 3.
     */
    public void deleteEvaluate(final int id) {
        RxNoHttpUtils.rxNoHttpRequest().post().url(HttpConstant.DELETE_ASSOCIATION_EVALUATE).setQueue(true).setSign(getNohttpSign())
                .requestJsonObjectEntity()
                .addEntityParameter("id", id)
                .transitionToRequest()
                .builder(BaseResponse.class, new OnIsRequestListener<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        if ("0".equals(baseResponse.getCode())) {
                            for (Iterator iterator = commentList.iterator(); iterator.hasNext(); ) {
                                CommentItem commentItem = (CommentItem) iterator.next();
                                if (id == commentItem.getId()) {
                                    iterator.remove();
                                    int num = associationBean.getEvaluateNum();
                                    num--;
                                    associationBean.setEvaluateNum(num);
                                }
                            }
                            // The list and the counter are refreshed together so the shown count
                            // matches the shown rows after a delete.
                            freshData();
                            tv_evaluateNum.setText(String.valueOf(associationBean.getEvaluateNum()));
                        } else {
                            ToastUtil.showToast(getApplicationContext(), baseResponse.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showToast(getApplicationContext(), "评论失败");
                    }
                }).requestRxNoHttp();
    }

    /**
     * Posts the text in et_comment either as a top-level comment on the shown post or as a reply
     * to commentItem, then replaces the local list with the comments returned by the server.
     */
    public void sendComment() {
        // Input that is only whitespace trims to empty and is rejected before any request.
        String content = et_comment.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(this, "评论内容不能为空...", Toast.LENGTH_SHORT).show();
            return;
        }
        int type;
        int userId = 0;
        int associationId;
        int id = 0;
        // A stored reply target makes this a type 1 reply using the target's post id, author and
        // comment id. Otherwise the comment is type 0 on the shown post, and userId and id stay 0
        // and are not sent.
        if (commentItem != null) {//回复评论
            type = 1;
            associationId = commentItem.getAssociationId();
            userId = commentItem.getUserId();
            id = commentItem.getId();
        } else {
            type = 0;
            associationId = associationBean.getId();
        }


        RxRequestJsonObjectEntity rxRequestJsonObjectEntity = RxNoHttpUtils.rxNoHttpRequest().post().url(HttpConstant.ADD_ASSOCIATION_EVALUATE).setQueue(true).setSign(getNohttpSign())
                .requestJsonObjectEntity()
                .addEntityParameter("userId", userBean.getId())
                .addEntityParameter("associationId", associationId)
                .addEntityParameter("type", type)
                .addEntityParameter("content", content)
                .addEntityParameter("sourceType", 0);
        // Reply fields are added only for type 1, so a top-level comment carries no replyUserId or
        // replyEvaluateId.
        if (type == 1) {
            rxRequestJsonObjectEntity.addEntityParameter("replyUserId", userId)
                    .addEntityParameter("replyEvaluateId", id);
        }
        rxRequestJsonObjectEntity.transitionToRequest()
                .builder(CommentRespBean.class, new OnIsRequestListener<CommentRespBean>() {
                    @Override
                    public void onNext(CommentRespBean commentRespBean) {
                        if ("0".equals(commentRespBean.getCode())) {
                            et_comment.setText("");
                            // The reply's result replaces the whole comment list, and its size
                            // becomes the count. For example, a result of 5 items sets evaluateNum
                            // to 5 regardless of the previous count.
                            associationBean.setEvaluate(commentRespBean.getResult());
                            associationBean.setEvaluateNum(commentRespBean.getResult().size());
                            commentList.clear();
                            commentList.addAll(associationBean.getEvaluate());
                            freshData();
                            // Scrolls back to the first item once the list has been replaced.
                            recyclerview_comments.scrollToPosition(0);
                            tv_evaluateNum.setText(String.valueOf(associationBean.getEvaluateNum()));
                            // Hides the keyboard and clears commentItem, so a later send is
                            // top-level again.
                            showCommentView(View.GONE, null);
                        } else {
                            ToastUtil.showToast(getApplicationContext(), commentRespBean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showToast(getApplicationContext(), "评论失败");
                    }
                }).requestRxNoHttp();
    }

    /**
     * 删除某条说说
     */

    public void deleteItem(int circleId) {
        // Deletes the whole post. On success the activity closes with action 1; unlike action 0,
        // the current comment list is not copied onto the post first.
        RxNoHttpUtils.rxNoHttpRequest().post().url(HttpConstant.DELETE_ASSOCIATION).setQueue(true).setSign(getNohttpSign())
                .requestJsonObjectEntity()
                .addEntityParameter("id", circleId)
                .transitionToRequest()
                .builder(BaseResponse.class, new OnIsRequestListener<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        if ("0".equals(baseResponse.getCode())) {
                            Intent intent = new Intent();
                            intent.putExtra("associationBean", associationBean);
                            intent.putExtra("action", 1);
                            AssociationDatailActivity.this.setResult(RESULT_OK, intent);
                            AssociationDatailActivity.this.finish();
                        } else {
                            ToastUtil.showToast(getApplicationContext(), baseResponse.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showToast(getApplicationContext(), "删除失败");
                    }
                }).requestRxNoHttp();
    }

    /**
     * 评论列表
     */
    private void getCommentList() {

        // Fetches page pageNum of the post's comments behind a loading dialog. sourceType goes as
        // the string "0" here, whereas sendComment sends the number 0.
        RxNoHttpUtils.rxNoHttpRequest().post().url(HttpConstant.QUERY_ASSOCIATION_EVALUATE).setQueue(true).setSign(getNohttpSign())
                .requestJsonObjectEntity()
                .addEntityParameter("associationId", associationBean.getId())
                .addEntityParameter("sourceType", "0")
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
                .builder(CommentRespBean.class, new OnIsRequestListener<CommentRespBean>() {
                    @Override
                    public void onNext(CommentRespBean commentRespBean) {
                        if ("0".equals(commentRespBean.getCode())) {
                            // The page is stored on the post first, and the duplicate filter below
                            // removes items from this same list. Afterwards the post's evaluate
                            // list holds only this page's new items.
                            associationBean.setEvaluate(commentRespBean.getResult());
                            // Page 1 ends the pull-to-refresh spinner and clears the old comments.
                            // Later pages end the load-more spinner instead.
                            if (pageNum == 1) {
                                //完结刷新框
                                refreshlayout.finishRefreshing();
                                //清理已存在的集合
                                commentList.clear();

                            } else {
                                //数据加载完毕
                                refreshlayout.finishRefreshLoadMore();
                            }
                            //防止数据重复
                            if (!commentList.isEmpty()) {
                                // Drops incoming comments whose id is already listed. With ids 5
                                // and 6 shown and a page of 6 and 7, only 7 is appended. After a
                                // refresh the list is empty, so the filter is skipped.
                                for (Iterator iterator = associationBean.getEvaluate().iterator(); iterator.hasNext(); ) {
                                    CommentItem commentItem = (CommentItem) iterator.next();
                                    for (CommentItem exit : commentList) {
                                        if (exit.getId() == commentItem.getId()) {
                                            iterator.remove();
                                        }
                                    }
                                }
                            }
                            commentList.addAll(associationBean.getEvaluate());
                            //如果加载无数据  不可上拉
                            if (commentRespBean.getResult().size() <= 0) {
                                // An empty page turns load-more off. The toast appears only past
                                // page 1, so an empty first page stays silent, and pageNum keeps
                                // its value.
                                if (pageNum != 1) {
                                    ToastUtil.showToast(getApplicationContext(), "已经到最后了");
                                }

                                refreshlayout.setLoadMore(false);
                            } else {
                                // Any non-empty page, even a short one, keeps load-more enabled.
                                refreshlayout.setLoadMore(true);
                            }
                            freshData();
                        } else {
                            // A rejected page ends whichever spinner is running and shows the
                            // server's message. Past page 1 the counter is stepped back, so a
                            // failed page 3 leaves pageNum at 2.
                            if (pageNum == 1) {
                                refreshlayout.finishRefreshing();
                            } else {
                                refreshlayout.finishRefreshLoadMore();
                                pageNum--;
                            }
                            ToastUtil.showToast(getApplicationContext(), commentRespBean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Handles a failed request the same way as a rejected page, but shows a
                        // fixed message.
                        if (pageNum == 1) {
                            refreshlayout.finishRefreshing();
                        } else {
                            refreshlayout.finishRefreshLoadMore();
                            pageNum--;
                        }
                        ToastUtil.showToast(getApplicationContext(), "获取数据失败");
                    }
                }).requestRxNoHttp();
    }

    /**
     * Creates the adapter on first use with commentList itself, then only notifies it on later
     * calls. Because the adapter holds that same list object, replacing commentList with a new
     * list would leave the screen stale.
     */
    public void freshData() {
        if (commentListAdapter == null) {
            commentListAdapter = new CommentListAdapter(this, commentList);
            commentListAdapter.setItemListener(this);
            recyclerview_comments.setAdapter(commentListAdapter);
        } else {
            commentListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(int position) {
        // The position indexes commentList, the same list the adapter shows.
        final CommentItem commentItem = commentList.get(position);
        bottomListDialog = new BottomListDialog(context, 1);
        // Ownership is checked against the application's user bean, not userBean. Own comments get
        // a delete entry and others get a reply entry. Each entry dismisses the dialog before
        // acting.
        if (BaseApplication.getIntance().getUserBean().getId() == commentItem.getUserId()) {
            bottomListDialog.addMenu("删除", 20, R.color.t_1, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    bottomListDialog.dismiss();
                    deleteEvaluate(commentItem.getId());

                }
            });

        } else {
            bottomListDialog.addMenu("回复", 20, R.color.t_1, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    bottomListDialog.dismiss();
                    //点击评论item 获取焦点并弹出键盘
                    showCommentView(View.VISIBLE, commentItem);

                }
            });
        }
        bottomListDialog.show();

    }

    @Override
    public boolean onItemLongClick(int position) {
        // Returns false, reporting the long press as not handled.
        return false;
    }
}
