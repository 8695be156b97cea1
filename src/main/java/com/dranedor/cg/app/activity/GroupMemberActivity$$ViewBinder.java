/*
 * Connects the views of a GroupMemberActivity layout to the activity's fields and releases them
 * again. bind looks up each required view by id, casts it to the field type and assigns it. The
 * left title button gets a debouncing click listener that calls the activity's onClick. The search
 * field and the member grid are bound without listeners. unbind nulls all five fields that bind
 * set.
 */
package com.dranedor.cg.app.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dranedor.cg.app.R;
import com.netease.nim.uikit.team.ui.TeamInfoGridView;

public class GroupMemberActivity$$ViewBinder<T extends GroupMemberActivity> implements
		ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// The description names the field and the method, so a missing id produces a message
		// pointing at both.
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
		view = (View) finder.findRequiredView(source, R.id.etKey, "field 'mEtKey'");
		target.mEtKey = (EditText) finder.castView(view, R.id.etKey, "field 'mEtKey'");
		// The grid's layout id differs from its field name; the description string uses the field
		// name.
		view = (View) finder.findRequiredView(source, R.id.team_member_grid_view, "field 'gridView'");
		target.gridView = (TeamInfoGridView) finder.castView(view, R.id.team_member_grid_view, "field 'gridView'");
	}

	/**
	 * Mirrors bind field for field, so the released activity does not keep its views.
	 */
	@Override public void unbind(T target) {
		target.button_title_left = null;
		target.text_title = null;
		target.title_right = null;
		target.mEtKey = null;
		target.gridView = null;
	}
}
