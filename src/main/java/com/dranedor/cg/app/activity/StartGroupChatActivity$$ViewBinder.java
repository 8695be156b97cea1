/*
 * Wires StartGroupChatActivity's eight view fields to their layout views by resource id, casting
 * each view to the type of its field. The back button and the right title text also get debounced
 * click listeners that forward to the activity's onClick, which switches on the view id. unbind
 * reverses the field assignments, so bind must run before any field is used and unbind only after
 * the fields are no longer needed.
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

public class StartGroupChatActivity$$ViewBinder<T extends com.dranedor.cg.app.activity.StartGroupChatActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field and the method, so a missing view fails with a
    // message saying which binding needed it.
    view = finder.findRequiredView(source, R.id.button_title_left, "field 'button_title_left' and method 'onClick'");
    target.button_title_left = finder.castView(view, R.id.button_title_left, "field 'button_title_left'");
    // ButterKnife's debouncing listener drops a click that follows another too closely, so a
    // double tap on the back button reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_title, "field 'text_title'");
    target.text_title = finder.castView(view, R.id.text_title, "field 'text_title'");
    view = finder.findRequiredView(source, R.id.title_right, "field 'title_right' and method 'onClick'");
    target.title_right = finder.castView(view, R.id.title_right, "field 'title_right'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rvSelectedContacts, "field 'mRvSelectedContacts'");
    target.mRvSelectedContacts = finder.castView(view, R.id.rvSelectedContacts, "field 'mRvSelectedContacts'");
    view = finder.findRequiredView(source, R.id.etKey, "field 'mEtKey'");
    target.mEtKey = finder.castView(view, R.id.etKey, "field 'mEtKey'");
    view = finder.findRequiredView(source, R.id.rvContacts, "field 'mRvContacts'");
    target.mRvContacts = finder.castView(view, R.id.rvContacts, "field 'mRvContacts'");
    view = finder.findRequiredView(source, R.id.qib, "field 'mQib'");
    target.mQib = finder.castView(view, R.id.qib, "field 'mQib'");
    view = finder.findRequiredView(source, R.id.tvLetter, "field 'mTvLetter'");
    target.mTvLetter = finder.castView(view, R.id.tvLetter, "field 'mTvLetter'");
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared here; the click listeners set in bind stay on the views.
    target.button_title_left = null;
    target.text_title = null;
    target.title_right = null;
    target.mRvSelectedContacts = null;
    target.mEtKey = null;
    target.mRvContacts = null;
    target.mQib = null;
    target.mTvLetter = null;
  }
}
