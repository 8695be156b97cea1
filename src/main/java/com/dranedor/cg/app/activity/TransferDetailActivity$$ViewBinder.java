/*
 * Wires the transfer detail screen's twelve views for ButterKnife. bind finds each required view
 * by id in source, casts it and assigns it to the matching field of the target activity, and
 * unbind sets every one of those fields back to null. A missing or mistyped view makes the lookup
 * fail with a message naming the field.
 */
package com.dranedor.cg.app.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dranedor.cg.app.R;

public class TransferDetailActivity$$ViewBinder<T extends TransferDetailActivity> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.button_title_left, "field 'button_title_left' and method 'onClick'");
		target.button_title_left = finder.castView(view, R.id.button_title_left, "field 'button_title_left'");
		// The back button is the only view given a listener here; its clicks go through a
		// debouncing wrapper to the activity's onClick.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.iv_status, "field 'iv_status'");
		target.iv_status = finder.castView(view, R.id.iv_status, "field 'iv_status'");
		view = finder.findRequiredView(source, R.id.tv_status, "field 'tv_status'");
		target.tv_status = finder.castView(view, R.id.tv_status, "field 'tv_status'");
		view = finder.findRequiredView(source, R.id.tv_remarks, "field 'tv_remarks'");
		target.tv_remarks = finder.castView(view, R.id.tv_remarks, "field 'tv_remarks'");
		view = finder.findRequiredView(source, R.id.tv_money, "field 'tv_money'");
		target.tv_money = finder.castView(view, R.id.tv_money, "field 'tv_money'");
		view = finder.findRequiredView(source, R.id.tv_time1, "field 'tv_time1'");
		target.tv_time1 = finder.castView(view, R.id.tv_time1, "field 'tv_time1'");
		view = finder.findRequiredView(source, R.id.tv_time2, "field 'tv_time2'");
		target.tv_time2 = finder.castView(view, R.id.tv_time2, "field 'tv_time2'");
		// confirm gets no listener from the binder; the activity attaches one itself when a
		// pending transfer is addressed to the current user.
		view = finder.findRequiredView(source, R.id.confirm, "field 'confirm'");
		target.confirm = finder.castView(view, R.id.confirm, "field 'confirm'");
		view = finder.findRequiredView(source, R.id.tv_check, "field 'tv_check'");
		target.tv_check = finder.castView(view, R.id.tv_check, "field 'tv_check'");
		view = finder.findRequiredView(source, R.id.ll_tuihuan, "field 'll_tuihuan'");
		target.ll_tuihuan = finder.castView(view, R.id.ll_tuihuan, "field 'll_tuihuan'");
		view = finder.findRequiredView(source, R.id.tv_tuihuan, "field 'tv_tuihuan'");
		target.tv_tuihuan = finder.castView(view, R.id.tv_tuihuan, "field 'tv_tuihuan'");
		view = finder.findRequiredView(source, R.id.tv_unit, "field 'tv_unit'");
		target.tv_unit = finder.castView(view, R.id.tv_unit, "field 'tv_unit'");
	}

	@Override
	public void unbind(T target) {
		// After unbind the activity must not touch these views, since every field is null.
		target.button_title_left = null;
		target.iv_status = null;
		target.tv_status = null;
		target.tv_remarks = null;
		target.tv_money = null;
		target.tv_time1 = null;
		target.tv_time2 = null;
		target.confirm = null;
		target.tv_check = null;
		target.ll_tuihuan = null;
		target.tv_tuihuan = null;
		target.tv_unit = null;
	}
}
