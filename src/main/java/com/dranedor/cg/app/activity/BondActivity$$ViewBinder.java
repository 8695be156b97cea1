/*
 * Connects BondActivity to its layout. bind looks up each required view in source, stores it in
 * the matching field of target, and gives the three clickable views a debouncing listener that
 * forwards to target.onClick. unbind clears the same seven fields. bind must run after the layout
 * is inflated, because findRequiredView fails on any missing id, and the description string
 * becomes part of that failure message.
 */
package com.dranedor.cg.app.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dranedor.cg.app.R;

public class BondActivity$$ViewBinder<T extends BondActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One lookup of the title back button serves both the field and the click listener.
    view = finder.findRequiredView(source, R.id.button_title_left, "field 'button_title_left' and method 'onClick'");
    target.button_title_left = finder.castView(view, R.id.button_title_left, "field 'button_title_left'");
    // DebouncingOnClickListener drops a repeat click that arrives before the previous one has been
    // handled, so a double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_title, "field 'text_title'");
    target.text_title = finder.castView(view, R.id.text_title, "field 'text_title'");
    view = finder.findRequiredView(source, R.id.title_right, "field 'title_right'");
    target.title_right = finder.castView(view, R.id.title_right, "field 'title_right'");
    view = finder.findRequiredView(source, R.id.bond_title, "field 'bond_title'");
    target.bond_title = finder.castView(view, R.id.bond_title, "field 'bond_title'");
    view = finder.findRequiredView(source, R.id.bond_price, "field 'bond_price'");
    target.bond_price = finder.castView(view, R.id.bond_price, "field 'bond_price'");
    view = finder.findRequiredView(source, R.id.bond_btn_update, "field 'bond_btn_update' and method 'onClick'");
    target.bond_btn_update = finder.castView(view, R.id.bond_btn_update, "field 'bond_btn_update'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bond_btn_add, "field 'bond_btn_add' and method 'onClick'");
    target.bond_btn_add = finder.castView(view, R.id.bond_btn_add, "field 'bond_btn_add'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the field references are nulled; the listeners stay attached to the views.
   */
  @Override
  public void unbind(T target) {
    target.button_title_left = null;
    target.text_title = null;
    target.title_right = null;
    target.bond_title = null;
    target.bond_price = null;
    target.bond_btn_update = null;
    target.bond_btn_add = null;
  }
}
