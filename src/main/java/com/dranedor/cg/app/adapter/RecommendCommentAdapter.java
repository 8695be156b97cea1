/*
 * Binds recommended comments to rows that show the author's avatar (loaded by Glide with a
 * placeholder), nickname, time and text, plus a preview of up to two replies. Each reply line
 * colors its "name: " prefix black with a span. A "view all" link appears only when the reply
 * count exceeds two, and it opens NQCommentDetialActivity with the whole comment. Clicks on the
 * evaluate icon are passed by position to the itemListener provided by BaseRecycleViewAdapter.
 * Every branch sets the visibility of the reply views it owns, so recycled rows don't keep another
 * comment's replies.
 */
package com.dranedor.cg.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dranedor.cg.app.R;
import com.dranedor.cg.app.activity.NQCommentDetialActivity;
import com.dranedor.cg.app.circle.BaseRecycleViewAdapter;
import com.dranedor.cg.app.circle.bean.CommentItem;
import com.dranedor.cg.app.circle.bean.RecommendComment;
import com.dranedor.cg.app.live.nim.widget.RoundImageView;

import java.util.List;

public class RecommendCommentAdapter extends BaseRecycleViewAdapter<RecommendCommentAdapter.ViewHolder> {

    private List<RecommendComment> commentList;
    private Context context;

    /**
     * The list may be null: getItemCount then reports no rows, so onBindViewHolder, which reads it
     * without a check, is never reached.
     */
    public RecommendCommentAdapter(List<RecommendComment> commentList, Context context) {
        this.commentList = commentList;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recommend_comment_list_item, parent, false);
        ViewHolder vh = new ViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final RecommendComment recommendComment = commentList.get(position);

        Glide.with(context)
                .load(recommendComment.getUserHeadPortraitPath())
                .placeholder(R.mipmap.morentu)
                .into(holder.iv_comment_avatar);

        holder.tv_comment_name.setText(recommendComment.getUserNickName());
        holder.tv_comment_time.setText(recommendComment.getCreateTime());
        holder.tv_comment_content.setText(recommendComment.getContent());

        // The listener captures the bind-time position and forwards it to the inherited
        // itemListener, which must be set before the icon is clicked.
        holder.iv_evaluate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemListener.onItemClick(position);
            }
        });
        // getReplyNum decides whether the preview is shown, while the second line depends on the
        // actual size of getReply. The first line reads index 0, so a positive count needs at
        // least one reply in the list.
        if (recommendComment.getReplyNum() > 0) {
            holder.ll_comment_reply.setVisibility(View.VISIBLE);
            CommentItem commentItem1 = recommendComment.getReply().get(0);
            SpannableString mSpannableString = new SpannableString(commentItem1.getUserNickName() + ": " + commentItem1.getContent());
            // The span ends at the nickname length plus two so that it covers the colon and the
            // space: for nickname "Amy" the text is "Amy: hi", and indices 0 to 5 ("Amy: ") turn
            // black.
            mSpannableString.setSpan(new ForegroundColorSpan(Color.BLACK), 0, commentItem1.getUserNickName().length() + 2, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            holder.tv_comment_reply_1.setText(mSpannableString);
            if (recommendComment.getReply().size() > 1) {
                CommentItem commentItem2 = recommendComment.getReply().get(1);
                SpannableString mSpannableString2 = new SpannableString(commentItem2.getUserNickName() + ": " + commentItem2.getContent());
                mSpannableString2.setSpan(new ForegroundColorSpan(Color.BLACK), 0, commentItem2.getUserNickName().length() + 2, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                holder.tv_comment_reply_2.setVisibility(View.VISIBLE);
                holder.tv_comment_reply_2.setText(mSpannableString2);
                if (recommendComment.getReplyNum() > 2) {
                    holder.tv_comment_reply_more.setVisibility(View.VISIBLE);
                    // With a reply count of 7 this reads "查看全部7条回复"; %s formats the int count.
                    holder.tv_comment_reply_more.setText(String.format("查看全部%s条回复", recommendComment.getReplyNum()));
                    holder.tv_comment_reply_more.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // The whole RecommendComment, not just an id, travels as the "comment"
                            // extra, so its type must be storable in an Intent.
                            Intent intent = new Intent(context, NQCommentDetialActivity.class);
                            intent.putExtra("comment", recommendComment);
                            context.startActivity(intent);
                        }
                    });
                } else {
                    holder.tv_comment_reply_more.setVisibility(View.GONE);
                }
            } else {
                // Both later lines are hidden when only one reply exists; otherwise a recycled row
                // would still show the previous comment's second reply or link.
                holder.tv_comment_reply_2.setVisibility(View.GONE);
                holder.tv_comment_reply_more.setVisibility(View.GONE);
            }
        } else {
            holder.ll_comment_reply.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return commentList == null ? 0 : commentList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public RoundImageView iv_comment_avatar;
        public TextView tv_comment_name;
        public TextView tv_comment_time;
        public TextView tv_comment_content;
        public LinearLayout ll_comment_reply;
        public TextView tv_comment_reply_1;
        public TextView tv_comment_reply_2;
        public TextView tv_comment_reply_more;
        public ImageView iv_evaluate;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_comment_avatar = itemView.findViewById(R.id.iv_comment_avatar);
            tv_comment_name = itemView.findViewById(R.id.tv_comment_name);
            tv_comment_time = itemView.findViewById(R.id.tv_comment_time);
            tv_comment_content = itemView.findViewById(R.id.tv_comment_content);
            ll_comment_reply = itemView.findViewById(R.id.ll_comment_reply);
            tv_comment_reply_1 = itemView.findViewById(R.id.tv_comment_reply_1);
            tv_comment_reply_2 = itemView.findViewById(R.id.tv_comment_reply_2);
            tv_comment_reply_more = itemView.findViewById(R.id.tv_comment_reply_more);
            iv_evaluate = itemView.findViewById(R.id.iv_evaluate);
        }
    }

}
