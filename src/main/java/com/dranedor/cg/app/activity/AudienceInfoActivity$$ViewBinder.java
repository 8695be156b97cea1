/*
 * Wires the views of the AudienceInfoActivity layout to its fields and sends clicks on three of
 * them to the activity's onClick. bind looks up each view by id in the source and casts it into
 * the matching target field. For button_title_left, tv_guanzhu and tv_haoyou it also attaches a
 * debouncing listener. unbind clears the same eight fields. Every lookup is required, so bind
 * fails as soon as any of these ids is absent from the inflated layout.
 */
package com.dranedor.cg.app.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dranedor.cg.app.R;

public class AudienceInfoActivity$$ViewBinder<T extends com.dranedor.cg.app.activity.AudienceInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is used only in the error raised when the view is missing or cannot
    // be cast to the field's type.
    view = finder.findRequiredView(source, R.id.button_title_left, "field 'button_title_left' and method 'onClick'");
    target.button_title_left = finder.castView(view, R.id.button_title_left, "field 'button_title_left'");
    // DebouncingOnClickListener drops clicks that arrive before the main thread has run the
    // re-enable task it posted, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_background, "field 'iv_background'");
    target.iv_background = finder.castView(view, R.id.iv_background, "field 'iv_background'");
    view = finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
    target.avatar = finder.castView(view, R.id.avatar, "field 'avatar'");
    view = finder.findRequiredView(source, R.id.nickname, "field 'nickname'");
    target.nickname = finder.castView(view, R.id.nickname, "field 'nickname'");
    view = finder.findRequiredView(source, R.id.city, "field 'city'");
    target.city = finder.castView(view, R.id.city, "field 'city'");
    view = finder.findRequiredView(source, R.id.tv_attention_num, "field 'tv_attention_num'");
    target.tv_attention_num = finder.castView(view, R.id.tv_attention_num, "field 'tv_attention_num'");
    view = finder.findRequiredView(source, R.id.tv_guanzhu, "field 'tv_guanzhu' and method 'onClick'");
    target.tv_guanzhu = finder.castView(view, R.id.tv_guanzhu, "field 'tv_guanzhu'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_haoyou, "field 'tv_haoyou' and method 'onClick'");
    target.tv_haoyou = finder.castView(view, R.id.tv_haoyou, "field 'tv_haoyou'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields lets the views be released while the activity object lives on; any later
    // use of them would throw a NullPointerException.
    target.button_title_left = null;
    target.iv_background = null;
    target.avatar = null;
    target.nickname = null;
    target.city = null;
    target.tv_attention_num = null;
    target.tv_guanzhu = null;
    target.tv_haoyou = null;
  }
}
