/*
 * Binds the seven view fields of TeamManageSettingActivity. bind finds each id in source as a
 * required view and casts it into the target field, and unbind sets all seven back to null. The
 * back button and the add-admin row each get a debouncing listener that forwards to
 * target.onClick. There the view id decides between closing the screen and opening the add screen.
 * The description string passed with each lookup names the field, and for the two clickable views
 * also onClick, for the error raised when that view is missing or has the wrong type.
 */
package com.dranedor.cg.app.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dranedor.cg.app.R;

public class TeamManageSettingActivity$$ViewBinder<T extends TeamManageSettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.button_title_left, "field 'buttonTitleLeft' and method 'onClick'");
    target.buttonTitleLeft = finder.castView(view, R.id.button_title_left, "field 'buttonTitleLeft'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_title, "field 'textTitle'");
    target.textTitle = finder.castView(view, R.id.text_title, "field 'textTitle'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.owner_img, "field 'ownerImg'");
    target.ownerImg = finder.castView(view, R.id.owner_img, "field 'ownerImg'");
    view = finder.findRequiredView(source, R.id.owner_name, "field 'ownerName'");
    target.ownerName = finder.castView(view, R.id.owner_name, "field 'ownerName'");
    view = finder.findRequiredView(source, R.id.datasize, "field 'datasize'");
    target.datasize = finder.castView(view, R.id.datasize, "field 'datasize'");
    view = finder.findRequiredView(source, R.id.add_manage_linear, "field 'addManageLinear' and method 'onClick'");
    target.addManageLinear = finder.castView(view, R.id.add_manage_linear, "field 'addManageLinear'");
    // Both listeners call the same method, so onClick has to handle both ids.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.buttonTitleLeft = null;
    target.textTitle = null;
    target.recyclerView = null;
    target.ownerImg = null;
    target.ownerName = null;
    target.datasize = null;
    target.addManageLinear = null;
  }
}
