/*
 * Binds RechargeActivity's views to its fields by id and sends taps on the back button, the WeChat
 * row, the Alipay row and the pay button to the activity's single onClick, which switches on the
 * view id. bind must run after the layout is set so each lookup finds its view. unbind clears the
 * eight view fields.
 */
package com.dranedor.cg.app.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dranedor.cg.app.R;

public class RechargeActivity$$ViewBinder<T extends RechargeActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with this description if the id is missing from the layout, so
        // every id listed here must exist in activity_recharge.
        view = finder.findRequiredView(source, R.id.button_title_left, "field 'button_title_left' and method 'onClick'");
        target.button_title_left = finder.castView(view, R.id.button_title_left, "field 'button_title_left'");
        // Each listener passes on the tapped view, so onClick can tell the four views apart by
        // getId(). The debouncing wrapper filters repeated rapid taps before they reach it.
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
        view = finder.findRequiredView(source, R.id.text_title, "field 'text_title'");
        target.text_title = finder.castView(view, R.id.text_title, "field 'text_title'");
        view = finder.findRequiredView(source, R.id.title_right, "field 'title_right'");
        target.title_right = finder.castView(view, R.id.title_right, "field 'title_right'");
        view = finder.findRequiredView(source, R.id.et_price, "field 'et_price'");
        target.et_price = finder.castView(view, R.id.et_price, "field 'et_price'");
        view = finder.findRequiredView(source, R.id.ll_wechat, "field 'll_wechat' and method 'onClick'");
        target.ll_wechat = finder.castView(view, R.id.ll_wechat, "field 'll_wechat'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
        view = finder.findRequiredView(source, R.id.cb_wechat, "field 'cb_wechat'");
        target.cb_wechat = finder.castView(view, R.id.cb_wechat, "field 'cb_wechat'");
        view = finder.findRequiredView(source, R.id.ll_alipay, "field 'll_alipay' and method 'onClick'");
        target.ll_alipay = finder.castView(view, R.id.ll_alipay, "field 'll_alipay'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
        view = finder.findRequiredView(source, R.id.cb_alipay, "field 'cb_alipay'");
        target.cb_alipay = finder.castView(view, R.id.cb_alipay, "field 'cb_alipay'");
        // The pay button is looked up only to attach its click listener and has no field on the
        // activity, so unbind has nothing to clear for it.
        view = finder.findRequiredView(source, R.id.pay, "method 'onClick'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields drops the activity's references to the views; the click listeners set
        // in bind stay on the views.
        target.button_title_left = null;
        target.text_title = null;
        target.title_right = null;
        target.et_price = null;
        target.ll_wechat = null;
        target.cb_wechat = null;
        target.ll_alipay = null;
        target.cb_alipay = null;
    }
}
