/*
 * Connects the shop activity to its layout. bind looks up each required view by id in source
 * through the finder, casts it to the field's declared type and stores it on the target. For nine
 * of those views it also installs a debouncing click listener that forwards to the target's single
 * onClick. Each step writes its own field, so the order of lookups does not change the result.
 * unbind clears the view fields and leaves the click listeners set in bind in place.
 */
package com.dranedor.cg.app.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dranedor.cg.app.R;
import com.dranedor.cg.app.view.MyScrollView;
import com.dranedor.cg.app.view.SuperSwipeRefreshLayout;
import com.dranedor.cg.app.widget.MultiImageShowGridView;

/**
 * The type bound T lets this binder serve ShopDatailActivity or any subclass, since it only
 * touches fields and the onClick method declared there.
 */
public class ShopDatailActivity$$ViewBinder<T extends ShopDatailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error quoting the description string when the id is absent
    // from source, so every view listed here must exist in the inflated layout; the description
    // only feeds that message.
    view = finder.findRequiredView(source, R.id.allitem, "field 'allitem'");
    // Fields declared as plain View need no cast, so the found view is stored as is; the same
    // holds for top_bg and title_line.
    target.allitem = view;
    view = finder.findRequiredView(source, R.id.shop_name, "field 'shop_name'");
    // castView checks the found view against the field's type and fails with the description if
    // the layout holds a different widget under this id.
    target.shop_name = finder.castView(view, R.id.shop_name, "field 'shop_name'");
    view = finder.findRequiredView(source, R.id.shop_fensi_number, "field 'shop_fensi_number'");
    target.shop_fensi_number = finder.castView(view, R.id.shop_fensi_number, "field 'shop_fensi_number'");
    view = finder.findRequiredView(source, R.id.vip_year, "field 'vip_year'");
    target.vip_year = finder.castView(view, R.id.vip_year, "field 'vip_year'");
    view = finder.findRequiredView(source, R.id.dianpu_headimg, "field 'dianpu_headimg'");
    target.dianpu_headimg = finder.castView(view, R.id.dianpu_headimg, "field 'dianpu_headimg'");
    // The description names both the field and onClick because this one lookup serves both: the
    // view is stored and then gets a listener.
    view = finder.findRequiredView(source, R.id.seller_shoucang, "field 'seller_shoucang' and method 'onClick'");
    target.seller_shoucang = finder.castView(view, R.id.seller_shoucang, "field 'seller_shoucang'");
    // DebouncingOnClickListener collapses rapid repeat taps into one doClick, so a double tap does
    // not re-enter the activity's onClick; p0 is the tapped view, which onClick switches on by id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_live, "field 'tv_live' and method 'onClick'");
    target.tv_live = finder.castView(view, R.id.tv_live, "field 'tv_live'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.seller_whole_speak, "field 'seller_whole_speak'");
    target.seller_whole_speak = finder.castView(view, R.id.seller_whole_speak, "field 'seller_whole_speak'");
    view = finder.findRequiredView(source, R.id.quanbu_good, "field 'quanbu_good' and method 'onClick'");
    target.quanbu_good = finder.castView(view, R.id.quanbu_good, "field 'quanbu_good'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.xiaoliang_good, "field 'xiaoliang_good' and method 'onClick'");
    target.xiaoliang_good = finder.castView(view, R.id.xiaoliang_good, "field 'xiaoliang_good'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.jiage_txt, "field 'jiage_txt'");
    target.jiage_txt = finder.castView(view, R.id.jiage_txt, "field 'jiage_txt'");
    view = finder.findRequiredView(source, R.id.xinpin_good, "field 'xinpin_good' and method 'onClick'");
    target.xinpin_good = finder.castView(view, R.id.xinpin_good, "field 'xinpin_good'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.gridview, "field 'gridview'");
    target.gridview = finder.castView(view, R.id.gridview, "field 'gridview'");
    view = finder.findRequiredView(source, R.id.title_banner, "field 'title_banner'");
    target.title_banner = finder.castView(view, R.id.title_banner, "field 'title_banner'");
    view = finder.findRequiredView(source, R.id.bottom_bar, "field 'bottom_bar'");
    target.bottom_bar = finder.castView(view, R.id.bottom_bar, "field 'bottom_bar'");
    view = finder.findRequiredView(source, R.id.title_msg, "field 'title_msg'");
    target.title_msg = finder.castView(view, R.id.title_msg, "field 'title_msg'");
    view = finder.findRequiredView(source, R.id.title_back, "field 'title_back' and method 'onClick'");
    target.title_back = finder.castView(view, R.id.title_back, "field 'title_back'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.me_sv, "field 'me_sv'");
    target.me_sv = finder.castView(view, R.id.me_sv, "field 'me_sv'");
    view = finder.findRequiredView(source, R.id.top_bg, "field 'top_bg'");
    target.top_bg = view;
    view = finder.findRequiredView(source, R.id.title_line, "field 'title_line'");
    target.title_line = view;
    // The field name differs from the id here, which is why the description says
    // swipeRefreshLayout while the lookup uses swipe_refresh.
    view = finder.findRequiredView(source, R.id.swipe_refresh, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipe_refresh, "field 'swipeRefreshLayout'");
    // These last three views are looked up only to attach click listeners and are not stored, so
    // unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.jiage_good, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.shangpinfenlei, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.shopdatail, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Nulls all 21 stored view fields; after this, any access to them from the activity sees null.
   */
  @Override
  public void unbind(T target) {
    target.allitem = null;
    target.shop_name = null;
    target.shop_fensi_number = null;
    target.vip_year = null;
    target.dianpu_headimg = null;
    target.seller_shoucang = null;
    target.tv_live = null;
    target.seller_whole_speak = null;
    target.quanbu_good = null;
    target.xiaoliang_good = null;
    target.jiage_txt = null;
    target.xinpin_good = null;
    target.gridview = null;
    target.title_banner = null;
    target.bottom_bar = null;
    target.title_msg = null;
    target.title_back = null;
    target.me_sv = null;
    target.top_bg = null;
    target.title_line = null;
    target.swipeRefreshLayout = null;
  }
}
