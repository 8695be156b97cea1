/*
 * Connects the withdrawal screen's fields to its layout through ButterKnife. bind finds each
 * required view by id in the source, casts it to the field's type and stores it on the target. It
 * also attaches a debounced listener that forwards to the target's onClick for the back button,
 * the withdraw button and the payout-type row. unbind clears all nine fields, so the activity
 * keeps no view references afterwards.
 */
package com.dranedor.cg.app.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dranedor.cg.app.R;

public class WithdrawActivity$$ViewBinder<T extends com.dranedor.cg.app.activity.WithdrawActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.button_title_left, "field 'button_title_left' and method 'onClick'");
    target.button_title_left = finder.castView(view, R.id.button_title_left, "field 'button_title_left'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_title, "field 'text_title'");
    target.text_title = finder.castView(view, R.id.text_title, "field 'text_title'");
    // The right title text is bound as a field only and gets no click listener, unlike in the web
    // page binder.
    view = finder.findRequiredView(source, R.id.title_right, "field 'title_right'");
    target.title_right = finder.castView(view, R.id.title_right, "field 'title_right'");
    view = finder.findRequiredView(source, R.id.tv_yue, "field 'tv_yue'");
    target.tv_yue = finder.castView(view, R.id.tv_yue, "field 'tv_yue'");
    view = finder.findRequiredView(source, R.id.et_price, "field 'et_price'");
    // castView reports a type mismatch with this description text if the layout's view is not the
    // field's declared type; for example, et_price must be an EditText.
    target.et_price = finder.castView(view, R.id.et_price, "field 'et_price'");
    view = finder.findRequiredView(source, R.id.bt_withdraw, "field 'bt_withdraw' and method 'onClick'");
    target.bt_withdraw = finder.castView(view, R.id.bt_withdraw, "field 'bt_withdraw'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The whole payout-type row is clickable; its icon and label below are bound only as fields
    // for setSelect to update.
    view = finder.findRequiredView(source, R.id.select_type, "field 'select_type' and method 'onClick'");
    target.select_type = finder.castView(view, R.id.select_type, "field 'select_type'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.play_typ_img, "field 'play_typ_img'");
    target.play_typ_img = finder.castView(view, R.id.play_typ_img, "field 'play_typ_img'");
    view = finder.findRequiredView(source, R.id.select_type_txt, "field 'select_type_txt'");
    target.select_type_txt = finder.castView(view, R.id.select_type_txt, "field 'select_type_txt'");
  }

  @Override
  public void unbind(T target) {
    target.button_title_left = null;
    target.text_title = null;
    target.title_right = null;
    target.tv_yue = null;
    target.et_price = null;
    target.bt_withdraw = null;
    target.select_type = null;
    target.play_typ_img = null;
    target.select_type_txt = null;
  }
}
