/*
 * Binds the five view fields of AidusheFragment to the views with matching ids in source, and
 * clears them on unbind. Each lookup uses findRequiredView, so a missing id fails with an error
 * naming the quoted field instead of leaving the field null. castView then casts the found view to
 * the field's declared type.
 */
package com.dranedor.cg.app.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.dranedor.cg.app.R;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

public class AidusheFragment$$ViewBinder<T extends AidusheFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.bodyLayout, "field 'bodyLayout'");
        target.bodyLayout = (RelativeLayout) finder.castView(view, R.id.bodyLayout, "field 'bodyLayout'");
        view = (View) finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
        target.recyclerView = (SuperRecyclerView) finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
        view = (View) finder.findRequiredView(source, R.id.editTextBodyLl, "field 'edittextbody'");
        target.edittextbody = (LinearLayout) finder.castView(view, R.id.editTextBodyLl, "field 'edittextbody'");
        view = (View) finder.findRequiredView(source, R.id.circleEt, "field 'editText'");
        target.editText = (EditText) finder.castView(view, R.id.circleEt, "field 'editText'");
        view = (View) finder.findRequiredView(source, R.id.sendIv, "field 'sendIv'");
        target.sendIv = (ImageView) finder.castView(view, R.id.sendIv, "field 'sendIv'");
    }

    @Override
    public void unbind(T target) {
        // Setting every bound field to null drops the fragment's view references; bind must run
        // again before any of them is used.
        target.bodyLayout = null;
        target.recyclerView = null;
        target.edittextbody = null;
        target.editText = null;
        target.sendIv = null;
    }
}
