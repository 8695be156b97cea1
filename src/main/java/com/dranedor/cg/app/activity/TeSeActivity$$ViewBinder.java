/*
 * Binds eight views from TeSeActivity's layout to the activity's fields by resource id, and nulls
 * the same eight in unbind. Every lookup is required, so the layout must contain all of these ids
 * or bind fails with the description string naming the field. Only the search area gets a click
 * listener here, and it forwards to onClick. The back view's listener is set in the activity's
 * initClick instead.
 */
package com.dranedor.cg.app.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dranedor.cg.app.R;

public class TeSeActivity$$ViewBinder<T extends com.dranedor.cg.app.activity.TeSeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.local_tablayout, "field 'localTablayout'");
    target.localTablayout = finder.castView(view, R.id.local_tablayout, "field 'localTablayout'");
    view = finder.findRequiredView(source, R.id.loccal_viewPager, "field 'loccalViewPager'");
    target.loccalViewPager = finder.castView(view, R.id.loccal_viewPager, "field 'loccalViewPager'");
    view = finder.findRequiredView(source, R.id.local_back, "field 'localBack'");
    target.localBack = finder.castView(view, R.id.local_back, "field 'localBack'");
    // The description mentions both the field and the onClick method, because this one view serves
    // both bindings.
    view = finder.findRequiredView(source, R.id.local_search, "field 'localSearch' and method 'onClick'");
    target.localSearch = finder.castView(view, R.id.local_search, "field 'localSearch'");
    // The debounced listener collapses rapid repeated taps on the search area into one onClick
    // call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.local_saoyisao, "field 'localSaoyisao'");
    target.localSaoyisao = finder.castView(view, R.id.local_saoyisao, "field 'localSaoyisao'");
    view = finder.findRequiredView(source, R.id.local_tu_one, "field 'localTuOne'");
    target.localTuOne = finder.castView(view, R.id.local_tu_one, "field 'localTuOne'");
    view = finder.findRequiredView(source, R.id.local_tu_two, "field 'localTuTwo'");
    target.localTuTwo = finder.castView(view, R.id.local_tu_two, "field 'localTuTwo'");
    view = finder.findRequiredView(source, R.id.edit_tese_text, "field 'editText'");
    target.editText = finder.castView(view, R.id.edit_tese_text, "field 'editText'");
  }

  /**
   * unbind clears the fields only; the listener on the search view is left in place.
   */
  @Override public void unbind(T target) {
    target.localTablayout = null;
    target.loccalViewPager = null;
    target.localBack = null;
    target.localSearch = null;
    target.localSaoyisao = null;
    target.localTuOne = null;
    target.localTuTwo = null;
    target.editText = null;
  }
}
