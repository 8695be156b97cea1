/*
 * Binds the views of TeamManageAddActivity. bind looks up each id in source as a required view and
 * casts it into the matching target field. The back button also gets a debouncing listener that
 * forwards clicks to target.onClick. unbind sets those four fields back to null. The description
 * string passed with each lookup names the field, and for the back button also the method, so it
 * can appear in the error when that view is missing or has the wrong type.
 */
package com.dranedor.cg.app.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dranedor.cg.app.R;

public class TeamManageAddActivity$$ViewBinder<T extends TeamManageAddActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.button_title_left, "field 'buttonTitleLeft' and method 'onClick'");
    target.buttonTitleLeft = finder.castView(view, R.id.button_title_left, "field 'buttonTitleLeft'");
    // The listener goes on the view just found, so a click runs the activity's onClick, which
    // switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_title, "field 'textTitle'");
    target.textTitle = finder.castView(view, R.id.text_title, "field 'textTitle'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.etKey, "field 'mEtKey'");
    target.mEtKey = finder.castView(view, R.id.etKey, "field 'mEtKey'");
  }

  @Override public void unbind(T target) {
    target.buttonTitleLeft = null;
    target.textTitle = null;
    target.recyclerView = null;
    target.mEtKey = null;
  }
}
