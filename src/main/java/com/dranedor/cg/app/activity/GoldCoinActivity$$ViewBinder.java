/*
 * Butter Knife binder that looks up the gold-coin screen's back arrow, title and list and stores
 * them in the activity. Clicks on the back arrow go to the activity's onClick.
 */
package com.dranedor.cg.app.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dranedor.cg.app.R;

public class GoldCoinActivity$$ViewBinder<T extends GoldCoinActivity> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// A missing id makes binding fail with this description.
		view = finder.findRequiredView(source, R.id.title_back, "field 'title_back' and method 'onClick'");
		target.title_back = finder.castView(view, R.id.title_back, "field 'title_back'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.title_msg, "field 'title_msg'");
		target.title_msg = finder.castView(view, R.id.title_msg, "field 'title_msg'");
		view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
		target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
	}

	@Override
	public void unbind(T target) {
		// Clears the three fields; the back arrow keeps its listener.
		target.title_back = null;
		target.title_msg = null;
		target.recyclerView = null;
	}
}
