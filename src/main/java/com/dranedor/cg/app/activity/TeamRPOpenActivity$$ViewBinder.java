/*
 * Connects TeamRPOpenActivity's nine annotated view fields to the inflated layout and wires the
 * close icon and the open icon to its onClick. bind finds each view by id, fails through
 * findRequiredView if one is missing, then casts and assigns it; unbind nulls all nine fields.
 */
package com.dranedor.cg.app.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dranedor.cg.app.R;

public class TeamRPOpenActivity$$ViewBinder<T extends TeamRPOpenActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description strings feed the error messages of findRequiredView and castView, naming
        // the field and, for clickable views, the onClick method.
        view = (View) finder.findRequiredView(source, R.id.iv_close, "field 'iv_close' and method 'onClick'");
        target.iv_close = (ImageView) finder.castView(view, R.id.iv_close, "field 'iv_close'");
        // The debouncing listener makes a quick double tap on the close icon forward a single
        // click.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Views from here through tv_tip are bound as fields only and get no listener.
        view = (View) finder.findRequiredView(source, R.id.iv_avatar, "field 'iv_avatar'");
        target.iv_avatar = (ImageView) finder.castView(view, R.id.iv_avatar, "field 'iv_avatar'");
        view = (View) finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
        target.tv_name = (TextView) finder.castView(view, R.id.tv_name, "field 'tv_name'");
        view = (View) finder.findRequiredView(source, R.id.tv_send_rp, "field 'tv_send_rp'");
        target.tv_send_rp = (TextView) finder.castView(view, R.id.tv_send_rp, "field 'tv_send_rp'");
        view = (View) finder.findRequiredView(source, R.id.tv_no_rp, "field 'tv_no_rp'");
        target.tv_no_rp = (TextView) finder.castView(view, R.id.tv_no_rp, "field 'tv_no_rp'");
        view = (View) finder.findRequiredView(source, R.id.tv_tip, "field 'tv_tip'");
        target.tv_tip = (TextView) finder.castView(view, R.id.tv_tip, "field 'tv_tip'");
        view = (View) finder.findRequiredView(source, R.id.iv_open_rp, "field 'iv_open_rp' and method 'onClick'");
        target.iv_open_rp = (ImageView) finder.castView(view, R.id.iv_open_rp, "field 'iv_open_rp'");
        // Taps on the open icon also reach onClick, which starts the open request; debouncing
        // drops an immediate second tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_look_others, "field 'tv_look_others'");
        target.tv_look_others = (TextView) finder.castView(view, R.id.tv_look_others, "field 'tv_look_others'");
        view = (View) finder.findRequiredView(source, R.id.tv_guoqi, "field 'tv_guoqi'");
        target.tv_guoqi = (TextView) finder.castView(view, R.id.tv_guoqi, "field 'tv_guoqi'");
    }

    @Override
    public void unbind(T target) {
        // Clearing every field releases the activity's references to its views after unbinding.
        target.iv_close = null;
        target.iv_avatar = null;
        target.tv_name = null;
        target.tv_send_rp = null;
        target.tv_no_rp = null;
        target.tv_tip = null;
        target.iv_open_rp = null;
        target.tv_look_others = null;
        target.tv_guoqi = null;
    }
}
