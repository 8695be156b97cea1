/*
 * Attaches NearbyPeopleActivity's four view fields to views found in its layout, forwards clicks
 * on the back and options views to the activity's onClick, and clears the fields again on unbind.
 * Each lookup is required, so a layout missing one of these ids fails during bind with the quoted
 * description, and the two click handlers pass through ButterKnife's debouncing listener.
 */
package com.dranedor.cg.app.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dranedor.cg.app.R;

public class NearbyPeopleActivity$$ViewBinder<T extends com.dranedor.cg.app.activity.NearbyPeopleActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_back, "field 'title_back' and method 'onClick'");
    target.title_back = finder.castView(view, R.id.title_back, "field 'title_back'");
    // Both click handlers call the same onClick, which tells the back and options views apart by
    // their id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerview'");
    target.recyclerview = finder.castView(view, R.id.recyclerview, "field 'recyclerview'");
    view = finder.findRequiredView(source, R.id.tv_no_people, "field 'tv_no_people'");
    target.tv_no_people = finder.castView(view, R.id.tv_no_people, "field 'tv_no_people'");
    view = finder.findRequiredView(source, R.id.title_opts, "field 'title_opts' and method 'onClick'");
    target.title_opts = finder.castView(view, R.id.title_opts, "field 'title_opts'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Releases every view reference set in bind, leaving the activity's fields null.
   */
  @Override
  public void unbind(T target) {
    target.title_back = null;
    target.recyclerview = null;
    target.tv_no_people = null;
    target.title_opts = null;
  }
}
