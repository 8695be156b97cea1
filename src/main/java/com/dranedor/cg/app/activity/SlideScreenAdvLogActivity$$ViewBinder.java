/*
 * Connects the views of the slide-screen ad log layout to the activity's fields, and clears them
 * again. bind looks up each required view by id in the source, casts it to the field's type and
 * stores it on the target. The back button and the right text button also get a click listener
 * that forwards to target.onClick. unbind clears the same six fields to null.
 */
package com.dranedor.cg.app.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cjj.MaterialRefreshLayout;
import com.dranedor.cg.app.R;

public class SlideScreenAdvLogActivity$$ViewBinder<T extends SlideScreenAdvLogActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the given description when the id is absent, so every one of
        // these views must exist in the layout.
        view = finder.findRequiredView(source, R.id.title_back, "field 'title_back' and method 'onClick'");
        target.title_back = finder.castView(view, R.id.title_back, "field 'title_back'");
        // DebouncingOnClickListener ignores a click that arrives before the main thread has run
        // the reset posted by the previous click, so a quick double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.title_msg, "field 'title_msg'");
        target.title_msg = finder.castView(view, R.id.title_msg, "field 'title_msg'");
        view = finder.findRequiredView(source, R.id.text_right_btn, "field 'text_right_btn' and method 'onClick'");
        target.text_right_btn = finder.castView(view, R.id.text_right_btn, "field 'text_right_btn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.refreshlayout_whole, "field 'refreshLayout'");
        target.refreshLayout = finder.castView(view, R.id.refreshlayout_whole, "field 'refreshLayout'");
        view = finder.findRequiredView(source, R.id.recycler_view, "field 'recycler_view'");
        target.recycler_view = finder.castView(view, R.id.recycler_view, "field 'recycler_view'");
        view = finder.findRequiredView(source, R.id.empty_layout, "field 'empty_layout'");
        // The field is a plain View, so no cast is needed.
        target.empty_layout = view;
    }

    @Override
    public void unbind(T target) {
        target.title_back = null;
        target.title_msg = null;
        target.text_right_btn = null;
        target.refreshLayout = null;
        target.recycler_view = null;
        target.empty_layout = null;
    }
}
