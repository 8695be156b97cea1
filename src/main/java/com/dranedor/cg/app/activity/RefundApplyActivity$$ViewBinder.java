/*
 * Binds RefundApplyActivity's view fields and click handling to its inflated layout. bind looks up
 * each required view by id from the source, casts it into the matching field of the target, and
 * routes clicks on four of those views to target.onClick. unbind sets the twelve fields back to
 * null. bind must run before the activity reads any of these fields.
 */
package com.dranedor.cg.app.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dranedor.cg.app.R;
import com.dranedor.cg.app.widget.MultiImageShowGridView;

/**
 * The type parameter lets any subclass of the activity reuse the same bindings, because every
 * field and onClick it touches is declared on RefundApplyActivity.
 */
public class RefundApplyActivity$$ViewBinder<T extends RefundApplyActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The same variable is reused for every lookup, so each listener has to be attached before the
    // next lookup overwrites it.
    View view;
    view = (View) finder.findRequiredView(source, R.id.button_title_left, "field 'button_title_left' and method 'onClick'");
    target.button_title_left = (ImageButton) finder.castView(view, R.id.button_title_left, "field 'button_title_left'");
    // DebouncingOnClickListener ignores rapid repeat clicks on bound views, so a double tap on
    // back reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.text_title, "field 'text_title'");
    target.text_title = (TextView) finder.castView(view, R.id.text_title, "field 'text_title'");
    view = (View) finder.findRequiredView(source, R.id.com_name, "field 'com_name'");
    target.com_name = (TextView) finder.castView(view, R.id.com_name, "field 'com_name'");
    view = (View) finder.findRequiredView(source, R.id.com_guige, "field 'com_guige'");
    target.com_guige = (TextView) finder.castView(view, R.id.com_guige, "field 'com_guige'");
    view = (View) finder.findRequiredView(source, R.id.com_price, "field 'com_price'");
    target.com_price = (TextView) finder.castView(view, R.id.com_price, "field 'com_price'");
    view = (View) finder.findRequiredView(source, R.id.com_num, "field 'com_num'");
    target.com_num = (TextView) finder.castView(view, R.id.com_num, "field 'com_num'");
    view = (View) finder.findRequiredView(source, R.id.tk_rename, "field 'tk_rename'");
    target.tk_rename = (TextView) finder.castView(view, R.id.tk_rename, "field 'tk_rename'");
    view = (View) finder.findRequiredView(source, R.id.tuik_money, "field 'tuik_money'");
    target.tuik_money = (TextView) finder.castView(view, R.id.tuik_money, "field 'tuik_money'");
    view = (View) finder.findRequiredView(source, R.id.tuik_shuoming, "field 'tuik_shuoming'");
    target.tuik_shuoming = (TextView) finder.castView(view, R.id.tuik_shuoming, "field 'tuik_shuoming'");
    view = (View) finder.findRequiredView(source, R.id.inner_image, "field 'inner_image'");
    target.inner_image = (ImageView) finder.castView(view, R.id.inner_image, "field 'inner_image'");
    // The view id tuikuan_addimge is stored in the field message_add_imge_txt, so the id and the
    // field name differ here.
    view = (View) finder.findRequiredView(source, R.id.tuikuan_addimge, "field 'message_add_imge_txt' and method 'onClick'");
    target.message_add_imge_txt = (ImageView) finder.castView(view, R.id.tuikuan_addimge, "field 'message_add_imge_txt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.img_gridview_txt, "field 'img_gridview_txt'");
    target.img_gridview_txt = (MultiImageShowGridView) finder.castView(view, R.id.img_gridview_txt, "field 'img_gridview_txt'");
    // The add and tuikuan_yuan views get no field and are looked up only to attach the click
    // listener, which is why unbind has nothing to clear for them.
    view = (View) finder.findRequiredView(source, R.id.add, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tuikuan_yuan, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are dropped. The click listeners stay on the views themselves.
    target.button_title_left = null;
    target.text_title = null;
    target.com_name = null;
    target.com_guige = null;
    target.com_price = null;
    target.com_num = null;
    target.tk_rename = null;
    target.tuik_money = null;
    target.tuik_shuoming = null;
    target.inner_image = null;
    target.message_add_imge_txt = null;
    target.img_gridview_txt = null;
  }
}
