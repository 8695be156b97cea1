/*
 * Connects the views of the logistics tracking layout to CheckLogisticActivity's fields. bind
 * finds each of the six views in source by id and casts it to the field's type. Only the back
 * button gets a listener, which forwards to target.onClick, and unbind clears the same six fields.
 */
package com.dranedor.cg.app.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dranedor.cg.app.R;

public class CheckLogisticActivity$$ViewBinder<T extends CheckLogisticActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // A missing id makes findRequiredView fail, with the quoted text naming the field and
        // method involved.
        view = finder.findRequiredView(source, R.id.button_title_left, "field 'button_title_left' and method 'onClick'");
        target.button_title_left = finder.castView(view, R.id.button_title_left, "field 'button_title_left'");
        // The debouncing listener drops taps that arrive before it re-enables itself after a
        // click, so a fast double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.text_title, "field 'text_title'");
        target.text_title = finder.castView(view, R.id.text_title, "field 'text_title'");
        view = finder.findRequiredView(source, R.id.title_right, "field 'title_right'");
        target.title_right = finder.castView(view, R.id.title_right, "field 'title_right'");
        view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
        view = finder.findRequiredView(source, R.id.kuaidi_name, "field 'kuaidi_name'");
        target.kuaidi_name = finder.castView(view, R.id.kuaidi_name, "field 'kuaidi_name'");
        view = finder.findRequiredView(source, R.id.kuaidi_number, "field 'kuaidi_number'");
        target.kuaidi_number = finder.castView(view, R.id.kuaidi_number, "field 'kuaidi_number'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields releases the activity's references to its views.
        target.button_title_left = null;
        target.text_title = null;
        target.title_right = null;
        target.recyclerView = null;
        target.kuaidi_name = null;
        target.kuaidi_number = null;
    }
}
