/*
 * Connects the detail screen's layout to its activity. bind looks up each view by id in the
 * source, casts it to the field's type and stores it on the target, then attaches click listeners
 * that all forward to the target's single onClick, which tells the views apart by id. unbind later
 * clears the stored view fields, so the activity holds no view references once unbound. bind must
 * run after the layout is in place, because every lookup here is required.
 */
package com.dranedor.cg.app.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cjj.MaterialRefreshLayout;
import com.dranedor.cg.app.R;
import com.dranedor.cg.app.circle.widgets.ExpandTextView;

/**
 * Typed to AssociationDatailActivity or a subclass, so that activity's package-visible view fields
 * and its onClick can be written and called directly.
 */
public class AssociationDatailActivity$$ViewBinder<T extends AssociationDatailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, and each lookup overwrites it. A listener therefore
    // has to be attached right after its own lookup and before the next one.
    View view;
    // findRequiredView fails when the id is absent from the source. The quoted text names the
    // field or method that needed the view and is used in the error message.
    view = finder.findRequiredView(source, R.id.headIv, "field 'headIv'");
    target.headIv = finder.castView(view, R.id.headIv, "field 'headIv'");
    // The layout id nickname feeds the field userName, so renaming either side has to keep this
    // pairing.
    view = finder.findRequiredView(source, R.id.nickname, "field 'userName'");
    target.userName = finder.castView(view, R.id.nickname, "field 'userName'");
    view = finder.findRequiredView(source, R.id.datetime, "field 'datetime'");
    target.datetime = finder.castView(view, R.id.datetime, "field 'datetime'");
    view = finder.findRequiredView(source, R.id.delete_btn, "field 'delete_btn' and method 'onClick'");
    target.delete_btn = finder.castView(view, R.id.delete_btn, "field 'delete_btn'");
    // Clicks pass through ButterKnife's debouncing listener, which drops a second click that
    // arrives before the first has been handled. The surviving click reaches target.onClick with
    // the clicked view, and the target's switch on getId decides what happens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.content_txt, "field 'content_txt'");
    target.content_txt = finder.castView(view, R.id.content_txt, "field 'content_txt'");
    view = finder.findRequiredView(source, R.id.viewStub, "field 'viewStub'");
    target.viewStub = finder.castView(view, R.id.viewStub, "field 'viewStub'");
    view = finder.findRequiredView(source, R.id.iv_fab, "field 'iv_fab' and method 'onClick'");
    target.iv_fab = finder.castView(view, R.id.iv_fab, "field 'iv_fab'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_fabNum, "field 'tv_fabNum'");
    target.tv_fabNum = finder.castView(view, R.id.tv_fabNum, "field 'tv_fabNum'");
    view = finder.findRequiredView(source, R.id.iv_evaluate, "field 'iv_evaluate' and method 'onClick'");
    target.iv_evaluate = finder.castView(view, R.id.iv_evaluate, "field 'iv_evaluate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_evaluateNum, "field 'tv_evaluateNum'");
    target.tv_evaluateNum = finder.castView(view, R.id.tv_evaluateNum, "field 'tv_evaluateNum'");
    view = finder.findRequiredView(source, R.id.iv_fx, "field 'iv_fx' and method 'onClick'");
    target.iv_fx = finder.castView(view, R.id.iv_fx, "field 'iv_fx'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_shareNum, "field 'tv_shareNum'");
    target.tv_shareNum = finder.castView(view, R.id.tv_shareNum, "field 'tv_shareNum'");
    view = finder.findRequiredView(source, R.id.refreshlayout, "field 'refreshlayout'");
    target.refreshlayout = finder.castView(view, R.id.refreshlayout, "field 'refreshlayout'");
    view = finder.findRequiredView(source, R.id.recyclerview_comments, "field 'recyclerview_comments'");
    target.recyclerview_comments = finder.castView(view, R.id.recyclerview_comments, "field 'recyclerview_comments'");
    view = finder.findRequiredView(source, R.id.et_comment, "field 'et_comment'");
    target.et_comment = finder.castView(view, R.id.et_comment, "field 'et_comment'");
    // The title back button and the send button are looked up only to receive clicks. No field
    // keeps them, which is why unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.button_title_left, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_send, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls the fifteen view fields set in bind. The click listeners stay attached to the views
   * themselves.
   */
  @Override
  public void unbind(T target) {
    target.headIv = null;
    target.userName = null;
    target.datetime = null;
    target.delete_btn = null;
    target.content_txt = null;
    target.viewStub = null;
    target.iv_fab = null;
    target.tv_fabNum = null;
    target.iv_evaluate = null;
    target.tv_evaluateNum = null;
    target.iv_fx = null;
    target.tv_shareNum = null;
    target.refreshlayout = null;
    target.recyclerview_comments = null;
    target.et_comment = null;
  }
}
