/*
 * Renders each comment as one TextView: the author's name and any reply target appear as colored
 * clickable spans, followed by the comment text. A tap on the whole line reports the row's
 * position to the item listener held by BaseRecycleViewAdapter.
 */
package com.dranedor.cg.app.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dranedor.cg.app.R;
import com.dranedor.cg.app.circle.BaseRecycleViewAdapter;
import com.dranedor.cg.app.circle.bean.CommentItem;
import com.dranedor.cg.app.circle.spannable.SpannableClickable;

import java.util.List;

public class CommentListAdapter extends BaseRecycleViewAdapter<CommentListAdapter.ViewHolder>{

    private Context context;
    /**
     * Both the count and each bind read this list by position, so changes to it must be followed
     * by a notify call on the adapter.
     */
    private List<CommentItem> commentList;
    public CommentListAdapter(Context contex, List<CommentItem> commentList) {
        context = contex;
        this.commentList = commentList;
    }


    @Override
    public CommentListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_comment,null,false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        CommentItem bean = commentList.get(position);
        String name = bean.getUserNickName();
        String toReplyName = bean.getReplyUserNickName();

        // For a reply the text reads: author name, " 回复 ", reply target name, two spaces, then the
        // content. Without a reply target the middle part is skipped.
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(setClickableSpan(name, String.valueOf(bean.getUserId())));
        // TextUtils.isEmpty treats both null and an empty string as no reply target.
        if (!TextUtils.isEmpty(toReplyName)) {
            builder.append(" 回复 ");
            builder.append(setClickableSpan(toReplyName, String.valueOf(bean.getReplyUserId())));
        }
        builder.append("  ");
        builder.append(bean.getContent());
        holder.tvComment.setText(builder);

        holder.tvComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional; with none set, taps do nothing. The position passed is
                // the one captured when this row was bound.
                if(itemListener != null){
                    itemListener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return commentList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvComment;

        public ViewHolder(View itemView) {
            super(itemView);
            tvComment = (TextView) itemView.findViewById(R.id.commentTv);
        }
    }

    /**
     * 设置可单击的文本(主要是评论的发布者和被回复者可单击)
     */
    private SpannableString setClickableSpan(final String textStr, final String id) {
        SpannableString subjectSpanText = new SpannableString(textStr);
        // The span covers the whole name and takes its color from praise_item_default.
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text appended after it in the builder, such as the reply
        // marker, outside the span.
        subjectSpanText.setSpan(new SpannableClickable(ContextCompat.getColor(context, R.color.praise_item_default)) {
            @Override
            public void onClick(View widget) {
            }
        }, 0, subjectSpanText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return subjectSpanText;
    }

}
