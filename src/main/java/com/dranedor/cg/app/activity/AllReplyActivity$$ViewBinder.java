/*
 * Binds the review screen's title bar, tab strip and pager from the layout into the activity's
 * fields, and routes clicks on the left title button to the activity's onClick; unbind clears the
 * same five fields.
 */
package com.dranedor.cg.app.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dranedor.cg.app.R;

public class AllReplyActivity$$ViewBinder<T extends AllReplyActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // This view is both stored in a field and given the debounced click listener;
        // findRequiredView fails with the quoted description if the id is missing.
        view = finder.findRequiredView(source, R.id.button_title_left, "field 'button_title_left' and method 'onClick'");
        target.button_title_left = finder.castView(view, R.id.button_title_left, "field 'button_title_left'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.text_title, "field 'text_title'");
        target.text_title = finder.castView(view, R.id.text_title, "field 'text_title'");
        view = finder.findRequiredView(source, R.id.title_right, "field 'title_right'");
        target.title_right = finder.castView(view, R.id.title_right, "field 'title_right'");
        view = finder.findRequiredView(source, R.id.tabs, "field 'tabs'");
        target.tabs = finder.castView(view, R.id.tabs, "field 'tabs'");
        view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
        target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
    }

    /**
     * The click listener on the left title button is not removed here, only the field references.
     */
    @Override public void unbind(T target) {
        target.button_title_left = null;
        target.text_title = null;
        target.title_right = null;
        target.tabs = null;
        target.viewPager = null;
    }
}
