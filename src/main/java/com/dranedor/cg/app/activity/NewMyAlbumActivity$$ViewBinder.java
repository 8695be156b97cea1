/*
 * Binds the album screen's views into a NewMyAlbumActivity. For each of nine ids, bind looks the
 * view up in source, casts it to the field's type and stores it on the target. Only the back
 * button also gets a click listener. unbind clears the same nine fields so the target no longer
 * holds its views.
 */
package com.dranedor.cg.app.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dranedor.cg.app.R;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

public class NewMyAlbumActivity$$ViewBinder<T extends NewMyAlbumActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        View view;
        // findRequiredView fails with an error naming the field if the layout has no such id; the
        // description string is used only in that message.
        view = finder.findRequiredView(source, R.id.button_title_left, "field 'button_title_left' and method 'onClick'");
        target.button_title_left = (ImageButton) finder.castView(view, R.id.button_title_left, "field 'button_title_left'");
        // The debouncing listener drops clicks that arrive too close together, then forwards the
        // view to the activity's own onClick, whose switch decides what happens.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }

        });
        view = finder.findRequiredView(source, R.id.text_title, "field 'text_title'");
        target.text_title = (TextView) finder.castView(view, R.id.text_title, "field 'text_title'");
        view = finder.findRequiredView(source, R.id.title_right, "field 'title_right'");
        target.title_right = (TextView) finder.castView(view, R.id.title_right, "field 'title_right'");
        view = finder.findRequiredView(source, R.id.bodyLayout, "field 'bodyLayout'");
        target.bodyLayout = (RelativeLayout) finder.castView(view, R.id.bodyLayout, "field 'bodyLayout'");
        view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
        target.recyclerView = (SuperRecyclerView) finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
        // The field name differs from the id name here and for circleEt; the description string
        // follows the field, not the id.
        view = finder.findRequiredView(source, R.id.editTextBodyLl, "field 'edittextbody'");
        target.edittextbody = (LinearLayout) finder.castView(view, R.id.editTextBodyLl, "field 'edittextbody'");
        view = finder.findRequiredView(source, R.id.circleEt, "field 'editText'");
        target.editText = (EditText) finder.castView(view, R.id.circleEt, "field 'editText'");
        view = finder.findRequiredView(source, R.id.sendIv, "field 'sendIv'");
        target.sendIv = (ImageView) finder.castView(view, R.id.sendIv, "field 'sendIv'");
        view = finder.findRequiredView(source, R.id.ll_title, "field 'll_title'");
        target.ll_title = (FrameLayout) finder.castView(view, R.id.ll_title, "field 'll_title'");
    }

    @Override
    public void unbind(T target) {
        // Clears exactly the fields set in bind, in the same order.
        target.button_title_left = null;
        target.text_title = null;
        target.title_right = null;
        target.bodyLayout = null;
        target.recyclerView = null;
        target.edittextbody = null;
        target.editText = null;
        target.sendIv = null;
        target.ll_title = null;
    }
}
