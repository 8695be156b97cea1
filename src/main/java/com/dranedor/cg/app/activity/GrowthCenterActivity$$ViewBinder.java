/*
 * Connects GrowthCenterActivity to its layout. bind finds the back image, the title text and two
 * RecyclerViews by id and stores them in the activity's fields. It wires the back image's clicks
 * to the activity's onClick through a listener that drops rapid repeat clicks. unbind sets the
 * four fields back to null. findRequiredView throws on a missing id, so the layout must define all
 * four.
 */
package com.dranedor.cg.app.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dranedor.cg.app.R;

public class GrowthCenterActivity$$ViewBinder<T extends GrowthCenterActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_back, "field 'title_back' and method 'onClick'");
    target.title_back = finder.castView(view, R.id.title_back, "field 'title_back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_msg, "field 'title_msg'");
    target.title_msg = finder.castView(view, R.id.title_msg, "field 'title_msg'");
    view = finder.findRequiredView(source, R.id.xsrw_recyclerview, "field 'xsrw_recyclerview'");
    target.xsrw_recyclerview = finder.castView(view, R.id.xsrw_recyclerview, "field 'xsrw_recyclerview'");
    view = finder.findRequiredView(source, R.id.rcrw_recyclerview, "field 'rcrw_recyclerview'");
    target.rcrw_recyclerview = finder.castView(view, R.id.rcrw_recyclerview, "field 'rcrw_recyclerview'");
  }

  @Override
  public void unbind(T target) {
    target.title_back = null;
    target.title_msg = null;
    target.xsrw_recyclerview = null;
    target.rcrw_recyclerview = null;
  }
}
