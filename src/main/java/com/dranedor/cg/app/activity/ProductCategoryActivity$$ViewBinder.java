/*
 * Wires the category screen's views into a ProductCategoryActivity. bind looks up each required
 * view by id in the source, casts it into the matching target field, and sends clicks on
 * button_title_left and view9 through a debouncing listener to the target's onClick. unbind clears
 * the same seven fields so the activity no longer holds the views. A missing id makes
 * findRequiredView fail instead of leaving a field null.
 */
package com.dranedor.cg.app.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dranedor.cg.app.R;

public class ProductCategoryActivity$$ViewBinder<T extends ProductCategoryActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description passed with the lookup names both the field and the onClick method, so a
    // lookup error points at both uses of this view.
    view = finder.findRequiredView(source, R.id.button_title_left, "field 'button_title_left' and method 'onClick'");
    target.button_title_left = finder.castView(view, R.id.button_title_left, "field 'button_title_left'");
    // The debouncing listener ignores rapid repeat clicks, so a double tap on the back button does
    // not call finish twice.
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
    view = finder.findRequiredView(source, R.id.category_listview, "field 'category_listview'");
    target.category_listview = finder.castView(view, R.id.category_listview, "field 'category_listview'");
    view = finder.findRequiredView(source, R.id.child_list, "field 'child_list'");
    target.child_list = finder.castView(view, R.id.child_list, "field 'child_list'");
    view = finder.findRequiredView(source, R.id.view9, "field 'view9' and method 'onClick'");
    // view9 is stored as a plain View with no cast, because onClick only needs its id and
    // initWidget only its background.
    target.view9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.child, "field 'child'");
    target.child = finder.castView(view, R.id.child, "field 'child'");
  }

  @Override public void unbind(T target) {
    // These are the fields assigned in bind, and each is reset to null.
    target.button_title_left = null;
    target.text_title = null;
    target.title_right = null;
    target.category_listview = null;
    target.child_list = null;
    target.view9 = null;
    target.child = null;
  }
}
