/*
 * Binds SearchProductActivity's title-right text, search box, tab strip, pager and the allitem
 * view by id, casting each to its field's type through the Finder. Only title_right gets a click
 * listener; it forwards taps to the activity's onClick after filtering rapid repeats. unbind nulls
 * all five fields, so the activity must not use them afterwards.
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

public class SearchProductActivity$$ViewBinder<T extends SearchProductActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source,
                R.id.title_right, "field 'title_right' and method 'onClick'");
        target.title_right = (TextView) finder.castView(view,
                R.id.title_right, "field 'title_right'");
        // Rapid repeat taps are dropped before the click reaches target.onClick, where title_right
        // finishes the screen.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.et_search,
                "field 'et_search'");
        target.et_search = (EditText) finder.castView(view, R.id.et_search,
                "field 'et_search'");
        view = (View) finder.findRequiredView(source, R.id.tabs, "field 'tabs'");
        target.tabs = (PagerSlidingTabStrip) finder.castView(view,
                R.id.tabs, "field 'tabs'");
        view = (View) finder.findRequiredView(source, R.id.viewPager,
                "field 'viewPager'");
        target.viewPager = (ViewPager) finder.castView(view, R.id.viewPager,
                "field 'viewPager'");
        view = (View) finder.findRequiredView(source, R.id.allitem,
                "field 'allitem'");
        // allitem is declared as a plain View, so the found view is stored without a castView
        // call.
        target.allitem = view;
    }

    @Override
    public void unbind(T target) {
        // Clearing these references releases the views, and any later access from the activity
        // would hit null.
        target.title_right = null;
        target.et_search = null;
        target.tabs = null;
        target.viewPager = null;
        target.allitem = null;
    }

}
