/*
 * Connects BondAddActivity to its layout. bind looks up eight required views, stores each in the
 * matching field of target, and gives the four clickable ones a debouncing listener that forwards
 * to target.onClick. unbind clears those eight fields. The submit view is looked up only to
 * receive clicks, so it has no field and nothing to clear. A missing id makes findRequiredView
 * fail with the given description, so the layout must contain every id listed here.
 */
package com.dranedor.cg.app.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dranedor.cg.app.R;

public class BondAddActivity$$ViewBinder<T extends BondAddActivity> implements ButterKnife.ViewBinder<T> {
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
    view = finder.findRequiredView(source, R.id.title_right, "field 'title_right'");
    target.title_right = finder.castView(view, R.id.title_right, "field 'title_right'");
    // Both amount buttons go to onClick, where the view id chooses between the fixed minimum
    // amount and a custom one.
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
    view = finder.findRequiredView(source, R.id.input_price, "field 'input_price'");
    target.input_price = finder.castView(view, R.id.input_price, "field 'input_price'");
    view = finder.findRequiredView(source, R.id.edit_price, "field 'edit_price'");
    target.edit_price = finder.castView(view, R.id.edit_price, "field 'edit_price'");
    view = finder.findRequiredView(source, R.id.select_price, "field 'select_price'");
    target.select_price = finder.castView(view, R.id.select_price, "field 'select_price'");
    // The description names only the method, because submit is bound for clicks alone.
    view = finder.findRequiredView(source, R.id.submit, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * The listeners stay on the views; only the field references are dropped.
   */
  @Override
  public void unbind(T target) {
    target.button_title_left = null;
    target.text_title = null;
    target.title_right = null;
    target.bond_btn_update = null;
    target.bond_btn_add = null;
    target.input_price = null;
    target.edit_price = null;
    target.select_price = null;
  }
}
