/*
 * Wires the team transfer screen's views for ButterKnife. bind looks up each required view in
 * source by id, casts it to the field's type and stores it on the target activity, and unbind
 * clears the same four fields. The text passed with each lookup names the field in the error
 * raised when the view is missing or has the wrong type.
 */
package com.dranedor.cg.app.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dranedor.cg.app.R;

public class TeamTransferActivity$$ViewBinder<T extends TeamTransferActivity> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.button_title_left, "field 'button_title_left' and method 'onClick'");
		target.button_title_left = finder.castView(view, R.id.button_title_left, "field 'button_title_left'");
		// Only the back button gets a listener here; its clicks pass through a debouncing wrapper
		// to the activity's onClick.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.text_title, "field 'text_title'");
		target.text_title = finder.castView(view, R.id.text_title, "field 'text_title'");
		view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
		target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
		view = finder.findRequiredView(source, R.id.etKey, "field 'mEtKey'");
		target.mEtKey = finder.castView(view, R.id.etKey, "field 'mEtKey'");
	}

	@Override
	public void unbind(T target) {
		target.button_title_left = null;
		target.text_title = null;
		target.recyclerView = null;
		target.mEtKey = null;
	}
}
