/*
 * Wires SellerDetailActivity's annotated view fields and its single onClick handler to the
 * inflated layout. bind looks up each view by resource id, casts it to the field's declared type
 * and stores it on the target. For clickable ids it also installs a debouncing listener that
 * forwards to target.onClick, where a switch on the view id tells the sources apart. unbind clears
 * the stored references afterwards, but the listeners stay attached to the views. bind needs the
 * layout to be inflated already, since every lookup is required.
 */
package com.dranedor.cg.app.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cjj.MaterialRefreshLayout;
import com.dranedor.cg.app.R;
import com.dranedor.cg.app.core.view.PagerSlidingTabStrip;
import com.dranedor.cg.app.view.ViewPagerForScrollView;
import com.sunfusheng.marqueeview.MarqueeView;

/**
 * 卖家店铺详情视图绑定器
 */
public class SellerDetailActivity$$ViewBinder<T extends SellerDetailActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each lookup uses findRequiredView, so a layout lacking any of these ids stops binding with
     * an exception whose text includes the quoted field or method description. castView likewise
     * rejects a view whose class doesn't match the field type. The single local view is reused for
     * every id, so each listener must be set right after its own lookup.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        View view;

        // Seller_Detail_Base(卖家店铺详情页面基本信息)
        view = finder.findRequiredView(source, R.id.button_title_left, "field 'button_title_left' and method 'onClick'");
        target.button_title_left = (ImageButton) finder.castView(view, R.id.button_title_left, "field 'button_title_left'");
        // The debouncing listener drops a second click that arrives before the first one has been
        // dispatched, so a rapid double tap reaches target.onClick as a single call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = finder.findRequiredView(source, R.id.text_title, "field 'text_title'");
        target.text_title = (TextView) finder.castView(view, R.id.text_title, "field 'text_title'");

        view = finder.findRequiredView(source, R.id.title_right, "field 'title_right'");
        target.title_right = (TextView) finder.castView(view, R.id.title_right, "field 'title_right'");

        view = finder.findRequiredView(source, R.id.shop_name, "field 'shop_name'");
        target.shop_name = (TextView) finder.castView(view, R.id.shop_name, "field 'shop_name'");

        view = finder.findRequiredView(source, R.id.shop_fensi_number, "field 'shop_fensi_number'");
        target.shop_fensi_number = (TextView) finder.castView(view, R.id.shop_fensi_number, "field 'shop_fensi_number'");

        view = finder.findRequiredView(source, R.id.vip_year, "field 'vip_year'");
        target.vip_year = (TextView) finder.castView(view, R.id.vip_year, "field 'vip_year'");

        view = finder.findRequiredView(source, R.id.tv_live, "field 'tv_live' and method 'onClick'");
        target.tv_live = (TextView) finder.castView(view, R.id.tv_live, "field 'tv_live'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });


        // Seller_Detail_Commodity(卖家店铺详情商品列表信息)
        view = finder.findRequiredView(source, R.id.refreshlayout, "field 'refreshlayout'");

        // Only the reference is stored here; the refresh listener is attached later by the
        // activity's initWidget.
        target.refreshlayout = (MaterialRefreshLayout) finder.castView(view, R.id.refreshlayout, "field 'refreshlayout'");
        view = finder.findRequiredView(source, R.id.allitem, "field 'allitem'");

        // allitem is assigned as a plain View with no cast, because the field is declared as View
        // and any view type satisfies it.
        target.allitem = view;
        view = finder.findRequiredView(source, R.id.ll_goods_paixu, "field 'll_goods_paixu' and method 'onClick'");

        target.ll_goods_paixu = (LinearLayout) finder.castView(view, R.id.ll_goods_paixu, "field 'll_goods_paixu'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = finder.findRequiredView(source, R.id.whole_scrollview, "field 'whole_scrollview'");
        target.whole_scrollview = (ScrollView) finder.castView(view, R.id.whole_scrollview, "field 'whole_scrollview'");

        view = finder.findRequiredView(source, R.id.seller_shoucang, "field 'seller_shoucang' and method 'onClick'");
        target.seller_shoucang = (Button) finder.castView(view, R.id.seller_shoucang, "field 'seller_shoucang'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = finder.findRequiredView(source, R.id.dianpu_headimg, "field 'dianpu_headimg'");
        target.dianpu_headimg = (ImageView) finder.castView(view, R.id.dianpu_headimg, "field 'dianpu_headimg'");
        view = finder.findRequiredView(source, R.id.seller_whole_speak, "field 'seller_whole_speak'");

        target.seller_whole_speak = (LinearLayout) finder.castView(view, R.id.seller_whole_speak, "field 'seller_whole_speak'");
        view = finder.findRequiredView(source, R.id.seller_marqueeView, "field 'seller_marqueeView'");

        target.seller_marqueeView = (MarqueeView) finder.castView(view, R.id.seller_marqueeView, "field 'seller_marqueeView'");
        // The field name tabs differs from its id tabs_bh, and the description string names the
        // field, not the id; viewPager likewise binds viewPager_bh.
        view = finder.findRequiredView(source, R.id.tabs_bh, "field 'tabs'");

        target.tabs = (PagerSlidingTabStrip) finder.castView(view, R.id.tabs_bh, "field 'tabs'");
        view = finder.findRequiredView(source, R.id.viewPager_bh, "field 'viewPager'");

        target.viewPager = (ViewPagerForScrollView) finder.castView(view, R.id.viewPager_bh, "field 'viewPager'");

        // The last three ids are bound for clicks only: no field holds them, so unbind has nothing
        // to clear for them and their listeners keep pointing at the target.
        view = finder.findRequiredView(source, R.id.ll_category, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_company_intro, "method 'onClick'");

        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = finder.findRequiredView(source, R.id.seller_speaker_close, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

    }

    /**
     * Clears the seventeen view references set in bind so the target no longer holds them. It does
     * not remove click listeners or touch fields the activity sets itself, such as fragments or
     * mShopInfo.
     */
    @Override
    public void unbind(T target) {
        target.button_title_left = null;
        target.text_title = null;
        target.title_right = null;
        target.shop_name = null;
        target.shop_fensi_number = null;
        target.vip_year = null;
        target.tv_live = null;
        target.refreshlayout = null;
        target.allitem = null;
        target.ll_goods_paixu = null;
        target.whole_scrollview = null;
        target.seller_shoucang = null;
        target.dianpu_headimg = null;
        target.seller_whole_speak = null;
        target.seller_marqueeView = null;
        target.tabs = null;
        target.viewPager = null;
    }
}
