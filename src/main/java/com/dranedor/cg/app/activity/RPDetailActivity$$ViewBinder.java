/*
 * Connects RPDetailActivity's annotated view fields to the inflated layout and releases them
 * again. bind looks up each required view by id in source, casts it to the field's declared type
 * and stores it on target. The back button and the right title text also get a click listener that
 * forwards to target.onClick. unbind clears the same ten fields.
 */
package com.dranedor.cg.app.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dranedor.cg.app.R;

public class RPDetailActivity$$ViewBinder<T extends RPDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is absent from the layout; the description string names the
    // field and method, so the error points at the binding that broke.
    view = (View) finder.findRequiredView(source, R.id.button_title_left, "field 'button_title_left' and method 'onClick'");
    target.button_title_left = (ImageButton) finder.castView(view, R.id.button_title_left, "field 'button_title_left'");
    // DebouncingOnClickListener ignores repeat clicks until the main thread has handled the
    // previous one, so a fast double tap on the back button reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.text_title, "field 'text_title'");
    target.text_title = (TextView) finder.castView(view, R.id.text_title, "field 'text_title'");
    // The same view is stored in title_right and also given a forwarding listener; onClick tells
    // the two clickable views apart by their ids.
    view = (View) finder.findRequiredView(source, R.id.title_right, "field 'title_right' and method 'onClick'");
    target.title_right = (TextView) finder.castView(view, R.id.title_right, "field 'title_right'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.iv_avatar, "field 'iv_avatar'");
    target.iv_avatar = (ImageView) finder.castView(view, R.id.iv_avatar, "field 'iv_avatar'");
    view = (View) finder.findRequiredView(source, R.id.tv_username, "field 'tv_username'");
    target.tv_username = (TextView) finder.castView(view, R.id.tv_username, "field 'tv_username'");
    view = (View) finder.findRequiredView(source, R.id.tv_bless, "field 'tv_bless'");
    target.tv_bless = (TextView) finder.castView(view, R.id.tv_bless, "field 'tv_bless'");
    view = (View) finder.findRequiredView(source, R.id.tv_rec_amount, "field 'tv_rec_amount'");
    target.tv_rec_amount = (TextView) finder.castView(view, R.id.tv_rec_amount, "field 'tv_rec_amount'");
    view = (View) finder.findRequiredView(source, R.id.tv_notice, "field 'tv_notice'");
    target.tv_notice = (TextView) finder.castView(view, R.id.tv_notice, "field 'tv_notice'");
    view = (View) finder.findRequiredView(source, R.id.tv_guoqi, "field 'tv_guoqi'");
    target.tv_guoqi = (TextView) finder.castView(view, R.id.tv_guoqi, "field 'tv_guoqi'");
    view = (View) finder.findRequiredView(source, R.id.tv_unit, "field 'tv_unit'");
    target.tv_unit = (TextView) finder.castView(view, R.id.tv_unit, "field 'tv_unit'");
  }

  @Override
  public void unbind(T target) {
    // Every field that bind assigned is reset to null, so touching one of these views after unbind
    // throws NullPointerException.
    target.button_title_left = null;
    target.text_title = null;
    target.title_right = null;
    target.iv_avatar = null;
    target.tv_username = null;
    target.tv_bless = null;
    target.tv_rec_amount = null;
    target.tv_notice = null;
    target.tv_guoqi = null;
    target.tv_unit = null;
  }
}
