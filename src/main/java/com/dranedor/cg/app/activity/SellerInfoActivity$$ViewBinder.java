/*
 * Connects a SellerInfoActivity instance to its inflated layout through ButterKnife's ViewBinder
 * contract. bind looks up each required view by id, casts it to the field's declared type, and
 * stores it on the target. For the nine clickable views it also installs a listener that forwards
 * to the activity's single onClick(View), which then switches on the view id. unbind later sets
 * every field that bind assigned back to null.
 */
package com.dranedor.cg.app.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dranedor.cg.app.R;
import com.dranedor.cg.app.widget.MultiImageShowGridView;

/**
 * ButterKnife finds this binder by the activity's class name. It then calls bind once the content
 * view is set, and calls unbind when the activity releases its views.
 */
public class SellerInfoActivity$$ViewBinder<T extends SellerInfoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when the id is absent from source, and the quoted description names
   * the field in that error. castView then checks the view against the field's type, so a layout
   * whose views differ from the declared field types fails here instead of later.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_message_lat_lng, "field 'll_message_lat_lng' and method 'onClick'");
    target.ll_message_lat_lng = finder.castView(view, R.id.ll_message_lat_lng, "field 'll_message_lat_lng'");
    // The debouncing base class filters rapid repeat taps before doClick runs, so a double tap
    // does not start two screens or two submits through target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_message_lat_lng, "field 'tv_message_lat_lng'");
    target.tv_message_lat_lng = finder.castView(view, R.id.tv_message_lat_lng, "field 'tv_message_lat_lng'");
    view = finder.findRequiredView(source, R.id.button_title_left, "field 'button_title_left' and method 'onClick'");
    target.button_title_left = finder.castView(view, R.id.button_title_left, "field 'button_title_left'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_title, "field 'text_title'");
    target.text_title = finder.castView(view, R.id.text_title, "field 'text_title'");
    view = finder.findRequiredView(source, R.id.title_right, "field 'title_right' and method 'onClick'");
    target.title_right = finder.castView(view, R.id.title_right, "field 'title_right'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.save, "field 'save'");
    target.save = finder.castView(view, R.id.save, "field 'save'");
    // The layout id estate_name feeds the field company_name, so the error description uses the
    // field's name rather than the id.
    view = finder.findRequiredView(source, R.id.estate_name, "field 'company_name'");
    target.company_name = finder.castView(view, R.id.estate_name, "field 'company_name'");
    view = finder.findRequiredView(source, R.id.company_shortname, "field 'company_shortname'");
    target.company_shortname = finder.castView(view, R.id.company_shortname, "field 'company_shortname'");
    view = finder.findRequiredView(source, R.id.jingying_moshi, "field 'jingying_moshi'");
    target.jingying_moshi = finder.castView(view, R.id.jingying_moshi, "field 'jingying_moshi'");
    view = finder.findRequiredView(source, R.id.jingying_moshi_whole, "field 'jingying_moshi_whole' and method 'onClick'");
    // The "_whole" row containers are stored as plain View without a cast, because only their
    // click is used and not any typed API.
    target.jingying_moshi_whole = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.vip_shenfen_whole, "field 'vip_shenfen_whole' and method 'onClick'");
    target.vip_shenfen_whole = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.vip_shenfen, "field 'vip_shenfen'");
    target.vip_shenfen = finder.castView(view, R.id.vip_shenfen, "field 'vip_shenfen'");
    view = finder.findRequiredView(source, R.id.message_city_whole, "field 'message_city_whole' and method 'onClick'");
    target.message_city_whole = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.message_city, "field 'message_city'");
    target.message_city = finder.castView(view, R.id.message_city, "field 'message_city'");
    view = finder.findRequiredView(source, R.id.zhuying_hangye_whole, "field 'zhuying_hangye_whole' and method 'onClick'");
    target.zhuying_hangye_whole = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.zhuying_hangye, "field 'zhuying_hangye'");
    target.zhuying_hangye = finder.castView(view, R.id.zhuying_hangye, "field 'zhuying_hangye'");
    view = finder.findRequiredView(source, R.id.zhuying_chanpin, "field 'zhuying_chanpin'");
    target.zhuying_chanpin = finder.castView(view, R.id.zhuying_chanpin, "field 'zhuying_chanpin'");
    view = finder.findRequiredView(source, R.id.connects_name, "field 'connects_name'");
    target.connects_name = finder.castView(view, R.id.connects_name, "field 'connects_name'");
    view = finder.findRequiredView(source, R.id.select_sex_whole, "field 'select_sex_whole' and method 'onClick'");
    target.select_sex_whole = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.select_sex, "field 'select_sex'");
    target.select_sex = finder.castView(view, R.id.select_sex, "field 'select_sex'");
    view = finder.findRequiredView(source, R.id.connects_phone, "field 'connects_phone'");
    target.connects_phone = finder.castView(view, R.id.connects_phone, "field 'connects_phone'");
    view = finder.findRequiredView(source, R.id.fixedPhone, "field 'fixedPhone'");
    target.fixedPhone = finder.castView(view, R.id.fixedPhone, "field 'fixedPhone'");
    view = finder.findRequiredView(source, R.id.phone_fax, "field 'phone_fax'");
    target.phone_fax = finder.castView(view, R.id.phone_fax, "field 'phone_fax'");
    view = finder.findRequiredView(source, R.id.detail_address, "field 'detail_address'");
    target.detail_address = finder.castView(view, R.id.detail_address, "field 'detail_address'");
    view = finder.findRequiredView(source, R.id.shop_introduce, "field 'shop_introduce'");
    target.shop_introduce = finder.castView(view, R.id.shop_introduce, "field 'shop_introduce'");
    // The add-image button is both a typed field and a click source. The activity hides it once
    // nine images are present.
    view = finder.findRequiredView(source, R.id.message_add_imge, "field 'message_add_imge' and method 'onClick'");
    target.message_add_imge = finder.castView(view, R.id.message_add_imge, "field 'message_add_imge'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_gridview, "field 'img_gridview'");
    // The image grid is bound without a click listener here, because the activity sets its
    // item-click listener itself in initData.
    target.img_gridview = finder.castView(view, R.id.img_gridview, "field 'img_gridview'");
  }

  /**
   * Clears each view reference bind assigned, so the activity no longer points at a detached
   * hierarchy. The click listeners stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.ll_message_lat_lng = null;
    target.tv_message_lat_lng = null;
    target.button_title_left = null;
    target.text_title = null;
    target.title_right = null;
    target.save = null;
    target.company_name = null;
    target.company_shortname = null;
    target.jingying_moshi = null;
    target.jingying_moshi_whole = null;
    target.vip_shenfen_whole = null;
    target.vip_shenfen = null;
    target.message_city_whole = null;
    target.message_city = null;
    target.zhuying_hangye_whole = null;
    target.zhuying_hangye = null;
    target.zhuying_chanpin = null;
    target.connects_name = null;
    target.select_sex_whole = null;
    target.select_sex = null;
    target.connects_phone = null;
    target.fixedPhone = null;
    target.phone_fax = null;
    target.detail_address = null;
    target.shop_introduce = null;
    target.message_add_imge = null;
    target.img_gridview = null;
  }
}
