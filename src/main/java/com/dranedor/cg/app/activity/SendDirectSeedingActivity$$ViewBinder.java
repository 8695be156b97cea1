/*
 * Wires SendDirectSeedingActivity's view fields to its layout and later detaches them. bind looks
 * up each required view by id and casts it into the matching target field. For the back button and
 * the right title text, it also attaches a click listener that forwards to target.onClick. unbind
 * nulls every field that bind set, so it belongs after a completed bind.
 */
package com.dranedor.cg.app.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.kyleduo.switchbutton.SwitchButton;
import com.dranedor.cg.app.R;

public class SendDirectSeedingActivity$$ViewBinder<T extends com.dranedor.cg.app.activity.SendDirectSeedingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the layout, and the description string is
    // what its error names; the same view is then cast into the field and given a listener.
    view = finder.findRequiredView(source, R.id.button_title_left, "field 'button_title_left' and method 'onClick'");
    target.button_title_left = finder.castView(view, R.id.button_title_left, "field 'button_title_left'");
    // DebouncingOnClickListener suppresses repeated clicks that arrive in quick succession, so a
    // double tap on back or publish reaches onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.text_title, "field 'text_title'");
    target.text_title = finder.castView(view, R.id.text_title, "field 'text_title'");
    view = finder.findRequiredView(source, R.id.title_right, "field 'title_right' and method 'onClick'");
    target.title_right = finder.castView(view, R.id.title_right, "field 'title_right'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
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
    view = finder.findRequiredView(source, R.id.sb_notifiy, "field 'sb_notifiy'");
    target.sb_notifiy = finder.castView(view, R.id.sb_notifiy, "field 'sb_notifiy'");
    view = finder.findRequiredView(source, R.id.videoCoverImage, "field 'videoCoverImage'");
    target.videoCoverImage = finder.castView(view, R.id.videoCoverImage, "field 'videoCoverImage'");
  }

  /**
   * Only the field references are cleared; the listeners attached in bind stay on the views
   * themselves.
   */
  @Override public void unbind(T target) {
    target.button_title_left = null;
    target.text_title = null;
    target.title_right = null;
    target.et_content = null;
    target.ll_image = null;
    target.gridview = null;
    target.ll_video = null;
    target.sb_notifiy = null;
    target.videoCoverImage = null;
  }
}
