/*
 * Connects OrderPayActivity's views to its fields and its click handler. bind looks up each view
 * by id in source, casts it to the field's type and assigns it on target, and gives six views
 * listeners that forward taps to target.onClick. unbind sets the same 22 fields back to null; the
 * click listeners stay on the views.
 */
package com.dranedor.cg.app.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dranedor.cg.app.R;

public class OrderPayActivity$$ViewBinder<T extends OrderPayActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, so a missing id throws an exception at once, and the
   * message names the field or method from the description string. No field is ever left null.
   * castView throws in the same way when the view is not of the field's type, for example if
   * ll_yue were not a LinearLayout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.button_title_left, "field 'button_title_left' and method 'onClick'");
    target.button_title_left = (ImageButton) finder.castView(view, R.id.button_title_left, "field 'button_title_left'");
    // DebouncingOnClickListener drops a click that arrives before the previous click's frame has
    // been processed. Its flag is shared by all such listeners, so a quick double tap, or taps on
    // two bound views, reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_title, "field 'text_title'");
    target.text_title = (TextView) finder.castView(view, R.id.text_title, "field 'text_title'");
    view = finder.findRequiredView(source, R.id.title_right, "field 'title_right'");
    target.title_right = (TextView) finder.castView(view, R.id.title_right, "field 'title_right'");
    view = finder.findRequiredView(source, R.id.et_money, "field 'et_money'");
    target.et_money = (EditText) finder.castView(view, R.id.et_money, "field 'et_money'");
    view = finder.findRequiredView(source, R.id.ll_yue, "field 'll_yue' and method 'onClick'");
    target.ll_yue = (LinearLayout) finder.castView(view, R.id.ll_yue, "field 'll_yue'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_yue, "field 'tv_yue'");
    target.tv_yue = (TextView) finder.castView(view, R.id.tv_yue, "field 'tv_yue'");
    view = finder.findRequiredView(source, R.id.cb_yue, "field 'cb_yue'");
    target.cb_yue = (CheckBox) finder.castView(view, R.id.cb_yue, "field 'cb_yue'");
    view = finder.findRequiredView(source, R.id.ll_wechat, "field 'll_wechat' and method 'onClick'");
    target.ll_wechat = (LinearLayout) finder.castView(view, R.id.ll_wechat, "field 'll_wechat'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cb_wechat, "field 'cb_wechat'");
    target.cb_wechat = (CheckBox) finder.castView(view, R.id.cb_wechat, "field 'cb_wechat'");
    view = finder.findRequiredView(source, R.id.ll_alipay, "field 'll_alipay' and method 'onClick'");
    target.ll_alipay = (LinearLayout) finder.castView(view, R.id.ll_alipay, "field 'll_alipay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cb_alipay, "field 'cb_alipay'");
    target.cb_alipay = (CheckBox) finder.castView(view, R.id.cb_alipay, "field 'cb_alipay'");
    view = finder.findRequiredView(source, R.id.pay_remarks, "field 'pay_remarks'");
    target.pay_remarks = (EditText) finder.castView(view, R.id.pay_remarks, "field 'pay_remarks'");
    view = finder.findRequiredView(source, R.id.pay_set_remarks, "field 'pay_set_remarks' and method 'onClick'");
    target.pay_set_remarks = (TextView) finder.castView(view, R.id.pay_set_remarks, "field 'pay_set_remarks'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The offline-payment views from ll_underline_pay to tv_integral_price are bound for every
    // payment. Only offline mode shows or fills them, and initWidget hides ll_underline_pay
    // otherwise.
    view = finder.findRequiredView(source, R.id.ll_underline_pay, "field 'll_underline_pay'");
    target.ll_underline_pay = (LinearLayout) finder.castView(view, R.id.ll_underline_pay, "field 'll_underline_pay'");
    view = finder.findRequiredView(source, R.id.rl_zeng, "field 'rl_zeng'");
    target.rl_zeng = (RelativeLayout) finder.castView(view, R.id.rl_zeng, "field 'rl_zeng'");
    view = finder.findRequiredView(source, R.id.rl_use_tfoa, "field 'rl_use_tfoa'");
    target.rl_use_tfoa = (RelativeLayout) finder.castView(view, R.id.rl_use_tfoa, "field 'rl_use_tfoa'");
    view = finder.findRequiredView(source, R.id.tv_tfoa_yu2, "field 'tv_tfoa_yu2'");
    target.tv_tfoa_yu2 = (TextView) finder.castView(view, R.id.tv_tfoa_yu2, "field 'tv_tfoa_yu2'");
    view = finder.findRequiredView(source, R.id.rl_use_tfoa_max, "field 'rl_use_tfoa_max'");
    target.rl_use_tfoa_max = (RelativeLayout) finder.castView(view, R.id.rl_use_tfoa_max, "field 'rl_use_tfoa_max'");
    view = finder.findRequiredView(source, R.id.tv_can_use_2, "field 'tv_can_use_2'");
    target.tv_can_use_2 = (TextView) finder.castView(view, R.id.tv_can_use_2, "field 'tv_can_use_2'");
    view = finder.findRequiredView(source, R.id.tv_zeng_info, "field 'tv_zeng_info'");
    target.tv_zeng_info = (TextView) finder.castView(view, R.id.tv_zeng_info, "field 'tv_zeng_info'");
    view = finder.findRequiredView(source, R.id.et_user_tfoa, "field 'et_user_tfoa'");
    target.et_user_tfoa = (EditText) finder.castView(view, R.id.et_user_tfoa, "field 'et_user_tfoa'");
    view = finder.findRequiredView(source, R.id.tv_integral_price, "field 'tv_integral_price'");
    target.tv_integral_price = (TextView) finder.castView(view, R.id.tv_integral_price, "field 'tv_integral_price'");
    // The pay button has no field. Only its listener is set, and onClick sends this id to
    // clickPay.
    view = finder.findRequiredView(source, R.id.pay, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears only the fields. The listeners set in bind remain on their views and still refer to
   * target.
   */
  @Override public void unbind(T target) {
    target.button_title_left = null;
    target.text_title = null;
    target.title_right = null;
    target.et_money = null;
    target.ll_yue = null;
    target.tv_yue = null;
    target.cb_yue = null;
    target.ll_wechat = null;
    target.cb_wechat = null;
    target.ll_alipay = null;
    target.cb_alipay = null;
    target.pay_remarks = null;
    target.pay_set_remarks = null;
    target.ll_underline_pay = null;
    target.rl_zeng = null;
    target.rl_use_tfoa = null;
    target.tv_tfoa_yu2 = null;
    target.rl_use_tfoa_max = null;
    target.tv_can_use_2 = null;
    target.tv_zeng_info = null;
    target.et_user_tfoa = null;
    target.tv_integral_price = null;
  }
}
