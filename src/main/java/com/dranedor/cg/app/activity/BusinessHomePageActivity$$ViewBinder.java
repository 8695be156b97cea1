/*
 * Connects BusinessHomePageActivity's fields and its click handler to the views of its layout.
 * bind looks up each required view by id, casts it into the matching field, then gives one shared
 * debouncing listener to 21 views, all routed to target.onClick, which must tell them apart by
 * view id. unbind nulls the same 15 fields that bind fills but leaves the listeners on the views.
 */
package com.dranedor.cg.app.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dranedor.cg.app.R;

/**
 * ButterKnife binder for BusinessHomePageActivity: binds its @Bind fields and @OnClick methods.
 */
public class BusinessHomePageActivity$$ViewBinder<T extends com.dranedor.cg.app.activity.BusinessHomePageActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for every lookup; findRequiredView throws when the id is absent from the layout,
    // naming the field in its message, and castView checks the view against the field's type.
    View view;
    view = finder.findRequiredView(source, R.id.me_sv, "field 'me_sv'");
    target.me_sv = finder.castView(view, R.id.me_sv, "field 'me_sv'");
    view = finder.findRequiredView(source, R.id.title_line, "field 'title_line'");
    target.title_line = finder.castView(view, R.id.title_line, "field 'title_line'");
    view = finder.findRequiredView(source, R.id.baseinfo, "field 'baseinfo'");
    target.baseinfo = finder.castView(view, R.id.baseinfo, "field 'baseinfo'");
    view = finder.findRequiredView(source, R.id.top_bg, "field 'top_bg'");
    target.top_bg = finder.castView(view, R.id.top_bg, "field 'top_bg'");
    view = finder.findRequiredView(source, R.id.shop_total_orders, "field 'shop_total_orders'");
    target.shop_total_orders = finder.castView(view, R.id.shop_total_orders, "field 'shop_total_orders'");
    view = finder.findRequiredView(source, R.id.shop_total_price, "field 'shop_total_price'");
    target.shop_total_price = finder.castView(view, R.id.shop_total_price, "field 'shop_total_price'");
    view = finder.findRequiredView(source, R.id.head_img, "field 'head_img'");
    target.head_img = finder.castView(view, R.id.head_img, "field 'head_img'");
    view = finder.findRequiredView(source, R.id.business_name, "field 'business_name'");
    target.business_name = finder.castView(view, R.id.business_name, "field 'business_name'");
    view = finder.findRequiredView(source, R.id.title_right, "field 'title_right'");
    target.title_right = finder.castView(view, R.id.title_right, "field 'title_right'");
    view = finder.findRequiredView(source, R.id.bzj_image, "field 'bzj_image'");
    target.bzj_image = finder.castView(view, R.id.bzj_image, "field 'bzj_image'");
    view = finder.findRequiredView(source, R.id.business_home_whole, "field 'business_home_whole'");
    target.business_home_whole = finder.castView(view, R.id.business_home_whole, "field 'business_home_whole'");
    view = finder.findRequiredView(source, R.id.ll_order, "field 'll_order'");
    target.ll_order = finder.castView(view, R.id.ll_order, "field 'll_order'");
    view = finder.findRequiredView(source, R.id.button_title_left, "field 'button_title_left'");
    target.button_title_left = finder.castView(view, R.id.button_title_left, "field 'button_title_left'");
    view = finder.findRequiredView(source, R.id.mflsj, "field 'mflsj'");
    target.mflsj = finder.castView(view, R.id.mflsj, "field 'mflsj'");
    view = finder.findRequiredView(source, R.id.mflsj_line, "field 'mflsj_line'");
    target.mflsj_line = finder.castView(view, R.id.mflsj_line, "field 'mflsj_line'");
    // One instance serves every click target. ButterKnife's debouncing drops a click that follows
    // an accepted one before the next main-loop pass, so a fast double tap runs onClick once.
    DebouncingOnClickListener click = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    };
    // Six of these ids (ll_order, baseinfo, title_right, bzj_image, mflsj, button_title_left) are
    // also bound to fields above; looking them up again returns the same view, so the field and
    // the click target agree.
    for (int id : new int[]{R.id.cxrz, R.id.ll_order, R.id.pintuandingdan, R.id.daifukuan, R.id.daifahuo,
        R.id.daishouhuo, R.id.daipingjia, R.id.tuikuanzhong, R.id.jycg, R.id.ll_gonggao, R.id.ll_gpgl, R.id.ll_ksfb,
        R.id.ll_flsz, R.id.ll_cyt, R.id.baseinfo, R.id.title_right, R.id.bzj_image, R.id.mflsj,
        R.id.ll_underpay_code, R.id.yxtg, R.id.button_title_left}) {
      // A missing id here throws with "method 'onClick'" in its message, so a layout change that
      // drops any of these 21 views fails at bind time rather than on a click.
      finder.<View>findRequiredView(source, id, "method 'onClick'").setOnClickListener(click);
    }
  }

  @Override
  public void unbind(T target) {
    target.me_sv = null;
    target.title_line = null;
    target.baseinfo = null;
    target.top_bg = null;
    target.shop_total_orders = null;
    target.shop_total_price = null;
    target.head_img = null;
    target.business_name = null;
    target.title_right = null;
    target.bzj_image = null;
    target.business_home_whole = null;
    target.ll_order = null;
    target.button_title_left = null;
    target.mflsj = null;
    target.mflsj_line = null;
  }
}
