/*
 * Binds the views of the task details layout to the matching fields of TaskDetailsActivity and
 * connects three of them to its click methods. bind looks up each id under the given source, casts
 * the view to the field's type and stores it on the target. The back button, chat and dealWith
 * views also get a listener that calls clickBack, clickChat or clickDealWith. unbind later clears
 * the same ten fields, so the activity must not touch them after unbinding.
 */
package com.dranedor.cg.app.task;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dranedor.cg.app.R;
import com.youth.banner.Banner;

public class TaskDetailsActivity$$ViewBinder<T extends TaskDetailsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the root the finder searches in; the description string names the field, and the
   * method where there is one, in the error reported when a required id is absent.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.banner, "field 'banner'");
    target.banner = finder.castView(view, R.id.banner, "field 'banner'");
    // One lookup serves both the field and the click method, so the description mentions both.
    view = finder.findRequiredView(source, R.id.button_title_left, "field 'buttonTitleLeft' and method 'clickBack'");
    target.buttonTitleLeft = finder.castView(view, R.id.button_title_left, "field 'buttonTitleLeft'");
    // DebouncingOnClickListener drops a second tap posted together with the first, so the handler
    // runs once per burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickBack();
      }
    });
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.price, "field 'price'");
    target.price = finder.castView(view, R.id.price, "field 'price'");
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
    view = finder.findRequiredView(source, R.id.contact, "field 'contact'");
    target.contact = finder.castView(view, R.id.contact, "field 'contact'");
    view = finder.findRequiredView(source, R.id.address, "field 'address'");
    target.address = finder.castView(view, R.id.address, "field 'address'");
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = finder.castView(view, R.id.time, "field 'time'");
    view = finder.findRequiredView(source, R.id.chat, "field 'chat' and method 'clickChat'");
    target.chat = finder.castView(view, R.id.chat, "field 'chat'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickChat();
      }
    });
    view = finder.findRequiredView(source, R.id.dealWith, "field 'dealWith' and method 'clickDealWith'");
    target.dealWith = finder.castView(view, R.id.dealWith, "field 'dealWith'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickDealWith();
      }
    });
  }

  /**
   * Only the field references are cleared; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.banner = null;
    target.buttonTitleLeft = null;
    target.title = null;
    target.price = null;
    target.content = null;
    target.contact = null;
    target.address = null;
    target.time = null;
    target.chat = null;
    target.dealWith = null;
  }
}
