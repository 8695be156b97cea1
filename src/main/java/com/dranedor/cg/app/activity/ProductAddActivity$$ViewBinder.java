/*
 * Binds the product-add screen's views into a ProductAddActivity and sends their clicks to its
 * single onClick method. bind looks up every view by id in the source, stores the ones the
 * activity keeps as fields, and attaches a debouncing click listener wherever a click handler is
 * wanted. unbind then clears the same fourteen fields. bind must run before the activity touches
 * any bound field, and the field list in unbind has to match the assignments in bind.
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
 * Generic over T so that any ProductAddActivity subtype can be bound; because T's fields are
 * written directly, those fields must stay accessible from this package and cannot be private.
 */
public class ProductAddActivity$$ViewBinder<T extends ProductAddActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The view is fetched once, stored in the field, and then given its listener, so a view
        // that is both a field and a click target needs only one lookup.
        view = finder.findRequiredView(source, R.id.button_title_left, "field 'button_title_left' and method 'onClick'");
        target.button_title_left = finder.castView(view, R.id.button_title_left, "field 'button_title_left'");
        // DebouncingOnClickListener drops a click that arrives while an earlier one is still
        // pending; doClick then passes the tapped view to target.onClick, which tells the views
        // apart by their id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.text_title, "field 'text_title'");
        target.text_title = finder.castView(view, R.id.text_title, "field 'text_title'");
        view = finder.findRequiredView(source, R.id.title_right, "field 'title_right'");
        target.title_right = finder.castView(view, R.id.title_right, "field 'title_right'");
        view = finder.findRequiredView(source, R.id.ll_category_1, "field 'll_category_1'");
        target.ll_category_1 = finder.castView(view, R.id.ll_category_1, "field 'll_category_1'");
        view = finder.findRequiredView(source, R.id.ll_category_2, "field 'll_category_2'");
        target.ll_category_2 = finder.castView(view, R.id.ll_category_2, "field 'll_category_2'");
        view = finder.findRequiredView(source, R.id.shop_good_guige, "field 'shop_good_guige'");
        target.shop_good_guige = finder.castView(view, R.id.shop_good_guige, "field 'shop_good_guige'");
        view = finder.findRequiredView(source, R.id.kc_content, "field 'kc_content'");
        target.kc_content = finder.castView(view, R.id.kc_content, "field 'kc_content'");
        view = finder.findRequiredView(source, R.id.message_add_imge, "field 'message_add_imge' and method 'onClick'");
        target.message_add_imge = finder.castView(view, R.id.message_add_imge, "field 'message_add_imge'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.img_gridview, "field 'img_gridview'");
        target.img_gridview = finder.castView(view, R.id.img_gridview, "field 'img_gridview'");
        view = finder.findRequiredView(source, R.id.shop_detailmessage, "field 'shop_detailmessage'");
        target.shop_detailmessage = finder.castView(view, R.id.shop_detailmessage, "field 'shop_detailmessage'");
        view = finder.findRequiredView(source, R.id.message_add_imge_txt, "field 'message_add_imge_txt' and method 'onClick'");
        target.message_add_imge_txt = finder.castView(view, R.id.message_add_imge_txt, "field 'message_add_imge_txt'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.img_gridview_txt, "field 'img_gridview_txt'");
        target.img_gridview_txt = finder.castView(view, R.id.img_gridview_txt, "field 'img_gridview_txt'");
        view = finder.findRequiredView(source, R.id.shop_add_name, "field 'shop_add_name'");
        target.shop_add_name = finder.castView(view, R.id.shop_add_name, "field 'shop_add_name'");
        view = finder.findRequiredView(source, R.id.select_yunfei_type, "field 'select_yunfei_type'");
        target.select_yunfei_type = finder.castView(view, R.id.select_yunfei_type, "field 'select_yunfei_type'");
        // From here on the views have a click handler but no field, so nothing is stored on the
        // target and unbind has nothing to clear for them.
        view = finder.findRequiredView(source, R.id.save, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_jgkc, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_spgg, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_yunfei, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.select_classtype, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.shop_goods_type, "method 'onClick'");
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
        target.ll_category_1 = null;
        target.ll_category_2 = null;
        target.shop_good_guige = null;
        target.kc_content = null;
        target.message_add_imge = null;
        target.img_gridview = null;
        target.shop_detailmessage = null;
        target.message_add_imge_txt = null;
        target.img_gridview_txt = null;
        target.shop_add_name = null;
        target.select_yunfei_type = null;
    }
}
