/*
 * Looks up every view the order detail screen needs by its id, stores each one in the matching
 * field of the OrderInfoActivity, and routes clicks on six of them to that activity's single
 * onClick method. bind has to run once the layout is inflated, because findRequiredView fails when
 * an id is missing, and the description string names the field in that failure. unbind clears the
 * same 33 fields that bind filled. After unbind, the activity holds no views until bind runs
 * again.
 */
package com.dranedor.cg.app.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dranedor.cg.app.R;

/**
 * The type parameter lets the same binder serve OrderInfoActivity or any subclass. It can write
 * the fields directly because they are package-private and this class sits in the same package.
 */
public class OrderInfoActivity$$ViewBinder<T extends OrderInfoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * finder resolves ids against source, and casts each found view to the declared type of the
   * target field. A view whose type does not fit its field makes castView fail, with the given
   * description.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each click listener is attached right after its view
    // is found, before the local is overwritten by the next lookup.
    View view;
    // The description mentions both the field and the onClick method because this id also receives
    // a click listener below.
    view = finder.findRequiredView(source, R.id.button_title_left, "field 'button_title_left' and method 'onClick'");
    target.button_title_left = finder.castView(view, R.id.button_title_left, "field 'button_title_left'");
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap reaches onClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // target is captured as a final parameter. Every listener forwards to the same onClick,
        // which picks the action by the view's id.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_title, "field 'text_title'");
    target.text_title = finder.castView(view, R.id.text_title, "field 'text_title'");
    view = finder.findRequiredView(source, R.id.tv_1, "field 'tv_1'");
    target.tv_1 = finder.castView(view, R.id.tv_1, "field 'tv_1'");
    view = finder.findRequiredView(source, R.id.tv_2, "field 'tv_2'");
    target.tv_2 = finder.castView(view, R.id.tv_2, "field 'tv_2'");
    view = finder.findRequiredView(source, R.id.tv_3, "field 'tv_3'");
    target.tv_3 = finder.castView(view, R.id.tv_3, "field 'tv_3'");
    view = finder.findRequiredView(source, R.id.tv_4, "field 'tv_4'");
    target.tv_4 = finder.castView(view, R.id.tv_4, "field 'tv_4'");
    view = finder.findRequiredView(source, R.id.tv_zhifubao, "field 'tv_zhifubao'");
    target.tv_zhifubao = finder.castView(view, R.id.tv_zhifubao, "field 'tv_zhifubao'");
    view = finder.findRequiredView(source, R.id.tv_create_time, "field 'tv_create_time'");
    target.tv_create_time = finder.castView(view, R.id.tv_create_time, "field 'tv_create_time'");
    view = finder.findRequiredView(source, R.id.tv_fukuan_time, "field 'tv_fukuan_time'");
    target.tv_fukuan_time = finder.castView(view, R.id.tv_fukuan_time, "field 'tv_fukuan_time'");
    view = finder.findRequiredView(source, R.id.tv_fahuo_time, "field 'tv_fahuo_time'");
    target.tv_fahuo_time = finder.castView(view, R.id.tv_fahuo_time, "field 'tv_fahuo_time'");
    view = finder.findRequiredView(source, R.id.ll_bottom, "field 'll_bottom'");
    target.ll_bottom = finder.castView(view, R.id.ll_bottom, "field 'll_bottom'");
    view = finder.findRequiredView(source, R.id.button1, "field 'button1'");
    target.button1 = finder.castView(view, R.id.button1, "field 'button1'");
    view = finder.findRequiredView(source, R.id.button2, "field 'button2'");
    target.button2 = finder.castView(view, R.id.button2, "field 'button2'");
    view = finder.findRequiredView(source, R.id.button3, "field 'button3'");
    target.button3 = finder.castView(view, R.id.button3, "field 'button3'");
    view = finder.findRequiredView(source, R.id.ll_wuliu, "field 'll_wuliu'");
    target.ll_wuliu = finder.castView(view, R.id.ll_wuliu, "field 'll_wuliu'");
    view = finder.findRequiredView(source, R.id.tv_xgsq, "field 'tv_xgsq' and method 'onClick'");
    target.tv_xgsq = finder.castView(view, R.id.tv_xgsq, "field 'tv_xgsq'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_chexiaoshenq, "field 'tv_chexiaoshenq' and method 'onClick'");
    target.tv_chexiaoshenq = finder.castView(view, R.id.tv_chexiaoshenq, "field 'tv_chexiaoshenq'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_address, "field 'll_address'");
    target.ll_address = finder.castView(view, R.id.ll_address, "field 'll_address'");
    view = finder.findRequiredView(source, R.id.order_detail_person, "field 'order_detail_person'");
    target.order_detail_person = finder.castView(view, R.id.order_detail_person, "field 'order_detail_person'");
    view = finder.findRequiredView(source, R.id.order_detail_phone, "field 'order_detail_phone'");
    target.order_detail_phone = finder.castView(view, R.id.order_detail_phone, "field 'order_detail_phone'");
    view = finder.findRequiredView(source, R.id.order_detail_address, "field 'order_detail_address'");
    target.order_detail_address = finder.castView(view, R.id.order_detail_address, "field 'order_detail_address'");
    view = finder.findRequiredView(source, R.id.order_detail_wholecom, "field 'order_detail_wholecom'");
    target.order_detail_wholecom = finder.castView(view, R.id.order_detail_wholecom, "field 'order_detail_wholecom'");
    view = finder.findRequiredView(source, R.id.order_connectseller, "field 'order_connectseller' and method 'onClick'");
    // order_connectseller is declared as a plain View, so the found view is stored as is, without
    // a castView step. order_telphone below is handled the same way.
    target.order_connectseller = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.order_telphone, "field 'order_telphone' and method 'onClick'");
    target.order_telphone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.order_number, "field 'order_number'");
    target.order_number = finder.castView(view, R.id.order_number, "field 'order_number'");
    view = finder.findRequiredView(source, R.id.order_number_cpy_txt, "field 'order_number_cpy_txt' and method 'onClick'");
    target.order_number_cpy_txt = finder.castView(view, R.id.order_number_cpy_txt, "field 'order_number_cpy_txt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The RecyclerView is cast like the others; initOrder later gives it a layout manager and
    // adapter.
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.numPrice, "field 'numPrice'");
    target.numPrice = finder.castView(view, R.id.numPrice, "field 'numPrice'");
    view = finder.findRequiredView(source, R.id.cost, "field 'cost'");
    target.cost = finder.castView(view, R.id.cost, "field 'cost'");
    view = finder.findRequiredView(source, R.id.shopName, "field 'shopName'");
    target.shopName = finder.castView(view, R.id.shopName, "field 'shopName'");
    view = finder.findRequiredView(source, R.id.state, "field 'state'");
    target.state = finder.castView(view, R.id.state, "field 'state'");
    view = finder.findRequiredView(source, R.id.title_line, "field 'title_line'");
    target.title_line = finder.castView(view, R.id.title_line, "field 'title_line'");
    view = finder.findRequiredView(source, R.id.ll_shouhou, "field 'll_shouhou'");
    target.ll_shouhou = finder.castView(view, R.id.ll_shouhou, "field 'll_shouhou'");
  }

  /**
   * Nulls each bound field so the activity stops referencing the views. The click listeners set in
   * bind stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.button_title_left = null;
    target.text_title = null;
    target.tv_1 = null;
    target.tv_2 = null;
    target.tv_3 = null;
    target.tv_4 = null;
    target.tv_zhifubao = null;
    target.tv_create_time = null;
    target.tv_fukuan_time = null;
    target.tv_fahuo_time = null;
    target.ll_bottom = null;
    target.button1 = null;
    target.button2 = null;
    target.button3 = null;
    target.ll_wuliu = null;
    target.tv_xgsq = null;
    target.tv_chexiaoshenq = null;
    target.ll_address = null;
    target.order_detail_person = null;
    target.order_detail_phone = null;
    target.order_detail_address = null;
    target.order_detail_wholecom = null;
    target.order_connectseller = null;
    target.order_telphone = null;
    target.order_number = null;
    target.order_number_cpy_txt = null;
    target.recyclerView = null;
    target.numPrice = null;
    target.cost = null;
    target.shopName = null;
    target.state = null;
    target.title_line = null;
    target.ll_shouhou = null;
  }
}
