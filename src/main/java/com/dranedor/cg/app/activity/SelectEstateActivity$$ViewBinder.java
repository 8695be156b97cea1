/*
 * Connects the estate picker's layout to its fields and click handlers. bind finds every view by
 * id and casts it into the matching field, and it routes the search, add-custom and OK buttons to
 * the shared onClick and the title back image to clickBack. unbind nulls the thirteen fields that
 * bind assigned.
 */
package com.dranedor.cg.app.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dranedor.cg.app.R;
import com.dranedor.cg.app.view.SuperSwipeRefreshLayout;

public class SelectEstateActivity$$ViewBinder<T extends com.dranedor.cg.app.activity.SelectEstateActivity>
        implements ButterKnife.ViewBinder<T> {
    /**
     * bind has to run after the layout is in place, because each lookup throws on a missing view;
     * target is final because the click listeners capture it.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target,
                               Object source) {
        View view;
        // Each findRequiredView throws if its id is absent and names the field in the message, so
        // the layout must contain all fourteen ids used here.
        view = finder.findRequiredView(source, R.id.share_edit, "field 'share_edit'");
        target.share_edit = finder.castView(view, R.id.share_edit, "field 'share_edit'");
        view = finder.findRequiredView(source, R.id.btn_search, "field 'btn_search' and method 'onClick'");
        target.btn_search = finder.castView(view, R.id.btn_search, "field 'btn_search'");
        // There is one debouncing listener per button, and each forwards to onClick, which tells
        // the buttons apart by view id.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0) {
                target.onClick(p0);
            }
        });
        // Here the field name differs from the id (swipe_refresh, recyclerview), so the
        // description string uses the field name.
        view = finder.findRequiredView(source, R.id.swipe_refresh, "field 'swipeRefreshLayout'");
        target.swipeRefreshLayout = finder.castView(view, R.id.swipe_refresh, "field 'swipeRefreshLayout'");
        view = finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.recyclerview, "field 'recyclerView'");
        view = finder.findRequiredView(source, R.id.tv_no_data, "field 'tv_no_data'");
        target.tv_no_data = finder.castView(view, R.id.tv_no_data, "field 'tv_no_data'");
        view = finder.findRequiredView(source, R.id.iv_no_data, "field 'iv_no_data'");
        target.iv_no_data = finder.castView(view, R.id.iv_no_data, "field 'iv_no_data'");
        // The select-all checkbox and its label are bound but get no listener here.
        view = finder.findRequiredView(source, R.id.cb_select_all, "field 'cb_select_all'");
        target.cb_select_all = finder.castView(view, R.id.cb_select_all, "field 'cb_select_all'");
        view = finder.findRequiredView(source, R.id.tv_select_all, "field 'tv_select_all'");
        target.tv_select_all = finder.castView(view, R.id.tv_select_all, "field 'tv_select_all'");
        view = finder.findRequiredView(source, R.id.btn_add_custom_estate, "field 'btn_add_custom_estate' and method 'onClick'");
        target.btn_add_custom_estate = finder.castView(view, R.id.btn_add_custom_estate, "field 'btn_add_custom_estate'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_count_selected, "field 'tv_count_selected'");
        target.tv_count_selected = finder.castView(view, R.id.tv_count_selected, "field 'tv_count_selected'");
        view = finder.findRequiredView(source, R.id.tv_selected_estate, "field 'tv_selected_estate'");
        target.tv_selected_estate = finder.castView(view, R.id.tv_selected_estate, "field 'tv_selected_estate'");
        // btn_ok is bound to onClick as well; whether it responds depends on the setClickable
        // calls in the activity.
        view = finder.findRequiredView(source, R.id.btn_ok, "field 'btn_ok' and method 'onClick'");
        target.btn_ok = finder.castView(view, R.id.btn_ok, "field 'btn_ok'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_no_data, "field 'rl_no_data'");
        target.rl_no_data = finder.castView(view, R.id.rl_no_data, "field 'rl_no_data'");
        // The back image is bound only for its click: no field holds it, so unbind has nothing to
        // clear for it.
        view = finder.findRequiredView(source, R.id.components_title_titlefragment_imageview_back, "method 'clickBack'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0) {
                target.clickBack();
            }
        });
    }

    /**
     * The listeners stay attached to their views; only the field references are cleared.
     */
    @Override public void unbind(T target) {
        target.share_edit = null;
        target.btn_search = null;
        target.swipeRefreshLayout = null;
        target.recyclerView = null;
        target.tv_no_data = null;
        target.iv_no_data = null;
        target.cb_select_all = null;
        target.tv_select_all = null;
        target.btn_add_custom_estate = null;
        target.tv_count_selected = null;
        target.tv_selected_estate = null;
        target.btn_ok = null;
        target.rl_no_data = null;
    }
}
