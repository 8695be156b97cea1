/*
 * Wires BlockChainActivity's fields to the views in its layout and detaches them again. bind looks
 * up each id in source, casts the view to the field's type and stores it on target. The six
 * clickable views (back and the five LinearLayout entries) also get a listener that forwards to
 * target.onClick, which tells them apart by view id. unbind sets the same fifteen fields back to
 * null, so any later use of them throws a NullPointerException.
 */
package com.dranedor.cg.app.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dranedor.cg.app.R;
import com.dranedor.cg.app.view.FloatView;
import com.dranedor.cg.app.view.MyScrollView;

public class BlockChainActivity$$ViewBinder<T extends BlockChainActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when source has no view with the id, and castView throws when the view
   * is not of the field's type. The quoted text names the field, and the method for clickable
   * views, in that error. A layout change that drops or retypes a view therefore fails here at
   * bind time, not later.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_msg, "field 'title_msg'");
    target.title_msg = (TextView) finder.castView(view, R.id.title_msg, "field 'title_msg'");
    view = finder.findRequiredView(source, R.id.title_line, "field 'title_line'");
    target.title_line = (TextView) finder.castView(view, R.id.title_line, "field 'title_line'");
    // DebouncingOnClickListener drops further clicks until it re-enables itself after the current
    // one, so a fast double tap reaches target.onClick once.
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = (ImageView) finder.castView(view, R.id.back, "field 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.top_bg, "field 'top_bg'");
    // top_bg is declared as a plain View on the target, so it is stored without a cast.
    target.top_bg = view;
    view = finder.findRequiredView(source, R.id.me_sv, "field 'me_sv'");
    target.me_sv = (MyScrollView) finder.castView(view, R.id.me_sv, "field 'me_sv'");
    view = finder.findRequiredView(source, R.id.ggzx_recy, "field 'ggzx_recy'");
    target.ggzx_recy = (RecyclerView) finder.castView(view, R.id.ggzx_recy, "field 'ggzx_recy'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = (RecyclerView) finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.lift_msg, "field 'lift_msg'");
    target.lift_msg = (LinearLayout) finder.castView(view, R.id.lift_msg, "field 'lift_msg'");
    view = finder.findRequiredView(source, R.id.right_msg, "field 'right_msg'");
    target.right_msg = (LinearLayout) finder.castView(view, R.id.right_msg, "field 'right_msg'");
    // The same find, cast and listener pattern repeats for each entry. A new clickable view also
    // needs its id handled in the switch in BlockChainActivity.onClick, or its clicks match no
    // case there and do nothing.
    view = finder.findRequiredView(source, R.id.wodeqianbao, "field 'wodeqianbao' and method 'onClick'");
    target.wodeqianbao = (LinearLayout) finder.castView(view, R.id.wodeqianbao, "field 'wodeqianbao'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tishengsuanli, "field 'tishengsuanli' and method 'onClick'");
    target.tishengsuanli = (LinearLayout) finder.castView(view, R.id.tishengsuanli, "field 'tishengsuanli'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.zicandapan, "field 'zicandapan' and method 'onClick'");
    target.zicandapan = (LinearLayout) finder.castView(view, R.id.zicandapan, "field 'zicandapan'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.shujuwabao, "field 'shujuwabao' and method 'onClick'");
    target.shujuwabao = (LinearLayout) finder.castView(view, R.id.shujuwabao, "field 'shujuwabao'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.yaoqinghaoyou, "field 'yaoqinghaoyou' and method 'onClick'");
    target.yaoqinghaoyou = (LinearLayout) finder.castView(view, R.id.yaoqinghaoyou, "field 'yaoqinghaoyou'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The layout id float_view differs from the field name floatview, and the description text
    // uses the field name.
    view = finder.findRequiredView(source, R.id.float_view, "field 'floatview'");
    target.floatview = (FloatView) finder.castView(view, R.id.float_view, "field 'floatview'");
  }

  /**
   * Only the field references are cleared; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.title_msg = null;
    target.title_line = null;
    target.back = null;
    target.top_bg = null;
    target.me_sv = null;
    target.ggzx_recy = null;
    target.recyclerView = null;
    target.lift_msg = null;
    target.right_msg = null;
    target.wodeqianbao = null;
    target.tishengsuanli = null;
    target.zicandapan = null;
    target.shujuwabao = null;
    target.yaoqinghaoyou = null;
    target.floatview = null;
  }
}
