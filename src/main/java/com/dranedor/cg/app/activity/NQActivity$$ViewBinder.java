/*
 * Connects NQActivity's layout views to its fields and its click handler. bind looks up each view
 * by id in the source and casts it into the matching field on the target. The fabiao and tv_send
 * views get debounced click listeners, and both of them forward to target.onClick. unbind sets the
 * five fields back to null, so the activity must not use them after that call.
 */
package com.dranedor.cg.app.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dranedor.cg.app.R;
import com.dranedor.cg.app.view.MainTitle;

public class NQActivity$$ViewBinder<T extends NQActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.shop_myvp, "field 'myvp'");
    target.myvp = finder.castView(view, R.id.shop_myvp, "field 'myvp'");
    view = finder.findRequiredView(source, R.id.shop_mytitle, "field 'mytitle'");
    target.mytitle = finder.castView(view, R.id.shop_mytitle, "field 'mytitle'");
    view = finder.findRequiredView(source, R.id.fabiao, "field 'fabiao' and method 'onClick'");
    target.fabiao = finder.castView(view, R.id.fabiao, "field 'fabiao'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap on
    // fabiao reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_comment, "field 'll_comment'");
    target.ll_comment = finder.castView(view, R.id.ll_comment, "field 'll_comment'");
    view = finder.findRequiredView(source, R.id.et_comment, "field 'et_comment'");
    target.et_comment = finder.castView(view, R.id.et_comment, "field 'et_comment'");
    // tv_send is looked up only to attach its click listener and is never stored in a field, which
    // is why unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.tv_send, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.myvp = null;
    target.mytitle = null;
    target.fabiao = null;
    target.ll_comment = null;
    target.et_comment = null;
  }
}
