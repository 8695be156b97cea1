/*
 * Wires NQFragment's refresh layout, RecyclerView and progress bar to their views by id on bind.
 * On unbind it clears the same three fields, so the fragment holds no views afterwards.
 */
package com.dranedor.cg.app.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.cjj.MaterialRefreshLayout;
import com.dranedor.cg.app.R;

public class NQFragment$$ViewBinder<T extends NQFragment>  implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView throws on a missing id instead of returning null, so the layout must
    // contain all three views.
    view = finder.findRequiredView(source, R.id.refreshlayout, "field 'refreshlayout'");
    target.refreshlayout = finder.castView(view, R.id.refreshlayout, "field 'refreshlayout'");
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerview'");
    target.recyclerview = finder.castView(view, R.id.recyclerview, "field 'recyclerview'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
  }

  @Override
  public void unbind(T target) {
    target.refreshlayout = null;
    target.recyclerview = null;
    target.progressBar = null;
  }
}
