/*
 * Binds the view with id shequ_recy to the target's shequRecy field, failing with the quoted field
 * name if it is missing, and nulls the field again on unbind.
 */
package com.dranedor.cg.app.task;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.dranedor.cg.app.R;

public class TaskListFragmet1$$ViewBinder<T extends com.dranedor.cg.app.task.TaskListFragmet1> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.shequ_recy, "field 'shequRecy'");
    target.shequRecy = finder.castView(view, R.id.shequ_recy, "field 'shequRecy'");
  }

  @Override
  public void unbind(T target) {
    target.shequRecy = null;
  }
}
