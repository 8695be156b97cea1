/*
 * Connects TaskEditFragmen's form views to its fields and attaches three click handlers, using
 * ButterKnife's Finder to look each view up by id in the source object. bind must run before the
 * fragment touches any bound field. unbind clears the same ten fields so the fragment stops
 * holding the views.
 */
package com.dranedor.cg.app.task;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dranedor.cg.app.R;

/**
 * Generic over T so subclasses of TaskEditFragmen can use the same binder; it writes the target's
 * package-visible fields directly because it sits in the same package.
 */
public class TaskEditFragmen$$ViewBinder<T extends TaskEditFragmen> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws when the id is absent from source, and the quoted text names the
        // field in that error; castView then casts the view to the field's declared type.
        view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
        view = finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = finder.castView(view, R.id.title, "field 'title'");
        view = finder.findRequiredView(source, R.id.content, "field 'content'");
        target.content = finder.castView(view, R.id.content, "field 'content'");
        view = finder.findRequiredView(source, R.id.address, "field 'address'");
        target.address = finder.castView(view, R.id.address, "field 'address'");
        view = finder.findRequiredView(source, R.id.location, "field 'location'");
        target.location = finder.castView(view, R.id.location, "field 'location'");
        view = finder.findRequiredView(source, R.id.timeStart, "field 'timeStart' and method 'clickStartTime'");
        target.timeStart = finder.castView(view, R.id.timeStart, "field 'timeStart'");
        // The anonymous listener captures the final target, so a click calls clickStartTime on the
        // fragment; the debouncing base class drops repeat clicks that arrive in quick succession.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.clickStartTime();
                    }
                });
        view = finder.findRequiredView(source, R.id.timeEnd, "field 'timeEnd' and method 'clickEndTime'");
        target.timeEnd = finder.castView(view, R.id.timeEnd, "field 'timeEnd'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.clickEndTime();
                    }
                });
        view = finder.findRequiredView(source, R.id.persion, "field 'persion'");
        target.persion = finder.castView(view, R.id.persion, "field 'persion'");
        view = finder.findRequiredView(source, R.id.price, "field 'price'");
        target.price = finder.castView(view, R.id.price, "field 'price'");
        view = finder.findRequiredView(source, R.id.submit, "field 'submit' and method 'clickSubmit'");
        target.submit = finder.castView(view, R.id.submit, "field 'submit'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.clickSubmit();
                    }
                });
    }

    /**
     * Nulls exactly the fields that bind set; the click listeners stay on the views, which are
     * released along with them.
     */
    @Override
    public void unbind(T target) {
        target.recyclerView = null;
        target.title = null;
        target.content = null;
        target.address = null;
        target.location = null;
        target.timeStart = null;
        target.timeEnd = null;
        target.persion = null;
        target.price = null;
        target.submit = null;
    }
}
