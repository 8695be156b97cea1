/*
 * Feeds a RecyclerView with one fixed header row followed by the posts in the shared beans list,
 * so adapter position p shows beans.get(p - 1). getItemViewType maps each post's imgsType to a
 * text, image or video holder, and onBindViewHolder fills the shared CircleViewHolder fields
 * before handling the media part for that type. Follow and like taps post requests through
 * RxNoHttpUtils, change the affected beans in place on success and redraw with
 * notifyDataSetChanged. The type string "1" changes the header banner, hides the follow button and
 * shows inline comments. Comment actions cast the context to NQActivity, so those taps need that
 * activity as the host.
 */
package com.dranedor.cg.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dranedor.cg.app.R;
import com.dranedor.cg.app.activity.ImageGalleryActivity;
import com.dranedor.cg.app.activity.NQActivity;
import com.dranedor.cg.app.activity.NQCommentActivity;
import com.dranedor.cg.app.activity.OtherInfoActivity;
import com.dranedor.cg.app.activity.VideoPlayerActivity;
import com.dranedor.cg.app.base.BaseApplication;
import com.dranedor.cg.app.base.BaseResponse;
import com.dranedor.cg.app.base.DataKeeper;
import com.dranedor.cg.app.base.HttpConstant;
import com.dranedor.cg.app.bean.Association;
import com.dranedor.cg.app.bean.TeamReceivables;
import com.dranedor.cg.app.bean.User;
import com.dranedor.cg.app.circle.BaseRecycleViewAdapter;
import com.dranedor.cg.app.circle.UrlUtils;
import com.dranedor.cg.app.circle.bean.ActionItem;
import com.dranedor.cg.app.circle.bean.CommentConfig;
import com.dranedor.cg.app.circle.bean.CommentItem;
import com.dranedor.cg.app.circle.viewholder.CircleViewHolder;
import com.dranedor.cg.app.circle.viewholder.ImageViewHolder;
import com.dranedor.cg.app.circle.viewholder.TextViewHolder;
import com.dranedor.cg.app.circle.viewholder.VideoViewHolder;
import com.dranedor.cg.app.circle.widgets.CommentListView;
import com.dranedor.cg.app.circle.widgets.ExpandTextView;
import com.dranedor.cg.app.circle.widgets.MultiImageView;
import com.dranedor.cg.app.circle.widgets.NewCircleVideoView;
import com.dranedor.cg.app.circle.widgets.SnsPopupWindow;
import com.dranedor.cg.app.core.datakeeper.Base64Cipher;
import com.dranedor.cg.app.core.http.OnIsRequestListener;
import com.dranedor.cg.app.core.http.RxNoHttpUtils;
import com.dranedor.cg.app.core.util.ToastUtil;
import com.dranedor.cg.app.dialog.BottomListDialog;
import com.dranedor.cg.app.fragment.NQFragment;
import com.dranedor.cg.app.view.BottomSharePopDialog;

import java.util.ArrayList;
import java.util.List;

public class NewCircleAdapter extends BaseRecycleViewAdapter {

    public static final int TYPE_HEAD = 0;

    /**
     * Number of header rows placed before the posts; getItemCount and the position - 1 offsets in
     * this class assume exactly one.
     */
    public static final int HEADVIEW_SIZE = 1;

    private Context context;
    /**
     * Kept by reference, so the caller and this adapter share one list; follow and like callbacks
     * change its items directly.
     */
    private ArrayList<Association.ResultBean> beans;
    /**
     * Compared with "1" in several places: it picks the header image, hides the follow button,
     * enables inline comments and decides how the comment button opens its input.
     */
    private String type;
    private NQFragment nqFragment;
    /**
     * Matched against each post's author id so the follow button is hidden on the viewer's own
     * posts.
     */
    private int curUserID;
    /**
     * Replaced with a new dialog on every comment tap; the field lets the menu click handlers
     * dismiss the dialog they belong to.
     */
    private BottomListDialog bottomListDialog;
    /**
     * Optional; while it is null, choosing a target in the share dialog has no effect.
     */
    private OnReqShareListener shareListener;
    private static final int STATE_IDLE = 0;
    private static final int STATE_ACTIVED = 1;
    private static final int STATE_DEACTIVED = 2;
    private int videoState = STATE_IDLE;

    /**
     * Receives the share target picked in BottomSharePopDialog together with the post being
     * shared.
     */
    public interface OnReqShareListener {
        void reqShare(int type, Association.ResultBean bean);
    }

    /**
     * The beans list is stored as given, so the caller must call the notify methods after changing
     * it.
     */
    public NewCircleAdapter(Context context, ArrayList<Association.ResultBean> beans, String type, NQFragment nqFragment, int curUserID) {
        this.context = context;
        this.beans = beans;
        this.type = type;
        this.nqFragment = nqFragment;
        this.curUserID = curUserID;
    }

    public void setShareListener(OnReqShareListener listener) {
        this.shareListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_HEAD;
        }
        int viewType = 0;
        Association.ResultBean item = beans.get(position - 1);
        if (item.getImgsType() == -1) {
            viewType = 1;
        } else if (item.getImgsType() == 0) {
            viewType = 2;
        } else if (item.getImgsType() == 1) {
            viewType = 3;
        }
        return viewType;
    }

    int curPlayIndex = -1;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder itemHolder = null;
        if (viewType == TYPE_HEAD) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.header_nq, parent, false);
            itemHolder = new HeaderViewHolder(view);
            ImageView nq_iamge = view.findViewById(R.id.nq_iamge);
            if (type.equals("1")) {
                nq_iamge.setImageResource(R.mipmap.niujuan_top_b);
            } else {
                nq_iamge.setImageResource(R.mipmap.niujuan_top_a);
            }
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_new_circle_item, parent, false);
            if (viewType == 1) {
                itemHolder = new TextViewHolder(view);
            } else if (viewType == 2) {
                itemHolder = new ImageViewHolder(view);
            } else if (viewType == 3) {
                itemHolder = new VideoViewHolder(view);
            }
        }
        return itemHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int position) {
        // The header has no bean to bind, and returning here also avoids reading beans at index
        // -1.
        if (getItemViewType(position) == TYPE_HEAD) {
            return;
        }
        // Turns the adapter position into a list index, e.g. position 1 is beans.get(0); the
        // delete-comment path passes this same index to NQFragment.
        final int circlePosition = position - 1;
        // Every non-header holder built in onCreateViewHolder is a CircleViewHolder subclass,
        // which is what makes this cast hold.
        final CircleViewHolder holder = (CircleViewHolder) viewHolder;
        final Association.ResultBean bean = beans.get(circlePosition);
        int id = bean.getId();
        String name = bean.getUserNickName();
        String headImg = bean.getUserHeadPortraitPathUrl();
        String content = bean.getContent();
        String createTime = bean.getCreateTime();
        List<String> urls = new ArrayList<>();
        final List<CommentItem> commentsDatas = bean.getEvaluate();
        int fabNum = bean.getFabNum();
        // Decided from the server's count, not from the size of the evaluate list.
        boolean hasComment = bean.getEvaluateNum() > 0 ? true : false;
        Glide.with(context)
                .load(headImg)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.morentu)
                .into(holder.headIv);
        // Opens the profile of the post's author, not that of the viewer.
        holder.headIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, OtherInfoActivity.class);
                intent.putExtra("id", bean.getUserId());
                context.startActivity(intent);
            }
        });
        holder.nameTv.setText(name);
        holder.timeTv.setText(createTime);
        // 文字
        if (!TextUtils.isEmpty(content)) {
            // Holders are recycled, so the expanded state is stored on the bean and restored here;
            // the listener writes each toggle back so it lasts after scrolling.
            holder.contentTv.setExpand(bean.isExpand());
            holder.contentTv.setExpandStatusListener(new ExpandTextView.ExpandStatusListener() {
                @Override
                public void statusChange(boolean isExpand) {
                    bean.setExpand(isExpand);
                }
            });
            holder.contentTv.setText(UrlUtils.formatUrlString(content));
        }
        // Visibility is set on every bind so that a recycled holder does not keep text from a
        // previous post.
        holder.contentTv.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
        // The button is hidden in "1" mode and on the viewer's own posts; otherwise a followed
        // value of "0" shows the follow icon and any other value shows the followed icon.
        if ("1".equals(type) || curUserID == bean.getUserId()) {
            holder.iv_gz.setVisibility(View.GONE);
        } else {
            holder.iv_gz.setVisibility(View.VISIBLE);
            if ("0".equals(bean.getFollowed())) {
                holder.iv_gz.setImageResource(R.mipmap.img_gz);
            } else {
                holder.iv_gz.setImageResource(R.mipmap.img_ygz);
            }
            holder.iv_gz.setTag(R.id.TAG, bean);
            holder.iv_gz.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reads the state when the tap happens, not at bind time, so a tap after an
                    // earlier success sends the opposite request.
                    if ("0".equals(bean.getFollowed())) {
                        //添加关注
                        RxNoHttpUtils.rxNoHttpRequest().post().url(HttpConstant.ADD_FOLLOW).setQueue(true).requestJsonObjectEntity()
                                .addEntityParameter("followUserId", getCurUserBean().getId())
                                .addEntityParameter("beFollowUserId", bean.getUserId())
                                .transitionToRequest().builder(BaseResponse.class, new OnIsRequestListener<BaseResponse>() {
                            @Override
                            public void onNext(BaseResponse response) {
                                // A code of "0" means success; every post in the list by the same
                                // author is then marked, so all their rows switch icons together
                                // after the full redraw.
                                if ("0".equals(response.getCode())) {
                                    for (Association.ResultBean ar : beans) {
                                        if (bean.getUserId() == ar.getUserId()) {
                                            ar.setFollowed("1");
                                        }
                                    }
                                    notifyDataSetChanged();
                                } else {
                                    ToastUtil.showToast(context, response.getMsg());
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                ToastUtil.showToast(context, "操作失败");
                            }
                        }).requestRxNoHttp();
                    } else {
                        //删除关注
                        RxNoHttpUtils.rxNoHttpRequest().post().url(HttpConstant.DELETE_FOLLOW).setQueue(true).requestJsonObjectEntity()
                                .addEntityParameter("followUserId", getCurUserBean().getId())
                                .addEntityParameter("beFollowUserId", bean.getUserId())
                                .transitionToRequest().builder(BaseResponse.class, new OnIsRequestListener<BaseResponse>() {
                            @Override
                            public void onNext(BaseResponse response) {
                                // Same success handling as the follow path, but it sets "0" on all
                                // of that author's posts.
                                if ("0".equals(response.getCode())) {
                                    for (Association.ResultBean ar : beans) {
                                        if (bean.getUserId() == ar.getUserId()) {
                                            ar.setFollowed("0");
                                        }
                                    }
                                    notifyDataSetChanged();
                                } else {
                                    ToastUtil.showToast(context, response.getMsg());
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                ToastUtil.showToast(context, "操作失败");
                            }
                        }).requestRxNoHttp();
                    }
                }
            });
        }
        // Both counters come straight from the bean and are refreshed only when the adapter
        // redraws, for example after addAssociationFab succeeds.
        holder.tv_evaluateNum.setText(String.valueOf(bean.getEvaluateNum()));
        holder.tv_fabNum.setText(String.valueOf(bean.getFabNum()));
        // An isUserFab of 0 shows img_like_s; any other value shows img_like_n.
        if (bean.getIsUserFab() == 0) {
            holder.iv_fab.setImageResource(R.mipmap.img_like_s);
        } else {
            holder.iv_fab.setImageResource(R.mipmap.img_like_n);
        }
        // 评论列表
        if ("1".equals(type) && hasComment) {
            // Inline comments appear only in "1" mode and when evaluateNum is above zero; in every
            // other case the whole block is hidden.
            holder.digCommentBody.setVisibility(View.VISIBLE);
            holder.commentList.setVisibility(View.VISIBLE);
            holder.commentList.setOnItemClickListener(new CommentListView.OnItemClickListener() {
                @Override
                public void onItemClick(int commentPosition) {
                    // commentPosition indexes the list captured at bind time, which is the same
                    // list passed to setDatas below.
                    final CommentItem commentItem = commentsDatas.get(commentPosition);
                    bottomListDialog = new BottomListDialog(context, 1);
                    // The viewer's own comment gets a delete entry that hands the post index and
                    // comment id to NQFragment; any other comment gets a reply entry that opens
                    // the NQActivity input aimed at that comment.
                    if (BaseApplication.getIntance().getUserBean().getId() == commentItem.getUserId()) {
                        bottomListDialog.addMenu("删除", 20, R.color.t_1, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                bottomListDialog.dismiss();
                                nqFragment.deleteEvaluate(circlePosition, commentItem.getId());
                            }
                        });
                    } else {
                        bottomListDialog.addMenu("回复", 20, R.color.t_1, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                bottomListDialog.dismiss();
                                ((NQActivity) context).showCommentView(0, bean, commentItem);
                            }
                        });
                    }
                    bottomListDialog.show();
                }
            });
            // 设置评论内容
            holder.commentList.setDatas(commentsDatas);
        } else {
            holder.digCommentBody.setVisibility(View.GONE);
        }

        // Each tap sends a request right away with no time guard, unlike the 700 ms check in
        // PopupItemClickListener.
        holder.iv_fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addAssociationFab(bean);
            }
        });
        holder.iv_evaluate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In "1" mode the input opens inside the hosting NQActivity; otherwise
                // NQCommentActivity starts for a result with request code 4 and receives the post
                // id and current reply count.
                if ("1".equals(type)) {
                    ((NQActivity) context).showCommentView(0, bean, null);
                } else {
                    Intent intent = new Intent(context, NQCommentActivity.class);
                    intent.putExtra("associationId", bean.getId());
                    intent.putExtra("replayNum", bean.getEvaluateNum());
                    ((NQActivity) context).startActivityForResult(intent, 4);
                }
            }
        });
        holder.iv_fx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is built on each tap; the type it reports is passed on unchanged to
                // shareListener together with this row's bean.
                BottomSharePopDialog sharePopDialog = new BottomSharePopDialog(context);
                sharePopDialog.setClickListener(new BottomSharePopDialog.OnButtonClickListener() {
                    @Override
                    public void onButtonClick(int type) {
                        if (shareListener != null) {
                            shareListener.reqShare(type, bean);
                        }
                    }
                });
                sharePopDialog.show();
            }
        });
        holder.shareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        // Always hidden, whatever the post type.
        holder.urlTipTv.setVisibility(View.GONE);
        // Branches on the type held by the holder; text posts need nothing beyond the shared
        // fields bound above.
        switch (holder.viewType) {
            case 1://文本
                break;
            case 2://图片
                // The instanceof guard keeps the cast from failing if the holder's type and its
                // class ever differ.
                if (holder instanceof ImageViewHolder) {
                    List<Association.ResultBean.ImgsBean> photos = bean.getImgs();
                    // A null or empty image list hides the grid so that a recycled holder does not
                    // show images from another post.
                    if (photos != null && photos.size() > 0) {
                        ((ImageViewHolder) holder).multiImageView.setVisibility(View.VISIBLE);
                        ((ImageViewHolder) holder).multiImageView.setList(photos);
                        ((ImageViewHolder) holder).multiImageView.setOnItemClickListener(new MultiImageView.OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, int position) {
                                // The URL array is rebuilt from the bean on each tap, and the
                                // tapped index becomes the gallery's start position; e.g. tapping
                                // the second of three images opens at index 1.
                                String[] urls = new String[bean.getImgs().size()];
                                for (int i = 0; i < bean.getImgs().size(); i++) {
                                    urls[i] = bean.getImgs().get(i).getPathUrl();
                                }
                                ImageGalleryActivity.show(context, urls, position, bean.getContent(), false);
                            }
                        });
                    } else {
                        ((ImageViewHolder) holder).multiImageView.setVisibility(View.GONE);
                    }
                }
                break;
            case 3://视频
                // Only the first entry of the image list is read, for both the cover and the video
                // URL; starting playback opens VideoPlayerActivity instead of playing in the row.
                if (holder instanceof VideoViewHolder) {
                    ((VideoViewHolder) holder).videoView.setVideoImgUrl(bean.getImgs().get(0).getCoverPathUrl());
                    ((VideoViewHolder) holder).videoView.setOnStartPlayListener(new NewCircleVideoView.OnStartPlayListener() {
                        @Override
                        public void onStartPlay() {
                            Intent intent = new Intent(context, VideoPlayerActivity.class);
                            intent.putExtra("videoImg", bean.getImgs().get(0).getCoverPathUrl());
                            intent.putExtra("videoUrl", bean.getImgs().get(0).getPathUrl());
                            context.startActivity(intent);
                        }
                    });
                }
                break;
        }
    }

    /**
     * Loads the saved "user" object from the "aiduren" DataKeeper with a Base64Cipher and returns
     * its first result. It runs again on every follow or like request and assumes a user with at
     * least one result has been saved.
     */
    private User.ResultBean getCurUserBean() {
        DataKeeper keeper = new DataKeeper(context, "aiduren", new Base64Cipher());
        User obj = (User) keeper.get("user");
        return obj.getResult().get(0);
    }

    @Override
    public int getItemCount() {
        return beans.size() + 1;
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
    }

    /**
     * Handles the popup menu for one post: entry 0 likes it, and entry 1 fills a CommentConfig
     * with the post index and PUBLIC type.
     */
    private class PopupItemClickListener implements SnsPopupWindow.OnItemClickListener {
        private long mLasttime = 0;
        private int mCirclePosition;
        private Association.ResultBean bean;

        public PopupItemClickListener(int circlePosition, Association.ResultBean bean) {
            this.mCirclePosition = circlePosition;
            this.bean = bean;
        }

        @Override
        public void onItemClick(ActionItem actionitem, int position) {
            switch (position) {
                case 0: // 点赞
                    // Ignores repeat like taps within 700 ms of the last accepted one; e.g. taps
                    // at 1000 ms and 1500 ms send only one request, since 500 < 700.
                    if (System.currentTimeMillis() - mLasttime < 700)
                        return;
                    mLasttime = System.currentTimeMillis();
                    addAssociationFab(bean);
                    break;
                case 1: // 评论
                    CommentConfig config = new CommentConfig();
                    config.circlePosition = mCirclePosition;
                    config.commentType = CommentConfig.Type.PUBLIC;
                    break;
            }
        }
    }

    /**
     * Posts the viewer's id and the post id to ADD_ASSOCIATION_FAB. On a "0" code it flips the
     * liked flag locally, takes the new like count from the first result value and redraws all
     * rows; any other code or error only shows a toast.
     */
    public void addAssociationFab(final Association.ResultBean bean) {
        int curUserId = getCurUserBean().getId();
        RxNoHttpUtils.rxNoHttpRequest().post().url(HttpConstant.ADD_ASSOCIATION_FAB)
                .setQueue(true).requestJsonObjectEntity()
                .addEntityParameter("userId", curUserId)
                .addEntityParameter("associationId", bean.getId())
                .transitionToRequest().builder(TeamReceivables.class, new OnIsRequestListener<TeamReceivables>() {
            @Override
            public void onNext(TeamReceivables response) {
                if ("0".equals(response.getCode())) {
                    // Flips between the two states: 0 becomes 1 and any other value becomes 0.
                    bean.setIsUserFab(bean.getIsUserFab() == 0 ? 1 : 0);
                    bean.setFabNum(response.getResult().get(0));
                    notifyDataSetChanged();
                } else {
                    ToastUtil.showToast(context, response.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.showToast(context, "点赞失败");
            }
        }).requestRxNoHttp();
    }

    /**
     * Has no fields, because the header's only dynamic part, the banner image, is set when the
     * view is inflated.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {

        public HeaderViewHolder(View view) {
            super(view);
        }
    }
}
