/*
 * Binds RPRecordActivity's back button, title, two tab labels with their indicator views and the
 * ViewPager to the activity's fields by resource id, and clears those fields in unbind. For each
 * id, bind finds the view in source, casts it to the field's type and assigns it. The three
 * clickable views also get a listener that forwards to the activity's single onClick, which
 * branches on the view id.
 */
package com.dranedor.cg.app.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dranedor.cg.app.R;

public class RPRecordActivity$$ViewBinder<T extends RPRecordActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from source, and the quoted description only
    // feeds that error message. A layout missing any of these views therefore fails at bind time
    // instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.button_title_left, "field 'button_title_left' and method 'onClick'");
    target.button_title_left = finder.castView(view, R.id.button_title_left, "field 'button_title_left'");
    // DebouncingOnClickListener drops clicks that arrive before it has re-enabled itself after the
    // previous one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_title, "field 'text_title'");
    target.text_title = finder.castView(view, R.id.text_title, "field 'text_title'");
    view = finder.findRequiredView(source, R.id.tv_my_receive_1, "field 'tv_my_receive_1' and method 'onClick'");
    target.tv_my_receive_1 = finder.castView(view, R.id.tv_my_receive_1, "field 'tv_my_receive_1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_my_receive_2, "field 'tv_my_receive_2'");
    target.tv_my_receive_2 = finder.castView(view, R.id.tv_my_receive_2, "field 'tv_my_receive_2'");
    view = finder.findRequiredView(source, R.id.tv_my_send_1, "field 'tv_my_send_1' and method 'onClick'");
    target.tv_my_send_1 = finder.castView(view, R.id.tv_my_send_1, "field 'tv_my_send_1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_my_send_2, "field 'tv_my_send_2'");
    target.tv_my_send_2 = finder.castView(view, R.id.tv_my_send_2, "field 'tv_my_send_2'");
    view = finder.findRequiredView(source, R.id.myvp, "field 'myvp'");
    target.myvp = finder.castView(view, R.id.myvp, "field 'myvp'");
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the click listeners stay attached to the views.
    target.button_title_left = null;
    target.text_title = null;
    target.tv_my_receive_1 = null;
    target.tv_my_receive_2 = null;
    target.tv_my_send_1 = null;
    target.tv_my_send_2 = null;
    target.myvp = null;
  }
}
