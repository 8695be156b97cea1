package com.dranedor.cg.app.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lqr.recyclerview.LQRRecyclerView;
import com.dranedor.cg.app.R;
import com.dranedor.cg.app.widget.QuickIndexBar;

public class MailListActivity$$ViewBinder<T extends MailListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.button_title_left, "field 'button_title_left' and method 'onClick'");
    target.button_title_left = finder.castView(view, R.id.button_title_left, "field 'button_title_left'");
    // Taps are routed through DebouncingOnClickListener, so a rapid repeat tap does not call
    // onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_title, "field 'text_title'");
    target.text_title = finder.castView(view, R.id.text_title, "field 'text_title'");
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerview'");
    target.recyclerview = finder.castView(view, R.id.recyclerview, "field 'recyclerview'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.qib, "field 'mQib'");
    target.mQib = finder.castView(view, R.id.qib, "field 'mQib'");
    view = finder.findRequiredView(source, R.id.tvLetter, "field 'mTvLetter'");
    target.mTvLetter = finder.castView(view, R.id.tvLetter, "field 'mTvLetter'");
  }

  @Override
  public void unbind(T target) {
    // Clears every bound field, so the activity no longer refers to its views after unbinding.
    target.button_title_left = null;
    target.text_title = null;
    target.recyclerview = null;
    target.progressBar = null;
    target.mQib = null;
    target.mTvLetter = null;
  }
}
