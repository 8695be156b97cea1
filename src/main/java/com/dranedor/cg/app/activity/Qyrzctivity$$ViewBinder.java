/*
 * Binds Qyrzctivity's annotated fields to the views of its layout and sends clicks on seven of
 * those views to the activity's onClick. bind looks up each id in source through the Finder, casts
 * the view to the field's type and stores it in the target. unbind nulls the same eighteen fields.
 * Every bound field is null until bind has run, so bind must come before any code that reads them.
 */
package com.dranedor.cg.app.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dranedor.cg.app.R;
import com.dranedor.cg.app.widget.MultiImageShowGridView;

/**
 * T is bounded by Qyrzctivity, so bind can assign the activity's package-private fields directly;
 * this works because the binder is declared in the same package.
 */
public class Qyrzctivity$$ViewBinder<T extends Qyrzctivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.button_title_left, "field 'button_title_left' and method 'onClick'");
        target.button_title_left = finder.castView(view, R.id.button_title_left, "field 'button_title_left'");
        // DebouncingOnClickListener filters rapid repeat clicks before it forwards to
        // target.onClick. That method switches on the view id, so one handler serves all seven
        // views.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.text_title, "field 'text_title'");
        target.text_title = finder.castView(view, R.id.text_title, "field 'text_title'");
        view = finder.findRequiredView(source, R.id.title_right, "field 'title_right'");
        target.title_right = finder.castView(view, R.id.title_right, "field 'title_right'");
        view = finder.findRequiredView(source, R.id.shop_name, "field 'shop_name'");
        target.shop_name = finder.castView(view, R.id.shop_name, "field 'shop_name'");
        view = finder.findRequiredView(source, R.id.shop_user_name, "field 'shop_user_name'");
        target.shop_user_name = finder.castView(view, R.id.shop_user_name, "field 'shop_user_name'");
        view = finder.findRequiredView(source, R.id.shop_regist_code, "field 'shop_regist_code'");
        target.shop_regist_code = finder.castView(view, R.id.shop_regist_code, "field 'shop_regist_code'");
        view = finder.findRequiredView(source, R.id.shop_range, "field 'shop_range'");
        target.shop_range = finder.castView(view, R.id.shop_range, "field 'shop_range'");
        view = finder.findRequiredView(source, R.id.shop_address, "field 'shop_address' and method 'onClick'");
        target.shop_address = finder.castView(view, R.id.shop_address, "field 'shop_address'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.shop_issuing, "field 'shop_issuing'");
        target.shop_issuing = finder.castView(view, R.id.shop_issuing, "field 'shop_issuing'");
        view = finder.findRequiredView(source, R.id.dianpu_create_time, "field 'dianpu_create_time' and method 'onClick'");
        // This view is stored as a plain View with no cast because the field is declared as View.
        // It serves as a click target for the date picker.
        target.dianpu_create_time = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.dianpu_create_timetxt, "field 'dianpu_create_timetxt'");
        target.dianpu_create_timetxt = finder.castView(view, R.id.dianpu_create_timetxt, "field 'dianpu_create_timetxt'");
        view = finder.findRequiredView(source, R.id.dianpu_type_whole, "field 'dianpu_type_whole' and method 'onClick'");
        // Like dianpu_create_time, this is an uncast View whose click opens nothing in onClick's
        // switch, because its id has no case there.
        target.dianpu_type_whole = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.dianpu_type_txt, "field 'dianpu_type_txt'");
        target.dianpu_type_txt = finder.castView(view, R.id.dianpu_type_txt, "field 'dianpu_type_txt'");
        view = finder.findRequiredView(source, R.id.jyqx, "field 'jyqx'");
        target.jyqx = finder.castView(view, R.id.jyqx, "field 'jyqx'");
        view = finder.findRequiredView(source, R.id.img_gridview_one, "field 'img_gridview_one'");
        target.img_gridview_one = finder.castView(view, R.id.img_gridview_one, "field 'img_gridview_one'");
        view = finder.findRequiredView(source, R.id.img_yingye_add, "field 'img_yingye_add' and method 'onClick'");
        // The same reference is hidden and shown by the activity as the license grid fills and
        // empties, so it must stay bound while the grid is in use.
        target.img_yingye_add = finder.castView(view, R.id.img_yingye_add, "field 'img_yingye_add'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.img_gridview_two, "field 'img_gridview_two'");
        target.img_gridview_two = finder.castView(view, R.id.img_gridview_two, "field 'img_gridview_two'");
        view = finder.findRequiredView(source, R.id.img_dianpu_add, "field 'img_dianpu_add' and method 'onClick'");
        target.img_dianpu_add = finder.castView(view, R.id.img_dianpu_add, "field 'img_dianpu_add'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The save view has no field. It is looked up only so the click listener can be attached,
        // and onClick sends it to submitMessage.
        view = finder.findRequiredView(source, R.id.save, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.button_title_left = null;
        target.text_title = null;
        target.title_right = null;
        target.shop_name = null;
        target.shop_user_name = null;
        target.shop_regist_code = null;
        target.shop_range = null;
        target.shop_address = null;
        target.shop_issuing = null;
        target.dianpu_create_time = null;
        target.dianpu_create_timetxt = null;
        target.dianpu_type_whole = null;
        target.dianpu_type_txt = null;
        target.jyqx = null;
        target.img_gridview_one = null;
        target.img_yingye_add = null;
        target.img_gridview_two = null;
        target.img_dianpu_add = null;
    }
}
