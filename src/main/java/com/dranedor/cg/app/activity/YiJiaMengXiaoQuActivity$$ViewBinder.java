/*
 * Connects a YiJiaMengXiaoQuActivity's three view fields to the views found in its layout and
 * sends back-button clicks to the activity's onClick. unbind reverses only the field part by
 * nulling those fields.
 */
package com.dranedor.cg.app.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dranedor.cg.app.R;

public class YiJiaMengXiaoQuActivity$$ViewBinder<T extends YiJiaMengXiaoQuActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_back, "field 'title_back' and method 'onClick'");
    target.title_back = finder.castView(view, R.id.title_back, "field 'title_back'");
    // The debouncing listener filters out rapid repeat clicks before handing each accepted click
    // to target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerview'");
    target.recyclerview = finder.castView(view, R.id.recyclerview, "field 'recyclerview'");
    view = finder.findRequiredView(source, R.id.tv_nolist, "field 'tv_nolist'");
    target.tv_nolist = finder.castView(view, R.id.tv_nolist, "field 'tv_nolist'");
  }

  /**
   * Only the fields are cleared here. The click listener set in bind stays attached to the view.
   */
  @Override
  public void unbind(T target) {
    target.title_back = null;
    target.recyclerview = null;
    target.tv_nolist = null;
  }
}
