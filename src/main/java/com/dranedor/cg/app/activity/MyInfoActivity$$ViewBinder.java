/*
 * Connects MyInfoActivity's layout views to its fields and sends taps on ten views to its onClick
 * method. bind looks up each required view in source and casts it to the field's declared type
 * before assigning it. It then installs one shared debouncing click listener on every id in the
 * array. unbind sets the same eleven fields back to null so the activity stops referring to the
 * views. It leaves the click listeners in place.
 */
package com.dranedor.cg.app.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dranedor.cg.app.R;

/**
 * ButterKnife binder for MyInfoActivity: binds its @Bind fields and @OnClick methods.
 */
public class MyInfoActivity$$ViewBinder<T extends com.dranedor.cg.app.activity.MyInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the layout lacks the id, so a renamed
    // or removed view fails here when bind runs, not later.
    view = finder.findRequiredView(source, R.id.tv_code, "field 'tv_code'");
    // castView casts to the field's declared type, so a layout view of another class fails here.
    target.tv_code = finder.castView(view, R.id.tv_code, "field 'tv_code'");
    view = finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
    target.avatar = finder.castView(view, R.id.avatar, "field 'avatar'");
    view = finder.findRequiredView(source, R.id.nickname, "field 'nickname'");
    target.nickname = finder.castView(view, R.id.nickname, "field 'nickname'");
    view = finder.findRequiredView(source, R.id.tv_sex, "field 'tv_sex'");
    target.tv_sex = finder.castView(view, R.id.tv_sex, "field 'tv_sex'");
    view = finder.findRequiredView(source, R.id.tv_birthday, "field 'tv_birthday'");
    target.tv_birthday = finder.castView(view, R.id.tv_birthday, "field 'tv_birthday'");
    view = finder.findRequiredView(source, R.id.tv_qianming, "field 'tv_qianming'");
    target.tv_qianming = finder.castView(view, R.id.tv_qianming, "field 'tv_qianming'");
    view = finder.findRequiredView(source, R.id.iv_erweima, "field 'iv_erweima'");
    target.iv_erweima = finder.castView(view, R.id.iv_erweima, "field 'iv_erweima'");
    view = finder.findRequiredView(source, R.id.button_title_left, "field 'button_title_left'");
    target.button_title_left = finder.castView(view, R.id.button_title_left, "field 'button_title_left'");
    view = finder.findRequiredView(source, R.id.text_title, "field 'text_title'");
    target.text_title = finder.castView(view, R.id.text_title, "field 'text_title'");
    view = finder.findRequiredView(source, R.id.title_right, "field 'title_right'");
    target.title_right = finder.castView(view, R.id.title_right, "field 'title_right'");
    view = finder.findRequiredView(source, R.id.tv_zhiye, "field 'tv_zhiye'");
    target.tv_zhiye = finder.castView(view, R.id.tv_zhiye, "field 'tv_zhiye'");
    // One listener instance serves every bound id; the debouncing base class suppresses rapid
    // repeat clicks before doClick forwards the view to the activity.
    DebouncingOnClickListener click = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    };
    // button_title_left is both stored in a field and wired for clicks. The ll_ ids are only wired
    // and have no field, so onClick must tell them apart by view id.
    for (int id : new int[]{R.id.button_title_left, R.id.ll_avatar, R.id.ll_nickname, R.id.ll_sex, R.id.ll_qrcode,
        R.id.ll_qianming, R.id.ll_birthday, R.id.ll_address, R.id.ll_zhiye, R.id.ll_qq}) {
      finder.<View>findRequiredView(source, id, "method 'onClick'").setOnClickListener(click);
    }
  }

  @Override
  public void unbind(T target) {
    // Only fields are cleared; the listeners set in bind stay attached to the views.
    target.tv_code = null;
    target.avatar = null;
    target.nickname = null;
    target.tv_sex = null;
    target.tv_birthday = null;
    target.tv_qianming = null;
    target.iv_erweima = null;
    target.button_title_left = null;
    target.text_title = null;
    target.title_right = null;
    target.tv_zhiye = null;
  }
}
