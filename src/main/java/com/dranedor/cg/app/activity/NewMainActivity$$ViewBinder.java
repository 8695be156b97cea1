/*
 * Binds the main activity's views through the finder. Each required view is looked up by resource
 * id and cast into the matching field of the target. For img_tianjia, img_search, title_right and
 * button_title_left, a DebouncingOnClickListener forwards clicks to the target's single
 * onClick(View), which branches on the view id. unbind nulls the seven stored view fields;
 * button_title_left has no field, so there is nothing to clear for it. bind needs the content view
 * to exist already, because findRequiredView throws when an id is absent.
 */
package com.dranedor.cg.app.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dranedor.cg.app.R;
import com.netease.nim.uikit.common.ui.drop.DropFake;

public class NewMainActivity$$ViewBinder<T extends NewMainActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The description string is used only in the error that findRequiredView raises when this
        // id is missing from the layout.
        View view = finder.findRequiredView(source, R.id.vpContent, "field 'mVpContent'");
        target.mVpContent = finder.castView(view, R.id.vpContent, "field 'mVpContent'");
        View view1 = (View) finder.findRequiredView(source, R.id.img_tianjia, "field 'img_tianjia' and method 'onClick'");
        target.img_tianjia = finder.castView(view1, R.id.img_tianjia, "field 'img_tianjia'");
        // Debouncing collapses rapid repeated taps. All four listeners in bind call the same
        // target.onClick, so onClick alone decides what each button does.
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View view2 = (View) finder.findRequiredView(source, R.id.img_search, "field 'img_search' and method 'onClick'");
        target.img_search = finder.castView(view2, R.id.img_search, "field 'img_search'");
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View view3 = (View) finder.findRequiredView(source, R.id.text_title, "field 'text_title'");
        target.text_title = finder.castView(view3, R.id.text_title, "field 'text_title'");
        View view4 = (View) finder.findRequiredView(source, R.id.title_right, "field 'title_right' and method 'onClick'");
        target.title_right = finder.castView(view4, R.id.title_right, "field 'title_right'");
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View view5 = (View) finder.findRequiredView(source, R.id.ll_right, "field 'll_right'");
        target.ll_right = finder.castView(view5, R.id.ll_right, "field 'll_right'");
        View view6 = (View) finder.findRequiredView(source, R.id.unread_number_tip, "field 'unread_number_tip'");
        target.unread_number_tip = finder.castView(view6, R.id.unread_number_tip, "field 'unread_number_tip'");
        // button_title_left is bound only for its click, so unbind has no field to null for it.
        View view7 = (View) finder.findRequiredView(source, R.id.button_title_left, "method 'onClick'");
        view7.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Clearing every field that bind assigned stops the target from holding these views after
        // unbinding.
        target.mVpContent = null;
        target.img_tianjia = null;

        target.img_search = null;
        target.text_title = null;
        target.title_right = null;
        target.ll_right = null;
        target.unread_number_tip = null;

    }
}
