/*
 * Binds the views of a GroupCollectionActivity instance to its fields and click handler, and
 * clears those fields again on unbind. bind looks up each view by id in the source through the
 * Finder and casts it into the matching target field. For the clickable views it also attaches a
 * listener that forwards the click to target.onClick, so a single switch on the view id handles
 * every button. unbind nulls the same fields that bind assigned.
 */
package com.dranedor.cg.app.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dranedor.cg.app.R;

/**
 * T is bounded by the activity type, so the package-visible view fields and onClick can be reached
 * on any subclass instance.
 */
public class GroupCollectionActivity$$ViewBinder<T extends com.dranedor.cg.app.activity.GroupCollectionActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is not found in source, and the quoted description is
    // used in that error; every view here is required, so a layout missing any of these ids fails
    // at bind time.
    view = finder.findRequiredView(source, R.id.button_title_left, "field 'button_title_left' and method 'onClick'");
    target.button_title_left = finder.castView(view, R.id.button_title_left, "field 'button_title_left'");
    // The debouncing listener suppresses rapid repeat clicks, so a double tap on the back button
    // does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These views only get a field and no listener, because the activity handles no clicks on
    // them.
    view = finder.findRequiredView(source, R.id.text_title, "field 'text_title'");
    target.text_title = finder.castView(view, R.id.text_title, "field 'text_title'");
    view = finder.findRequiredView(source, R.id.title_right, "field 'title_right'");
    target.title_right = finder.castView(view, R.id.title_right, "field 'title_right'");
    view = finder.findRequiredView(source, R.id.et_price, "field 'et_price'");
    target.et_price = finder.castView(view, R.id.et_price, "field 'et_price'");
    view = finder.findRequiredView(source, R.id.et_details, "field 'et_details'");
    target.et_details = finder.castView(view, R.id.et_details, "field 'et_details'");
    view = finder.findRequiredView(source, R.id.tv_count, "field 'tv_count' and method 'onClick'");
    target.tv_count = finder.castView(view, R.id.tv_count, "field 'tv_count'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_total, "field 'tv_total'");
    target.tv_total = finder.castView(view, R.id.tv_total, "field 'tv_total'");
    view = finder.findRequiredView(source, R.id.send, "field 'send' and method 'onClick'");
    target.send = finder.castView(view, R.id.send, "field 'send'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // ll_1 and ll_2 are the two mode sections whose visibility the activity toggles.
    view = finder.findRequiredView(source, R.id.ll_1, "field 'll_1'");
    target.ll_1 = finder.castView(view, R.id.ll_1, "field 'll_1'");
    view = finder.findRequiredView(source, R.id.ll_2, "field 'll_2'");
    target.ll_2 = finder.castView(view, R.id.ll_2, "field 'll_2'");
    view = finder.findRequiredView(source, R.id.tv_change1, "field 'tv_change1' and method 'onClick'");
    target.tv_change1 = finder.castView(view, R.id.tv_change1, "field 'tv_change1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_select_2, "field 'tv_select_2' and method 'onClick'");
    target.tv_select_2 = finder.castView(view, R.id.tv_select_2, "field 'tv_select_2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_member, "field 'll_member'");
    target.ll_member = finder.castView(view, R.id.ll_member, "field 'll_member'");
    view = finder.findRequiredView(source, R.id.tv_change2, "field 'tv_change2' and method 'onClick'");
    target.tv_change2 = finder.castView(view, R.id.tv_change2, "field 'tv_change2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_total_member, "field 'tv_total_member'");
    target.tv_total_member = finder.castView(view, R.id.tv_total_member, "field 'tv_total_member'");
    // The check view gets a click listener but no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.check, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Only the fields are nulled. The click listeners stay attached to the views, which still hold a
   * reference to the target through their forwarding closures.
   */
  @Override
  public void unbind(T target) {
    target.button_title_left = null;
    target.text_title = null;
    target.title_right = null;
    target.et_price = null;
    target.et_details = null;
    target.tv_count = null;
    target.tv_total = null;
    target.send = null;
    target.ll_1 = null;
    target.ll_2 = null;
    target.tv_change1 = null;
    target.tv_select_2 = null;
    target.ll_member = null;
    target.tv_change2 = null;
    target.tv_total_member = null;
  }
}
