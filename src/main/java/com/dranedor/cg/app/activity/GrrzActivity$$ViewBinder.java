/*
 * Binds GrrzActivity's layout views into its fields and forwards taps on the clickable ones to its
 * onClick, following ButterKnife's generated view-binder contract. bind looks up each view by
 * resource id in source through the Finder, casts it to the field's declared type and stores it on
 * target. For the six tappable views it also installs a DebouncingOnClickListener that calls
 * target.onClick. unbind nulls the same twelve fields, so the activity keeps no view references
 * after unbinding.
 */
package com.dranedor.cg.app.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dranedor.cg.app.R;

/**
 * T is bounded by GrrzActivity so the generated code can assign the activity's package-private
 * view fields directly and call its onClick.
 */
public class GrrzActivity$$ViewBinder<T extends GrrzActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each setOnClickListener must come right after its
    // own findRequiredView; reordering would attach a listener to the wrong view.
    View view;
    // The description string only names the binding in the error raised when the id is missing
    // from source's view tree; a missing required view fails the whole bind.
    view = finder.findRequiredView(source, R.id.button_title_left, "field 'button_title_left' and method 'onClick'");
    target.button_title_left = finder.castView(view, R.id.button_title_left, "field 'button_title_left'");
    // The debouncing wrapper filters a rapid repeat tap before doClick runs, then hands the tapped
    // view to the activity's single onClick switch, which dispatches by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_title, "field 'text_title'");
    target.text_title = finder.castView(view, R.id.text_title, "field 'text_title'");
    view = finder.findRequiredView(source, R.id.title_right, "field 'title_right'");
    target.title_right = finder.castView(view, R.id.title_right, "field 'title_right'");
    view = finder.findRequiredView(source, R.id.et_realname, "field 'et_realname'");
    target.et_realname = finder.castView(view, R.id.et_realname, "field 'et_realname'");
    view = finder.findRequiredView(source, R.id.et_phonenumber, "field 'et_phonenumber'");
    target.et_phonenumber = finder.castView(view, R.id.et_phonenumber, "field 'et_phonenumber'");
    view = finder.findRequiredView(source, R.id.et_idNum, "field 'et_idNum'");
    target.et_idNum = finder.castView(view, R.id.et_idNum, "field 'et_idNum'");
    view = finder.findRequiredView(source, R.id.iv_1, "field 'iv_1' and method 'onClick'");
    target.iv_1 = finder.castView(view, R.id.iv_1, "field 'iv_1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_2, "field 'iv_2' and method 'onClick'");
    target.iv_2 = finder.castView(view, R.id.iv_2, "field 'iv_2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_3, "field 'iv_3' and method 'onClick'");
    target.iv_3 = finder.castView(view, R.id.iv_3, "field 'iv_3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_code, "field 'tv_code' and method 'onClick'");
    target.tv_code = finder.castView(view, R.id.tv_code, "field 'tv_code'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_code, "field 'et_code'");
    target.et_code = finder.castView(view, R.id.et_code, "field 'et_code'");
    view = finder.findRequiredView(source, R.id.save, "field 'save' and method 'onClick'");
    target.save = finder.castView(view, R.id.save, "field 'save'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // These must mirror the fields assigned in bind; a field left out here would keep its view
    // alive after the layout is released.
    target.button_title_left = null;
    target.text_title = null;
    target.title_right = null;
    target.et_realname = null;
    target.et_phonenumber = null;
    target.et_idNum = null;
    target.iv_1 = null;
    target.iv_2 = null;
    target.iv_3 = null;
    target.tv_code = null;
    target.et_code = null;
    target.save = null;
  }
}
