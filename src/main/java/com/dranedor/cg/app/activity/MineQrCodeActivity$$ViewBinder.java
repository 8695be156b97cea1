/*
 * Binds MineQrCodeActivity's six view fields to their ids in the given source and sends
 * back-button clicks to the activity's onClick; unbind sets the same six fields back to null.
 */
package com.dranedor.cg.app.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dranedor.cg.app.R;

public class MineQrCodeActivity$$ViewBinder<T extends com.dranedor.cg.app.activity.MineQrCodeActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
      View view;
      // The back button is the only view here that gets a click listener, and findRequiredView
      // fails with the quoted description if an id is missing.
      view = (View) finder.findRequiredView(source, R.id.button_title_left, "field 'button_title_left' and method 'onClick'");
      target.button_title_left = (ImageButton) finder.castView(view, R.id.button_title_left, "field 'button_title_left'");
      // DebouncingOnClickListener filters rapid repeat taps before onClick runs.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = (View) finder.findRequiredView(source, R.id.text_title, "field 'text_title'");
      target.text_title = (TextView) finder.castView(view, R.id.text_title, "field 'text_title'");
      view = (View) finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
      target.avatar = (ImageView) finder.castView(view, R.id.avatar, "field 'avatar'");
      view = (View) finder.findRequiredView(source, R.id.tv_nickname, "field 'tv_nickname'");
      target.tv_nickname = (TextView) finder.castView(view, R.id.tv_nickname, "field 'tv_nickname'");
      view = (View) finder.findRequiredView(source, R.id.address, "field 'address'");
      target.address = (TextView) finder.castView(view, R.id.address, "field 'address'");
      view = (View) finder.findRequiredView(source, R.id.iv_code, "field 'iv_code'");
      target.iv_code = (ImageView) finder.castView(view, R.id.iv_code, "field 'iv_code'");
    }

    @Override
    public void unbind(T target) {
      // Drops the references set in bind so the activity no longer points at these views.
      target.button_title_left = null;
      target.text_title = null;
      target.avatar = null;
      target.tv_nickname = null;
      target.address = null;
      target.iv_code = null;
    }
  }
