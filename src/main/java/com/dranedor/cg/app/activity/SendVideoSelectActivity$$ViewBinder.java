/*
 * Connects the video-source screen's layout views to the fields of SendVideoSelectActivity and
 * sends clicks from six ids to its onClick. bind finds each view by id and casts it to the field
 * type. Where a click handler is needed, it attaches a listener that forwards to target.onClick.
 * Four of the clickable ids get only a listener and no field. unbind clears the nine fields and
 * leaves the listeners on the views.
 */
package com.dranedor.cg.app.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dranedor.cg.app.R;

public class SendVideoSelectActivity$$ViewBinder<T extends com.dranedor.cg.app.activity.SendVideoSelectActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes findRequiredView throw with the field name from the description, so the
    // layout must define every id looked up here.
    view = finder.findRequiredView(source, R.id.button_title_left, "field 'button_title_left' and method 'onClick'");
    target.button_title_left = (ImageButton) finder.castView(view, R.id.button_title_left, "field 'button_title_left'");
    // The debouncing listener ignores a click that arrives before the main thread has finished
    // handling the previous one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_title, "field 'text_title'");
    target.text_title = (TextView) finder.castView(view, R.id.text_title, "field 'text_title'");
    // title_right is both stored and clickable, and onClick sends it down the same path as
    // bt_paishe.
    view = finder.findRequiredView(source, R.id.title_right, "field 'title_right' and method 'onClick'");
    target.title_right = (TextView) finder.castView(view, R.id.title_right, "field 'title_right'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fl_paishe, "field 'fl_paishe'");
    target.fl_paishe = (FrameLayout) finder.castView(view, R.id.fl_paishe, "field 'fl_paishe'");
    view = finder.findRequiredView(source, R.id.ll_xiangce, "field 'll_xiangce'");
    target.ll_xiangce = (LinearLayout) finder.castView(view, R.id.ll_xiangce, "field 'll_xiangce'");
    view = finder.findRequiredView(source, R.id.tv_xiangce, "field 'tv_xiangce'");
    target.tv_xiangce = (TextView) finder.castView(view, R.id.tv_xiangce, "field 'tv_xiangce'");
    view = finder.findRequiredView(source, R.id.iv_xiangce, "field 'iv_xiangce'");
    target.iv_xiangce = (ImageView) finder.castView(view, R.id.iv_xiangce, "field 'iv_xiangce'");
    view = finder.findRequiredView(source, R.id.tv_paishe, "field 'tv_paishe'");
    target.tv_paishe = (TextView) finder.castView(view, R.id.tv_paishe, "field 'tv_paishe'");
    view = finder.findRequiredView(source, R.id.iv_paishe, "field 'iv_paishe'");
    target.iv_paishe = (ImageView) finder.castView(view, R.id.iv_paishe, "field 'iv_paishe'");
    // These views are bound for clicks only and have no field in the activity, so unbind has
    // nothing to clear for them.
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

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; reading them after unbind gives null.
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
