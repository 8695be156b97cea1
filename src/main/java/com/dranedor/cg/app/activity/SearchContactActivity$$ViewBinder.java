/*
 * Finds each view SearchContactActivity needs by id through the Finder, casts it to the field's
 * type and stores it on the target, while unbind clears the same four fields. The back button and
 * the title-right text also get a debouncing click listener, so taps on either one reach the
 * activity's single onClick switch. Each description string names the field and method, so a
 * missing view or a wrong cast reports which binding failed.
 */
package com.dranedor.cg.app.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lqr.recyclerview.LQRRecyclerView;
import com.dranedor.cg.app.R;

public class SearchContactActivity$$ViewBinder<T extends SearchContactActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup. It only refers to the view found by the most
        // recent findRequiredView call.
        View view;
        view = (View) finder.findRequiredView(source,
                R.id.button_title_left, "field 'button_title_left' and method 'onClick'");
        target.button_title_left = (ImageButton) finder.castView(view,
                R.id.button_title_left, "field 'button_title_left'");
        // The listener filters out rapid repeat taps before it forwards the click to
        // target.onClick, where the view id decides the action.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.title_right,
                "field 'title_right' and method 'onClick'");
        target.title_right = (TextView) finder.castView(view,
                R.id.title_right, "field 'title_right'");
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
        // The layout id rvContacts is bound to the field named recyclerview. The error text uses
        // the field name, not the id.
        view = (View) finder.findRequiredView(source, R.id.rvContacts,
                "field 'recyclerview'");
        target.recyclerview = (LQRRecyclerView) finder.castView(view,
                R.id.rvContacts, "field 'recyclerview'");
    }

    @Override
    public void unbind(T target) {
        // After unbind, the target holds no view references, so its code must not touch these
        // fields again.
        target.button_title_left = null;
        target.title_right = null;
        target.et_search = null;
        target.recyclerview = null;
    }

}
