/*
 * Binds SearchSellerActivity's title-right text, tab strip, pager and search box by id, casting
 * each found view to its field's type. title_right alone gets a debouncing click listener, so taps
 * reach the activity's onClick once per burst. unbind sets all four fields back to null.
 */
package com.dranedor.cg.app.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dranedor.cg.app.R;
import com.dranedor.cg.app.core.view.PagerSlidingTabStrip;

public class SearchSellerActivity$$ViewBinder<T extends SearchSellerActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source,
                R.id.title_right, "field 'title_right' and method 'onClick'");
        target.title_right = (TextView) finder.castView(view,
                R.id.title_right, "field 'title_right'");
        // Rapid repeat taps are dropped, and the remaining click goes to target.onClick, which
        // closes the screen.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tabs, "field 'tabs'");
        target.tabs = (PagerSlidingTabStrip) finder.castView(view,
                R.id.tabs, "field 'tabs'");
        view = (View) finder.findRequiredView(source, R.id.viewPager,
                "field 'viewPager'");
        target.viewPager = (ViewPager) finder.castView(view, R.id.viewPager,
                "field 'viewPager'");
        view = (View) finder.findRequiredView(source, R.id.et_search,
                "field 'et_search'");
        target.et_search = (EditText) finder.castView(view, R.id.et_search,
                "field 'et_search'");
    }

    @Override
    public void unbind(T target) {
        // After these assignments the activity holds no view references and must not use the
        // fields.
        target.title_right = null;
        target.tabs = null;
        target.viewPager = null;
        target.et_search = null;
    }

}
