/*
 * Connects the views of an inflated layout to the fields of a SheQuanFragment1 and disconnects
 * them later, following ButterKnife's ViewBinder contract. bind walks the layout ids one after
 * another. For each one it looks the view up through the Finder in the source object, casts it to
 * the field's declared type and stores it on the target. Eight of the views also get a debounced
 * click listener that forwards to the target's onClick. unbind sets every assigned field back to
 * null, so bind has to run on a live view hierarchy before any of those fields are read.
 */
package com.dranedor.cg.app.fragment;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dranedor.cg.app.R;
import com.dranedor.cg.app.view.Banner;
import com.dranedor.cg.app.view.MyGridView;
import com.dranedor.cg.app.view.MyHorizontalScrollView;

/**
 * Generic over T so the same binder serves subclasses of SheQuanFragment1. It writes the
 * fragment's package-private fields directly, which only works because it sits in the same package
 * as the fragment.
 */
public class SheQuanFragment1$$ViewBinder<T extends SheQuanFragment1> implements ButterKnife.ViewBinder<T> {
  /**
   * source is whatever the Finder searches, such as the fragment's root view. target is final so
   * the anonymous click listeners below can capture it. The single view local is reused for every
   * lookup, so any call on it, such as setOnClickListener, has to come right after its own lookup
   * and before the next reassignment.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from source, and the quoted description goes
    // into that error so the message names the field that could not be bound. castView does the
    // same when the found view is not of the field's type, here the custom Banner.
    view = finder.findRequiredView(source, R.id.banner, "field 'banner'");
    target.banner = finder.castView(view, R.id.banner, "field 'banner'");
    view = finder.findRequiredView(source, R.id.top_category_gridview, "field 'topCategoryGridview'");
    target.topCategoryGridview = finder.castView(view, R.id.top_category_gridview, "field 'topCategoryGridview'");
    view = finder.findRequiredView(source, R.id.horizontal_scrollview, "field 'horizontalScrollview'");
    target.horizontalScrollview = finder.castView(view, R.id.horizontal_scrollview, "field 'horizontalScrollview'");
    view = finder.findRequiredView(source, R.id.mSeekBar, "field 'mSeekBar'");
    target.mSeekBar = finder.castView(view, R.id.mSeekBar, "field 'mSeekBar'");
    view = finder.findRequiredView(source, R.id.address, "field 'address'");
    target.address = finder.castView(view, R.id.address, "field 'address'");
    view = finder.findRequiredView(source, R.id.dingwei_linear, "field 'dingweiLinear'");
    target.dingweiLinear = finder.castView(view, R.id.dingwei_linear, "field 'dingweiLinear'");
    view = finder.findRequiredView(source, R.id.serch_real, "field 'serchReal'");
    target.serchReal = finder.castView(view, R.id.serch_real, "field 'serchReal'");
    view = finder.findRequiredView(source, R.id.main_title_image_right, "field 'mainTitleImageRight'");
    target.mainTitleImageRight = finder.castView(view, R.id.main_title_image_right, "field 'mainTitleImageRight'");
    view = finder.findRequiredView(source, R.id.ll_check_in_daily, "field 'llCheckInDaily'");
    target.llCheckInDaily = finder.castView(view, R.id.ll_check_in_daily, "field 'llCheckInDaily'");
    view = finder.findRequiredView(source, R.id.collapsing_toolbar_layout, "field 'collapsingToolbarLayout'");
    target.collapsingToolbarLayout = finder.castView(view, R.id.collapsing_toolbar_layout, "field 'collapsingToolbarLayout'");
    view = finder.findRequiredView(source, R.id.appBarLayout, "field 'appBarLayout'");
    target.appBarLayout = finder.castView(view, R.id.appBarLayout, "field 'appBarLayout'");
    view = finder.findRequiredView(source, R.id.allcity, "field 'allcity'");
    target.allcity = finder.castView(view, R.id.allcity, "field 'allcity'");
    view = finder.findRequiredView(source, R.id.allcity_img, "field 'allcityImg'");
    target.allcityImg = finder.castView(view, R.id.allcity_img, "field 'allcityImg'");
    // allcityView is declared as a plain View, so the found view is assigned as it is, with no
    // cast; the other three underline views are handled the same way.
    view = finder.findRequiredView(source, R.id.allcity_view, "field 'allcityView'");
    target.allcityView = view;
    // The description names both the field and the onClick method because this view is a bound
    // field and also a click source.
    view = finder.findRequiredView(source, R.id.quan_all_city_rl, "field 'quanAllCityRl' and method 'onClick'");
    target.quanAllCityRl = finder.castView(view, R.id.quan_all_city_rl, "field 'quanAllCityRl'");
    // DebouncingOnClickListener calls doClick only while its shared gate is open, so a quick burst
    // of taps, even across different debounced views, reaches the fragment once. doClick hands the
    // clicked view to target.onClick, which tells the cases apart by the view's id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.allfoot, "field 'allfoot'");
    target.allfoot = finder.castView(view, R.id.allfoot, "field 'allfoot'");
    view = finder.findRequiredView(source, R.id.allfoot_img, "field 'allfootImg'");
    target.allfootImg = finder.castView(view, R.id.allfoot_img, "field 'allfootImg'");
    view = finder.findRequiredView(source, R.id.allfoot_view, "field 'allfootView'");
    target.allfootView = view;
    // Same pattern as the city header: the field is bound first, then the forwarding listener is
    // attached to the same view object before view is reassigned.
    view = finder.findRequiredView(source, R.id.quan_all_foot_rl, "field 'quanAllFootRl' and method 'onClick'");
    target.quanAllFootRl = finder.castView(view, R.id.quan_all_foot_rl, "field 'quanAllFootRl'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.allzhineng, "field 'allzhineng'");
    target.allzhineng = finder.castView(view, R.id.allzhineng, "field 'allzhineng'");
    view = finder.findRequiredView(source, R.id.allzhineng_img, "field 'allzhinengImg'");
    target.allzhinengImg = finder.castView(view, R.id.allzhineng_img, "field 'allzhinengImg'");
    view = finder.findRequiredView(source, R.id.allzhineng_view, "field 'allzhinengView'");
    target.allzhinengView = view;
    view = finder.findRequiredView(source, R.id.quan_all_zhineng_rl, "field 'quanAllZhinengRl' and method 'onClick'");
    target.quanAllZhinengRl = finder.castView(view, R.id.quan_all_zhineng_rl, "field 'quanAllZhinengRl'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.allchoose, "field 'allchoose'");
    target.allchoose = finder.castView(view, R.id.allchoose, "field 'allchoose'");
    view = finder.findRequiredView(source, R.id.allchoode_img, "field 'allchoodeImg'");
    target.allchoodeImg = finder.castView(view, R.id.allchoode_img, "field 'allchoodeImg'");
    view = finder.findRequiredView(source, R.id.allchoose_view, "field 'allchooseView'");
    target.allchooseView = view;
    // Last of the four header containers; all four share one handler, and the fragment keeps them
    // mutually exclusive.
    view = finder.findRequiredView(source, R.id.quan_all_choose_rl, "field 'quanAllChooseRl' and method 'onClick'");
    target.quanAllChooseRl = finder.castView(view, R.id.quan_all_choose_rl, "field 'quanAllChooseRl'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    // The four image views from here on are click sources too. Their field and listener are set
    // the same way, and the fragment's onClick gives each its own case.
    view = finder.findRequiredView(source, R.id.shagnjiacaigou, "field 'shagnjiacaigou' and method 'onClick'");
    target.shagnjiacaigou = finder.castView(view, R.id.shagnjiacaigou, "field 'shagnjiacaigou'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.shualianzhifu, "field 'shualianzhifu' and method 'onClick'");
    target.shualianzhifu = finder.castView(view, R.id.shualianzhifu, "field 'shualianzhifu'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.shangjiahuodong, "field 'shangjiahuodong' and method 'onClick'");
    target.shangjiahuodong = finder.castView(view, R.id.shangjiahuodong, "field 'shangjiahuodong'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.bapingguanggao, "field 'bapingguanggao' and method 'onClick'");
    target.bapingguanggao = finder.castView(view, R.id.bapingguanggao, "field 'bapingguanggao'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    // The remaining lookups only fill fields. None of these views gets a listener here, so any
    // interaction with them has to be set up by the fragment itself.
    view = finder.findRequiredView(source, R.id.shequitem_img, "field 'shequitemImg'");
    target.shequitemImg = finder.castView(view, R.id.shequitem_img, "field 'shequitemImg'");
    view = finder.findRequiredView(source, R.id.shequitem_name, "field 'shequitemName'");
    target.shequitemName = finder.castView(view, R.id.shequitem_name, "field 'shequitemName'");
    view = finder.findRequiredView(source, R.id.shequ_star_lin, "field 'shequStarLin'");
    target.shequStarLin = finder.castView(view, R.id.shequ_star_lin, "field 'shequStarLin'");
    view = finder.findRequiredView(source, R.id.shangquan_meun, "field 'shangquanMeun'");
    target.shangquanMeun = finder.castView(view, R.id.shangquan_meun, "field 'shangquanMeun'");
    view = finder.findRequiredView(source, R.id.shequitem_service2, "field 'shequitemService2'");
    target.shequitemService2 = finder.castView(view, R.id.shequitem_service2, "field 'shequitemService2'");
    view = finder.findRequiredView(source, R.id.shequitem_service3, "field 'shequitemService3'");
    target.shequitemService3 = finder.castView(view, R.id.shequitem_service3, "field 'shequitemService3'");
    view = finder.findRequiredView(source, R.id.shangqunading, "field 'shangqunading'");
    target.shangqunading = finder.castView(view, R.id.shangqunading, "field 'shangqunading'");
    view = finder.findRequiredView(source, R.id.shangqunading1, "field 'shangqunading1'");
    target.shangqunading1 = finder.castView(view, R.id.shangqunading1, "field 'shangqunading1'");
    view = finder.findRequiredView(source, R.id.shequitem_img1, "field 'shequitemImg1'");
    target.shequitemImg1 = finder.castView(view, R.id.shequitem_img1, "field 'shequitemImg1'");
    view = finder.findRequiredView(source, R.id.shequitem_name1, "field 'shequitemName1'");
    target.shequitemName1 = finder.castView(view, R.id.shequitem_name1, "field 'shequitemName1'");
    view = finder.findRequiredView(source, R.id.shequ_star_lin1, "field 'shequStarLin1'");
    target.shequStarLin1 = finder.castView(view, R.id.shequ_star_lin1, "field 'shequStarLin1'");
    view = finder.findRequiredView(source, R.id.shequitem_service0, "field 'shequitemService0'");
    target.shequitemService0 = finder.castView(view, R.id.shequitem_service0, "field 'shequitemService0'");
    view = finder.findRequiredView(source, R.id.shequitem_service9, "field 'shequitemService9'");
    target.shequitemService9 = finder.castView(view, R.id.shequitem_service9, "field 'shequitemService9'");
    view = finder.findRequiredView(source, R.id.shangqunading11, "field 'shangqunading11'");
    target.shangqunading11 = finder.castView(view, R.id.shangqunading11, "field 'shangqunading11'");
    view = finder.findRequiredView(source, R.id.shangqunading12, "field 'shangqunading12'");
    target.shangqunading12 = finder.castView(view, R.id.shangqunading12, "field 'shangqunading12'");
    view = finder.findRequiredView(source, R.id.shequitem_img2, "field 'shequitemImg2'");
    target.shequitemImg2 = finder.castView(view, R.id.shequitem_img2, "field 'shequitemImg2'");
    view = finder.findRequiredView(source, R.id.shequitem_name2, "field 'shequitemName2'");
    target.shequitemName2 = finder.castView(view, R.id.shequitem_name2, "field 'shequitemName2'");
    view = finder.findRequiredView(source, R.id.shequ_star_lin0, "field 'shequStarLin0'");
    target.shequStarLin0 = finder.castView(view, R.id.shequ_star_lin0, "field 'shequStarLin0'");
    view = finder.findRequiredView(source, R.id.shequitem_service, "field 'shequitemService'");
    target.shequitemService = finder.castView(view, R.id.shequitem_service, "field 'shequitemService'");
    view = finder.findRequiredView(source, R.id.shequitem_service1, "field 'shequitemService1'");
    target.shequitemService1 = finder.castView(view, R.id.shequitem_service1, "field 'shequitemService1'");
    view = finder.findRequiredView(source, R.id.shangqunading13, "field 'shangqunading13'");
    target.shangqunading13 = finder.castView(view, R.id.shangqunading13, "field 'shangqunading13'");
    view = finder.findRequiredView(source, R.id.shangqunading14, "field 'shangqunading14'");
    // Last binding. Every field assigned in bind has a matching null assignment in unbind, so a
    // field added here needs a line there as well.
    target.shangqunading14 = finder.castView(view, R.id.shangqunading14, "field 'shangqunading14'");
  }

  /**
   * Sets each bound field back to null so the fragment stops holding references to its views. The
   * views themselves, and the listeners attached to them in bind, are not touched.
   * ButterKnife.unbind in the fragment's onDestroyView is what reaches this method.
   */
  @Override public void unbind(T target) {
    // Each statement clears exactly one field, so their order does not matter. Until bind runs
    // again, every read of these fields on the fragment yields null.
    target.banner = null;
    target.topCategoryGridview = null;
    target.horizontalScrollview = null;
    target.mSeekBar = null;
    target.address = null;
    target.dingweiLinear = null;
    target.serchReal = null;
    target.mainTitleImageRight = null;
    target.llCheckInDaily = null;
    target.collapsingToolbarLayout = null;
    target.appBarLayout = null;
    target.allcity = null;
    target.allcityImg = null;
    target.allcityView = null;
    target.quanAllCityRl = null;
    target.allfoot = null;
    target.allfootImg = null;
    target.allfootView = null;
    target.quanAllFootRl = null;
    target.allzhineng = null;
    target.allzhinengImg = null;
    target.allzhinengView = null;
    target.quanAllZhinengRl = null;
    target.allchoose = null;
    target.allchoodeImg = null;
    target.allchooseView = null;
    target.quanAllChooseRl = null;
    target.shagnjiacaigou = null;
    target.shualianzhifu = null;
    target.shangjiahuodong = null;
    target.bapingguanggao = null;
    target.shequitemImg = null;
    target.shequitemName = null;
    target.shequStarLin = null;
    target.shangquanMeun = null;
    target.shequitemService2 = null;
    target.shequitemService3 = null;
    target.shangqunading = null;
    target.shangqunading1 = null;
    target.shequitemImg1 = null;
    target.shequitemName1 = null;
    target.shequStarLin1 = null;
    target.shequitemService0 = null;
    target.shequitemService9 = null;
    target.shangqunading11 = null;
    target.shangqunading12 = null;
    target.shequitemImg2 = null;
    target.shequitemName2 = null;
    target.shequStarLin0 = null;
    target.shequitemService = null;
    target.shequitemService1 = null;
    target.shangqunading13 = null;
    target.shangqunading14 = null;
  }
}
