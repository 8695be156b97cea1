/*
 * Wires a ShopMallFragment to its inflated layout. bind looks up each required view by resource
 * id, casts it to the field's type and stores it on the target. It then attaches debounced click
 * listeners that all forward to the target's single onViewClicked handler. unbind clears only the
 * fourteen view fields, so bind must run before those fields are used and unbind only once the
 * views are no longer needed.
 */
package com.dranedor.cg.app.fragment;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dranedor.cg.app.R;
import com.dranedor.cg.app.live.nim.widget.CircleImageView;
import com.dranedor.cg.app.view.Banner;
import com.dranedor.cg.app.view.MyGridView;
import com.dranedor.cg.app.view.MyHorizontalScrollView;
import com.dranedor.cg.app.widget.MarqueeView;

/**
 * Sits in the fragment's package because it writes the fragment's package-private fields directly;
 * the type bound lets the same binder serve subclasses of the fragment.
 */
public class ShopMallFragment$$ViewBinder<T extends com.dranedor.cg.app.fragment.ShopMallFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup, because each view is only needed until it has been
        // cast into a field or given its listener.
        View view;
        view = finder.findRequiredView(source, R.id.appBarLayout, "field 'appBarLayout'");
        // castView does the unchecked cast to the field's declared type; the quoted description is
        // what appears in the error if the view found has a different class.
        target.appBarLayout = finder.castView(view, R.id.appBarLayout, "field 'appBarLayout'");
        view = finder.findRequiredView(source, R.id.banner, "field 'banner'");
        target.banner = finder.castView(view, R.id.banner, "field 'banner'");
        view = finder.findRequiredView(source, R.id.mSeekBar, "field 'mSeekBar'");
        target.mSeekBar = finder.castView(view, R.id.mSeekBar, "field 'mSeekBar'");
        view = finder.findRequiredView(source, R.id.top_category_gridview, "field 'topaCtegoryGridview'");
        target.topaCtegoryGridview = finder.castView(view, R.id.top_category_gridview, "field 'topaCtegoryGridview'");
        view = finder.findRequiredView(source, R.id.horizontal_scrollview, "field 'horizontalScrollview'");
        target.horizontalScrollview = finder.castView(view, R.id.horizontal_scrollview, "field 'horizontalScrollview'");
        view = finder.findRequiredView(source, R.id.tablayout, "field 'mTabLayout'");
        target.mTabLayout = finder.castView(view, R.id.tablayout, "field 'mTabLayout'");
        view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
        target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
        view = finder.findRequiredView(source, R.id.mv_scroll, "field 'mvScroll'");
        target.mvScroll = finder.castView(view, R.id.mv_scroll, "field 'mvScroll'");
        view = finder.findRequiredView(source, R.id.address, "field 'address'");
        target.address = finder.castView(view, R.id.address, "field 'address'");
        view = finder.findRequiredView(source, R.id.preferred_video, "field 'preferredVideo'");
        target.preferredVideo = finder.castView(view, R.id.preferred_video, "field 'preferredVideo'");
        view = finder.findRequiredView(source, R.id.live_online, "field 'liveOnline'");
        target.liveOnline = finder.castView(view, R.id.live_online, "field 'liveOnline'");
        view = finder.findRequiredView(source, R.id.anchor_news, "field 'anchorNews'");
        target.anchorNews = finder.castView(view, R.id.anchor_news, "field 'anchorNews'");
        view = finder.findRequiredView(source, R.id.shop_fragment_cl, "field 'mCoordinatorLayout'");
        target.mCoordinatorLayout = finder.castView(view, R.id.shop_fragment_cl, "field 'mCoordinatorLayout'");
        view = finder.findRequiredView(source, R.id.serch_real, "field 'serch'");
        target.serch = finder.castView(view, R.id.serch_real, "field 'serch'");
        // The ten clickable ids from here on get no field; the view is used only to attach its
        // listener. All fields above are assigned before any listener exists, so every field is
        // already set when a click reaches onViewClicked.
        view = finder.findRequiredView(source, R.id.sr_entrepreneurship, "method 'onViewClicked'");
        // DebouncingOnClickListener shares one enabled flag across all its instances, so a second
        // tap on any of these views before the main thread re-enables it is dropped and one burst
        // of taps starts one action.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View p0
                    ) {
                        // The clicked view is passed through so onViewClicked can switch on its
                        // id; an id added here without a matching case there is ignored.
                        target.onViewClicked(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.sr_snapped_up, "method 'onViewClicked'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View p0
                    ) {
                        target.onViewClicked(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.sr_advertising, "method 'onViewClicked'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View p0
                    ) {
                        target.onViewClicked(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.sr_exchange, "method 'onViewClicked'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View p0
                    ) {
                        target.onViewClicked(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.sr_newcomer_exclusive, "method 'onViewClicked'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View p0
                    ) {
                        target.onViewClicked(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.sr_super_team, "method 'onViewClicked'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View p0
                    ) {
                        target.onViewClicked(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.rl_preferred_video, "method 'onViewClicked'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View p0
                    ) {
                        target.onViewClicked(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.rl_live_online, "method 'onViewClicked'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View p0
                    ) {
                        target.onViewClicked(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.rl_anchor_news, "method 'onViewClicked'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View p0
                    ) {
                        target.onViewClicked(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.ll_check_in_daily,
                "method 'onViewClicked'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View p0
                    ) {
                        target.onViewClicked(p0);
                    }
                });
    }

    /**
     * Clears only the field references so the target stops holding the views; the click listeners
     * stay on the views and keep their reference to the target until the views themselves are
     * released.
     */
    @Override
    public void unbind(T target) {
        target.appBarLayout = null;
        target.banner = null;
        target.mSeekBar = null;
        target.topaCtegoryGridview = null;
        target.horizontalScrollview = null;
        target.mTabLayout = null;
        target.viewPager = null;
        target.mvScroll = null;
        target.address = null;
        target.preferredVideo = null;
        target.liveOnline = null;
        target.anchorNews = null;
        target.mCoordinatorLayout = null;
        target.serch = null;
    }
}
