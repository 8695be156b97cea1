/*
 * Connects TeamNoSpeakActivity's three annotated view fields to the inflated layout and sends
 * back-button clicks to its onClick; bind looks each view up by id, casts it and stores it, while
 * unbind clears the same three fields.
 */
package com.dranedor.cg.app.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.kyleduo.switchbutton.SwitchButton;
import com.dranedor.cg.app.R;

public class TeamNoSpeakActivity$$ViewBinder<T extends TeamNoSpeakActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws when the id is absent, and this description string names the
        // field and the bound method in that error.
        view = (View) finder.findRequiredView(source, R.id.button_title_left, "field 'button_title_left' and method 'onClick'");
        target.button_title_left = (ImageButton) finder.castView(view, R.id.button_title_left, "field 'button_title_left'");
        // The debouncing listener ignores a repeat click that arrives before the previous one has
        // been handled, then forwards the click to onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.text_title, "field 'text_title'");
        target.text_title = (TextView) finder.castView(view, R.id.text_title, "field 'text_title'");
        view = (View) finder.findRequiredView(source, R.id.sb_notifiy, "field 'sb_notifiy'");
        target.sb_notifiy = (SwitchButton) finder.castView(view, R.id.sb_notifiy, "field 'sb_notifiy'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields lets the activity drop its view references once unbinding happens.
        target.button_title_left = null;
        target.text_title = null;
        target.sb_notifiy = null;
    }
}
