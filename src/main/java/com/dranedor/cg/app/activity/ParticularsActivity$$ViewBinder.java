/*
 * Binds the detail-page views declared in ParticularsActivity and wires their clicks. bind looks
 * up each required view in source by id, casts it, and stores it in the matching field of target.
 * It also attaches debounced click listeners that forward to target.onClick or target.clickFinish.
 * unbind only nulls the stored fields, so it must not be followed by code that reads them.
 */
package com.dranedor.cg.app.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dranedor.cg.app.R;
import com.youth.banner.Banner;

/**
 * Found by ButterKnife through the "$$ViewBinder" suffix on the activity's class name; T lets the
 * same binder serve subclasses of ParticularsActivity.
 */
public class ParticularsActivity$$ViewBinder<T extends ParticularsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is whatever the finder searches, here the activity's content view; finder and target
   * are final so the anonymous listeners below can capture them.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field when the id is missing from the
    // layout, so each id here must exist in activity_particulars.
    view = finder.findRequiredView(source, R.id.banner, "field 'banner'");
    target.banner = finder.castView(view, R.id.banner, "field 'banner'");
    view = finder.findRequiredView(source, R.id.particulars_title, "field 'mParticularsTitle'");
    target.mParticularsTitle = finder.castView(view, R.id.particulars_title, "field 'mParticularsTitle'");
    view = finder.findRequiredView(source, R.id.particulars_text, "field 'mParticularsText'");
    target.mParticularsText = finder.castView(view, R.id.particulars_text, "field 'mParticularsText'");
    view = finder.findRequiredView(source, R.id.particulars_seekbar, "field 'mParticularsSeekbar'");
    target.mParticularsSeekbar = finder.castView(view, R.id.particulars_seekbar, "field 'mParticularsSeekbar'");
    view = finder.findRequiredView(source, R.id.particulars_people, "field 'mParticularsPeople'");
    target.mParticularsPeople = finder.castView(view, R.id.particulars_people, "field 'mParticularsPeople'");
    view = finder.findRequiredView(source, R.id.particulars_ll2, "field 'mParticularsLl2'");
    target.mParticularsLl2 = finder.castView(view, R.id.particulars_ll2, "field 'mParticularsLl2'");
    // This view is both stored in a field and given a listener, so the description mentions both
    // the field and the method.
    view = finder.findRequiredView(source, R.id.particulars_duliao, "field 'mParticularsDuliao' and method 'onClick'");
    target.mParticularsDuliao = finder.castView(view, R.id.particulars_duliao, "field 'mParticularsDuliao'");
    // DebouncingOnClickListener drops a click that arrives while a previous one is still pending,
    // so a double tap sends one join request or opens one chat.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Shares onClick with the chat icon; onClick tells the two apart by view id.
    view = finder.findRequiredView(source, R.id.particulars_baoming, "field 'mParticularsBaoming' and method 'onClick'");
    target.mParticularsBaoming = finder.castView(view, R.id.particulars_baoming, "field 'mParticularsBaoming'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.particulars_dingdian, "field 'mParticularsDingdian'");
    target.mParticularsDingdian = finder.castView(view, R.id.particulars_dingdian, "field 'mParticularsDingdian'");
    view = finder.findRequiredView(source, R.id.particulars_address, "field 'mParticularsAddress'");
    target.mParticularsAddress = finder.castView(view, R.id.particulars_address, "field 'mParticularsAddress'");
    // The back button is looked up only to attach a listener; it has no field and so is absent
    // from unbind.
    view = finder.findRequiredView(source, R.id.button_title_left, "method 'clickFinish'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickFinish();
      }
    });
  }

  /**
   * Clears the ten bound fields; listeners set in bind stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.banner = null;
    target.mParticularsTitle = null;
    target.mParticularsText = null;
    target.mParticularsSeekbar = null;
    target.mParticularsPeople = null;
    target.mParticularsLl2 = null;
    target.mParticularsDuliao = null;
    target.mParticularsBaoming = null;
    target.mParticularsDingdian = null;
    target.mParticularsAddress = null;
  }
}
