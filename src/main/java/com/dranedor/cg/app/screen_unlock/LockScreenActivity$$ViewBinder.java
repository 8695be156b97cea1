/*
 * Butter Knife binder for LockScreenActivity. bind looks up the unlock bar and the ad image by id
 * in the given source, casts them and assigns them to the activity's fields; findRequiredView
 * fails if either id is absent. unbind sets both fields back to null.
 */
package com.dranedor.cg.app.screen_unlock;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.dranedor.cg.app.R;

public class LockScreenActivity$$ViewBinder<T extends LockScreenActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.unlock, "field 'unlock'");
    target.unlock = finder.castView(view, R.id.unlock, "field 'unlock'");
    view = finder.findRequiredView(source, R.id.iv_lock_screen_ad, "field 'iv_lock_screen_ad'");
    target.iv_lock_screen_ad = finder.castView(view, R.id.iv_lock_screen_ad, "field 'iv_lock_screen_ad'");
  }

  @Override
  public void unbind(T target) {
    target.unlock = null;
    target.iv_lock_screen_ad = null;
  }
}
