/*
 * Binds RedPacketTemplateActivity's back button, title, list and progress bar to its fields and
 * sends back-button taps to the activity's onClick. unbind clears all four fields.
 */
package com.dranedor.cg.app.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dranedor.cg.app.R;

public class RedPacketTemplateActivity$$ViewBinder<T extends RedPacketTemplateActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The lookup fails with this description if button_title_left is absent from the layout.
        // Its debounced listener sends the tap to onClick, which either closes the screen or steps
        // back from a sub-list.
        view = finder.findRequiredView(source, R.id.button_title_left, "field 'button_title_left' and method 'onClick'");
        target.button_title_left = finder.castView(view, R.id.button_title_left, "field 'button_title_left'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
        view = finder.findRequiredView(source, R.id.text_title, "field 'text_title'");
        target.text_title = finder.castView(view, R.id.text_title, "field 'text_title'");
        // recyclerview and progressBar are bound so that the activity can set the list adapter and
        // hide the spinner once the template request returns.
        view = finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerview'");
        target.recyclerview = finder.castView(view, R.id.recyclerview, "field 'recyclerview'");
        view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
        target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
    }

    @Override
    public void unbind(T target) {
        target.button_title_left = null;
        target.text_title = null;
        target.recyclerview = null;
        target.progressBar = null;
    }
}
