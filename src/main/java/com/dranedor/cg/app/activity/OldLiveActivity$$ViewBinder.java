/*
 * Connects OldLiveActivity's layout to its fields. bind looks up each of nineteen view ids in
 * source through the ButterKnife Finder, casts each view to its field's type and stores it on the
 * target. Six of those views also get a click listener that forwards to target.onClick. unbind
 * clears the same nineteen fields. bind must run after the activity's layout exists, because every
 * lookup is required and fails when its id is absent.
 */
package com.dranedor.cg.app.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cjj.MaterialRefreshLayout;
import com.dranedor.cg.app.R;
import com.dranedor.cg.app.circle.widgets.CircleVideoView;
import com.dranedor.cg.app.core.view.ObservableScrollView;

/**
 * The type parameter lets a subclass of OldLiveActivity reuse this binder. Fields are assigned
 * directly, so they must keep at least package access.
 */
public class OldLiveActivity$$ViewBinder<T extends OldLiveActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * A single local view is reused for every id: each step finds, casts and assigns it, and may add
   * a listener, before the next id overwrites it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with this description when the id is missing, and castView throws
    // when the view is not of the field's type. The "and method 'onClick'" wording marks ids that
    // carry both a field and a click handler.
    view = (View) finder.findRequiredView(source, R.id.button_title_left, "field 'button_title_left' and method 'onClick'");
    target.button_title_left = (ImageButton) finder.castView(view, R.id.button_title_left, "field 'button_title_left'");
    // DebouncingOnClickListener filters out repeated clicks that arrive in quick succession, then
    // calls doClick, which passes the view to the activity's shared onClick switch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.ib_zan, "field 'ib_zan' and method 'onClick'");
    target.ib_zan = (ImageButton) finder.castView(view, R.id.ib_zan, "field 'ib_zan'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.ib_pinglun, "field 'ib_pinglun' and method 'onClick'");
    target.ib_pinglun = (ImageButton) finder.castView(view, R.id.ib_pinglun, "field 'ib_pinglun'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // ib_share is bound as a field only. Unlike its neighbours it gets no listener here; the
    // activity attaches its own in initWidget.
    view = (View) finder.findRequiredView(source, R.id.ib_share, "field 'ib_share'");
    target.ib_share = (ImageButton) finder.castView(view, R.id.ib_share, "field 'ib_share'");
    view = (View) finder.findRequiredView(source, R.id.tv_guanzhu, "field 'tv_guanzhu' and method 'onClick'");
    target.tv_guanzhu = (TextView) finder.castView(view, R.id.tv_guanzhu, "field 'tv_guanzhu'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.avatar, "field 'avatar' and method 'onClick'");
    target.avatar = (ImageView) finder.castView(view, R.id.avatar, "field 'avatar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The views from here through evaluateNum are display-only and are bound without listeners.
    view = (View) finder.findRequiredView(source, R.id.iv_middle, "field 'iv_middle'");
    target.iv_middle = (ImageView) finder.castView(view, R.id.iv_middle, "field 'iv_middle'");
    view = (View) finder.findRequiredView(source, R.id.tv_play_time, "field 'tv_play_time'");
    target.tv_play_time = (TextView) finder.castView(view, R.id.tv_play_time, "field 'tv_play_time'");
    view = (View) finder.findRequiredView(source, R.id.create_time, "field 'create_time'");
    target.create_time = (TextView) finder.castView(view, R.id.create_time, "field 'create_time'");
    view = (View) finder.findRequiredView(source, R.id.nickname, "field 'nickname'");
    target.nickname = (TextView) finder.castView(view, R.id.nickname, "field 'nickname'");
    view = (View) finder.findRequiredView(source, R.id.fabNum, "field 'fabNum'");
    target.fabNum = (TextView) finder.castView(view, R.id.fabNum, "field 'fabNum'");
    view = (View) finder.findRequiredView(source, R.id.evaluateNum, "field 'evaluateNum'");
    target.evaluateNum = (TextView) finder.castView(view, R.id.evaluateNum, "field 'evaluateNum'");
    view = (View) finder.findRequiredView(source, R.id.scrollview, "field 'scrollview'");
    target.scrollview = (ObservableScrollView) finder.castView(view, R.id.scrollview, "field 'scrollview'");
    view = (View) finder.findRequiredView(source, R.id.ll_reply, "field 'll_reply'");
    target.ll_reply = (LinearLayout) finder.castView(view, R.id.ll_reply, "field 'll_reply'");
    view = (View) finder.findRequiredView(source, R.id.et_reply, "field 'et_reply'");
    target.et_reply = (EditText) finder.castView(view, R.id.et_reply, "field 'et_reply'");
    // bt_reply is the last of the six click-forwarding ids. onClick tells them apart by view id.
    view = (View) finder.findRequiredView(source, R.id.bt_reply, "field 'bt_reply' and method 'onClick'");
    target.bt_reply = (Button) finder.castView(view, R.id.bt_reply, "field 'bt_reply'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.refreshlayout, "field 'refreshlayout'");
    target.refreshlayout = (MaterialRefreshLayout) finder.castView(view, R.id.refreshlayout, "field 'refreshlayout'");
    view = (View) finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerview'");
    target.recyclerview = (RecyclerView) finder.castView(view, R.id.recyclerview, "field 'recyclerview'");
    view = (View) finder.findRequiredView(source, R.id.videoView, "field 'videoView'");
    target.videoView = (CircleVideoView) finder.castView(view, R.id.videoView, "field 'videoView'");
  }

  /**
   * Only the fields are nulled; listeners set in bind stay on the views. The target must not use
   * these fields after this call until bind runs again.
   */
  @Override public void unbind(T target) {
    target.button_title_left = null;
    target.ib_zan = null;
    target.ib_pinglun = null;
    target.ib_share = null;
    target.tv_guanzhu = null;
    target.avatar = null;
    target.iv_middle = null;
    target.tv_play_time = null;
    target.create_time = null;
    target.nickname = null;
    target.fabNum = null;
    target.evaluateNum = null;
    target.scrollview = null;
    target.ll_reply = null;
    target.et_reply = null;
    target.bt_reply = null;
    target.refreshlayout = null;
    target.recyclerview = null;
    target.videoView = null;
  }
}
