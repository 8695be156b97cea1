/*
 * Binds the tab strip and the view pager of a CountryProductFragment by id, and clears both fields
 * on unbind.
 */
package com.dranedor.cg.app.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.dranedor.cg.app.R;

public class CountryProductFragment$$ViewBinder<T extends CountryProductFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // Both lookups are required, so the tab strip and pager must exist in the layout or binding
    // fails.
    view = finder.findRequiredView(source, R.id.tabs1, "field 'tabs1'");
    target.tabs1 = finder.castView(view, R.id.tabs1, "field 'tabs1'");
    view = finder.findRequiredView(source, R.id.viewPager1, "field 'viewPager1'");
    target.viewPager1 = finder.castView(view, R.id.viewPager1, "field 'viewPager1'");
  }

  @Override
  public void unbind(T target) {
    target.tabs1 = null;
    target.viewPager1 = null;
  }
}
