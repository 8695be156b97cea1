/*
 * Connects SelectCategoryActivity's fields to views in the given source and clears them on unbind.
 * bind looks up each view by id and stores it, casting all but allitem_whole, which is kept as a
 * plain View. The back button and the search view get listeners that forward to the activity's
 * onClick. The search view has no field, so unbind clears the five stored fields and nothing else.
 */
package com.dranedor.cg.app.activity;

import android.view.View;
import android.widget.ImageButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dranedor.cg.app.R;

public class SelectCategoryActivity$$ViewBinder<T extends com.dranedor.cg.app.activity.SelectCategoryActivity> implements ButterKnife.ViewBinder<T> {


    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        View view;
        // A missing id makes the finder fail with this description, so the layout must provide
        // every view listed here.
        view = finder.findRequiredView(source, R.id.button_title_left, "field 'button_title_left' and method 'onClick'");


        target.button_title_left = (ImageButton)finder.castView(view, R.id.button_title_left, "field 'button_title_left'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = finder.findRequiredView(source, R.id.text_title, "field 'text_title'");
        target.text_title = finder.castView(view, R.id.text_title, "field 'text_title'");
        view = finder.findRequiredView(source, R.id.sys_good_type, "field 'sys_good_type'");
        target.sys_good_type = finder.castView(view, R.id.sys_good_type, "field 'sys_good_type'");
        view = finder.findRequiredView(source, R.id.allitem_whole, "field 'allitem_whole'");
        target.allitem_whole = view;
        view = finder.findRequiredView(source, R.id.offen_use_listview, "field 'offen_use_listview'");
        target.offen_use_listview = finder.castView(view, R.id.offen_use_listview, "field 'offen_use_listview'");
        // et_search needs only a click listener, so its description names the method and no field.
        view = finder.findRequiredView(source, R.id.et_search, "method 'onClick'");


        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }


    @Override
    public void unbind(T target) {
        target.button_title_left = null;
        target.text_title = null;
        target.sys_good_type = null;
        target.allitem_whole = null;
        target.offen_use_listview = null;
    }
}
