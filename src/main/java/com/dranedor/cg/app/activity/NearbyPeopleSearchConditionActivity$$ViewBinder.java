/*
 * Attaches NearbyPeopleSearchConditionActivity's sixteen view fields to views found in its layout
 * and forwards clicks on the back, finish, three sex rows, industry and birthplace views to the
 * activity's single onClick. Every lookup is required, so a layout missing any of these ids fails
 * during bind with the quoted description, and unbind nulls each field it set.
 */
package com.dranedor.cg.app.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dranedor.cg.app.R;

public class NearbyPeopleSearchConditionActivity$$ViewBinder<T extends com.dranedor.cg.app.activity.NearbyPeopleSearchConditionActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_back, "field 'title_back' and method 'onClick'");
    target.title_back = finder.castView(view, R.id.title_back, "field 'title_back'");
    // Each clickable view gets its own debouncing listener, but all of them call the same onClick,
    // which picks the action by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // iv_round is bound without a click listener; the activity sets its own touch listener on it.
    view = finder.findRequiredView(source, R.id.iv_round, "field 'iv_round'");
    target.iv_round = finder.castView(view, R.id.iv_round, "field 'iv_round'");
    view = finder.findRequiredView(source, R.id.title_finish, "field 'title_finish' and method 'onClick'");
    target.title_finish = finder.castView(view, R.id.title_finish, "field 'title_finish'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The three sex rows are the clickable views; the text view bound after each row is only
    // restyled by the activity to show the selection.
    view = finder.findRequiredView(source, R.id.rl_sex_woman, "field 'rl_sex_woman' and method 'onClick'");
    target.rl_sex_woman = finder.castView(view, R.id.rl_sex_woman, "field 'rl_sex_woman'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The layout id here is tv_sex_woman_ with a trailing underscore while the field is
    // tv_sex_woman, so renaming either one means changing this line too.
    view = finder.findRequiredView(source, R.id.tv_sex_woman_, "field 'tv_sex_woman'");
    target.tv_sex_woman = finder.castView(view, R.id.tv_sex_woman_, "field 'tv_sex_woman'");
    view = finder.findRequiredView(source, R.id.rl_sex_man, "field 'rl_sex_man' and method 'onClick'");
    target.rl_sex_man = finder.castView(view, R.id.rl_sex_man, "field 'rl_sex_man'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_sex_man, "field 'tv_sex_man'");
    target.tv_sex_man = finder.castView(view, R.id.tv_sex_man, "field 'tv_sex_man'");
    view = finder.findRequiredView(source, R.id.rl_sex_all, "field 'rl_sex_all' and method 'onClick'");
    target.rl_sex_all = finder.castView(view, R.id.rl_sex_all, "field 'rl_sex_all'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_sex_all, "field 'tv_sex_all'");
    target.tv_sex_all = finder.castView(view, R.id.tv_sex_all, "field 'tv_sex_all'");
    view = finder.findRequiredView(source, R.id.tv_distance, "field 'tv_distance'");
    target.tv_distance = finder.castView(view, R.id.tv_distance, "field 'tv_distance'");
    // sb_distance gets no listener here; the activity attaches its own change listener.
    view = finder.findRequiredView(source, R.id.sb_distance, "field 'sb_distance'");
    target.sb_distance = finder.castView(view, R.id.sb_distance, "field 'sb_distance'");
    view = finder.findRequiredView(source, R.id.ll_pro, "field 'll_pro' and method 'onClick'");
    target.ll_pro = finder.castView(view, R.id.ll_pro, "field 'll_pro'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_pro, "field 'tv_pro'");
    target.tv_pro = finder.castView(view, R.id.tv_pro, "field 'tv_pro'");
    // ll_birthplace is bound and made clickable even though the activity hides it and its onClick
    // has no case for it.
    view = finder.findRequiredView(source, R.id.ll_birthplace, "field 'll_birthplace' and method 'onClick'");
    target.ll_birthplace = finder.castView(view, R.id.ll_birthplace, "field 'll_birthplace'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_birthplace, "field 'tv_birthplace'");
    target.tv_birthplace = finder.castView(view, R.id.tv_birthplace, "field 'tv_birthplace'");
    // iv_line is bound so that the activity can hide it.
    view = finder.findRequiredView(source, R.id.iv_line, "field 'iv_line'");
    target.iv_line = finder.castView(view, R.id.iv_line, "field 'iv_line'");
  }

  @Override
  public void unbind(T target) {
    target.title_back = null;
    target.iv_round = null;
    target.title_finish = null;
    target.rl_sex_woman = null;
    target.tv_sex_woman = null;
    target.rl_sex_man = null;
    target.tv_sex_man = null;
    target.rl_sex_all = null;
    target.tv_sex_all = null;
    target.tv_distance = null;
    target.sb_distance = null;
    target.ll_pro = null;
    target.tv_pro = null;
    target.ll_birthplace = null;
    target.tv_birthplace = null;
    target.iv_line = null;
  }
}
