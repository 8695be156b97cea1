/*
 * Connects the fragment's layout to its fields and click handlers. bind looks up each required
 * view by id in the source and casts it into the matching field of the target. For professional,
 * timeStart, timeEnd and submit it also attaches a DebouncingOnClickListener that forwards to the
 * fragment's handler method. unbind nulls all eight fields so the fragment keeps no views after
 * teardown, and bind must run before any field or handler is used.
 */
package com.dranedor.cg.app.task;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dranedor.cg.app.R;

public class TaskPublishTwoFragment$$ViewBinder<T extends TaskPublishTwoFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single view variable is reused for every id, so each setOnClickListener call must follow
    // its own findRequiredView before the next lookup overwrites it.
    View view;
    // findRequiredView raises an error naming the description string when the id is absent, so
    // every id bound here must exist in the fragment's layout.
    view = finder.findRequiredView(source, R.id.address, "field 'address'");
    target.address = finder.castView(view, R.id.address, "field 'address'");
    view = finder.findRequiredView(source, R.id.location, "field 'location'");
    target.location = finder.castView(view, R.id.location, "field 'location'");
    view = finder.findRequiredView(source, R.id.professional, "field 'professional' and method 'onClickProfessional'");
    target.professional = finder.castView(view, R.id.professional, "field 'professional'");
    // The debouncing listener drops rapid repeat clicks, so one double tap does not open the same
    // picker or activity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickProfessional();
      }
    });
    view = finder.findRequiredView(source, R.id.persion, "field 'persion'");
    target.persion = finder.castView(view, R.id.persion, "field 'persion'");
    view = finder.findRequiredView(source, R.id.price, "field 'price'");
    target.price = finder.castView(view, R.id.price, "field 'price'");
    view = finder.findRequiredView(source, R.id.timeStart, "field 'timeStart' and method 'onClickTimeStart'");
    target.timeStart = finder.castView(view, R.id.timeStart, "field 'timeStart'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTimeStart();
      }
    });
    view = finder.findRequiredView(source, R.id.timeEnd, "field 'timeEnd' and method 'onClickTimeEnd'");
    target.timeEnd = finder.castView(view, R.id.timeEnd, "field 'timeEnd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTimeEnd();
      }
    });
    view = finder.findRequiredView(source, R.id.submit, "field 'submit' and method 'onClickSubmit'");
    target.submit = finder.castView(view, R.id.submit, "field 'submit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSubmit();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the view fields are cleared; the click listeners set in bind stay attached to the views
    // themselves.
    target.address = null;
    target.location = null;
    target.professional = null;
    target.persion = null;
    target.price = null;
    target.timeStart = null;
    target.timeEnd = null;
    target.submit = null;
  }
}
