/*
 * Binds the image viewer's page counter view_content and its ViewPager viewpage from the source
 * into the target's fields, casting each one. No click listeners are attached, and unbind clears
 * both fields.
 */
package com.dranedor.cg.app.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dranedor.cg.app.R;

public class ProductDetailImageActivity$$ViewBinder<T extends ProductDetailImageActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.view_content, "field 'view_content'");
    target.view_content = finder.castView(view, R.id.view_content, "field 'view_content'");
    view = finder.findRequiredView(source, R.id.viewpage, "field 'viewpage'");
    target.viewpage = finder.castView(view, R.id.viewpage, "field 'viewpage'");
  }

  @Override public void unbind(T target) {
    target.view_content = null;
    target.viewpage = null;
  }
}
