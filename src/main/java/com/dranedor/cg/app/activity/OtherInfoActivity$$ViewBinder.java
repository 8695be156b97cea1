/*
 * Wires the views of an OtherInfoActivity to its fields and click handler. bind looks up each view
 * by id inside source through the finder, casts it to the field's declared type and stores it on
 * target; for eight of the ids it also attaches a listener that forwards the click to
 * target.onClick, which then switches on the view id. unbind sets all twenty fields back to null,
 * so bind has to run before the activity touches any bound view, and nothing should read those
 * fields after unbind.
 */
package com.dranedor.cg.app.activity;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dranedor.cg.app.R;

/**
 * Generic in T so one binder serves OtherInfoActivity and any subclass of it; because it assigns
 * the fields directly from another class, those fields must stay non-private in the activity.
 */
public class OtherInfoActivity$$ViewBinder<T extends OtherInfoActivity> implements ButterKnife.ViewBinder<T> {

    /**
     * A single local view is reused for every lookup, so each click listener has to be attached
     * right after its own lookup, before view is reassigned to the next id.
     */
    @Override

    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        View view;

        // findRequiredView throws, quoting the description string, when the id is not in the
        // inflated layout, so a missing view fails at bind time rather than leaving a null field.
        view = (View) finder.findRequiredView(source, R.id.button_title_left, "field 'button_title_left' and method 'onClick'");

        // castView throws, quoting the field name, when the found view is not an ImageButton or
        // subclass, which catches a mismatch between the layout and the declared field type.
        target.button_title_left = (ImageButton) finder.castView(view, R.id.button_title_left, "field 'button_title_left'");

        // DebouncingOnClickListener drops a repeat click that arrives before the previous one has
        // been handled, so a quick double tap reaches onClick once; doClick receives only the
        // accepted click.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = (View) finder.findRequiredView(source, R.id.text_title, "field 'text_title'");

        target.text_title = (TextView) finder.castView(view, R.id.text_title, "field 'text_title'");

        // button_title_right gets no listener here; OtherInfoActivity attaches its own in initPage
        // once the profile data has arrived.
        view = (View) finder.findRequiredView(source, R.id.button_title_right, "field 'button_title_right'");

        target.button_title_right = (ImageButton) finder.castView(view, R.id.button_title_right, "field 'button_title_right'");

        view = (View) finder.findRequiredView(source, R.id.ll_album, "field 'll_album' and method 'onClick'");

        target.ll_album = (LinearLayout) finder.castView(view, R.id.ll_album, "field 'll_album'");

        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = (View) finder.findRequiredView(source, R.id.chat, "field 'chat' and method 'onClick'");

        target.chat = (Button) finder.castView(view, R.id.chat, "field 'chat'");

        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = (View) finder.findRequiredView(source, R.id.chat_video, "field 'chat_video' and method 'onClick'");

        target.chat_video = (Button) finder.castView(view, R.id.chat_video, "field 'chat_video'");

        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = (View) finder.findRequiredView(source, R.id.tousu, "field 'tousu' and method 'onClick'");

        target.tousu = (Button) finder.castView(view, R.id.tousu, "field 'tousu'");

        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = (View) finder.findRequiredView(source, R.id.ll_nickname, "field 'll_nickname' and method 'onClick'");

        target.ll_nickname = (LinearLayout) finder.castView(view, R.id.ll_nickname, "field 'll_nickname'");

        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = (View) finder.findRequiredView(source, R.id.ll_1, "field 'll_1'");

        target.ll_1 = (LinearLayout) finder.castView(view, R.id.ll_1, "field 'll_1'");

        view = (View) finder.findRequiredView(source, R.id.avatar, "field 'avatar' and method 'onClick'");

        target.avatar = (ImageView) finder.castView(view, R.id.avatar, "field 'avatar'");

        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = (View) finder.findRequiredView(source, R.id.nickname, "field 'nickname'");

        target.nickname = (TextView) finder.castView(view, R.id.nickname, "field 'nickname'");

        // The layout id is city but the field is tv_city; error messages from the finder report
        // the field name given in the description.
        view = (View) finder.findRequiredView(source, R.id.city, "field 'tv_city'");

        target.tv_city = (TextView) finder.castView(view, R.id.city, "field 'tv_city'");

        view = (View) finder.findRequiredView(source, R.id.tv_autograph, "field 'tv_autograph'");

        target.tv_autograph = (TextView) finder.castView(view, R.id.tv_autograph, "field 'tv_autograph'");

        view = (View) finder.findRequiredView(source, R.id.iv_temp, "field 'iv_temp'");

        target.iv_temp = (ImageView) finder.castView(view, R.id.iv_temp, "field 'iv_temp'");

        view = (View) finder.findRequiredView(source, R.id.iv_divider, "field 'iv_divider'");

        target.iv_divider = (ImageView) finder.castView(view, R.id.iv_divider, "field 'iv_divider'");

        view = (View) finder.findRequiredView(source, R.id.ll_direct, "field 'll_direct' and method 'onClick'");

        target.ll_direct = (LinearLayout) finder.castView(view, R.id.ll_direct, "field 'll_direct'");

        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = (View) finder.findRequiredView(source, R.id.ll_all, "field 'll_all'");

        target.ll_all = (LinearLayout) finder.castView(view, R.id.ll_all, "field 'll_all'");

        view = (View) finder.findRequiredView(source, R.id.fl_title, "field 'fl_title'");

        target.fl_title = (FrameLayout) finder.castView(view, R.id.fl_title, "field 'fl_title'");

        view = (View) finder.findRequiredView(source, R.id.ll_top, "field 'll_top'");

        target.ll_top = (LinearLayout) finder.castView(view, R.id.ll_top, "field 'll_top'");

        view = (View) finder.findRequiredView(source, R.id.ll_divider, "field 'll_divider'");

        target.ll_divider = (LinearLayout) finder.castView(view, R.id.ll_divider, "field 'll_divider'");

    }

    /**
     * Releases the activity's references to its views; any code that reads these fields after this
     * call gets null.
     */
    @Override

    public void unbind(T target) {

        target.button_title_left = null;

        target.text_title = null;

        target.button_title_right = null;

        target.ll_album = null;

        target.chat = null;

        target.chat_video = null;

        target.tousu = null;

        target.ll_nickname = null;

        target.ll_1 = null;

        target.avatar = null;

        target.nickname = null;

        target.tv_city = null;

        target.tv_autograph = null;

        target.iv_temp = null;

        target.iv_divider = null;

        target.ll_direct = null;

        target.ll_all = null;

        target.fl_title = null;

        target.ll_top = null;

        target.ll_divider = null;

    }

}
