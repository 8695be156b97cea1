/*
 * Binds the cart screen's views to the target's fields and removes those references again. bind()
 * looks up each view by its layout id in source and casts it to the field's declared type, failing
 * with the quoted description if a required view is missing. Five of the views also get a click
 * listener that forwards to the target's single onClick, which then switches on the view id.
 * unbind() nulls the same fields so the target no longer holds views after teardown.
 */
package com.dranedor.cg.app.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dranedor.cg.app.R;

/**
 * The type parameter lets this binder fill the package-visible fields of ShopCarFragment or any
 * subclass of it.
 */
public class ShopCarFragment$$ViewBinder<T extends ShopCarFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is assigned to the shared local view first and then cast, so the listener calls
   * below attach to the view that was just looked up. Keep each setOnClickListener directly after
   * its own lookup.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.one_whole, "field 'one_whole'");
    target.one_whole = view;
    view = finder.findRequiredView(source, R.id.two_whole, "field 'two_whole'");
    target.two_whole = view;
    view = finder.findRequiredView(source, R.id.refreshlayout_shop, "field 'refreshlayout_shop'");
    // castView checks the found view against the field's type. A layout element of a different
    // class fails here with the field name in the message.
    target.refreshlayout_shop = finder.castView(view, R.id.refreshlayout_shop, "field 'refreshlayout_shop'");
    view = finder.findRequiredView(source, R.id.exListView_whole, "field 'exListView'");
    target.exListView = finder.castView(view, R.id.exListView_whole, "field 'exListView'");
    view = finder.findRequiredView(source, R.id.all_chekbox_c, "field 'cb_check_all' and method 'onClick'");
    target.cb_check_all = finder.castView(view, R.id.all_chekbox_c, "field 'cb_check_all'");
    // DebouncingOnClickListener suppresses rapid repeat taps, so a double tap on this checkbox
    // reaches onClick once. The same wrapper is used for delete, pay, title_left and title_right.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_total_price_c, "field 'tv_total_price'");
    target.tv_total_price = finder.castView(view, R.id.tv_total_price_c, "field 'tv_total_price'");
    view = finder.findRequiredView(source, R.id.tv_delete_c, "field 'tv_delete' and method 'onClick'");
    target.tv_delete = finder.castView(view, R.id.tv_delete_c, "field 'tv_delete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_go_to_pay_c, "field 'tv_go_to_pay' and method 'onClick'");
    target.tv_go_to_pay = finder.castView(view, R.id.tv_go_to_pay_c, "field 'tv_go_to_pay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_yunfei, "field 'tv_yunfei'");
    target.tv_yunfei = finder.castView(view, R.id.tv_yunfei, "field 'tv_yunfei'");
    view = finder.findRequiredView(source, R.id.tv_jinkoushui_show, "field 'tv_jinkoushui'");
    target.tv_jinkoushui = finder.castView(view, R.id.tv_jinkoushui_show, "field 'tv_jinkoushui'");
    view = finder.findRequiredView(source, R.id.title_left, "field 'title_left' and method 'onClick'");
    target.title_left = finder.castView(view, R.id.title_left, "field 'title_left'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.title_msg, "field 'title_msg'");
    target.title_msg = finder.castView(view, R.id.title_msg, "field 'title_msg'");
    view = finder.findRequiredView(source, R.id.title_right, "field 'title_right' and method 'onClick'");
    target.title_right = finder.castView(view, R.id.title_right, "field 'title_right'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.edit_linear, "field 'edit_linear'");
    target.edit_linear = finder.castView(view, R.id.edit_linear, "field 'edit_linear'");
    view = finder.findRequiredView(source, R.id.submit_linear, "field 'submit_linear'");
    target.submit_linear = finder.castView(view, R.id.submit_linear, "field 'submit_linear'");
  }

  /**
   * This must clear every field that bind() set. A field added to bind() but not here would keep
   * its view referenced after unbind.
   */
  @Override public void unbind(T target) {
    target.one_whole = null;
    target.two_whole = null;
    target.refreshlayout_shop = null;
    target.exListView = null;
    target.cb_check_all = null;
    target.tv_total_price = null;
    target.tv_delete = null;
    target.tv_go_to_pay = null;
    target.tv_yunfei = null;
    target.tv_jinkoushui = null;
    target.title_left = null;
    target.title_msg = null;
    target.title_right = null;
    target.edit_linear = null;
    target.submit_linear = null;
  }
}
