/*
 * Butter Knife binder that finds each required view of the friend-adding screen, stores it in the
 * activity's fields and routes clicks on six views to the activity's single onClick. bind must run
 * after the layout is inflated. unbind clears the stored fields afterwards.
 */
package com.dranedor.cg.app.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dranedor.cg.app.R;

public class FriendAddActivity$$ViewBinder<T extends FriendAddActivity> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findRequiredView fails with an error naming this description if the layout lacks the id,
		// so a renamed or removed view breaks binding at startup rather than later.
		view = finder.findRequiredView(source, R.id.button_title_left, "field 'button_title_left' and method 'onClick'");
		target.button_title_left = finder.castView(view, R.id.button_title_left, "field 'button_title_left'");
		// The debouncing listener drops a click that arrives too soon after the previous one. This
		// prevents a fast double tap from, for example, starting two activities.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.text_title, "field 'text_title'");
		target.text_title = finder.castView(view, R.id.text_title, "field 'text_title'");
		view = finder.findRequiredView(source, R.id.title_right, "field 'title_right'");
		target.title_right = finder.castView(view, R.id.title_right, "field 'title_right'");
		view = finder.findRequiredView(source, R.id.et_search, "field 'et_search'");
		target.et_search = finder.castView(view, R.id.et_search, "field 'et_search'");
		view = finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerview'");
		target.recyclerview = finder.castView(view, R.id.recyclerview, "field 'recyclerview'");
		view = finder.findRequiredView(source, R.id.ll_contact, "field 'll_contact' and method 'onClick'");
		target.ll_contact = finder.castView(view, R.id.ll_contact, "field 'll_contact'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.mynl_tv, "field 'mynl_tv' and method 'onClick'");
		target.mynl_tv = finder.castView(view, R.id.mynl_tv, "field 'mynl_tv'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.myQr_img, "field 'myQr_img' and method 'onClick'");
		target.myQr_img = finder.castView(view, R.id.myQr_img, "field 'myQr_img'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		// This view and the one after it are bound only for clicks. They have no field, so unbind
		// has nothing to clear for them.
		view = finder.findRequiredView(source, R.id.search, "method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.iv_search, "method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
	}

	@Override
	public void unbind(T target) {
		// Only the fields are cleared; the click listeners stay attached to the views.
		target.button_title_left = null;
		target.text_title = null;
		target.title_right = null;
		target.et_search = null;
		target.recyclerview = null;
		target.ll_contact = null;
		target.mynl_tv = null;
		target.myQr_img = null;
	}
}
