/*
 * Binds UserFollowSellerGoodFragment's expandable list, refresh layout and progress bar to views
 * in its layout by id, and releases them on unbind. Each lookup fails, naming the field, if the id
 * is missing or the view has another type.
 */
package com.dranedor.cg.app.fragment;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.cjj.MaterialRefreshLayout;
import com.dranedor.cg.app.R;
import com.dranedor.cg.app.shopping.ShouChangSellerGoodExpandableListView;

public class UserFollowSellerGoodFragment$$ViewBinder<T extends UserFollowSellerGoodFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View rootView = (View) finder.findRequiredView(source, R.id.exListView_shoucang, "field 'exListView_shoucang'");
        target.exListView_shoucang = (ShouChangSellerGoodExpandableListView) finder.castView(rootView, R.id.exListView_shoucang, "field 'exListView_shoucang'");
        rootView = (View) finder.findRequiredView(source, R.id.refreshlayout, "field 'refreshlayout'");
        target.refreshlayout = (MaterialRefreshLayout) finder.castView(rootView, R.id.refreshlayout, "field 'refreshlayout'");
        rootView = (View) finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
        target.progressBar = (ProgressBar) finder.castView(rootView, R.id.progressBar, "field 'progressBar'");
    }

    @Override
    public void unbind(T target) {
        target.exListView_shoucang = null;
        target.refreshlayout = null;
        target.progressBar = null;
    }
}
