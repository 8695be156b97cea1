/*
 * Binds nothing: both bind and unbind are empty, because PayTypeActivity declares no bound views
 * or click handlers.
 */
package com.dranedor.cg.app.activity;

import butterknife.ButterKnife;

public class PayTypeActivity$$ViewBinder<T extends PayTypeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {

  }

  @Override public void unbind(T target) {
  }
}
