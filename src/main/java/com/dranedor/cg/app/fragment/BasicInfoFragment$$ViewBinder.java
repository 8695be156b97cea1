/*
 * Generated ButterKnife binder that wires BasicInfoFragment's eight view fields and two clickable
 * rows from a view source. bind looks up each id with findRequiredView and, for text fields, casts
 * the result to the field's type. It sends clicks on both rows to the fragment's own onClick,
 * which tells them apart by view id. unbind clears the field references again.
 */
package com.dranedor.cg.app.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dranedor.cg.app.R;

public class BasicInfoFragment$$ViewBinder<T extends BasicInfoFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted description when an id is absent, so every id here must
   * exist in the layout the fragment inflates.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // whole_view is declared as a plain View, so it is assigned without the castView step.
    view = finder.findRequiredView(source, R.id.whole_view, "field 'whole_view'");
    target.whole_view = view;
    view = finder.findRequiredView(source, R.id.f_shop_name, "field 'f_shop_name'");
    // castView returns whatever type the target field expects; a view of the wrong class is
    // reported using the same field description.
    target.f_shop_name = finder.castView(view, R.id.f_shop_name, "field 'f_shop_name'");
    view = finder.findRequiredView(source, R.id.f_jingying_moshi, "field 'f_jingying_moshi'");
    target.f_jingying_moshi = finder.castView(view, R.id.f_jingying_moshi, "field 'f_jingying_moshi'");
    view = finder.findRequiredView(source, R.id.f_address, "field 'f_address'");
    target.f_address = finder.castView(view, R.id.f_address, "field 'f_address'");
    view = finder.findRequiredView(source, R.id.f_zhuying, "field 'f_zhuying'");
    target.f_zhuying = finder.castView(view, R.id.f_zhuying, "field 'f_zhuying'");
    view = finder.findRequiredView(source, R.id.f_good_number, "field 'f_good_number'");
    target.f_good_number = finder.castView(view, R.id.f_good_number, "field 'f_good_number'");
    view = finder.findRequiredView(source, R.id.f_connects_name, "field 'f_connects_name'");
    target.f_connects_name = finder.castView(view, R.id.f_connects_name, "field 'f_connects_name'");
    view = finder.findRequiredView(source, R.id.f_connects_address, "field 'f_connects_address'");
    target.f_connects_address = finder.castView(view, R.id.f_connects_address, "field 'f_connects_address'");
    // The two row views are not kept in fields. Each gets its own debouncing listener, which
    // suppresses rapid repeat clicks before forwarding to target.onClick.
    view = finder.findRequiredView(source, R.id.ll_category1, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_category2, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the eight field references are cleared; the click listeners set in bind stay attached to
   * the row views.
   */
  @Override public void unbind(T target) {
    target.whole_view = null;
    target.f_shop_name = null;
    target.f_jingying_moshi = null;
    target.f_address = null;
    target.f_zhuying = null;
    target.f_good_number = null;
    target.f_connects_name = null;
    target.f_connects_address = null;
  }
}
