/*
 * Connects a CxrzActivity's nine view fields and routes clicks from the title back button and the
 * two auth buttons to its onClick. Each view is found by id in the source and cast to its field's
 * type. Each of the three clickable views gets a debouncing listener that forwards to
 * target.onClick, which tells them apart by id. unbind nulls all nine fields but leaves those
 * listeners on their views.
 */
package com.dranedor.cg.app.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dranedor.cg.app.R;

public class CxrzActivity$$ViewBinder<T extends CxrzActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // This view serves both a field and a click binding. The listener goes on the view just
        // found, before the shared view variable is reused for the next lookup.
        view = (View) finder.findRequiredView(source, R.id.button_title_left, "field 'button_title_left' and method 'onClick'");
        target.button_title_left = (ImageButton) finder.castView(view, R.id.button_title_left, "field 'button_title_left'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        // The next five views are only stored in fields; no listener is attached to them.
        view = (View) finder.findRequiredView(source, R.id.text_title, "field 'text_title'");
        target.text_title = (TextView) finder.castView(view, R.id.text_title, "field 'text_title'");
        view = (View) finder.findRequiredView(source, R.id.title_right, "field 'title_right'");
        target.title_right = (TextView) finder.castView(view, R.id.title_right, "field 'title_right'");
        view = (View) finder.findRequiredView(source, R.id.ll_geren, "field 'll_geren'");
        target.ll_geren = (LinearLayout) finder.castView(view, R.id.ll_geren, "field 'll_geren'");
        view = (View) finder.findRequiredView(source, R.id.ll_qiye, "field 'll_qiye'");
        target.ll_qiye = (LinearLayout) finder.castView(view, R.id.ll_qiye, "field 'll_qiye'");
        view = (View) finder.findRequiredView(source, R.id.realname_auth_result_txt, "field 'realname_auth_result_txt'");
        target.realname_auth_result_txt = (TextView) finder.castView(view, R.id.realname_auth_result_txt, "field 'realname_auth_result_txt'");
        view = (View) finder.findRequiredView(source, R.id.dianpu_auth_result_txt, "field 'dianpu_auth_result_txt'");
        target.dianpu_auth_result_txt = (TextView) finder.castView(view, R.id.dianpu_auth_result_txt, "field 'dianpu_auth_result_txt'");
        // auth_user is bound like the back button: it is stored in a field and its clicks go to
        // onClick. CxrzActivity later relabels and may disable it.
        view = (View) finder.findRequiredView(source, R.id.auth_user, "field 'auth_user' and method 'onClick'");
        target.auth_user = (TextView) finder.castView(view, R.id.auth_user, "field 'auth_user'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        // auth_qiye follows the same pattern. Disabling it in CxrzActivity stops its clicks from
        // reaching this listener.
        view = (View) finder.findRequiredView(source, R.id.auth_qiye, "field 'auth_qiye' and method 'onClick'");
        target.auth_qiye = (TextView) finder.castView(view, R.id.auth_qiye, "field 'auth_qiye'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    /**
     * Only the fields are cleared. The views keep their listeners, which still refer to the
     * target.
     */
    @Override
    public void unbind(T target) {
        target.button_title_left = null;
        target.text_title = null;
        target.title_right = null;
        target.ll_geren = null;
        target.ll_qiye = null;
        target.realname_auth_result_txt = null;
        target.dianpu_auth_result_txt = null;
        target.auth_user = null;
        target.auth_qiye = null;
    }
}
