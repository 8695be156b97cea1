/*
 * Binds the views of AddAccountActivity's layout to its fields and sends clicks on four of them to
 * the activity's single onClick; unbind clears the same fields again. Every lookup is required, so
 * bind must run after the layout is set: a missing id makes ButterKnife throw, and the description
 * string passed with each call only names the field in that error. bind sets thirteen fields and
 * unbind nulls the same thirteen, so the activity keeps no view references after unbinding.
 */
package com.dranedor.cg.app.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dranedor.cg.app.R;

/**
 * The type parameter lets this binder serve subclasses of AddAccountActivity as well, since it
 * only touches fields they inherit.
 */
public class AddAccountActivity$$ViewBinder<T extends AddAccountActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup; after each lookup it still holds the raw view, so
        // a click listener can be attached to it before the next lookup replaces it.
        View view;
        view = finder.findRequiredView(source, R.id.button_title_left, "field 'button_title_left' and method 'onClick'");
        target.button_title_left = finder.castView(view, R.id.button_title_left, "field 'button_title_left'");
        // The debouncing wrapper drops rapid repeat taps; doClick hands the tapped view to the
        // activity's onClick, which tells the buttons apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.text_title, "field 'text_title'");
        target.text_title = finder.castView(view, R.id.text_title, "field 'text_title'");
        view = finder.findRequiredView(source, R.id.title_right, "field 'title_right' and method 'onClick'");
        target.title_right = finder.castView(view, R.id.title_right, "field 'title_right'");
        // title_right gets the same forwarding listener, but the activity's switch has no case for
        // its id, so its taps change nothing.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.add, "field 'add' and method 'onClick'");
        target.add = finder.castView(view, R.id.add, "field 'add'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.withdrawway, "field 'withdrawway' and method 'onClick'");
        target.withdrawway = finder.castView(view, R.id.withdrawway, "field 'withdrawway'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The remaining views are bound as fields only and get no listener here.
        view = finder.findRequiredView(source, R.id.tv_1, "field 'tv_1'");
        target.tv_1 = finder.castView(view, R.id.tv_1, "field 'tv_1'");
        view = finder.findRequiredView(source, R.id.tv_2, "field 'tv_2'");
        target.tv_2 = finder.castView(view, R.id.tv_2, "field 'tv_2'");
        view = finder.findRequiredView(source, R.id.et_1, "field 'et_1'");
        target.et_1 = finder.castView(view, R.id.et_1, "field 'et_1'");
        view = finder.findRequiredView(source, R.id.et_2, "field 'et_2'");
        target.et_2 = finder.castView(view, R.id.et_2, "field 'et_2'");
        view = finder.findRequiredView(source, R.id.laihuhang_ll, "field 'laihuhang_ll'");
        target.laihuhang_ll = finder.castView(view, R.id.laihuhang_ll, "field 'laihuhang_ll'");
        view = finder.findRequiredView(source, R.id.ll_bottom, "field 'll_bottom'");
        target.ll_bottom = finder.castView(view, R.id.ll_bottom, "field 'll_bottom'");
        view = finder.findRequiredView(source, R.id.et_3, "field 'et_3'");
        target.et_3 = finder.castView(view, R.id.et_3, "field 'et_3'");
        view = finder.findRequiredView(source, R.id.tv_3, "field 'tv_3'");
        target.tv_3 = finder.castView(view, R.id.tv_3, "field 'tv_3'");
    }

    @Override
    public void unbind(T target) {
        // Each reference set in bind is dropped, so the views can be released with the layout; the
        // fields must not be used after this call.
        target.button_title_left = null;
        target.text_title = null;
        target.title_right = null;
        target.add = null;
        target.withdrawway = null;
        target.tv_1 = null;
        target.tv_2 = null;
        target.et_1 = null;
        target.et_2 = null;
        target.laihuhang_ll = null;
        target.ll_bottom = null;
        target.et_3 = null;
        target.tv_3 = null;
    }
}
