/*
 * Connects BlockWalletActivity's ten view fields to its layout. It routes clicks from five of them
 * (back, bw_txt_gong, bw_txt_si, bw_txt_beifen and open_colose) to target.onClick, which branches
 * on view id. bind must run before the activity touches any field, and unbind sets all ten back to
 * null.
 */
package com.dranedor.cg.app.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dranedor.cg.app.R;

public class BlockWalletActivity$$ViewBinder<T extends BlockWalletActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * A missing id or a view of another type makes findRequiredView or castView throw, and the
   * quoted text names the field in the message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_msg, "field 'title_msg'");
    target.title_msg = (TextView) finder.castView(view, R.id.title_msg, "field 'title_msg'");
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = (ImageView) finder.castView(view, R.id.back, "field 'back'");
    // Debounced: further clicks are dropped until the listener re-enables itself, so one tap
    // reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = (RecyclerView) finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.bw_txt_gong, "field 'bw_txt_gong' and method 'onClick'");
    target.bw_txt_gong = (TextView) finder.castView(view, R.id.bw_txt_gong, "field 'bw_txt_gong'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The two _line views get no listener. onClick only toggles their visibility when a tab is
    // clicked.
    view = finder.findRequiredView(source, R.id.bw_txt_gong_line, "field 'bw_txt_gong_line'");
    target.bw_txt_gong_line = (TextView) finder.castView(view, R.id.bw_txt_gong_line, "field 'bw_txt_gong_line'");
    view = finder.findRequiredView(source, R.id.bw_txt_si, "field 'bw_txt_si' and method 'onClick'");
    target.bw_txt_si = (TextView) finder.castView(view, R.id.bw_txt_si, "field 'bw_txt_si'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bw_txt_si_line, "field 'bw_txt_si_line'");
    target.bw_txt_si_line = (TextView) finder.castView(view, R.id.bw_txt_si_line, "field 'bw_txt_si_line'");
    view = finder.findRequiredView(source, R.id.bw_txt_beifen, "field 'bw_txt_beifen' and method 'onClick'");
    target.bw_txt_beifen = (TextView) finder.castView(view, R.id.bw_txt_beifen, "field 'bw_txt_beifen'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bw_addres, "field 'bw_addres'");
    target.bw_addres = (TextView) finder.castView(view, R.id.bw_addres, "field 'bw_addres'");
    // The open_colose branch of onClick casts this view's tag to Boolean, so the tag must be set
    // before the first click arrives.
    view = finder.findRequiredView(source, R.id.open_colose, "field 'open_colose' and method 'onClick'");
    target.open_colose = (ImageView) finder.castView(view, R.id.open_colose, "field 'open_colose'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are cleared; the listeners stay on the views.
   */
  @Override public void unbind(T target) {
    target.title_msg = null;
    target.back = null;
    target.recyclerView = null;
    target.bw_txt_gong = null;
    target.bw_txt_gong_line = null;
    target.bw_txt_si = null;
    target.bw_txt_si_line = null;
    target.bw_txt_beifen = null;
    target.bw_addres = null;
    target.open_colose = null;
  }
}
