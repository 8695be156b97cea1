/*
 * Binds TeamFragment's six view fields to views in its inflated layout by resource id, and clears
 * them again on unbind. bind has to run before any TeamFragment setup code reads these fields,
 * because that code dereferences them without null checks.
 */
package com.dranedor.cg.app.fragment;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dranedor.cg.app.R;
import com.dranedor.cg.app.view.SuperSwipeRefreshLayout;

public class TeamFragment$$ViewBinder<T extends TeamFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Each field is filled in two steps. findRequiredView looks the id up in source and fails,
        // naming the field, if the view is absent. castView then casts the view to the field's
        // declared type, so a layout whose view has a different class is reported against that
        // field name.
        View rootView = (View) finder.findRequiredView(source, R.id.myrecyclerview, "field 'myrecyclerview'");
        target.myrecyclerview = (RecyclerView) finder.castView(rootView, R.id.myrecyclerview, "field 'myrecyclerview'");
        rootView = (View) finder.findRequiredView(source, R.id.current_choice_level_tv, "field 'currentChoiceLevelTv'");
        target.currentChoiceLevelTv = (TextView) finder.castView(rootView, R.id.current_choice_level_tv, "field 'currentChoiceLevelTv'");
        rootView = (View) finder.findRequiredView(source, R.id.current_choice_level_iv, "field 'currentChoiceLevelIv'");
        target.currentChoiceLevelIv = (ImageView) finder.castView(rootView, R.id.current_choice_level_iv, "field 'currentChoiceLevelIv'");
        rootView = (View) finder.findRequiredView(source, R.id.choice_group, "field 'choiceGroup'");
        target.choiceGroup = (ConstraintLayout) finder.castView(rootView, R.id.choice_group, "field 'choiceGroup'");
        rootView = (View) finder.findRequiredView(source, R.id.nodata, "field 'nodata'");
        target.nodata = (LinearLayout) finder.castView(rootView, R.id.nodata, "field 'nodata'");
        rootView = (View) finder.findRequiredView(source, R.id.swipe_refresh, "field 'swipeRefreshLayout'");
        target.swipeRefreshLayout = (SuperSwipeRefreshLayout) finder.castView(rootView, R.id.swipe_refresh, "field 'swipeRefreshLayout'");
    }

    /**
     * Nulling every bound field means the fragment keeps no reference to a destroyed view tree.
     * Any access to these fields after unbind will see null.
     */
    @Override
    public void unbind(T target) {
        target.myrecyclerview = null;
        target.currentChoiceLevelTv = null;
        target.currentChoiceLevelIv = null;
        target.choiceGroup = null;
        target.nodata = null;
        target.swipeRefreshLayout = null;
    }
}
