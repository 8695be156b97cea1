/*
 * Finds each view the JoinHomeActivity layout must contain, casts it to its field's type and
 * stores it on the target, and sends clicks from four views into the target's onClick. unbind
 * nulls the ten stored fields. A missing id or a view of the wrong type makes bind fail with a
 * message naming the field or method.
 */
package com.dranedor.cg.app.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dranedor.cg.app.R;

/**
 * Generic over JoinHomeActivity subclasses, so a subclass instance gets its inherited fields
 * filled by the same binder.
 */
public class JoinHomeActivity$$ViewBinder<T extends JoinHomeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.button_title_left, "field 'button_title_left' and method 'onClick'");
    target.button_title_left = finder.castView(view, R.id.button_title_left, "field 'button_title_left'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_title, "field 'text_title'");
    target.text_title = finder.castView(view, R.id.text_title, "field 'text_title'");
    // title_right is both stored and clickable; the activity shows it only for identity 2 or 4,
    // and its click opens the upgrade path.
    view = finder.findRequiredView(source, R.id.title_right, "field 'title_right' and method 'onClick'");
    target.title_right = finder.castView(view, R.id.title_right, "field 'title_right'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.shenhe_linear, "field 'shenhe_linear'");
    target.shenhe_linear = finder.castView(view, R.id.shenhe_linear, "field 'shenhe_linear'");
    view = finder.findRequiredView(source, R.id.datail_linear, "field 'datail_linear'");
    target.datail_linear = finder.castView(view, R.id.datail_linear, "field 'datail_linear'");
    view = finder.findRequiredView(source, R.id.jrje_txt, "field 'jrje_txt'");
    target.jrje_txt = finder.castView(view, R.id.jrje_txt, "field 'jrje_txt'");
    view = finder.findRequiredView(source, R.id.yjbl_txt, "field 'yjbl_txt'");
    target.yjbl_txt = finder.castView(view, R.id.yjbl_txt, "field 'yjbl_txt'");
    view = finder.findRequiredView(source, R.id.jrlr_txt, "field 'jrlr_txt'");
    target.jrlr_txt = finder.castView(view, R.id.jrlr_txt, "field 'jrlr_txt'");
    view = finder.findRequiredView(source, R.id.dpsl_txt, "field 'dpsl_txt'");
    target.dpsl_txt = finder.castView(view, R.id.dpsl_txt, "field 'dpsl_txt'");
    // gmsj_btn gets its listener here, but the activity decides its visibility after each stats
    // response.
    view = finder.findRequiredView(source, R.id.gmsj_btn, "field 'gmsj_btn' and method 'onClick'");
    target.gmsj_btn = finder.castView(view, R.id.gmsj_btn, "field 'gmsj_btn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // submit has only a click handler and no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.submit, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * The listeners stay attached to the views; only the activity's references are dropped.
   */
  @Override public void unbind(T target) {
    target.button_title_left = null;
    target.text_title = null;
    target.title_right = null;
    target.shenhe_linear = null;
    target.datail_linear = null;
    target.jrje_txt = null;
    target.yjbl_txt = null;
    target.jrlr_txt = null;
    target.dpsl_txt = null;
    target.gmsj_btn = null;
  }
}
