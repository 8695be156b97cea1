/*
 * Copies each required view of the order confirmation layout from the source into the matching
 * field of the target activity, and casts it where the field has a narrower type than View. bind
 * has to run after the layout exists, because ButterKnife's findRequiredView reports an error for
 * any id it cannot find. The back button, save and address-row views get debouncing click
 * listeners that all forward to the target's single onClick, which tells them apart by view id.
 * unbind clears the same fields so the activity stops referencing the views.
 */
package com.dranedor.cg.app.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dranedor.cg.app.R;
import com.dranedor.cg.app.shopping.SuperExpandableListOrderView;

/**
 * ButterKnife注解映射View
 *
 * @param <T>
 */
public class ConfirmOrderActivity$$ViewBinder<T extends ConfirmOrderActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // One scratch reference is reused for every lookup; each result is stored into its field
        // before the next lookup overwrites it.
        View view;
        view = (View) finder.findRequiredView(source, R.id.allitem, "field 'allitem'");
        target.allitem = view;
        // The description names both the field and the method, so an error for a missing view says
        // which binding needed it.
        view = (View) finder.findRequiredView(source, R.id.button_title_left, "field 'button_title_left' and method 'onClick'");
        target.button_title_left = (ImageButton) finder.castView(view, R.id.button_title_left, "field 'button_title_left'");
        // DebouncingOnClickListener drops a quick repeated click before forwarding, which keeps
        // one tap from running onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });

        view = (View) finder.findRequiredView(source, R.id.text_title, "field 'text_title'");
        target.text_title = (TextView) finder.castView(view, R.id.text_title, "field 'text_title'");
        view = (View) finder.findRequiredView(source, R.id.one_address, "field 'one_address'");
        target.one_address = view;
        view = (View) finder.findRequiredView(source, R.id.two_address, "field 'two_address'");
        target.two_address = view;
        view = (View) finder.findRequiredView(source, R.id.exListView_order, "field 'exListView'");
        target.exListView = (SuperExpandableListOrderView) finder.castView(view, R.id.exListView_order, "field 'exListView'");
        view = (View) finder.findRequiredView(source, R.id.sh_user_name, "field 'sh_user_name'");
        target.sh_user_name = (TextView) finder.castView(view, R.id.sh_user_name, "field 'sh_user_name'");
        view = (View) finder.findRequiredView(source, R.id.sh_user_phone, "field 'sh_user_phone'");
        target.sh_user_phone = (TextView) finder.castView(view, R.id.sh_user_phone, "field 'sh_user_phone'");
        view = (View) finder.findRequiredView(source, R.id.sh_user_addres, "field 'sh_user_addres'");
        target.sh_user_addres = (TextView) finder.castView(view, R.id.sh_user_addres, "field 'sh_user_addres'");
        view = (View) finder.findRequiredView(source, R.id.en_order_totalprice, "field 'en_order_totalprice'");
        target.en_order_totalprice = (TextView) finder.castView(view, R.id.en_order_totalprice, "field 'en_order_totalprice'");
        view = (View) finder.findRequiredView(source, R.id.en_order_yunfeiprice, "field 'en_order_yunfeiprice'");
        target.en_order_yunfeiprice = (TextView) finder.castView(view, R.id.en_order_yunfeiprice, "field 'en_order_yunfeiprice'");
        view = (View) finder.findRequiredView(source, R.id.en_order_jinkoushuiprice, "field 'en_order_jinkoushuiprice'");
        target.en_order_jinkoushuiprice = (TextView) finder.castView(view, R.id.en_order_jinkoushuiprice, "field 'en_order_jinkoushuiprice'");
        // save and ll_address have no field on the target; they are looked up only so a click
        // listener can be attached.
        view = (View) finder.findRequiredView(source, R.id.save, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });

        view = (View) finder.findRequiredView(source, R.id.ll_address, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });

    }

    @Override
    public void unbind(T target) {
        // Clears exactly the twelve fields that bind assigned; the click listeners set on the
        // views are not removed here.
        target.allitem = null;
        target.button_title_left = null;
        target.text_title = null;
        target.one_address = null;
        target.two_address = null;
        target.exListView = null;
        target.sh_user_name = null;
        target.sh_user_phone = null;
        target.sh_user_addres = null;
        target.en_order_totalprice = null;
        target.en_order_yunfeiprice = null;
        target.en_order_jinkoushuiprice = null;
    }

}
