/*
 * Connects the views of the category settings layout to CategorySetActivity's fields and wires its
 * click handlers. bind looks up each view in source by id and casts it to the field's type. For
 * the back button and the add button it also installs a listener that forwards to target.onClick.
 * unbind clears the same five fields.
 */
package com.dranedor.cg.app.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dranedor.cg.app.R;

public class CategorySetActivity$$ViewBinder<T extends CategorySetActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is absent from source, and the quoted text names the
        // field and method in that failure.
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
        view = finder.findRequiredView(source, R.id.tv_set, "field 'tv_set' and method 'onClick'");
        target.tv_set = finder.castView(view, R.id.tv_set, "field 'tv_set'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.category_listview, "field 'category_listview'");
        target.category_listview = finder.castView(view, R.id.category_listview, "field 'category_listview'");
    }

    @Override
    public void unbind(T target) {
        // Nulling every bound field drops the activity's references to the views; the listeners
        // set in bind stay on the views.
        target.button_title_left = null;
        target.text_title = null;
        target.title_right = null;
        target.tv_set = null;
        target.category_listview = null;
    }
}
