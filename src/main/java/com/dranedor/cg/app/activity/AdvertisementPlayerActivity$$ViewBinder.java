/*
 * Wires the advertisement player's layout into its activity: bind looks up five views by id, casts
 * each to the type of its matching field and stores it, then gives the back icon a click handler;
 * unbind clears those fields.
 */
package com.dranedor.cg.app.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dranedor.cg.app.R;

public class AdvertisementPlayerActivity$$ViewBinder<T extends AdvertisementPlayerActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted description if the id is absent from the layout,
        // so every id here must exist in the inflated view.
        view = finder.findRequiredView(source, R.id.videoView, "field 'videoView'");
        target.videoView = finder.castView(view, R.id.videoView, "field 'videoView'");
        view = finder.findRequiredView(source, R.id.progress, "field 'progress'");
        target.progress = finder.castView(view, R.id.progress, "field 'progress'");
        view = finder.findRequiredView(source, R.id.tv_number, "field 'tv_number'");
        target.tv_number = finder.castView(view, R.id.tv_number, "field 'tv_number'");
        view = finder.findRequiredView(source, R.id.fl_inner, "field 'fl_inner'");
        target.fl_inner = finder.castView(view, R.id.fl_inner, "field 'fl_inner'");
        view = finder.findRequiredView(source, R.id.iv_gif, "field 'iv_gif'");
        target.iv_gif = finder.castView(view, R.id.iv_gif, "field 'iv_gif'");
        view = finder.findRequiredView(source, R.id.back_iv, "method 'onClick'");
        // The back icon gets only a click handler and no field; the debouncing listener ignores
        // further clicks until the main thread has handled the current one.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Nulls the five view fields; the back icon's listener stays on the view.
     */
    @Override public void unbind(T target) {
        target.videoView = null;
        target.progress = null;
        target.tv_number = null;
        target.fl_inner = null;
        target.iv_gif = null;
    }
}
