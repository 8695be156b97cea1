/*
 * Binds the three contact-screen views of a ContactFragment (the contact list, the quick index bar
 * and the letter overlay) by id, and sets all three fields to null on unbind.
 */
package com.dranedor.cg.app.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.dranedor.cg.app.R;

public class ContactFragment$$ViewBinder<T extends ContactFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // Each lookup is required, so a layout missing any of these ids fails at bind time. It does
    // not leave a null field behind.
    view = finder.findRequiredView(source, R.id.rvContacts, "field 'mRvContacts'");
    target.mRvContacts = finder.castView(view, R.id.rvContacts, "field 'mRvContacts'");
    view = finder.findRequiredView(source, R.id.qib, "field 'mQib'");
    target.mQib = finder.castView(view, R.id.qib, "field 'mQib'");
    view = finder.findRequiredView(source, R.id.tvLetter, "field 'mTvLetter'");
    target.mTvLetter = finder.castView(view, R.id.tvLetter, "field 'mTvLetter'");
  }

  @Override
  public void unbind(T target) {
    target.mRvContacts = null;
    target.mQib = null;
    target.mTvLetter = null;
  }
}
