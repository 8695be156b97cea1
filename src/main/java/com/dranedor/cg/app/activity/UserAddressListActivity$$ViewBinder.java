/*
 * Looks up each view the address-list activity declares by resource id in the given source, casts
 * it into the matching field of the target, and gives the back button, the right-hand title text
 * and the add button a click listener that forwards to the target's onClick. bind must run before
 * the activity reads any of these fields. unbind clears the same six fields so the target no
 * longer holds the views after teardown.
 */
package com.dranedor.cg.app.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cjj.MaterialRefreshLayout;
import com.dranedor.cg.app.R;

public class UserAddressListActivity$$ViewBinder<T extends com.dranedor.cg.app.activity.UserAddressListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description in its error when the id is not in the
    // source, so a layout without this view stops binding here.
    view = finder.findRequiredView(source, R.id.refreshlayout_whole, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshlayout_whole, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.recyclerview_whole, "field 'recyclerview'");
    target.recyclerview = finder.castView(view, R.id.recyclerview_whole, "field 'recyclerview'");
    view = finder.findRequiredView(source, R.id.button_title_left, "field 'button_title_left' and method 'onClick'");
    target.button_title_left = finder.castView(view, R.id.button_title_left, "field 'button_title_left'");
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap calls onClick once.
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
  }

  @Override
  public void unbind(T target) {
    // Unbinding only nulls the fields; the click listeners set in bind stay on the views.
    target.refreshLayout = null;
    target.recyclerview = null;
    target.button_title_left = null;
    target.text_title = null;
    target.title_right = null;
    target.add = null;
  }
}
