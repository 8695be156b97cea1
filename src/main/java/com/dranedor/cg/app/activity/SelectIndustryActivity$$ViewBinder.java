/*
 * Binds the views of the industry picker activity and routes clicks on the close control and the
 * left title button to its onClick. The left title button is looked up only to attach the
 * listener, so it has no field and unbind does not touch it.
 */
package com.dranedor.cg.app.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dranedor.cg.app.R;

public class SelectIndustryActivity$$ViewBinder<T extends SelectIndustryActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
        view = finder.findRequiredView(source, R.id.child_recycler, "field 'child_recycler'");
        target.child_recycler = finder.castView(view, R.id.child_recycler, "field 'child_recycler'");
        view = finder.findRequiredView(source, R.id.child_recyclerView, "field 'child_recyclerView'");
        target.child_recyclerView = finder.castView(view, R.id.child_recyclerView, "field 'child_recyclerView'");
        view = finder.findRequiredView(source, R.id.show_child, "field 'show_child'");
        target.show_child = finder.castView(view, R.id.show_child, "field 'show_child'");
        view = finder.findRequiredView(source, R.id.close_child, "field 'close_child' and method 'onClick'");
        // The close control's field is declared as a plain View, so it is assigned without the
        // cast the other fields go through.
        target.close_child = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.et_search, "field 'et_search'");
        target.et_search = finder.castView(view, R.id.et_search, "field 'et_search'");
        // This is still a required lookup: a layout without this id fails binding even though no
        // field is set.
        view = finder.findRequiredView(source, R.id.button_title_left, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Nulls the six bound fields; the click listeners stay attached to the views themselves.
     */
    @Override
    public void unbind(T target) {
        target.recyclerView = null;
        target.child_recycler = null;
        target.child_recyclerView = null;
        target.show_child = null;
        target.close_child = null;
        target.et_search = null;
    }
}
