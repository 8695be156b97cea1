/*
 * Binds FightShopDetailFragment's views. bind finds each required view by id in source through the
 * Finder, casts it to the field's type and stores it on the target. The oneClickFight view also
 * gets a debouncing click listener that calls target.clickOneClickFight. unbind nulls the nine
 * fields that bind sets. The target's fields are package-visible, which lets this class in the
 * same package assign them.
 */
package com.dranedor.cg.app.fight;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dranedor.cg.app.R;
import com.dranedor.cg.app.weight.CountDownTextView;

public class FightShopDetailFragment$$ViewBinder<T extends com.dranedor.cg.app.fight.FightShopDetailFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is absent, so every id bound
    // here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.image, "field 'image'");
    target.image = finder.castView(view, R.id.image, "field 'image'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.numberOfGroups, "field 'numberOfGroups'");
    target.numberOfGroups = finder.castView(view, R.id.numberOfGroups, "field 'numberOfGroups'");
    view = finder.findRequiredView(source, R.id.price, "field 'price'");
    target.price = finder.castView(view, R.id.price, "field 'price'");
    view = finder.findRequiredView(source, R.id.numberOfSuccessfulGroups, "field 'numberOfSuccessfulGroups'");
    target.numberOfSuccessfulGroups = finder.castView(view, R.id.numberOfSuccessfulGroups, "field 'numberOfSuccessfulGroups'");
    // The description names both the field and the click method, since this one view serves both
    // bindings.
    view = finder.findRequiredView(source, R.id.oneClickFight, "field 'oneClickFight' and method 'clickOneClickFight'");
    target.oneClickFight = finder.castView(view, R.id.oneClickFight, "field 'oneClickFight'");
    // DebouncingOnClickListener drops repeated clicks in quick succession, so one tap opens a
    // single spec dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.clickOneClickFight();
      }
    });
    view = finder.findRequiredView(source, R.id.headofHead, "field 'headofHead'");
    target.headofHead = finder.castView(view, R.id.headofHead, "field 'headofHead'");
    view = finder.findRequiredView(source, R.id.ll_fightUserHead, "field 'll_fightUserHead'");
    target.ll_fightUserHead = finder.castView(view, R.id.ll_fightUserHead, "field 'll_fightUserHead'");
    view = finder.findRequiredView(source, R.id.countdown, "field 'countdown'");
    target.countdown = finder.castView(view, R.id.countdown, "field 'countdown'");
  }

  @Override
  public void unbind(T target) {
    // Drops the view references so the fragment does not keep them after its views are gone; this
    // list must match the fields set in bind.
    target.image = null;
    target.title = null;
    target.numberOfGroups = null;
    target.price = null;
    target.numberOfSuccessfulGroups = null;
    target.oneClickFight = null;
    target.headofHead = null;
    target.ll_fightUserHead = null;
    target.countdown = null;
  }
}
