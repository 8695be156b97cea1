/*
 * Binds the views of a FollowAndFansActivity layout to its fields. bind looks up each required
 * view by id under source, casts it to the field's type and stores it on the target, and unbind
 * later clears those same seven fields. Only the back button also gets a click handler, which
 * forwards to the activity's onClick.
 */
package com.dranedor.cg.app.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dranedor.cg.app.R;
import com.dranedor.cg.app.view.SuperSwipeRefreshLayout;

public class FollowAndFansActivity$$ViewBinder<T extends FollowAndFansActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws rather than returning null when the id is absent, and the
        // description string names the field and method in that error.
        view = finder.findRequiredView(source, R.id.title_back, "field 'title_back' and method 'onClick'");
        target.title_back = finder.castView(view, R.id.title_back, "field 'title_back'");
        // The debouncing listener ignores further clicks until the first one has been handled, so
        // a quick double tap on back reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.title_msg, "field 'title_msg'");
        target.title_msg = finder.castView(view, R.id.title_msg, "field 'title_msg'");
        view = finder.findRequiredView(source, R.id.title_num, "field 'title_num'");
        target.title_num = finder.castView(view, R.id.title_num, "field 'title_num'");
        view = finder.findRequiredView(source, R.id.et_search, "field 'et_search'");
        target.et_search = finder.castView(view, R.id.et_search, "field 'et_search'");
        view = finder.findRequiredView(source, R.id.myrecyclerview, "field 'myrecyclerview'");
        target.myrecyclerview = finder.castView(view, R.id.myrecyclerview, "field 'myrecyclerview'");
        view = finder.findRequiredView(source, R.id.nodata, "field 'nodata'");
        target.nodata = finder.castView(view, R.id.nodata, "field 'nodata'");
        view = finder.findRequiredView(source, R.id.swipe_refresh, "field 'swipeRefreshLayout'");
        target.swipeRefreshLayout = finder.castView(view, R.id.swipe_refresh, "field 'swipeRefreshLayout'");
    }

    /**
     * Nulls every field that bind set so the activity stops holding the views; the click listener
     * stays attached to the back view itself.
     */
    @Override
    public void unbind(T target) {
        target.title_back = null;
        target.title_msg = null;
        target.title_num = null;
        target.et_search = null;
        target.myrecyclerview = null;
        target.nodata = null;
        target.swipeRefreshLayout = null;
    }
}
