/*
 * Connects RPOpenActivity's annotated fields to the views of its layout. bind finds each required
 * view by id in source, casts it to the field type and assigns it. The close icon and the
 * open-packet icon also get a debounced listener that calls target.onClick, which tells them apart
 * by id. unbind resets all nine fields to null.
 */
package com.dranedor.cg.app.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dranedor.cg.app.R;

public class RPOpenActivity$$ViewBinder<T extends RPOpenActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes findRequiredView fail with an error naming the field and method given in
    // this description.
    view = (View) finder.findRequiredView(source, R.id.iv_close, "field 'iv_close' and method 'onClick'");
    target.iv_close = (ImageView) finder.castView(view, R.id.iv_close, "field 'iv_close'");
    // The debounced listener ignores further taps until the main thread has handled the first, so
    // a quick double tap on close calls finish once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.iv_avatar, "field 'iv_avatar'");
    target.iv_avatar = (ImageView) finder.castView(view, R.id.iv_avatar, "field 'iv_avatar'");
    view = (View) finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = (TextView) finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = (View) finder.findRequiredView(source, R.id.tv_send_rp, "field 'tv_send_rp'");
    target.tv_send_rp = (TextView) finder.castView(view, R.id.tv_send_rp, "field 'tv_send_rp'");
    view = (View) finder.findRequiredView(source, R.id.tv_no_rp, "field 'tv_no_rp'");
    target.tv_no_rp = (TextView) finder.castView(view, R.id.tv_no_rp, "field 'tv_no_rp'");
    view = (View) finder.findRequiredView(source, R.id.tv_tip, "field 'tv_tip'");
    target.tv_tip = (TextView) finder.castView(view, R.id.tv_tip, "field 'tv_tip'");
    // Taps on the open-packet icon pass through the same debounce, which keeps a double tap from
    // reaching onClick twice within one main-thread pass.
    view = (View) finder.findRequiredView(source, R.id.iv_open_rp, "field 'iv_open_rp' and method 'onClick'");
    target.iv_open_rp = (ImageView) finder.castView(view, R.id.iv_open_rp, "field 'iv_open_rp'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv_look_others is bound here but gets no click listener.
    view = (View) finder.findRequiredView(source, R.id.tv_look_others, "field 'tv_look_others'");
    target.tv_look_others = (TextView) finder.castView(view, R.id.tv_look_others, "field 'tv_look_others'");
    view = (View) finder.findRequiredView(source, R.id.tv_guoqi, "field 'tv_guoqi'");
    target.tv_guoqi = (TextView) finder.castView(view, R.id.tv_guoqi, "field 'tv_guoqi'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields lets the activity drop its view references once unbound.
    target.iv_close = null;
    target.iv_avatar = null;
    target.tv_name = null;
    target.tv_send_rp = null;
    target.tv_no_rp = null;
    target.tv_tip = null;
    target.iv_open_rp = null;
    target.tv_look_others = null;
    target.tv_guoqi = null;
  }
}
