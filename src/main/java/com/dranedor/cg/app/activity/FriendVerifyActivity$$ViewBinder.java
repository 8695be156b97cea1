/*
 * Butter Knife binder that looks up the friend-verification screen's views, stores them in the
 * activity and forwards clicks on the back button and the title's right-hand text to the
 * activity's onClick. unbind clears the four fields.
 */
package com.dranedor.cg.app.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dranedor.cg.app.R;

public class FriendVerifyActivity$$ViewBinder<T extends FriendVerifyActivity> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// A missing id makes binding fail with this description in the error.
		view = finder.findRequiredView(source, R.id.button_title_left, "field 'button_title_left' and method 'onClick'");
		target.button_title_left = finder.castView(view, R.id.button_title_left, "field 'button_title_left'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.text_title, "field 'text_title'");
		target.text_title = finder.castView(view, R.id.text_title, "field 'text_title'");
		// The right-hand title text is both a field and a click target; the activity relabels it
		// and uses it to send the request.
		view = finder.findRequiredView(source, R.id.title_right, "field 'title_right' and method 'onClick'");
		target.title_right = finder.castView(view, R.id.title_right, "field 'title_right'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		// The message box is bound as a field only and has no click listener.
		view = finder.findRequiredView(source, R.id.et_msg, "field 'et_msg'");
		target.et_msg = finder.castView(view, R.id.et_msg, "field 'et_msg'");
	}

	@Override
	public void unbind(T target) {
		// Only the fields are cleared; listeners stay on the views.
		target.button_title_left = null;
		target.text_title = null;
		target.title_right = null;
		target.et_msg = null;
	}
}
