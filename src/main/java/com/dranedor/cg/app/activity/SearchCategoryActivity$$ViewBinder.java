/*
 * Binds the views of a SearchCategoryActivity to its fields. bind looks up four required views by
 * id in source and casts each into the matching field of target. Both button_title_left and
 * title_right get debouncing click listeners that forward to target.onClick. unbind nulls the same
 * four fields so the activity stops holding the views.
 */
package com.dranedor.cg.app.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dranedor.cg.app.R;

public class SearchCategoryActivity$$ViewBinder<T extends SearchCategoryActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.button_title_left, "field 'button_title_left' and method 'onClick'");
    target.button_title_left = finder.castView(view, R.id.button_title_left, "field 'button_title_left'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.search_result_listview, "field 'search_result_listview'");
    target.search_result_listview = finder.castView(view, R.id.search_result_listview, "field 'search_result_listview'");
    view = finder.findRequiredView(source, R.id.et_search, "field 'et_search'");
    target.et_search = finder.castView(view, R.id.et_search, "field 'et_search'");
    // title_right gets its own listener that also routes to onClick, where the view id picks the
    // branch.
    view = finder.findRequiredView(source, R.id.title_right, "field 'title_right' and method 'onClick'");
    target.title_right = finder.castView(view, R.id.title_right, "field 'title_right'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.button_title_left = null;
    target.search_result_listview = null;
    target.et_search = null;
    target.title_right = null;
  }
}
