/*
 * Binds the address edit screen's views to the activity's fields and connects taps on four of them
 * to the activity's onClick. bind looks up each view by id in the given source, casts it to the
 * field's type and stores it on the target. The title back button, the save text, the community
 * text and the region row each get a debouncing listener that forwards the tapped view to
 * target.onClick. unbind nulls the same ten fields that bind set.
 */
package com.dranedor.cg.app.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dranedor.cg.app.R;

/**
 * Bound to T so it can set the activity's package-visible view fields directly and call its
 * onClick without a cast.
 */
public class UserAddressEditActivity$$ViewBinder<T extends UserAddressEditActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted description if the layout has no view with this
        // id, so the layout and these ids must stay in step.
        view = (View) finder.findRequiredView(source, R.id.button_title_left, "field 'button_title_left' and method 'onClick'");
        target.button_title_left = (ImageButton) finder.castView(view, R.id.button_title_left, "field 'button_title_left'");
        // Rapid repeat taps are dropped by the debouncing base class, so a double tap on back or
        // save reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.text_title, "field 'text_title'");
        target.text_title = (TextView) finder.castView(view, R.id.text_title, "field 'text_title'");
        view = (View) finder.findRequiredView(source, R.id.title_right, "field 'title_right' and method 'onClick'");
        target.title_right = (TextView) finder.castView(view, R.id.title_right, "field 'title_right'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.address_ed_name, "field 'address_ed_name'");
        target.address_ed_name = (EditText) finder.castView(view, R.id.address_ed_name, "field 'address_ed_name'");
        view = (View) finder.findRequiredView(source, R.id.address_ed_phone, "field 'address_ed_phone'");
        target.address_ed_phone = (EditText) finder.castView(view, R.id.address_ed_phone, "field 'address_ed_phone'");
        view = (View) finder.findRequiredView(source, R.id.address_ed_diqu_name, "field 'address_ed_diqu_name'");
        target.address_ed_diqu_name = (TextView) finder.castView(view, R.id.address_ed_diqu_name, "field 'address_ed_diqu_name'");
        // The layout id and the field name differ here; the description string names the field,
        // not the id.
        view = (View) finder.findRequiredView(source, R.id.belonging_to_community, "field 'belongingCommunity' and method 'onClick'");
        target.belongingCommunity = (TextView) finder.castView(view, R.id.belonging_to_community, "field 'belongingCommunity'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.address_ed_detail, "field 'address_ed_detail'");
        target.address_ed_detail = (EditText) finder.castView(view, R.id.address_ed_detail, "field 'address_ed_detail'");
        view = (View) finder.findRequiredView(source, R.id.check_box, "field 'check_box'");
        target.check_box = (CheckBox) finder.castView(view, R.id.check_box, "field 'check_box'");
        // The region row is kept as a plain View, so no castView call is needed before storing it.
        view = (View) finder.findRequiredView(source, R.id.address_ed_diqu, "field 'address_ed_diqu' and method 'onClick'");
        target.address_ed_diqu = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.button_title_left = null;
        target.text_title = null;
        target.title_right = null;
        target.address_ed_name = null;
        target.address_ed_phone = null;
        target.address_ed_diqu_name = null;
        target.belongingCommunity = null;
        target.address_ed_detail = null;
        target.check_box = null;
        target.address_ed_diqu = null;
    }
}
