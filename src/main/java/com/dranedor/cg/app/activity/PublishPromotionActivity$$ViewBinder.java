/*
 * Connects the views of the promotion-publishing screen to the matching fields of a
 * PublishPromotionActivity, and sends clicks from several of those views to the activity's single
 * onClick(View). bind looks up each id through the Finder and casts the view to the field's type,
 * storing it. Clickable views also get a debouncing listener that forwards to target.onClick.
 * unbind later clears the stored fields so the activity stops holding on to the views.
 */
package com.dranedor.cg.app.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dranedor.cg.app.R;

/**
 * Generic over subclasses of PublishPromotionActivity, so a subclass can reuse this binding as
 * long as it keeps the same field names.
 */
public class PublishPromotionActivity$$ViewBinder<T extends PublishPromotionActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One reused local holds each freshly found view, because most ids need both a field
    // assignment and, for clickable ones, a listener on that same view object.
    View view;
    // findRequiredView fails with an error that includes the description string when the id is not
    // in the inflated layout. So every id listed here must exist in the layout, or binding stops
    // at the first missing one.
    view = finder.findRequiredView(source, R.id.title_back, "field 'title_back' and method 'onClick'");
    // castView checks the view against the field type and reports the same description on a
    // mismatch. Changing a widget's class in the layout therefore needs the field type changed
    // too.
    target.title_back = (ImageView) finder.castView(view, R.id.title_back, "field 'title_back'");
    // Butter Knife's DebouncingOnClickListener drops a click that arrives before the previous
    // click's main-thread reset has run. This keeps a fast double tap from running onClick twice,
    // for example opening two pickers.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        // Every clickable view forwards to the same onClick, which tells them apart by view id.
        // Any new clickable id must also get a case there.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_msg, "field 'title_msg'");
    target.title_msg = (TextView) finder.castView(view, R.id.title_msg, "field 'title_msg'");
    view = finder.findRequiredView(source, R.id.iv_goods_image, "field 'iv_goods_image'");
    target.iv_goods_image = (ImageView) finder.castView(view, R.id.iv_goods_image, "field 'iv_goods_image'");
    view = finder.findRequiredView(source, R.id.rl_select_time, "field 'rl_select_time'");
    target.rl_select_time = (RelativeLayout) finder.castView(view, R.id.rl_select_time, "field 'rl_select_time'");
    view = finder.findRequiredView(source, R.id.rl_select_date, "field 'rl_select_date'");
    target.rl_select_date = (RelativeLayout) finder.castView(view, R.id.rl_select_date, "field 'rl_select_date'");
    view = finder.findRequiredView(source, R.id.ll_count, "field 'll_count'");
    target.ll_count = (LinearLayout) finder.castView(view, R.id.ll_count, "field 'll_count'");
    view = finder.findRequiredView(source, R.id.ll_promote_num, "field 'll_promote_num'");
    target.ll_promote_num = (LinearLayout) finder.castView(view, R.id.ll_promote_num, "field 'll_promote_num'");
    view = finder.findRequiredView(source, R.id.ll_select_location, "field 'll_select_location'");
    target.ll_select_location = (LinearLayout) finder.castView(view, R.id.ll_select_location, "field 'll_select_location'");
    view = finder.findRequiredView(source, R.id.ll_select_slide_image, "field 'll_select_slide_image'");
    target.ll_select_slide_image = (LinearLayout) finder.castView(view, R.id.ll_select_slide_image, "field 'll_select_slide_image'");
    view = finder.findRequiredView(source, R.id.divider_select_date, "field 'divider_select_date'");
    // Divider fields are declared as plain View, so the found view is assigned directly with no
    // cast.
    target.divider_select_date = view;
    view = finder.findRequiredView(source, R.id.divider_select_count, "field 'divider_select_count'");
    target.divider_select_count = view;
    view = finder.findRequiredView(source, R.id.divider_select_promote_num, "field 'divider_select_promote_num'");
    target.divider_select_promote_num = view;
    view = finder.findRequiredView(source, R.id.divider_select_slide_image, "field 'divider_select_slide_image'");
    target.divider_select_slide_image = view;
    view = finder.findRequiredView(source, R.id.et_publish_count, "field 'et_publish_count'");
    target.et_publish_count = (EditText) finder.castView(view, R.id.et_publish_count, "field 'et_publish_count'");
    view = finder.findRequiredView(source, R.id.et_promote_num, "field 'et_promote_num'");
    target.et_promote_num = (EditText) finder.castView(view, R.id.et_promote_num, "field 'et_promote_num'");
    // The description names both the field and the method, because this view is stored in a field
    // and also given a click listener.
    view = finder.findRequiredView(source, R.id.text_publish_time_start, "field 'text_publish_time_start' and method 'onClick'");
    target.text_publish_time_start = (TextView) finder.castView(view, R.id.text_publish_time_start, "field 'text_publish_time_start'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_publish_time_end, "field 'text_publish_time_end' and method 'onClick'");
    target.text_publish_time_end = (TextView) finder.castView(view, R.id.text_publish_time_end, "field 'text_publish_time_end'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_publish_date_start, "field 'text_publish_date_start' and method 'onClick'");
    target.text_publish_date_start = (TextView) finder.castView(view, R.id.text_publish_date_start, "field 'text_publish_date_start'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_publish_date_end, "field 'text_publish_date_end' and method 'onClick'");
    target.text_publish_date_end = (TextView) finder.castView(view, R.id.text_publish_date_end, "field 'text_publish_date_end'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_publish_location, "field 'text_publish_location' and method 'onClick'");
    target.text_publish_location = (TextView) finder.castView(view, R.id.text_publish_location, "field 'text_publish_location'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_slide_image, "field 'iv_slide_image' and method 'onClick'");
    target.iv_slide_image = (ImageView) finder.castView(view, R.id.iv_slide_image, "field 'iv_slide_image'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_publish_commit, "field 'text_publish_commit' and method 'onClick'");
    target.text_publish_commit = (TextView) finder.castView(view, R.id.text_publish_commit, "field 'text_publish_commit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_effective_date, "field 'tv_effective_date'");
    target.tv_effective_date = (TextView) finder.castView(view, R.id.tv_effective_date, "field 'tv_effective_date'");
    view = finder.findRequiredView(source, R.id.ll_effective_date, "field 'll_effective_date'");
    target.ll_effective_date = (LinearLayout) finder.castView(view, R.id.ll_effective_date, "field 'll_effective_date'");
    // This id is bound only for clicks, with no field. That is why unbind has nothing to clear for
    // it.
    view = finder.findRequiredView(source, R.id.ll_select_goods, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Sets each field that bind assigned back to null. The click listeners stay on the views, so
   * each one keeps holding its reference to the target.
   */
  @Override
  public void unbind(T target) {
    target.title_back = null;
    target.title_msg = null;
    target.iv_goods_image = null;
    target.rl_select_time = null;
    target.rl_select_date = null;
    target.ll_count = null;
    target.ll_promote_num = null;
    target.ll_select_location = null;
    target.ll_select_slide_image = null;
    target.divider_select_date = null;
    target.divider_select_count = null;
    target.divider_select_promote_num = null;
    target.divider_select_slide_image = null;
    target.et_publish_count = null;
    target.et_promote_num = null;
    target.text_publish_time_start = null;
    target.text_publish_time_end = null;
    target.text_publish_date_start = null;
    target.text_publish_date_end = null;
    target.text_publish_location = null;
    target.iv_slide_image = null;
    target.text_publish_commit = null;
    target.tv_effective_date = null;
    target.ll_effective_date = null;
  }
}
