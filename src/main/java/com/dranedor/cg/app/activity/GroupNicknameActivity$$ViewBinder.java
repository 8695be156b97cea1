/*
 * Connects the views of a GroupNicknameActivity layout to its fields and releases them again. bind
 * finds, casts and assigns four required views. Both the left title button and the right title
 * text get debouncing listeners that call the same onClick, which tells them apart by view id. The
 * nickname EditText is bound without a listener. unbind clears all four fields.
 */
package com.dranedor.cg.app.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dranedor.cg.app.R;

public class GroupNicknameActivity$$ViewBinder<T extends GroupNicknameActivity> implements
		ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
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
		// Unlike the other screens' binders, title_right is clickable here; it is the save action.
		view = (View) finder.findRequiredView(source, R.id.title_right, "field 'title_right' and method 'onClick'");
		target.title_right = (TextView) finder.castView(view,
				R.id.title_right, "field 'title_right'");
		// Debouncing drops rapid repeat taps, so one tap on save triggers one save attempt.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(android.view.View p0) {
				target.onClick(p0);
			}
		});
		view = (View) finder.findRequiredView(source, R.id.et_nickname, "field 'et_nickname'");
		target.et_nickname = (EditText) finder.castView(view,
				R.id.et_nickname, "field 'et_nickname'");
	}

	/**
	 * Nulls exactly the fields set in bind.
	 */
	@Override public void unbind(T target) {
		target.button_title_left = null;
		target.text_title = null;
		target.title_right = null;
		target.et_nickname = null;
	}
}
