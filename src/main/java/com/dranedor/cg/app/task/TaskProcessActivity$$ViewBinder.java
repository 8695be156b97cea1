/*
 * Connects TaskProcessActivity's view fields to the layout and attaches its two click handlers.
 * bind looks up each required view in source by id, casts it to the field's declared type and
 * stores it on the target. The connecting-line views are stored uncast as plain View. unbind nulls
 * the same fields so the activity no longer holds its views. bind must run before the target reads
 * any of these fields, and every id must exist in the layout, because each lookup uses the
 * required variant.
 */
package com.dranedor.cg.app.task;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dranedor.cg.app.R;

/**
 * T is bounded to TaskProcessActivity so the assignments below compile against that class's
 * package-private fields, which is why this binder sits in the same package.
 */
public class TaskProcessActivity$$ViewBinder<T extends com.dranedor.cg.app.task.TaskProcessActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    // The message string passed with each lookup names the field or method in the error raised
    // when the id is missing from source, and castView reuses it if the found view has the wrong
    // type.
    view = (View) finder.findRequiredView(source, R.id.banner, "field 'banner'");
    target.banner = finder.castView(view, R.id.banner, "field 'banner'");
    view = (View) finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = (View) finder.findRequiredView(source, R.id.price, "field 'price'");
    target.price = finder.castView(view, R.id.price, "field 'price'");
    view = (View) finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
    view = (View) finder.findRequiredView(source, R.id.contact, "field 'contact'");
    target.contact = finder.castView(view, R.id.contact, "field 'contact'");
    view = (View) finder.findRequiredView(source, R.id.address, "field 'address'");
    target.address = finder.castView(view, R.id.address, "field 'address'");
    view = (View) finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = finder.castView(view, R.id.time, "field 'time'");
    view = (View) finder.findRequiredView(source, R.id.taskStart, "field 'taskStart'");
    target.taskStart = finder.castView(view, R.id.taskStart, "field 'taskStart'");
    view = (View) finder.findRequiredView(source, R.id.taskStartLine2, "field 'taskStartLine2'");
    // The line fields are declared as plain View, so the found view is assigned directly with no
    // cast.
    target.taskStartLine2 = view;
    view = (View) finder.findRequiredView(source, R.id.taskStartText1, "field 'taskStartText1'");
    target.taskStartText1 = finder.castView(view, R.id.taskStartText1, "field 'taskStartText1'");
    view = (View) finder.findRequiredView(source, R.id.taskStartText2, "field 'taskStartText2'");
    target.taskStartText2 = finder.castView(view, R.id.taskStartText2, "field 'taskStartText2'");
    view = (View) finder.findRequiredView(source, R.id.taskDoingLine1, "field 'taskDoingLine1'");
    target.taskDoingLine1 = view;
    view = (View) finder.findRequiredView(source, R.id.taskDoing, "field 'taskDoing'");
    target.taskDoing = finder.castView(view, R.id.taskDoing, "field 'taskDoing'");
    view = (View) finder.findRequiredView(source, R.id.taskDoingLine2, "field 'taskDoingLine2'");
    target.taskDoingLine2 = view;
    view = (View) finder.findRequiredView(source, R.id.taskDoingText1, "field 'taskDoingText1'");
    target.taskDoingText1 = finder.castView(view, R.id.taskDoingText1, "field 'taskDoingText1'");
    view = (View) finder.findRequiredView(source, R.id.taskDoingText2, "field 'taskDoingText2'");
    target.taskDoingText2 = finder.castView(view, R.id.taskDoingText2, "field 'taskDoingText2'");
    view = (View) finder.findRequiredView(source, R.id.taskSureLine1, "field 'taskSureLine1'");
    target.taskSureLine1 = view;
    view = (View) finder.findRequiredView(source, R.id.taskSure, "field 'taskSure'");
    target.taskSure = finder.castView(view, R.id.taskSure, "field 'taskSure'");
    view = (View) finder.findRequiredView(source, R.id.taskSureLine2, "field 'taskSureLine2'");
    target.taskSureLine2 = view;
    view = (View) finder.findRequiredView(source, R.id.taskSureText1, "field 'taskSureText1'");
    target.taskSureText1 = finder.castView(view, R.id.taskSureText1, "field 'taskSureText1'");
    view = (View) finder.findRequiredView(source, R.id.taskSureText2, "field 'taskSureText2'");
    target.taskSureText2 = finder.castView(view, R.id.taskSureText2, "field 'taskSureText2'");
    view = (View) finder.findRequiredView(source, R.id.taskAssessLine1, "field 'taskAssessLine1'");
    target.taskAssessLine1 = view;
    view = (View) finder.findRequiredView(source, R.id.taskAssess, "field 'taskAssess'");
    target.taskAssess = finder.castView(view, R.id.taskAssess, "field 'taskAssess'");
    view = (View) finder.findRequiredView(source, R.id.taskAssessText1, "field 'taskAssessText1'");
    target.taskAssessText1 = finder.castView(view, R.id.taskAssessText1, "field 'taskAssessText1'");
    view = (View) finder.findRequiredView(source, R.id.taskAssessText2, "field 'taskAssessText2'");
    target.taskAssessText2 = finder.castView(view, R.id.taskAssessText2, "field 'taskAssessText2'");
    // The sure view is both a field and a click target, so its lookup message names both, and a
    // listener is attached right after the field is set.
    view = (View) finder.findRequiredView(source, R.id.sure, "field 'sure' and method 'clickSure'");
    target.sure = finder.castView(view, R.id.sure, "field 'sure'");
    // DebouncingOnClickListener forwards clicks to doClick while filtering out repeated taps that
    // arrive in quick succession, so a fast double tap does not run clickSure twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.clickSure();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.refreshlayout, "field 'refreshlayout'");
    target.refreshlayout = finder.castView(view, R.id.refreshlayout, "field 'refreshlayout'");
      // The back button is bound only for its click, so no field receives it and unbind has
      // nothing to clear for it.
      view = (View) finder.findRequiredView(source, R.id.button_title_left, "method 'clickBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.clickBack();
      }
    });
  }

    @Override
    public void unbind(T target) {
    target.banner = null;
    target.title = null;
    target.price = null;
    target.content = null;
    target.contact = null;
    target.address = null;
    target.time = null;
    target.taskStart = null;
    target.taskStartLine2 = null;
    target.taskStartText1 = null;
    target.taskStartText2 = null;
    target.taskDoingLine1 = null;
    target.taskDoing = null;
    target.taskDoingLine2 = null;
    target.taskDoingText1 = null;
    target.taskDoingText2 = null;
    target.taskSureLine1 = null;
    target.taskSure = null;
    target.taskSureLine2 = null;
    target.taskSureText1 = null;
    target.taskSureText2 = null;
    target.taskAssessLine1 = null;
    target.taskAssess = null;
    target.taskAssessText1 = null;
    target.taskAssessText2 = null;
    target.sure = null;
      target.refreshlayout = null;
    }

}
