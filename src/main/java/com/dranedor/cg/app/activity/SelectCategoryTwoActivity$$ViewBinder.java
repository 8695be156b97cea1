/*
 * Wires the category screen's views to its fields. bind looks up each view by id, casts it into
 * the matching field, and sends the back button's clicks to the activity's onClick; unbind later
 * clears those fields.
 */
package com.dranedor.cg.app.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dranedor.cg.app.R;

public class SelectCategoryTwoActivity$$ViewBinder<T extends com.dranedor.cg.app.activity.SelectCategoryTwoActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target,
                               Object source) {
        View view;
        // findRequiredView throws if the layout lacks this id, and the description string names
        // the field and method in that error.
        view = finder.findRequiredView(source, R.id.button_title_left, "field 'button_title_left' and method 'onClick'");
        target.button_title_left = finder.castView(view, R.id.button_title_left, "field 'button_title_left'");
        // The debouncing listener drops a repeat click that arrives before the previous one is
        // handled, so a quick double tap calls onClick only once.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.text_title, "field 'text_title'");
        target.text_title = finder.castView(view, R.id.text_title, "field 'text_title'");
        view = finder.findRequiredView(source, R.id.one_list, "field 'one_list'");
        target.one_list = finder.castView(view, R.id.one_list, "field 'one_list'");
        view = finder.findRequiredView(source, R.id.two_list, "field 'two_list'");
        target.two_list = finder.castView(view, R.id.two_list, "field 'two_list'");
    }

    /**
     * Only the four fields are nulled; the listener set on the back button stays attached to its
     * view.
     */
    @Override public void unbind(T target) {
        target.button_title_left = null;
        target.text_title = null;
        target.one_list = null;
        target.two_list = null;
    }
}
