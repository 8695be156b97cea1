/*
 * Wires SelectAccountActivity's annotated fields to views found in the given source, and undoes
 * that on unbind. bind resolves each id through the finder, casts the view to the field's type and
 * stores it in the target. The back button and the right title icon also get a listener that
 * forwards clicks to the activity's onClick. unbind clears only the four field references and
 * leaves the listeners on the views.
 */
package com.dranedor.cg.app.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dranedor.cg.app.R;

public class SelectAccountActivity$$ViewBinder<T extends com.dranedor.cg.app.activity.SelectAccountActivity> implements ButterKnife.ViewBinder<T> {


    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        View view;
        // The description string is what the finder reports if the id is missing, so the layout
        // must contain each view looked up here.
        view = finder.findRequiredView(source, R.id.button_title_left, "field 'button_title_left' and method 'onClick'");


        target.button_title_left = (ImageButton)finder.castView(view, R.id.button_title_left, "field 'button_title_left'");
        // The debouncing wrapper drops repeat clicks that arrive before the first one has been
        // handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });


        view = finder.findRequiredView(source, R.id.title_right, "field 'title_right' and method 'onClick'");


        target.title_right = (ImageView)finder.castView(view, R.id.title_right, "field 'title_right'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });


        view = finder.findRequiredView(source, R.id.text_title, "field 'text_title'");
        target.text_title = finder.castView(view, R.id.text_title, "field 'text_title'");
        view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    }


    @Override
    public void unbind(T target) {
        target.button_title_left = null;
        target.title_right = null;
        target.text_title = null;
        target.recyclerView = null;
    }
}
