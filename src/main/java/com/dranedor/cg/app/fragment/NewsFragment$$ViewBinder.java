/*
 * Binds NewsFragment's RecyclerView and SmartRefreshLayout from the source view by id, casting
 * each to its field's type, and unbind sets both back to null. The quoted names are the target
 * fields, which differ from the ids here, such as smarteefresh for mSmarteeFresh.
 */
package com.dranedor.cg.app.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.dranedor.cg.app.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class NewsFragment$$ViewBinder<T extends NewsFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
    target.mRecyclerView = (RecyclerView) finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
    view = (View) finder.findRequiredView(source, R.id.smarteefresh, "field 'mSmarteeFresh'");
    target.mSmarteeFresh = (SmartRefreshLayout) finder.castView(view, R.id.smarteefresh, "field 'mSmarteeFresh'");
  }

  @Override
  public void unbind(T target) {
    target.mRecyclerView = null;
    target.mSmarteeFresh = null;
  }
}
