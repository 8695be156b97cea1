/*
 * Connects LuckDrawActivity to its lottery layout. bind fills eight text views, eight image views
 * and eight row layouts, then the start button and the flipper, each through a required lookup
 * that fails if the id is absent or the view has the wrong type. Four views get debounced click
 * listeners that call startLuck, guize, close and toMyPrize on the target. unbind nulls every
 * field that bind assigned. The three views bound only for clicks have no field, so nothing is
 * cleared for them.
 */
package com.dranedor.cg.app.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dranedor.cg.app.R;

public class LuckDrawActivity$$ViewBinder<T extends LuckDrawActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // view is reused for each lookup, so each listener must be attached right after its own lookup
    // and before view is overwritten.
    View view;
    // The grid cells are bound in numeric order here; the activity later puts them into its own
    // order for the highlight loop.
    view = finder.findRequiredView(source, R.id.tv_1, "field 'tv_1'");
    target.tv_1 = finder.castView(view, R.id.tv_1, "field 'tv_1'");
    view = finder.findRequiredView(source, R.id.tv_2, "field 'tv_2'");
    target.tv_2 = finder.castView(view, R.id.tv_2, "field 'tv_2'");
    view = finder.findRequiredView(source, R.id.tv_3, "field 'tv_3'");
    target.tv_3 = finder.castView(view, R.id.tv_3, "field 'tv_3'");
    view = finder.findRequiredView(source, R.id.tv_4, "field 'tv_4'");
    target.tv_4 = finder.castView(view, R.id.tv_4, "field 'tv_4'");
    view = finder.findRequiredView(source, R.id.tv_5, "field 'tv_5'");
    target.tv_5 = finder.castView(view, R.id.tv_5, "field 'tv_5'");
    view = finder.findRequiredView(source, R.id.tv_6, "field 'tv_6'");
    target.tv_6 = finder.castView(view, R.id.tv_6, "field 'tv_6'");
    view = finder.findRequiredView(source, R.id.tv_7, "field 'tv_7'");
    target.tv_7 = finder.castView(view, R.id.tv_7, "field 'tv_7'");
    view = finder.findRequiredView(source, R.id.tv_8, "field 'tv_8'");
    target.tv_8 = finder.castView(view, R.id.tv_8, "field 'tv_8'");
    view = finder.findRequiredView(source, R.id.image_1, "field 'image_1'");
    target.image_1 = finder.castView(view, R.id.image_1, "field 'image_1'");
    view = finder.findRequiredView(source, R.id.image_2, "field 'image_2'");
    target.image_2 = finder.castView(view, R.id.image_2, "field 'image_2'");
    view = finder.findRequiredView(source, R.id.image_3, "field 'image_3'");
    target.image_3 = finder.castView(view, R.id.image_3, "field 'image_3'");
    view = finder.findRequiredView(source, R.id.image_4, "field 'image_4'");
    target.image_4 = finder.castView(view, R.id.image_4, "field 'image_4'");
    view = finder.findRequiredView(source, R.id.image_5, "field 'image_5'");
    target.image_5 = finder.castView(view, R.id.image_5, "field 'image_5'");
    view = finder.findRequiredView(source, R.id.image_6, "field 'image_6'");
    target.image_6 = finder.castView(view, R.id.image_6, "field 'image_6'");
    view = finder.findRequiredView(source, R.id.image_7, "field 'image_7'");
    target.image_7 = finder.castView(view, R.id.image_7, "field 'image_7'");
    view = finder.findRequiredView(source, R.id.image_8, "field 'image_8'");
    target.image_8 = finder.castView(view, R.id.image_8, "field 'image_8'");
    view = finder.findRequiredView(source, R.id.ll_1, "field 'll_1'");
    target.ll_1 = finder.castView(view, R.id.ll_1, "field 'll_1'");
    view = finder.findRequiredView(source, R.id.ll_2, "field 'll_2'");
    target.ll_2 = finder.castView(view, R.id.ll_2, "field 'll_2'");
    view = finder.findRequiredView(source, R.id.ll_3, "field 'll_3'");
    target.ll_3 = finder.castView(view, R.id.ll_3, "field 'll_3'");
    view = finder.findRequiredView(source, R.id.ll_4, "field 'll_4'");
    target.ll_4 = finder.castView(view, R.id.ll_4, "field 'll_4'");
    view = finder.findRequiredView(source, R.id.ll_5, "field 'll_5'");
    target.ll_5 = finder.castView(view, R.id.ll_5, "field 'll_5'");
    view = finder.findRequiredView(source, R.id.ll_6, "field 'll_6'");
    target.ll_6 = finder.castView(view, R.id.ll_6, "field 'll_6'");
    view = finder.findRequiredView(source, R.id.ll_7, "field 'll_7'");
    target.ll_7 = finder.castView(view, R.id.ll_7, "field 'll_7'");
    view = finder.findRequiredView(source, R.id.ll_8, "field 'll_8'");
    target.ll_8 = finder.castView(view, R.id.ll_8, "field 'll_8'");
    // start_luck is bound twice: as the mStartLottery field, whose clickable flag the activity
    // uses to block repeat draws, and as the trigger for startLuck.
    view = finder.findRequiredView(source, R.id.start_luck, "field 'mStartLottery' and method 'startLuck'");
    target.mStartLottery = finder.castView(view, R.id.start_luck, "field 'mStartLottery'");
    // The debounced listener filters taps that come in quick succession, on top of the clickable
    // check the activity makes itself.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startLuck();
      }
    });
    view = finder.findRequiredView(source, R.id.view_flipper, "field 'viewFlipper'");
    target.viewFlipper = finder.castView(view, R.id.view_flipper, "field 'viewFlipper'");
    // guize_image, the back image and luck_tv_prize are looked up only to attach click handlers,
    // so no field of the target receives them.
    view = finder.findRequiredView(source, R.id.guize_image, "method 'guize'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.guize();
      }
    });
    view = finder.findRequiredView(source, R.id.components_title_titlefragment_imageview_back, "method 'close'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
    view = finder.findRequiredView(source, R.id.luck_tv_prize, "method 'toMyPrize'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toMyPrize();
      }
    });
  }

  /**
   * Clears only the fields; the listeners set in bind are not removed here.
   */
  @Override
  public void unbind(T target) {
    target.tv_1 = null;
    target.tv_2 = null;
    target.tv_3 = null;
    target.tv_4 = null;
    target.tv_5 = null;
    target.tv_6 = null;
    target.tv_7 = null;
    target.tv_8 = null;
    target.image_1 = null;
    target.image_2 = null;
    target.image_3 = null;
    target.image_4 = null;
    target.image_5 = null;
    target.image_6 = null;
    target.image_7 = null;
    target.image_8 = null;
    target.ll_1 = null;
    target.ll_2 = null;
    target.ll_3 = null;
    target.ll_4 = null;
    target.ll_5 = null;
    target.ll_6 = null;
    target.ll_7 = null;
    target.ll_8 = null;
    target.mStartLottery = null;
    target.viewFlipper = null;
  }
}
