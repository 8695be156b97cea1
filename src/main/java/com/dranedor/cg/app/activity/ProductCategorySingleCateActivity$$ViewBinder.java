/*
 * Connects ProductCategorySingleCateActivity's title bar, refresh layout, grid and category label
 * to their ids in the source, casting each view into the target's field. Only button_title_left
 * gets a click listener, which is debounced and forwarded to the target's onClick. unbind nulls
 * the five fields set here. A missing id fails the lookup instead of leaving a field null.
 */
package com.dranedor.cg.app.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cjj.MaterialRefreshLayout;
import com.dranedor.cg.app.R;

public class ProductCategorySingleCateActivity$$ViewBinder<T extends ProductCategorySingleCateActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.button_title_left, "field 'button_title_left' and method 'onClick'");
    target.button_title_left = finder.castView(view, R.id.button_title_left, "field 'button_title_left'");
    // Rapid repeat taps are ignored, so the back button does not call finish more than once per
    // burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_title, "field 'text_title'");
    target.text_title = finder.castView(view, R.id.text_title, "field 'text_title'");
    view = finder.findRequiredView(source, R.id.refreshlayout_singlecate, "field 'refreshlayout_singlecate'");
    // The cast requires the layout to use MaterialRefreshLayout for this id; any other class makes
    // the cast fail here.
    target.refreshlayout_singlecate = finder.castView(view, R.id.refreshlayout_singlecate, "field 'refreshlayout_singlecate'");
    view = finder.findRequiredView(source, R.id.gridview, "field 'gridview'");
    target.gridview = finder.castView(view, R.id.gridview, "field 'gridview'");
    view = finder.findRequiredView(source, R.id.category_name, "field 'category_name'");
    target.category_name = finder.castView(view, R.id.category_name, "field 'category_name'");
  }

  @Override public void unbind(T target) {
    // Clears exactly the fields bind assigned, releasing the views held by the activity.
    target.button_title_left = null;
    target.text_title = null;
    target.refreshlayout_singlecate = null;
    target.gridview = null;
    target.category_name = null;
  }
}
