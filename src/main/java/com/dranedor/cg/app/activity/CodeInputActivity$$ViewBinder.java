/*
 * Binds CodeInputActivity's title bar, save button, courier-name field and tracking-number input
 * from a layout source into the activity's fields. The back button, the save button and the
 * courier-name view each get a debouncing click listener that forwards to the same onClick, which
 * tells them apart by view id. unbind clears all six fields.
 */
package com.dranedor.cg.app.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dranedor.cg.app.R;

public class CodeInputActivity$$ViewBinder<T extends CodeInputActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.button_title_left, "field 'button_title_left' and method 'onClick'");
    target.button_title_left = finder.castView(view, R.id.button_title_left, "field 'button_title_left'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_title, "field 'text_title'");
    target.text_title = finder.castView(view, R.id.text_title, "field 'text_title'");
    view = finder.findRequiredView(source, R.id.title_right, "field 'title_right'");
    target.title_right = finder.castView(view, R.id.title_right, "field 'title_right'");
    // save and kuaidi_name are clickable, so they get the same forwarding listener as the back
    // button; title_right and kuaidi_number are only stored in their fields.
    view = finder.findRequiredView(source, R.id.save, "field 'save' and method 'onClick'");
    target.save = finder.castView(view, R.id.save, "field 'save'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.kuaidi_name, "field 'kuaidi_name' and method 'onClick'");
    target.kuaidi_name = finder.castView(view, R.id.kuaidi_name, "field 'kuaidi_name'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // kuaidi_number is cast to the EditText field type, so a layout view of another type makes
    // castView fail at bind time.
    view = finder.findRequiredView(source, R.id.kuaidi_number, "field 'kuaidi_number'");
    target.kuaidi_number = finder.castView(view, R.id.kuaidi_number, "field 'kuaidi_number'");
  }

  @Override
  public void unbind(T target) {
    target.button_title_left = null;
    target.text_title = null;
    target.title_right = null;
    target.save = null;
    target.kuaidi_name = null;
    target.kuaidi_number = null;
  }
}
