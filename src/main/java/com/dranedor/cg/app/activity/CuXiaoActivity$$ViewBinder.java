/*
 * Connects a CuXiaoActivity's views to its fields and connects its back button to the activity's
 * click handler. bind looks up each required view by id in the source, casts it to the field's
 * type and stores it on the target. The back button gets a debouncing listener that forwards to
 * target.onClick. unbind clears only the three view fields and leaves that listener on its view.
 */
package com.dranedor.cg.app.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dranedor.cg.app.R;
import com.dranedor.cg.app.view.SuperSwipeRefreshLayout;

public class CuXiaoActivity$$ViewBinder<T extends CuXiaoActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The quoted text names the binding being made, so a failed lookup or cast can report
        // which field it was for.
        view = (View) finder.findRequiredView(source, R.id.recycler_view_huodongcuxiao, "field 'recycler_view_huodongcuxiao'");
        target.recycler_view_huodongcuxiao = (RecyclerView) finder.castView(view, R.id.recycler_view_huodongcuxiao, "field 'recycler_view_huodongcuxiao'");
        view = (View) finder.findRequiredView(source, R.id.nodata_cuxiao, "field 'nodata'");
        target.nodata = (RelativeLayout) finder.castView(view, R.id.nodata_cuxiao, "field 'nodata'");
        view = (View) finder.findRequiredView(source, R.id.swipe_refresh, "field 'swipeRefreshLayout'");
        target.swipeRefreshLayout = (SuperSwipeRefreshLayout) finder.castView(view, R.id.swipe_refresh, "field 'swipeRefreshLayout'");
        // The back button is found only to attach its click listener; no field keeps it.
        view = (View) finder.findRequiredView(source, R.id.title_back, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.recycler_view_huodongcuxiao = null;
        target.nodata = null;
        target.swipeRefreshLayout = null;
    }
}
