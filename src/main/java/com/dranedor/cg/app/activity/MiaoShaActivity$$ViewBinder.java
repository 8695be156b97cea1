/*
 * Connects MiaoShaActivity's view fields to the views in its layout, and clears them again. bind
 * looks up each id in the source, casts the view to the field's declared type and stores it on the
 * target. For the five tab containers ll_9 to ll_21 it also installs a click listener that
 * forwards to target.onClick. unbind nulls every field that bind set, so the two methods must stay
 * in step: a field added to one needs the matching line in the other. bind has to run once the
 * activity's layout is in place, because every lookup here is required.
 */
package com.dranedor.cg.app.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dranedor.cg.app.R;
import com.dranedor.cg.app.view.SuperSwipeRefreshLayout;

/**
 * The type parameter lets this binder serve MiaoShaActivity or a subclass, because the target only
 * needs the fields and the onClick method declared there.
 */
public class MiaoShaActivity$$ViewBinder<T extends com.dranedor.cg.app.activity.MiaoShaActivity> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.title_miaosha, "field 'titleMiaosha'");
		target.titleMiaosha = finder.castView(view, R.id.title_miaosha, "field 'titleMiaosha'");
		view = finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerview'");
		target.recyclerview = finder.castView(view, R.id.recyclerview, "field 'recyclerview'");
		view = finder.findRequiredView(source, R.id.miaosha_hour1_text, "field 'miaoshaHour1Text'");
		target.miaoshaHour1Text = finder.castView(view, R.id.miaosha_hour1_text, "field 'miaoshaHour1Text'");
		view = finder.findRequiredView(source, R.id.miaosha_hour2_text, "field 'miaoshaHour2Text'");
		target.miaoshaHour2Text = finder.castView(view, R.id.miaosha_hour2_text, "field 'miaoshaHour2Text'");
		view = finder.findRequiredView(source, R.id.miaosha_min1_text, "field 'miaoshaMin1Text'");
		target.miaoshaMin1Text = finder.castView(view, R.id.miaosha_min1_text, "field 'miaoshaMin1Text'");
		view = finder.findRequiredView(source, R.id.miaosha_min2_text, "field 'miaoshaMin2Text'");
		target.miaoshaMin2Text = finder.castView(view, R.id.miaosha_min2_text, "field 'miaoshaMin2Text'");
		view = finder.findRequiredView(source, R.id.miaosha_miao1_text, "field 'miaoshaMiao1Text'");
		target.miaoshaMiao1Text = finder.castView(view, R.id.miaosha_miao1_text, "field 'miaoshaMiao1Text'");
		view = finder.findRequiredView(source, R.id.miaosha_miao2_text, "field 'miaoshaMiao2Text'");
		target.miaoshaMiao2Text = finder.castView(view, R.id.miaosha_miao2_text, "field 'miaoshaMiao2Text'");
		view = finder.findRequiredView(source, R.id.miaosha_end_lin, "field 'miaoshaEndLin'");
		target.miaoshaEndLin = finder.castView(view, R.id.miaosha_end_lin, "field 'miaoshaEndLin'");
		view = finder.findRequiredView(source, R.id.miaosha_lin, "field 'miaoshaLin'");
		target.miaoshaLin = finder.castView(view, R.id.miaosha_lin, "field 'miaoshaLin'");
		view = finder.findRequiredView(source, R.id.miaosha_product, "field 'miaoshaProduct'");
		target.miaoshaProduct = finder.castView(view, R.id.miaosha_product, "field 'miaoshaProduct'");
		// The tab views are both stored in a field and given a listener, which is why this
		// description names the field and the onClick method together.
		view = finder.findRequiredView(source, R.id.ll_9, "field 'll9' and method 'onClick'");
		target.ll9 = finder.castView(view, R.id.ll_9, "field 'll9'");
		// DebouncingOnClickListener drops a click that arrives before the previous click's
		// re-enable step has run on the main thread, so a quick double tap on a tab reaches
		// onClick once.
		view.setOnClickListener(
			new DebouncingOnClickListener() {
				// Passes the clicked view through, so that onClick can tell the five tabs apart by
				// v.getId().
				@Override public void doClick(View p0) {
					target.onClick(
						p0
					);
				}
			});
		view = finder.findRequiredView(source, R.id.ll_12, "field 'll12' and method 'onClick'");
		target.ll12 = finder.castView(view, R.id.ll_12, "field 'll12'");
		view.setOnClickListener(
			new DebouncingOnClickListener() {
				@Override public void doClick(View p0) {
					target.onClick(
						p0
					);
				}
			});
		view = finder.findRequiredView(source, R.id.ll_15, "field 'll15' and method 'onClick'");
		target.ll15 = finder.castView(view, R.id.ll_15, "field 'll15'");
		view.setOnClickListener(
			new DebouncingOnClickListener() {
				@Override public void doClick(View p0) {
					target.onClick(
						p0
					);
				}
			});
		view = finder.findRequiredView(source, R.id.ll_18, "field 'll18' and method 'onClick'");
		target.ll18 = finder.castView(view, R.id.ll_18, "field 'll18'");
		view.setOnClickListener(
			new DebouncingOnClickListener() {
				@Override public void doClick(View p0) {
					target.onClick(
						p0
					);
				}
			});
		view = finder.findRequiredView(source, R.id.ll_21, "field 'll21' and method 'onClick'");
		target.ll21 = finder.castView(view, R.id.ll_21, "field 'll21'");
		view.setOnClickListener(
			new DebouncingOnClickListener() {
				@Override public void doClick(View p0) {
					target.onClick(
						p0
					);
				}
			});
		// The time and status labels of each tab are only bound, not clicked. MiaoShaActivity
		// recolours and retitles them whenever the selected slot changes.
		view = finder.findRequiredView(source, R.id.miaosha_top_time9, "field 'miaosha_top_time9'");
		target.miaosha_top_time9 = finder.castView(view, R.id.miaosha_top_time9, "field 'miaosha_top_time9'");
		view = finder.findRequiredView(source, R.id.miaosha_top_time12, "field 'miaosha_top_time12'");
		target.miaosha_top_time12 = finder.castView(view, R.id.miaosha_top_time12, "field 'miaosha_top_time12'");
		view = finder.findRequiredView(source, R.id.miaosha_top_time15, "field 'miaosha_top_time15'");
		target.miaosha_top_time15 = finder.castView(view, R.id.miaosha_top_time15, "field 'miaosha_top_time15'");
		view = finder.findRequiredView(source, R.id.miaosha_top_time18, "field 'miaosha_top_time18'");
		target.miaosha_top_time18 = finder.castView(view, R.id.miaosha_top_time18, "field 'miaosha_top_time18'");
		view = finder.findRequiredView(source, R.id.miaosha_top_time21, "field 'miaosha_top_time21'");
		target.miaosha_top_time21 = finder.castView(view, R.id.miaosha_top_time21, "field 'miaosha_top_time21'");
		view = finder.findRequiredView(source, R.id.miaosha_top_start9, "field 'miaosha_top_start9'");
		target.miaosha_top_start9 = finder.castView(view, R.id.miaosha_top_start9, "field 'miaosha_top_start9'");
		view = finder.findRequiredView(source, R.id.miaosha_top_start12, "field 'miaosha_top_start12'");
		target.miaosha_top_start12 = finder.castView(view, R.id.miaosha_top_start12, "field 'miaosha_top_start12'");
		view = finder.findRequiredView(source, R.id.miaosha_top_start15, "field 'miaosha_top_start15'");
		target.miaosha_top_start15 = finder.castView(view, R.id.miaosha_top_start15, "field 'miaosha_top_start15'");
		view = finder.findRequiredView(source, R.id.miaosha_top_start18, "field 'miaosha_top_start18'");
		target.miaosha_top_start18 = finder.castView(view, R.id.miaosha_top_start18, "field 'miaosha_top_start18'");
		view = finder.findRequiredView(source, R.id.miaosha_top_start21, "field 'miaosha_top_start21'");
		target.miaosha_top_start21 = finder.castView(view, R.id.miaosha_top_start21, "field 'miaosha_top_start21'");
		// MiaoShaActivity hands this view to SuperSwipeRefreshLayoutUtil, and hides or shows it
		// depending on whether the first page of results is empty.
		view = finder.findRequiredView(source, R.id.swipe_refresh, "field 'swipeRefreshLayout'");
		target.swipeRefreshLayout = finder.castView(view, R.id.swipe_refresh, "field 'swipeRefreshLayout'");
	}

	@Override
	public void unbind(T target) {
		target.titleMiaosha = null;
		target.recyclerview = null;
		target.miaoshaHour1Text = null;
		target.miaoshaHour2Text = null;
		target.miaoshaMin1Text = null;
		target.miaoshaMin2Text = null;
		target.miaoshaMiao1Text = null;
		target.miaoshaMiao2Text = null;
		target.miaoshaEndLin = null;
		target.miaoshaLin = null;
		target.miaoshaProduct = null;
		target.ll9 = null;
		target.ll12 = null;
		target.ll15 = null;
		target.ll18 = null;
		target.ll21 = null;
		target.miaosha_top_time9 = null;
		target.miaosha_top_time12 = null;
		target.miaosha_top_time15 = null;
		target.miaosha_top_time18 = null;
		target.miaosha_top_time21 = null;
		target.miaosha_top_start9 = null;
		target.miaosha_top_start12 = null;
		target.miaosha_top_start15 = null;
		target.miaosha_top_start18 = null;
		target.miaosha_top_start21 = null;
		target.swipeRefreshLayout = null;
	}
}
