/*
 * Feeds a RecyclerView with one card per Association.ResultBean, choosing a text, image or video
 * holder from the bean's imgsType and binding author, content, likes, comments and media into the
 * shared adapter_circle_item layout. Actions from a card (delete, like or unlike, start a comment,
 * long-press on one's own comment) go back to the AidusheFragment passed in at construction, while
 * image and video taps open ImageGalleryActivity or VideoPlayerActivity. The beans list is stored
 * by reference, so whoever changes it must call the adapter's notify methods afterwards. Positions
 * are offset by HEADVIEW_SIZE, which is zero, so a list position and a bean index are the same.
 */
package com.dranedor.cg.app.circle;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dranedor.cg.app.R;
import com.dranedor.cg.app.activity.ImageGalleryActivity;
import com.dranedor.cg.app.activity.VideoPlayerActivity;
import com.dranedor.cg.app.base.BaseApplication;
import com.dranedor.cg.app.bean.Association;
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
import com.dranedor.cg.app.fragment.AidusheFragment;

import java.util.ArrayList;
import java.util.List;

public class FragmentCircleAdapter extends BaseRecycleViewAdapter{
    /**
     * Number of rows placed before the first card; every position is reduced by it to get a bean
     * index, so with 0 position 5 reads beans.get(5).
     */
    public final static int HEADVIEW_SIZE = 0;

    private final static int STATE_IDLE = 0;
    private int videoState = STATE_IDLE;
    int curPlayIndex = -1;
    private Context context;

    private AidusheFragment fragment;

    /**
     * List shared with the caller; getItemCount returns its size, so it must be non-null before
     * the RecyclerView first asks for items.
     */
    private ArrayList<Association.ResultBean> beans;

    public FragmentCircleAdapter(Context context, AidusheFragment fragment, ArrayList<Association.ResultBean> beans) {
        this.context = context;
        this.fragment = fragment;
        this.beans = beans;
    }


    /**
     * Maps imgsType to a view type: -1 gives 1 (text), 0 gives 2 (image) and 1 gives 3 (video);
     * any other value stays 0, and onCreateViewHolder builds no holder for that type.
     */
    @Override
    public int getItemViewType(int position) {
        int circlePosition = position - HEADVIEW_SIZE;
        int itemType = 0;
        Association.ResultBean item = beans.get(circlePosition);
        if (item.getImgsType() == -1) {//纯文字
            itemType = 1;
        } else if (item.getImgsType() == 0) {//图片
            itemType = 2;
        } else if (item.getImgsType() == 1) {//视频
            itemType = 3;
        }
        return itemType;
    }

    /**
     * Each of the three holder types wraps the same inflated layout; for a view type outside 1 to
     * 3 this returns null.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder ret = null;
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_circle_item, parent, false);
        if (viewType == 1) {
            ret = new TextViewHolder(view);
        } else if (viewType == 2) {
            ret = new ImageViewHolder(view);
        } else if (viewType == 3) {
            ret = new VideoViewHolder(view);
        }
        return ret;
    }

    /**
     * Holders are recycled, so each section sets its visibility and listeners on every bind to
     * keep state from a previously shown bean from carrying over.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int position) {
        int circlePosition = position - HEADVIEW_SIZE;
        CircleViewHolder holder = (CircleViewHolder) viewHolder;
        final Association.ResultBean bean = beans.get(circlePosition);
        bean.getId();
        final String name = bean.getUserNickName();
        final String headImg = bean.getUserHeadPortraitPathUrl();
        String content = bean.getContent();
        String createTime = bean.getCreateTime();

        List<FavortItem> favortDatas = bean.getFab();//点赞数据
        final List<CommentItem> commentsDatas = bean.getEvaluate();//评论数据

        // Visibility is decided by fabNum and evaluateNum rather than by the sizes of the fab and
        // evaluate lists.
        boolean hasFavort = (bean.getFabNum() > 0) ? true : false;//是否有点赞
        boolean hasComment = (bean.getEvaluateNum() > 0) ? true : false;//是否有评论

        //加载头像
        Glide.with(context)
                .load(headImg)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.morentu)
                .into(holder.headIv);

        holder.nameTv.setText(name);
        holder.timeTv.setText(createTime);


        // The expand state is written back to the bean by the listener, so when a recycled holder
        // binds this bean again it restores the expanded or collapsed state the user left.
        if (!TextUtils.isEmpty(content)) {
            holder.contentTv.setExpand(bean.isExpand());
            holder.contentTv.setExpandStatusListener(new ExpandTextView.ExpandStatusListener() {
                @Override
                public void statusChange(boolean isExpand) {
                    bean.setExpand(isExpand);
                }
            });
            holder.contentTv.setText(UrlUtils.formatUrlString(content));
        }
        holder.contentTv.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);

        // Final copy of the card's index, needed by the long-press listener that builds a
        // CommentDialog.
        final int circlePosition1 = circlePosition;
        // The delete button appears only when the post's userId equals the logged-in user's id;
        // its click passes the post id to the fragment.
        if (BaseApplication.getIntance().getUserBean().getId() == bean.getUserId()) {
            holder.deleteBtn.setVisibility(View.VISIBLE);
        } else {
            holder.deleteBtn.setVisibility(View.GONE);
        }
        holder.deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fragment.deleteItem(bean.getId());
            }
        });
       //显示或隐藏点赞或评论
        if (hasFavort || hasComment) {
            if (hasFavort) {//处理点赞
                final List<FavortItem> finalFavortDatas = favortDatas;
                holder.praiseListView.setOnItemClickListener(new PraiseListView.OnItemClickListener() {
                    @Override
                    public void onClick(int position) {
                        FavortItem favortItem = finalFavortDatas.get(position);
                        favortItem.getUser().getNickName();
                    }
                });
                holder.praiseListView.setDatas(favortDatas);
                holder.praiseListView.setVisibility(View.VISIBLE);
            } else {
                holder.praiseListView.setVisibility(View.GONE);
            }

            if (hasComment) {//处理评论
                final List<CommentItem> finalCommentsDatas = commentsDatas;
                holder.commentList.setOnItemClickListener(new CommentListView.OnItemClickListener() {
                    @Override
                    public void onItemClick(int commentPosition) {
                        CommentItem commentItem = finalCommentsDatas.get(commentPosition);
                        BaseApplication.getIntance().getUserBean().getId();
                        commentItem.getUserId();
                    }
                });


                // A long press opens CommentDialog only for comments whose userId matches the
                // current user; long presses on other users' comments do nothing.
                holder.commentList.setOnItemLongClickListener(new CommentListView.OnItemLongClickListener() {
                    @Override
                    public void onItemLongClick(int commentPosition) {
                        CommentItem commentItem = finalCommentsDatas.get(commentPosition);
                        if (BaseApplication.getIntance().getUserBean().getId() == commentItem.getUserId()) {//复制或者删除自己的评论
                            CommentDialog dialog = new CommentDialog(context, commentItem, circlePosition1, FragmentCircleAdapter.this.fragment);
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
        } else {
            holder.digCommentBody.setVisibility(View.GONE);

        }

        // The divider between the like and comment lists appears only when both are present.
        holder.digLine.setVisibility(hasFavort && hasComment ? View.VISIBLE : View.GONE);


        //动态设置点赞，取消点赞
        final SnsPopupWindow snsPopupWindow = holder.snsPopupWindow;


        // Scans the like list for an entry by the current user; if one is found, the popup's first
        // action is titled "取消" (cancel), otherwise "赞" (like). The popup belongs to the holder,
        // so the title is reset on every bind.
        boolean isZan = false;
        if(bean.getFab() != null && bean.getFab().size() >0){
            for( FavortItem item : bean.getFab()){
                if(item.getUser().getId() == BaseApplication.getIntance().getUserBean().getId()){
                    isZan = true;
                }
            }
        }
        if(isZan){
            (snsPopupWindow.getmActionItems().get(0)).mTitle = "取消";
        }else{
            (snsPopupWindow.getmActionItems().get(0)).mTitle = "赞";
        }
        // Refreshes the popup after the title of its first action changed.
        snsPopupWindow.update();

        // A new listener on each bind carries this card's index and bean, so popup actions apply
        // to the bean now shown rather than to one bound earlier to the same holder.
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

        // The link tip is hidden for every type of card.
        holder.urlTipTv.setVisibility(View.GONE);
        // Media binding follows holder.viewType; the instanceof checks keep each cast valid.
        switch (holder.viewType) {
            case 1:
                if(holder instanceof TextViewHolder){

                }
                break;
            case 2:
                if(holder instanceof ImageViewHolder){
                    List<Association.ResultBean.ImgsBean> photos = bean.getImgs();
                    // With no images the grid is hidden, so a recycled holder does not show the
                    // previous post's pictures.
                    if (photos != null && photos.size() > 0) {
                        ((ImageViewHolder) holder).multiImageView.setVisibility(View.VISIBLE);
                        ((ImageViewHolder) holder).multiImageView.setList(photos);

                        ((ImageViewHolder) holder).multiImageView.setOnItemClickListener(new MultiImageView.OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, int position) {
                                // Collects every pathUrl in order and opens the gallery at the
                                // tapped index; for example, tapping the second of three images
                                // passes three urls and index 1, along with the post text.
                                String[] urls = new String[bean.getImgs().size()];
                                for(int i = 0; i< bean.getImgs().size(); i++){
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
                // A video post uses the first imgs entry for both the cover and the stream, so it
                // needs at least one entry; starting playback passes them to VideoPlayerActivity
                // as the extras "videoImg" and "videoUrl".
                if(holder instanceof VideoViewHolder){
                    ((VideoViewHolder) holder).videoView.setVideoImgUrl(bean.getImgs().get(0).getCoverPathUrl());
                    ((VideoViewHolder) holder).videoView.setOnStartPlayListener(new NewCircleVideoView.OnStartPlayListener() {
                        @Override
                        public void onStartPlay() {
                            Intent intent = new Intent(context, VideoPlayerActivity.class);
                            intent.putExtra("videoImg",  bean.getImgs().get(0).getCoverPathUrl());
                            intent.putExtra("videoUrl", bean.getImgs().get(0).getPathUrl());
                            context.startActivity(intent);
                        }
                    });
                }
                break;
        }
    }



    @Override
    public int getItemCount() {
        return beans.size();
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
    }



    /**
     * Handles taps in a card's action popup: index 0 toggles the like through the fragment, index
     * 1 opens the comment input for this card, and any other index does nothing.
     */
    private class PopupItemClickListener implements SnsPopupWindow.OnItemClickListener{
        private int mCirclePosition;//在列表中的位置
        private Association.ResultBean bean;

        /**
         * Time of the last accepted like tap; it is per listener, and a new listener is created on
         * every bind, so the timer restarts when the card is bound again.
         */
        private long mLasttime = 0;

        public PopupItemClickListener(int circlePosition, Association.ResultBean bean) {
            this.mCirclePosition = circlePosition;
            this.bean = bean;
        }

        @Override
        public void onItemClick(ActionItem actionitem, int position) {

            switch(position){
                case 0://点赞/取消

                    //防2次快速点击
                    if(System.currentTimeMillis() - mLasttime < 700){
                        return;
                    }
                    mLasttime = System.currentTimeMillis();

                    fragment.addAssociationFab(bean);
                    break;

                case 1://评论
                    // A PUBLIC comment config carrying this card's index tells the fragment which
                    // card the comment being typed belongs to.
                    CommentConfig commentConfig = new CommentConfig();
                    commentConfig.circlePosition = mCirclePosition;
                    commentConfig.commentType = CommentConfig.Type.PUBLIC;
                    fragment.updateEditTextBodyVisible(View.VISIBLE, commentConfig);
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Bare holder that only wraps the view it is given.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }



}
