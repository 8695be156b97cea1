/*
 * Binds the activity's title bar and tip views by resource id, then clears them again. bind looks
 * up each required view, casts it into the matching field of the target, and wires the left title
 * button to the target's onClick. unbind nulls the same six fields.
 */
package com.dranedor.cg.app.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dranedor.cg.app.R;

public class NewTeamMessageActivity$$ViewBinder<T extends NewTeamMessageActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, so an id missing from the inflated layout makes binding
   * fail here instead of leaving a null field. The text names the field in that failure.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.button_title_left, "field 'button_title_left' and method 'onClick'");
    target.button_title_left = finder.castView(view, R.id.button_title_left, "field 'button_title_left'");
    // The debouncing listener drops rapid repeat taps before forwarding one click to
    // target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_title, "field 'text_title'");
    target.text_title = finder.castView(view, R.id.text_title, "field 'text_title'");
    view = finder.findRequiredView(source, R.id.button_title_right, "field 'button_title_right'");
    target.button_title_right = finder.castView(view, R.id.button_title_right, "field 'button_title_right'");
    view = finder.findRequiredView(source, R.id.team_shoukuan_tip, "field 'team_shoukuan_tip'");
    target.team_shoukuan_tip = finder.castView(view, R.id.team_shoukuan_tip, "field 'team_shoukuan_tip'");
    view = finder.findRequiredView(source, R.id.team_notice_tip, "field 'team_notice_tip'");
    target.team_notice_tip = finder.castView(view, R.id.team_notice_tip, "field 'team_notice_tip'");
    view = finder.findRequiredView(source, R.id.tv_notice, "field 'tv_notice'");
    target.tv_notice = finder.castView(view, R.id.tv_notice, "field 'tv_notice'");
  }

  /**
   * This must null exactly the fields that bind set. A field added to bind but left out here keeps
   * its view reference after unbind.
   */
  @Override public void unbind(T target) {
    target.button_title_left = null;
    target.text_title = null;
    target.button_title_right = null;
    target.team_shoukuan_tip = null;
    target.team_notice_tip = null;
    target.tv_notice = null;
  }
}
