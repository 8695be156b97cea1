/*
 * Connects each view field of RefundApplyYuanYinActivity to the matching view in its layout, and
 * sends taps on three of those views to the activity's onClick. bind looks up each id as a
 * required view, casts it to the field's declared type and assigns it. unbind clears the same nine
 * fields.
 */
package com.dranedor.cg.app.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dranedor.cg.app.R;
import com.dranedor.cg.app.widget.MultiImageShowGridView;

/**
 * The type bound T extends the activity, so one binder also serves subclasses that reuse these
 * field names.
 */
public class RefundApplyYuanYinActivity$$ViewBinder<T extends RefundApplyYuanYinActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, because each view is needed only until its field and
    // any listener are set.
    View view;
    // The description string names the field and the method that depend on this id, so a missing
    // view can be reported by what required it.
    view = (View) finder.findRequiredView(source, R.id.button_title_left, "field 'button_title_left' and method 'onClick'");
    target.button_title_left = finder.castView(view, R.id.button_title_left, "field 'button_title_left'");
    // ButterKnife's debouncing listener ignores further clicks until its posted re-enable runs, so
    // a fast double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.text_title, "field 'text_title'");
    target.text_title = finder.castView(view, R.id.text_title, "field 'text_title'");
    view = (View) finder.findRequiredView(source, R.id.tk_rename, "field 'tk_rename'");
    target.tk_rename = finder.castView(view, R.id.tk_rename, "field 'tk_rename'");
    view = (View) finder.findRequiredView(source, R.id.tuik_money, "field 'tuik_money'");
    target.tuik_money = finder.castView(view, R.id.tuik_money, "field 'tuik_money'");
    view = (View) finder.findRequiredView(source, R.id.tuik_shuoming, "field 'tuik_shuoming'");
    target.tuik_shuoming = finder.castView(view, R.id.tuik_shuoming, "field 'tuik_shuoming'");
    // The ensure and refuse buttons share the same onClick as the title button; the activity tells
    // them apart by view id.
    view = (View) finder.findRequiredView(source, R.id.ensure_tuik, "field 'ensure_tuik' and method 'onClick'");
    target.ensure_tuik = finder.castView(view, R.id.ensure_tuik, "field 'ensure_tuik'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.refuse_tuik, "field 'refuse_tuik' and method 'onClick'");
    target.refuse_tuik = finder.castView(view, R.id.refuse_tuik, "field 'refuse_tuik'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.img_gridview_txt, "field 'img_gridview_txt'");
    target.img_gridview_txt = finder.castView(view, R.id.img_gridview_txt, "field 'img_gridview_txt'");
    view = (View) finder.findRequiredView(source, R.id.goods_linear, "field 'goods_linear'");
    target.goods_linear = finder.castView(view, R.id.goods_linear, "field 'goods_linear'");
  }

  @Override
  public void unbind(T target) {
    // The fields are nulled so the activity stops referencing the views; click listeners stay
    // attached to the views themselves.
    target.button_title_left = null;
    target.text_title = null;
    target.tk_rename = null;
    target.tuik_money = null;
    target.tuik_shuoming = null;
    target.ensure_tuik = null;
    target.refuse_tuik = null;
    target.img_gridview_txt = null;
    target.goods_linear = null;
  }
}
