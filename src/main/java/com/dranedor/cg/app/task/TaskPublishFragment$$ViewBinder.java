/*
 * Connects TaskPublishFragment to its layout. bind looks up each required view in source, casts it
 * into the target's title, content and recyclerView fields, and routes clicks on the image and
 * video views to clickAddImage and clickAddVideo through debouncing listeners.
 */
package com.dranedor.cg.app.task;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dranedor.cg.app.R;

public class TaskPublishFragment$$ViewBinder<T extends TaskPublishFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent, and the description string names the field or
    // method in that error.
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.image, "method 'clickAddImage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAddImage();
      }
    });
    view = finder.findRequiredView(source, R.id.video, "method 'clickAddVideo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAddVideo();
      }
    });
  }

  /**
   * Clears only the three view fields; the click listeners set in bind stay attached to their
   * views.
   */
  @Override
  public void unbind(T target) {
    target.title = null;
    target.content = null;
    target.recyclerView = null;
  }
}
