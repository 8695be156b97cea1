/*
 * Binds the video-source picker's views to the activity's fields and wires its click targets. bind
 * looks up each required view by id and stores nine of them in fields. It attaches a debouncing
 * listener that forwards to the activity's onClick on six views: the left title button, the right
 * title text, and four views bound only for their clicks (iv_guanbi, ll_check_xiangce,
 * ll_check_paishe, bt_paishe). unbind clears the nine fields but leaves the listeners on the
 * views.
 */
package com.dranedor.cg.app.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dranedor.cg.app.R;

public class NewSendVideoSelectActivity$$ViewBinder<T extends com.dranedor.cg.app.activity.NewSendVideoSelectActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the layout; the description string names
    // the field and method for that error.
    view = finder.findRequiredView(source, R.id.button_title_left, "field 'button_title_left' and method 'onClick'");
    target.button_title_left = finder.castView(view, R.id.button_title_left, "field 'button_title_left'");
    // Debouncing drops repeated taps in quick succession, so a single tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_title, "field 'text_title'");
    target.text_title = finder.castView(view, R.id.text_title, "field 'text_title'");
    // The right title text is both stored and clickable; onClick treats it like bt_paishe.
    view = finder.findRequiredView(source, R.id.title_right, "field 'title_right' and method 'onClick'");
    target.title_right = finder.castView(view, R.id.title_right, "field 'title_right'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fl_paishe, "field 'fl_paishe'");
    target.fl_paishe = finder.castView(view, R.id.fl_paishe, "field 'fl_paishe'");
    view = finder.findRequiredView(source, R.id.ll_xiangce, "field 'll_xiangce'");
    target.ll_xiangce = finder.castView(view, R.id.ll_xiangce, "field 'll_xiangce'");
    view = finder.findRequiredView(source, R.id.tv_xiangce, "field 'tv_xiangce'");
    target.tv_xiangce = finder.castView(view, R.id.tv_xiangce, "field 'tv_xiangce'");
    view = finder.findRequiredView(source, R.id.iv_xiangce, "field 'iv_xiangce'");
    target.iv_xiangce = finder.castView(view, R.id.iv_xiangce, "field 'iv_xiangce'");
    view = finder.findRequiredView(source, R.id.tv_paishe, "field 'tv_paishe'");
    target.tv_paishe = finder.castView(view, R.id.tv_paishe, "field 'tv_paishe'");
    view = finder.findRequiredView(source, R.id.iv_paishe, "field 'iv_paishe'");
    target.iv_paishe = finder.castView(view, R.id.iv_paishe, "field 'iv_paishe'");
    // The next four ids have no field, only a click binding, which is why unbind has nothing to
    // clear for them.
    view = finder.findRequiredView(source, R.id.iv_guanbi, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_check_xiangce, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_check_paishe, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_paishe, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are nulled; the click listeners attached in bind remain on their views.
   */
  @Override public void unbind(T target) {
    target.button_title_left = null;
    target.text_title = null;
    target.title_right = null;
    target.fl_paishe = null;
    target.ll_xiangce = null;
    target.tv_xiangce = null;
    target.iv_xiangce = null;
    target.tv_paishe = null;
    target.iv_paishe = null;
  }
}
