/*
 * Connects ReplyAddActivity's annotated view fields to the views of its inflated layout, and
 * routes clicks on the back button and the save button to the activity's onClick. bind looks up
 * each view by id in the source, casts it to the field's type and stores it on the target,
 * attaching a debouncing click listener to the two clickable views. unbind sets every one of those
 * fields back to null, so the target no longer holds references to the views.
 */
package com.dranedor.cg.app.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dranedor.cg.app.R;
import com.dranedor.cg.app.widget.MultiImageShowGridView;

public class ReplyAddActivity$$ViewBinder<T extends ReplyAddActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, so a layout that lacks any of these ids makes binding fail
   * with an error that quotes the description string, instead of leaving the field null. castView
   * likewise fails with that description when the view is not of the field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.button_title_left, "field 'button_title_left' and method 'onClick'");
    target.button_title_left = (ImageButton) finder.castView(view, R.id.button_title_left, "field 'button_title_left'");
    // DebouncingOnClickListener drops clicks that follow too closely on one already being handled,
    // so a rapid double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_title, "field 'text_title'");
    target.text_title = (TextView) finder.castView(view, R.id.text_title, "field 'text_title'");
    view = finder.findRequiredView(source, R.id.title_right, "field 'title_right'");
    target.title_right = (TextView) finder.castView(view, R.id.title_right, "field 'title_right'");
    view = finder.findRequiredView(source, R.id.save, "field 'save' and method 'onClick'");
    target.save = (Button) finder.castView(view, R.id.save, "field 'save'");
    // The save button uses the same onClick as the back button; the activity tells the two apart
    // by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.shop_pingjia, "field 'shop_pingjia'");
    target.shop_pingjia = (EditText) finder.castView(view, R.id.shop_pingjia, "field 'shop_pingjia'");
    view = finder.findRequiredView(source, R.id.seller_innerpingjia_whole, "field 'seller_innerpingjia_whole'");
    target.seller_innerpingjia_whole = (LinearLayout) finder.castView(view, R.id.seller_innerpingjia_whole, "field 'seller_innerpingjia_whole'");
    view = finder.findRequiredView(source, R.id.seller_innerpingjia_txt, "field 'seller_innerpingjia_txt'");
    target.seller_innerpingjia_txt = (TextView) finder.castView(view, R.id.seller_innerpingjia_txt, "field 'seller_innerpingjia_txt'");
    view = finder.findRequiredView(source, R.id.img_gridview, "field 'img_gridview'");
    target.img_gridview = (MultiImageShowGridView) finder.castView(view, R.id.img_gridview, "field 'img_gridview'");
    view = finder.findRequiredView(source, R.id.user_date, "field 'user_date'");
    target.user_date = (TextView) finder.castView(view, R.id.user_date, "field 'user_date'");
    view = finder.findRequiredView(source, R.id.user_image, "field 'user_image'");
    target.user_image = (ImageView) finder.castView(view, R.id.user_image, "field 'user_image'");
    view = finder.findRequiredView(source, R.id.user_name, "field 'user_name'");
    target.user_name = (TextView) finder.castView(view, R.id.user_name, "field 'user_name'");
    view = finder.findRequiredView(source, R.id.contents_text_view, "field 'contents_text_view'");
    target.contents_text_view = (TextView) finder.castView(view, R.id.contents_text_view, "field 'contents_text_view'");
  }

  /**
   * Clears the same twelve fields that bind assigned. Listeners attached in bind stay on the
   * views; only the target's references are dropped.
   */
  @Override public void unbind(T target) {
    target.button_title_left = null;
    target.text_title = null;
    target.title_right = null;
    target.save = null;
    target.shop_pingjia = null;
    target.seller_innerpingjia_whole = null;
    target.seller_innerpingjia_txt = null;
    target.img_gridview = null;
    target.user_date = null;
    target.user_image = null;
    target.user_name = null;
    target.contents_text_view = null;
  }
}
