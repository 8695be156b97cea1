/*
 * Connects the views of a GroupListActivity layout to the activity's fields and disconnects them
 * again. bind finds each required view by id in source, casts it to the field's type and stores it
 * in target. The left title button also gets a debouncing click listener that forwards to the
 * activity's onClick. unbind sets the same four fields back to null.
 */
package com.dranedor.cg.app.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lqr.recyclerview.LQRRecyclerView;
import com.dranedor.cg.app.R;

public class GroupListActivity$$ViewBinder<T extends GroupListActivity> implements
		ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findRequiredView fails with this quoted description if the id is not in the inflated
		// layout, so every bound id must exist there.
		view = (View) finder.findRequiredView(source, R.id.button_title_left, "field 'button_title_left' and method 'onClick'");
		target.button_title_left = (ImageButton) finder.castView(view,
				R.id.button_title_left, "field 'button_title_left'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(android.view.View p0) {
				target.onClick(p0);
			}
		});
		view = (View) finder.findRequiredView(source, R.id.text_title, "field 'text_title'");
		target.text_title = (TextView) finder.castView(view,
				R.id.text_title, "field 'text_title'");
		view = (View) finder.findRequiredView(source, R.id.title_right, "field 'title_right'");
		target.title_right = (TextView) finder.castView(view,
				R.id.title_right, "field 'title_right'");
		view = (View) finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerview'");
		target.recyclerview = (LQRRecyclerView) finder.castView(view, R.id.recyclerview, "field 'recyclerview'");
	}

	/**
	 * Clears exactly the fields that bind set, so the activity no longer holds the views.
	 */
	@Override public void unbind(T target) {
		target.button_title_left = null;
		target.text_title = null;
		target.title_right = null;
		target.recyclerview = null;
	}
}
