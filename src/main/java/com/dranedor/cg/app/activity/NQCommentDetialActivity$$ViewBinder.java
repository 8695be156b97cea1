/*
 * Finds each required view in the comment-detail layout by id, casts it to the field's type and
 * stores it on the target activity. The header views and the reply list are found in the same
 * pass. Only the back button gets a click listener, which forwards to the activity's onClick.
 * unbind clears every field that bind set.
 */
package com.dranedor.cg.app.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cjj.MaterialRefreshLayout;
import com.dranedor.cg.app.R;
import com.dranedor.cg.app.live.nim.widget.RoundImageView;

public class NQCommentDetialActivity$$ViewBinder<T extends NQCommentDetialActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_title, "field 'text_title'");
    target.text_title = finder.castView(view, R.id.text_title, "field 'text_title'");
    view = finder.findRequiredView(source, R.id.button_title_left, "field 'button_title_left' and method 'onClick'");
    target.button_title_left = finder.castView(view, R.id.button_title_left, "field 'button_title_left'");
    // DebouncingOnClickListener ignores a click arriving before the previous one has been handled,
    // so a double tap finishes the screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // iv_comment_avatar is cast to RoundImageView, so the layout must declare that view type under
    // this id, or castView reports a mismatch.
    view = finder.findRequiredView(source, R.id.iv_comment_avatar, "field 'iv_comment_avatar'");
    target.iv_comment_avatar = finder.castView(view, R.id.iv_comment_avatar, "field 'iv_comment_avatar'");
    view = finder.findRequiredView(source, R.id.tv_comment_name, "field 'tv_comment_name'");
    target.tv_comment_name = finder.castView(view, R.id.tv_comment_name, "field 'tv_comment_name'");
    view = finder.findRequiredView(source, R.id.tv_comment_time, "field 'tv_comment_time'");
    target.tv_comment_time = finder.castView(view, R.id.tv_comment_time, "field 'tv_comment_time'");
    view = finder.findRequiredView(source, R.id.tv_comment_content, "field 'tv_comment_content'");
    target.tv_comment_content = finder.castView(view, R.id.tv_comment_content, "field 'tv_comment_content'");
    view = finder.findRequiredView(source, R.id.refreshlayout, "field 'refreshlayout'");
    target.refreshlayout = finder.castView(view, R.id.refreshlayout, "field 'refreshlayout'");
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerview'");
    target.recyclerview = finder.castView(view, R.id.recyclerview, "field 'recyclerview'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
  }

  /**
   * The back button's click listener is not removed; only the field references are dropped.
   */
  @Override public void unbind(T target) {
    target.text_title = null;
    target.button_title_left = null;
    target.iv_comment_avatar = null;
    target.tv_comment_name = null;
    target.tv_comment_time = null;
    target.tv_comment_content = null;
    target.refreshlayout = null;
    target.recyclerview = null;
    target.progressBar = null;
  }
}
