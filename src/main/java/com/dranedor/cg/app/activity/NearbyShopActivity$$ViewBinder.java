/*
 * Connects the views of the nearby-shop screen to the matching fields of a NearbyShopActivity and
 * later clears them again. bind looks up every view by id in source, casts it to the field's type
 * and stores it on the target. For the three filter tabs and the back button it also sets a
 * listener that forwards the click to target.onClick. unbind sets the same ten fields back to
 * null, so it must mirror every assignment made in bind.
 */
package com.dranedor.cg.app.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dranedor.cg.app.R;
import com.dranedor.cg.app.view.SuperSwipeRefreshLayout;

public class NearbyShopActivity$$ViewBinder<T extends NearbyShopActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.share_edit, "field 'share_edit'");
        target.share_edit = finder.castView(view, R.id.share_edit, "field 'share_edit'");
        view = finder.findRequiredView(source, R.id.search_type_1, "field 'search_type_1' and method 'onClick'");
        target.search_type_1 = finder.castView(view, R.id.search_type_1, "field 'search_type_1'");
        // ButterKnife's DebouncingOnClickListener drops a click that arrives while an earlier one
        // is still being handled, so a fast double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.search_type_2, "field 'search_type_2' and method 'onClick'");
        target.search_type_2 = finder.castView(view, R.id.search_type_2, "field 'search_type_2'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.search_type_3, "field 'search_type_3' and method 'onClick'");
        target.search_type_3 = finder.castView(view, R.id.search_type_3, "field 'search_type_3'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.title_back, "field 'title_back' and method 'onClick'");
        target.title_back = finder.castView(view, R.id.title_back, "field 'title_back'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.recycler_view_shop, "field 'recycler_view_shop'");
        target.recycler_view_shop = finder.castView(view, R.id.recycler_view_shop, "field 'recycler_view_shop'");
        view = finder.findRequiredView(source, R.id.bg_search, "field 'bg_search'");
        // bg_search is declared as a plain View, so the found view is stored directly without a
        // cast.
        target.bg_search = view;
        view = finder.findRequiredView(source, R.id.recycler_view_search, "field 'recycler_view_search'");
        target.recycler_view_search = finder.castView(view, R.id.recycler_view_search, "field 'recycler_view_search'");
        view = finder.findRequiredView(source, R.id.nodata, "field 'nodata'");
        target.nodata = finder.castView(view, R.id.nodata, "field 'nodata'");
        view = finder.findRequiredView(source, R.id.swipe_refresh, "field 'swipeRefreshLayout'");
        target.swipeRefreshLayout = finder.castView(view, R.id.swipe_refresh, "field 'swipeRefreshLayout'");
    }

    @Override
    public void unbind(T target) {
        target.share_edit = null;
        target.search_type_1 = null;
        target.search_type_2 = null;
        target.search_type_3 = null;
        target.title_back = null;
        target.recycler_view_shop = null;
        target.bg_search = null;
        target.recycler_view_search = null;
        target.nodata = null;
        target.swipeRefreshLayout = null;
    }
}
