package com.dranedor.cg.app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dranedor.cg.app.R;
import com.dranedor.cg.app.circle.bean.RecommendComment;

import java.util.List;

/**
 * Replies to one comment: avatar, nickname, time and text per reply. It uses the comment row
 * layout with its reply preview block and reply button hidden, since replies are not nested
 * further.
 */
public class CommentDetailAdapter extends RecyclerView.Adapter<CommentDetailAdapter.ViewHolder> {

    private List<RecommendComment> commentList;
    private Context context;

    public CommentDetailAdapter(List<RecommendComment> commentList, Context context) {
        this.commentList = commentList;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recommend_comment_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        RecommendComment comment = commentList.get(position);
        Glide.with(context)
                .load(comment.getUserHeadPortraitPath())
                .placeholder(R.mipmap.morentu)
                .into(holder.iv_comment_avatar);
        holder.tv_comment_name.setText(comment.getUserNickName());
        holder.tv_comment_time.setText(comment.getCreateTime());
        holder.tv_comment_content.setText(comment.getContent());
    }

    @Override
    public int getItemCount() {
        return commentList == null ? 0 : commentList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_comment_avatar;
        TextView tv_comment_name;
        TextView tv_comment_time;
        TextView tv_comment_content;

        ViewHolder(View itemView) {
            super(itemView);
            iv_comment_avatar = (ImageView) itemView.findViewById(R.id.iv_comment_avatar);
            tv_comment_name = (TextView) itemView.findViewById(R.id.tv_comment_name);
            tv_comment_time = (TextView) itemView.findViewById(R.id.tv_comment_time);
            tv_comment_content = (TextView) itemView.findViewById(R.id.tv_comment_content);
            itemView.findViewById(R.id.ll_comment_reply).setVisibility(View.GONE);
            itemView.findViewById(R.id.iv_evaluate).setVisibility(View.GONE);
        }
    }
}
