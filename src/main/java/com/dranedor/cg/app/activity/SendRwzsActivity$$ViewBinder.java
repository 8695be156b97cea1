/*
 * Connects the views of SendRwzsActivity's layout to its fields and routes their taps to its
 * onClick method, in the ButterKnife binder style. bind looks up each id in the given source and
 * casts it to the field's type. For the title's left and right buttons and the iv_tp and iv_sp
 * views, it also installs a click listener that forwards to target.onClick. unbind clears the nine
 * fields that bind assigned, so bind must run before the activity reads them.
 */
package com.dranedor.cg.app.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dranedor.cg.app.R;

public class SendRwzsActivity$$ViewBinder<T extends com.dranedor.cg.app.activity.SendRwzsActivity>
    implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call raises an error naming the field or method if the id is missing
   * from the layout, so a layout without one of these ids fails here rather than later with a null
   * field.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.button_title_left, "field 'button_title_left' and method 'onClick'");
    target.button_title_left = finder.castView(view, R.id.button_title_left, "field 'button_title_left'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      // DebouncingOnClickListener collapses rapid repeated taps into one call, then passes the
      // view on so onClick can branch on its id.
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_title, "field 'text_title'");
    target.text_title = finder.castView(view, R.id.text_title, "field 'text_title'");
    view = finder.findRequiredView(source, R.id.title_right, "field 'title_right' and method 'onClick'");
    target.title_right = finder.castView(view, R.id.title_right, "field 'title_right'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_content, "field 'et_content'");
    target.et_content = finder.castView(view, R.id.et_content, "field 'et_content'");
    view = finder.findRequiredView(source, R.id.ll_image, "field 'll_image'");
    target.ll_image = finder.castView(view, R.id.ll_image, "field 'll_image'");
    view = finder.findRequiredView(source, R.id.gridview, "field 'gridview'");
    target.gridview = finder.castView(view, R.id.gridview, "field 'gridview'");
    view = finder.findRequiredView(source, R.id.ll_video, "field 'll_video'");
    target.ll_video = finder.castView(view, R.id.ll_video, "field 'll_video'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tv_address'");
    target.tv_address = finder.castView(view, R.id.tv_address, "field 'tv_address'");
    view = finder.findRequiredView(source, R.id.record_preview, "field 'record_preview'");
    target.record_preview = finder.castView(view, R.id.record_preview, "field 'record_preview'");
    // iv_tp and iv_sp have no field in the activity; they are looked up only to attach a click
    // listener.
    view = finder.findRequiredView(source, R.id.iv_tp, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_sp, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the nine field references are cleared; the listeners set on the views in bind stay
   * attached.
   */
  @Override
  public void unbind(T target) {
    target.button_title_left = null;
    target.text_title = null;
    target.title_right = null;
    target.et_content = null;
    target.ll_image = null;
    target.gridview = null;
    target.ll_video = null;
    target.tv_address = null;
    target.record_preview = null;
  }
}
