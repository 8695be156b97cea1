/*
 * Binds the contact picker's views to its fields and wires its click handlers. bind looks up each
 * required view in source by id, casts it to the field's type and stores it on target, and unbind
 * clears those same eight fields. The back button, the confirm text and the select-all text each
 * get a DebouncingOnClickListener that forwards to the activity's single onClick, which tells them
 * apart by view id.
 */
package com.dranedor.cg.app.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lqr.recyclerview.LQRRecyclerView;
import com.dranedor.cg.app.R;
import com.dranedor.cg.app.widget.QuickIndexBar;

public class SelectSkContactActivity$$ViewBinder<T extends com.dranedor.cg.app.activity.SelectSkContactActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from the layout, and the description string
    // names the field and method in that message. castView likewise throws if the view is not the
    // declared type.
    view = finder.findRequiredView(source, R.id.button_title_left, "field 'button_title_left' and method 'onClick'");
    target.button_title_left = (ImageButton) finder.castView(view, R.id.button_title_left, "field 'button_title_left'");
    // The debouncing listener ignores taps that arrive before it re-enables itself on the main
    // thread, so a fast double tap on back or confirm reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_title, "field 'text_title'");
    target.text_title = (TextView) finder.castView(view, R.id.text_title, "field 'text_title'");
    view = finder.findRequiredView(source, R.id.title_right, "field 'title_right' and method 'onClick'");
    target.title_right = (TextView) finder.castView(view, R.id.title_right, "field 'title_right'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.etKey, "field 'mEtKey'");
    target.mEtKey = (EditText) finder.castView(view, R.id.etKey, "field 'mEtKey'");
    view = finder.findRequiredView(source, R.id.rvContacts, "field 'mRvContacts'");
    target.mRvContacts = (LQRRecyclerView) finder.castView(view, R.id.rvContacts, "field 'mRvContacts'");
    view = finder.findRequiredView(source, R.id.qib, "field 'mQib'");
    target.mQib = (QuickIndexBar) finder.castView(view, R.id.qib, "field 'mQib'");
    view = finder.findRequiredView(source, R.id.tvLetter, "field 'mTvLetter'");
    target.mTvLetter = (TextView) finder.castView(view, R.id.tvLetter, "field 'mTvLetter'");
    view = finder.findRequiredView(source, R.id.tv_all, "field 'tv_all' and method 'onClick'");
    target.tv_all = (TextView) finder.castView(view, R.id.tv_all, "field 'tv_all'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields only drops these references to the views; the click listeners stay
    // attached to the views themselves.
    target.button_title_left = null;
    target.text_title = null;
    target.title_right = null;
    target.mEtKey = null;
    target.mRvContacts = null;
    target.mQib = null;
    target.mTvLetter = null;
    target.tv_all = null;
  }
}
