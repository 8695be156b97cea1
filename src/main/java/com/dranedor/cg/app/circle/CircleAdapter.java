/*
 * Lists one user's posts in a RecyclerView: one header row with that user's avatar, name and
 * background, then one row per entry in beans. getItemViewType maps each post's imgsType to a
 * text, image or video row. onCreateViewHolder inflates each row and fills the header at once,
 * while onBindViewHolder fills post rows with likes, comments and media. Delete, like, comment and
 * header-editing clicks go to the Context cast to NewMyAlbumActivity, so the adapter only works
 * when hosted by that activity. Adapter positions are offset by HEADVIEW_SIZE from indexes into
 * beans.
 */
package com.dranedor.cg.app.circle;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dranedor.cg.app.R;
import com.dranedor.cg.app.activity.ImageGalleryActivity;
import com.dranedor.cg.app.activity.NewMyAlbumActivity;
import com.dranedor.cg.app.activity.VideoPlayerActivity;
import com.dranedor.cg.app.base.BaseApplication;
import com.dranedor.cg.app.bean.Association;
import com.dranedor.cg.app.bean.User;
import com.dranedor.cg.app.circle.bean.ActionItem;
import com.dranedor.cg.app.circle.bean.CommentConfig;
import com.dranedor.cg.app.circle.bean.CommentItem;
import com.dranedor.cg.app.circle.bean.FavortItem;
import com.dranedor.cg.app.circle.viewholder.CircleViewHolder;
import com.dranedor.cg.app.circle.viewholder.ImageViewHolder;
import com.dranedor.cg.app.circle.viewholder.TextViewHolder;
import com.dranedor.cg.app.circle.viewholder.VideoViewHolder;
import com.dranedor.cg.app.circle.widgets.CommentListView;
import com.dranedor.cg.app.circle.widgets.ExpandTextView;
import com.dranedor.cg.app.circle.widgets.MultiImageView;
import com.dranedor.cg.app.circle.widgets.NewCircleVideoView;
import com.dranedor.cg.app.circle.widgets.PraiseListView;
import com.dranedor.cg.app.circle.widgets.SnsPopupWindow;
import com.dranedor.cg.app.circle.widgets.dialog.CommentDialog;

import java.util.ArrayList;
import java.util.List;

public class CircleAdapter extends BaseRecycleViewAdapter {
    public final static int TYPE_HEAD = 0;

    /**
     * Number of header rows placed before the posts. It is subtracted from adapter positions to
     * index beans and added to the size in getItemCount.
     */
    public final static int HEADVIEW_SIZE = 1;
    private final static int STATE_IDLE = 0;
    private final static int STATE_ACTIVED = 1;
    private final static int STATE_DEACTIVED = 2;
    int curPlayIndex = -1;
    private Context context;
    /**
     * User whose header is shown. Its id is compared with the signed-in user from BaseApplication
     * to decide whether the owner controls appear.
     */
    private User.ResultBean toBean;
    /**
     * The constructor stores the caller's own list rather than a copy, so every lookup reads the
     * list's current contents.
     */
    private ArrayList<Association.ResultBean> beans;
    private int videoState = STATE_IDLE;

    public CircleAdapter(Context context, User.ResultBean toBean, ArrayList<Association.ResultBean> beans) {
        this.context = context;
        this.toBean = toBean;
        this.beans = beans;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_HEAD;
        } else {
            // 1 = text, 2 = images, 3 = video
            int itemType = 0;
            // Row 1 is the first post, so position 4 reads beans.get(3).
            Association.ResultBean item = beans.get(position - HEADVIEW_SIZE);
            // An imgsType other than -1, 0 or 1 leaves itemType at 0, which equals TYPE_HEAD. Such
            // a post is then inflated with the header layout, and onBindViewHolder skips it.
            if (item.getImgsType() == -1) {
                itemType = 1;
            } else if (item.getImgsType() == 0) {
                itemType = 2;
            } else if (item.getImgsType() == 1) {
                itemType = 3;
            }
            return itemType;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == TYPE_HEAD) {
            // The header is filled here, once per created holder, because onBindViewHolder does
            // nothing for TYPE_HEAD.
            View headView = LayoutInflater.from(parent.getContext()).inflate(R.layout.head_circle, parent, false);
            viewHolder = new HeaderViewHolder(headView);

            ImageView iv_head_temp = (ImageView) headView.findViewById(R.id.iv_head_temp);
            ImageView head_avatar = (ImageView) headView.findViewById(R.id.head_avatar);
            TextView head_nickname = (TextView) headView.findViewById(R.id.head_nickname);

            ImageView iv_add = (ImageView) headView.findViewById(R.id.iv_add);
            LinearLayout ll_mine = (LinearLayout) headView.findViewById(R.id.ll_mine);

            Glide.with(context).load(toBean.getHeadPortraitPathUrl()).centerCrop().placeholder(R.drawable.morentu).into(head_avatar);
           // A non-empty friend nickname takes precedence. A null or empty one falls back to the
           // user's own nickname.
           if (toBean.getFriendNickName() != null && toBean.getFriendNickName().length() > 0) {
                head_nickname.setText(toBean.getFriendNickName());
            } else {
                head_nickname.setText(toBean.getNickName());
            }
            Glide.with(context).load(toBean.getBackgroundPathUrl()).placeholder(R.mipmap.temp_my_album).crossFade(1000).centerCrop().into(iv_head_temp);

            // Owner controls appear only when the signed-in user is the user shown. Their clicks
            // cast context to NewMyAlbumActivity to open that activity's dialogs.
            if (BaseApplication.getIntance().getUserBean().getId() == toBean.getId()) {
                ll_mine.setVisibility(View.VISIBLE);
                iv_add.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ((NewMyAlbumActivity) context).showDialog();
                    }
                });
                iv_head_temp.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ((NewMyAlbumActivity) context).showTitleDialog((ImageView) view);
                    }
                });
            } else {
                ll_mine.setVisibility(View.GONE);
            }

        } else {
            // All three post types inflate the same layout, and the holder subclass chosen below
            // decides which parts are used.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_circle_item, parent, false);
            // A viewType outside 1 to 3 leaves viewHolder null, and that null is what gets
            // returned.
            if (viewType == 1) {
                viewHolder = new TextViewHolder(view);
            } else if (viewType == 2) {
                viewHolder = new ImageViewHolder(view);
            } else if (viewType == 3) {
                viewHolder = new VideoViewHolder(view);
            }
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (getItemViewType(position) != TYPE_HEAD) {
            // circlePosition is the index into beans. It is captured by the dialog and popup
            // listeners below so they refer to this post.
            final int circlePosition = position - 1;

            CircleViewHolder holder = (CircleViewHolder) viewHolder;

            final Association.ResultBean bean = beans.get(circlePosition);
            bean.getId();
            final String name = bean.getUserNickName();
            final String headImg = bean.getUserHeadPortraitPathUrl();
            String content = bean.getContent();
            String createTime = bean.getCreateTime();
            final List<FavortItem> favortDatas = bean.getFab();
            final List<CommentItem> commentsDatas = bean.getEvaluate();
            // Whether each section shows depends on getFabNum and getEvaluateNum, while the lists
            // passed to the views come from getFab and getEvaluate.
            boolean hasFavort = bean.getFabNum() > 0 ? true : false;
            boolean hasComment = bean.getEvaluateNum() > 0 ? true : false;

            Glide.with(context).load(headImg).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.morentu).into(holder.headIv);
            holder.nameTv.setText(name);
            holder.timeTv.setText(createTime);

            if (!TextUtils.isEmpty(content)) {
                // The expanded state is stored on the bean, so a recycled row shows the same post
                // expanded or collapsed as it was left.
                holder.contentTv.setExpand(bean.isExpand());
                holder.contentTv.setExpandStatusListener(new ExpandTextView.ExpandStatusListener() {
                    @Override
                    public void statusChange(boolean isExpand) {
                        bean.setExpand(isExpand);
                    }
                });
                holder.contentTv.setText(UrlUtils.formatUrlString(content));
            }
            // When content is empty the text is not reset, but the view is hidden, so any text
            // left from a recycled row is not seen.
            holder.contentTv.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);

            // Only the author of a post sees the delete button. The click listener is attached in
            // both cases and asks the activity to delete the post by its id.
            if (BaseApplication.getIntance().getUserBean().getId() == bean.getUserId()) {
                holder.deleteBtn.setVisibility(View.VISIBLE);
            } else {
                holder.deleteBtn.setVisibility(View.GONE);
            }
            holder.deleteBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((NewMyAlbumActivity) context).deleteItem(bean.getId());
                }
            });

            // When both counts are zero the whole likes and comments body is hidden and its inner
            // lists are not touched.
            if (!hasFavort && !hasComment) {
                holder.digCommentBody.setVisibility(View.GONE);
            } else {
                if (hasFavort) {
                    holder.praiseListView.setOnItemClickListener(new PraiseListView.OnItemClickListener() {
                        @Override
                        public void onClick(int position) {
                            FavortItem item = favortDatas.get(position);
                            String name = item.getUser().getNickName();
                        }
                    });
                    holder.praiseListView.setDatas(favortDatas);
                    holder.praiseListView.setVisibility(View.VISIBLE);
                } else {
                    holder.praiseListView.setVisibility(View.GONE);
                }

                if (hasComment) {
                    holder.commentList.setOnItemClickListener(new CommentListView.OnItemClickListener() {

                        @Override
                        public void onItemClick(int commentPosition) {
                            CommentItem commentItem = commentsDatas.get(commentPosition);
                            BaseApplication.getIntance().getUserBean().getId();
                            commentItem.getUserId();
                        }
                    });

                    holder.commentList.setOnItemLongClickListener(new CommentListView.OnItemLongClickListener() {
                        @Override
                        public void onItemLongClick(final int commentPosition) {
                            CommentItem commentItem = commentsDatas.get(commentPosition);
                            int mId = BaseApplication.getIntance().getUserBean().getId();
                            //删除自己的评论
                            if (mId == commentItem.getUserId()) {
                                // A long press acts only on the signed-in user's own comments. It
                                // opens a CommentDialog that receives the comment and the post
                                // index.
                                CommentDialog dialog = new CommentDialog(context, commentItem, circlePosition, null);
                                dialog.show();

                            }
                        }
                    });

                    holder.commentList.setDatas(commentsDatas);
                    holder.commentList.setVisibility(View.VISIBLE);
                } else {
                    holder.commentList.setVisibility(View.GONE);
                }

                holder.digCommentBody.setVisibility(View.VISIBLE);
            }

            // The divider between likes and comments shows only when both sections are present.
            holder.digLine.setVisibility(hasFavort && hasComment ? View.VISIBLE : View.GONE);

            final SnsPopupWindow snsPopupWindow = holder.snsPopupWindow;
            boolean isZan = false;
            // The scan checks whether the signed-in user is among the likers, which decides the
            // label of the first popup action.
            if (bean.getFab() != null && bean.getFab().size() > 0) {
                for (FavortItem item : bean.getFab()) {
                    if (item.getUserId() == BaseApplication.getIntance().getUserBean().getId()) {
                        isZan = true;
                    }
                }
            }
            // The first action's title flips between the unlike and like labels, and update()
            // refreshes the popup so the change shows.
            snsPopupWindow.getmActionItems().get(0).mTitle = isZan ? "取消" : "赞";
            snsPopupWindow.update();
            // A new listener is made on every bind, so its tap-timing state starts fresh each time
            // the row is rebound.
            snsPopupWindow.setmItemClickListener(new PopupItemClickListener(circlePosition, bean));
            holder.snsBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    snsPopupWindow.showPopupWindow(view);
                }
            });
            holder.shareBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });

            // The URL tip view is hidden for every post type.
            holder.urlTipTv.setVisibility(View.GONE);
            // The switch reads the holder's own viewType, and the instanceof checks guard each
            // cast to the matching holder class.
            switch (holder.viewType) {
                case 1:
                    break;
                case 2:
                    if (holder instanceof ImageViewHolder) {
                        List<Association.ResultBean.ImgsBean> photos = bean.getImgs();
                        if (photos != null && photos.size() > 0) {
                            ((ImageViewHolder) holder).multiImageView.setVisibility(View.VISIBLE);
                            ((ImageViewHolder) holder).multiImageView.setList(photos);
                            ((ImageViewHolder) holder).multiImageView.setOnItemClickListener(new MultiImageView.OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, int position) {
                                    // The URL array is rebuilt from bean on each tap. With three
                                    // images, tapping the second passes urls of length 3 and
                                    // position 1 to the gallery.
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
                case 3:
                    // A video row needs at least one entry in getImgs(). That first entry supplies
                    // the cover here and the stream URL when play starts.
                    if (holder instanceof VideoViewHolder) {
                        ((VideoViewHolder) holder).videoView.setVideoImgUrl(bean.getImgs().get(0).getCoverPathUrl());
                        ((VideoViewHolder) holder).videoView.setOnStartPlayListener(new NewCircleVideoView.OnStartPlayListener() {
                            @Override
                            public void onStartPlay() {
                                // Playback does not happen in the row. Starting play opens
                                // VideoPlayerActivity with the cover under "videoImg" and the URL
                                // under "videoUrl".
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
    }

    @Override
    public int getItemCount() {
        // With an empty beans list the count is 1, so only the header is shown.
        return beans.size() + HEADVIEW_SIZE;
    }

    @Override
    public void onViewAttachedToWindow(final RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
    }

    /**
     * Handles taps in one post's popup: action 0 sends a like or unlike, action 1 opens comment
     * input, and any other position does nothing.
     */
    private class PopupItemClickListener implements SnsPopupWindow.OnItemClickListener {
        //弹窗点击事件
        private int mCirclePosition;
        private Association.ResultBean bean;

        /**
         * Time of the last accepted like tap. It starts at 0, so the first tap is always accepted.
         */
        private long mLasttime = 0;

        public PopupItemClickListener(int circlePosition, Association.ResultBean bean) {
            this.mCirclePosition = circlePosition;
            this.bean = bean;
        }

        @Override
        public void onItemClick(ActionItem actionitem, int position) {

            switch (position) {
                case 0: // 点赞

                    long mCurrentTimer = System.currentTimeMillis();
                    // Taps within 700 ms of the last accepted one are dropped. With an accepted
                    // tap at 1000, a tap at 1500 is dropped (500) and a tap at 1800 goes through
                    // (800).
                    if (mCurrentTimer - mLasttime < 700) {//上次点击时间与当前点击时间差
                        return;
                    }
                    // Only accepted taps update mLasttime, so dropped taps do not extend the
                    // waiting window.
                    mLasttime = System.currentTimeMillis();

                    ((NewMyAlbumActivity) context).addAssociationFab(bean);
                    break;
                case 1: // 评论
                    // Builds a public comment aimed at this post's index in beans and asks the
                    // activity to show its comment input with that config.
                    CommentConfig config = new CommentConfig();
                    config.circlePosition = mCirclePosition;
                    config.commentType = CommentConfig.Type.PUBLIC;
                    ((NewMyAlbumActivity) context).updateEditTextBodyVisible(View.VISIBLE, config);
                    break;
            }
        }
    }

    /**
     * Holder for the header row. It keeps no view references, because the header is filled
     * directly in onCreateViewHolder.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {

        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

}
