/*
 * Connects the send-task screen's layout views to the fields of SendRwzsTwoActivity and routes
 * their clicks to its single onClick method. bind looks up each view by resource id and casts it
 * to the field's widget type. For the six clickable ids it also attaches a listener that forwards
 * the click to target.onClick, which switches on the view id. unbind only clears the fields, so it
 * must run after bind, and it leaves the click listeners in place on the views.
 */
package com.dranedor.cg.app.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dranedor.cg.app.R;

public class SendRwzsTwoActivity$$ViewBinder<T extends com.dranedor.cg.app.activity.SendRwzsTwoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws an exception naming the field if the layout lacks this id, so every
    // id looked up here must exist in the activity's layout. The description string is used only
    // in that message.
    view = finder.findRequiredView(source, R.id.button_title_left, "field 'button_title_left' and method 'onClick'");
    target.button_title_left = (ImageButton) finder.castView(view, R.id.button_title_left, "field 'button_title_left'");
    // DebouncingOnClickListener ignores a click that arrives before the main thread has finished
    // with the previous one. A quick double tap therefore does not open two pickers or send the
    // task twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_title, "field 'text_title'");
    target.text_title = (TextView) finder.castView(view, R.id.text_title, "field 'text_title'");
    view = finder.findRequiredView(source, R.id.title_right, "field 'title_right'");
    target.title_right = (TextView) finder.castView(view, R.id.title_right, "field 'title_right'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tv_address' and method 'onClick'");
    target.tv_address = (TextView) finder.castView(view, R.id.tv_address, "field 'tv_address'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_address, "field 'et_address'");
    target.et_address = (EditText) finder.castView(view, R.id.et_address, "field 'et_address'");
    view = finder.findRequiredView(source, R.id.tv_industry, "field 'tv_industry' and method 'onClick'");
    target.tv_industry = (TextView) finder.castView(view, R.id.tv_industry, "field 'tv_industry'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_num, "field 'et_num'");
    target.et_num = (EditText) finder.castView(view, R.id.et_num, "field 'et_num'");
    view = finder.findRequiredView(source, R.id.et_price, "field 'et_price'");
    target.et_price = (EditText) finder.castView(view, R.id.et_price, "field 'et_price'");
    view = finder.findRequiredView(source, R.id.tv_validityStartDate, "field 'tv_validityStartDate' and method 'onClick'");
    target.tv_validityStartDate = (TextView) finder.castView(view, R.id.tv_validityStartDate, "field 'tv_validityStartDate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_validityEndDate, "field 'tv_validityEndDate' and method 'onClick'");
    target.tv_validityEndDate = (TextView) finder.castView(view, R.id.tv_validityEndDate, "field 'tv_validityEndDate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The submit button is bound for clicks only and has no field, which is why unbind has nothing
    // to clear for it.
    view = finder.findRequiredView(source, R.id.submit, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the activity's references to the views, so any of these fields read
    // after unbind is null.
    target.button_title_left = null;
    target.text_title = null;
    target.title_right = null;
    target.tv_address = null;
    target.et_address = null;
    target.tv_industry = null;
    target.et_num = null;
    target.et_price = null;
    target.tv_validityStartDate = null;
    target.tv_validityEndDate = null;
  }
}
