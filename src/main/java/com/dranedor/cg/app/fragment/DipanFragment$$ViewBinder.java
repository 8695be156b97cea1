/*
 * Binds each required view in the fragment's layout to its field on the target fragment and routes
 * clicks on four of those views to the target's onClick. A view missing from the layout makes
 * findRequiredView fail, and the description text names the field, plus the method where a
 * listener is also attached. unbind clears every field that bind set, so the fragment must call
 * bind before touching these views and must not use them after unbind.
 */
package com.dranedor.cg.app.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dranedor.cg.app.R;
import com.dranedor.cg.app.weight.BigView;

public class DipanFragment$$ViewBinder<T extends DipanFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each setOnClickListener acts on the view found just
    // above it; moving a listener away from its lookup would attach it to a different widget.
    View view;
    view = finder.findRequiredView(source, R.id.text_title, "field 'text_title'");
    target.text_title = finder.castView(view, R.id.text_title, "field 'text_title'");
    // The description names both the field and the onClick method, because this single lookup
    // serves both bindings.
    view = finder.findRequiredView(source, R.id.title_right, "field 'title_right' and method 'onClick'");
    target.title_right = finder.castView(view, R.id.title_right, "field 'title_right'");
    // The debouncing listener drops a second click that arrives before the main thread resets its
    // shared flag, so one quick double tap runs onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The layout id iv_bigImage fills the field bigView, so the id and the field name differ here.
    view = finder.findRequiredView(source, R.id.iv_bigImage, "field 'bigView'");
    target.bigView = finder.castView(view, R.id.iv_bigImage, "field 'bigView'");
    view = finder.findRequiredView(source, R.id.submit, "field 'submit' and method 'onClick'");
    target.submit = finder.castView(view, R.id.submit, "field 'submit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.shenqing_linear, "field 'shenqing_linear'");
    target.shenqing_linear = finder.castView(view, R.id.shenqing_linear, "field 'shenqing_linear'");
    view = finder.findRequiredView(source, R.id.shenhe_linear, "field 'shenhe_linear'");
    target.shenhe_linear = finder.castView(view, R.id.shenhe_linear, "field 'shenhe_linear'");
    view = finder.findRequiredView(source, R.id.datail_linear, "field 'datail_linear'");
    target.datail_linear = finder.castView(view, R.id.datail_linear, "field 'datail_linear'");
    view = finder.findRequiredView(source, R.id.jrje_txt, "field 'jrje_txt'");
    target.jrje_txt = finder.castView(view, R.id.jrje_txt, "field 'jrje_txt'");
    view = finder.findRequiredView(source, R.id.yjbl_txt, "field 'yjbl_txt'");
    target.yjbl_txt = finder.castView(view, R.id.yjbl_txt, "field 'yjbl_txt'");
    view = finder.findRequiredView(source, R.id.jrlr_txt, "field 'jrlr_txt'");
    target.jrlr_txt = finder.castView(view, R.id.jrlr_txt, "field 'jrlr_txt'");
    view = finder.findRequiredView(source, R.id.dpsl_txt, "field 'dpsl_txt'");
    target.dpsl_txt = finder.castView(view, R.id.dpsl_txt, "field 'dpsl_txt'");
    // gmsj_btn is the third of four views whose clicks reach target.onClick, along with
    // title_right, submit and btn_retry.
    view = finder.findRequiredView(source, R.id.gmsj_btn, "field 'gmsj_btn' and method 'onClick'");
    target.gmsj_btn = finder.castView(view, R.id.gmsj_btn, "field 'gmsj_btn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.city_part_ll, "field 'city_part_ll'");
    target.city_part_ll = finder.castView(view, R.id.city_part_ll, "field 'city_part_ll'");
    view = finder.findRequiredView(source, R.id.btn_retry, "field 'btn_retry' and method 'onClick'");
    target.btn_retry = finder.castView(view, R.id.btn_retry, "field 'btn_retry'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared; the click listeners set in bind stay on the views.
    target.text_title = null;
    target.title_right = null;
    target.bigView = null;
    target.submit = null;
    target.shenqing_linear = null;
    target.shenhe_linear = null;
    target.datail_linear = null;
    target.jrje_txt = null;
    target.yjbl_txt = null;
    target.jrlr_txt = null;
    target.dpsl_txt = null;
    target.gmsj_btn = null;
    target.city_part_ll = null;
    target.btn_retry = null;
  }
}
